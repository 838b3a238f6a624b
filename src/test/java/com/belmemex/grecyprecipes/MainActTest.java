/*
 * Exercises the main screen, MainAct: the intro video dialog on first start, the ten category rows
 * in each language, the settings dialog and its stored choices, the filter dialog that starts a
 * search, and the bar-separated settings files read and written by field.
 */
package com.belmemex.grecyprecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActTest extends AppTest {

	/**
	 * The address that the last row and both links of the settings dialog must open.
	 */
	private static final String MAKERS_PAGE = "http://www.app-maker.example";

	@Test
	public void firstStartPlaysTheIntroThenShowsTheEnglishRows() {
		// No settingsIntro file exists yet, so MainAct shows the intro dialog and builds no list
		// until the video ends.
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		Dialog intro = ShadowDialog.getLatestDialog();
		assertTrue(intro.isShowing());
		VideoView video = intro.findViewById(R.id.fullscreen_videoview);
		assertEquals("android.resource://com.belmemex.grecyprecipes/" + R.raw.intovideo, shadowOf(video).getVideoURIString());
		assertNull(main.findViewById(android.R.id.list));

		// Calling the completion listener acts as the player reaching the end of the video; the
		// dialog then closes and the rows appear.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertFalse(intro.isShowing());
		assertEquals(10, rows(main));
		assertEquals("Salads", row(main, 0, "title"));
		assertEquals(String.valueOf(R.raw.maincat1), row(main, 0, "imageid"));
		assertEquals("Visit us", row(main, 9, "title"));
		assertEquals(R.raw.search, image(main, R.id.imgFilter));
		// no ad can load here, so the banner gives up its space
		shadowOf(Looper.getMainLooper()).idle();
		// AdView only posts its failure to the listener, so the looper must be idled first or the
		// banner would still be visible.
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void backDuringTheIntroSkipsItToTheRows() {
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		Dialog intro = ShadowDialog.getLatestDialog();
		// Back on the dialog ends the intro without the completion listener; idling runs the
		// queued work before the rows are counted.
		intro.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(intro.isShowing());
		assertEquals(10, rows(main));
	}

	@Test
	public void withTheIntroOffTheStoredLanguageRowsComeAtOnce() throws Exception {
		// Language 1 is stored and startMain turns the intro off, so no dialog appears and the
		// rows come in Greek at once.
		writeFile("settings", "1|");
		MainAct main = startMain();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(10, rows(main));
		assertEquals("Σαλάτες", row(main, 0, "title"));
	}

	@Test
	public void theLastRowAndTheSettingsLinksOpenTheMakersPage() throws Exception {
		MainAct main = startMain();
		clickRow(main, 9);
		// getNextStartedActivity removes the intent it returns, so each later check sees only the
		// intent of its own click.
		assertMakersPage(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.imgSettings).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		assertEquals(R.raw.logomain, shadowOf(((android.widget.ImageView) settings.findViewById(R.id.imgBelmeMex)).getDrawable()).getCreatedFromResId());
		settings.findViewById(R.id.txtBelmeMexLink).performClick();
		assertMakersPage(shadowOf(main).getNextStartedActivity());
		settings.findViewById(R.id.imgBelmeMex).performClick();
		assertMakersPage(shadowOf(main).getNextStartedActivity());
	}

	private static void assertMakersPage(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MAKERS_PAGE, intent.getDataString());
	}

	@Test
	public void settingsStoreTheLanguageAndTheIntroChoice() throws Exception {
		MainAct main = startMain();
		main.findViewById(R.id.imgSettings).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.rdbEnglish)).isChecked());
		// No language was stored, yet English is checked and the settings file already reads 0|.
		assertEquals("0|", readFile("settings"));
		settings.findViewById(R.id.rdbGreek).performClick();
		// A radio click saves the language at once, closes the dialog and reloads the rows in that
		// language.
		assertEquals("1|", readFile("settings"));
		assertFalse(settings.isShowing());
		assertEquals("Σαλάτες", row(main, 0, "title"));

		main.findViewById(R.id.imgSettings).performClick();
		settings = ShadowDialog.getLatestDialog();
		assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.rdbGreek)).isChecked());
		android.widget.CheckBox intro = settings.findViewById(R.id.chkIntro);
		// startMain stored 0| in settingsIntro, so the box starts unchecked; checking it writes
		// 1|.
		assertFalse(intro.isChecked());
		intro.performClick();
		assertEquals("1|", readFile("settingsIntro"));
		settings.findViewById(R.id.rdbEnglish).performClick();
		assertEquals("Salads", row(main, 0, "title"));
	}

	@Test
	public void theFilterDialogOpensTheSearchInEachLanguage() throws Exception {
		// Per language: its code, the dialog title, the text field's label, the category prompt,
		// category item 6 and country item 1.
		String[][] languages = {
				{ "0", "Search", "Name or description", "Choose a category", "Coffee", "Greece" },
				{ "1", "Αναζήτηση", "Όνομα ή περιγραφή", "Επιλέξτε κατηγορία", "Καφές", "Ελλάδα" } };
		for (String[] language : languages) {
			writeFile("settings", language[0] + "|");
			MainAct main = startMain();
			main.findViewById(R.id.imgFilter).performClick();
			Dialog filter = ShadowDialog.getLatestDialog();
			assertEquals(language[1], shadowOf(filter).getTitle());
			assertEquals(language[2], ((android.widget.TextView) filter.findViewById(R.id.txtfiltertitle)).getText().toString());
			Spinner category = filter.findViewById(R.id.txtfiltercategory_spinner);
			Spinner country = filter.findViewById(R.id.txtfiltercountry_spinner);
			assertEquals(language[3], category.getPrompt());
			assertEquals(7, category.getAdapter().getCount());
			assertEquals(language[4], category.getAdapter().getItem(6));
			assertEquals(5, country.getAdapter().getCount());
			assertEquals(language[5], country.getAdapter().getItem(1));

			((EditText) filter.findViewById(R.id.addnewsubcategory_edit)).setText("pie|s");
			// Spinner positions go into the message as indexes, here 5 and 2, not as category or
			// country numbers.
			category.setSelection(5);
			country.setSelection(2);
			filter.findViewById(R.id.imgFilterDialog).performClick();
			Intent search = shadowOf(main).getNextStartedActivity();
			assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
			// Worked example: language 0, the text pie|s with its bar turned into a dash so it
			// cannot split the fields, then category index 5 and country index 2, gives
			// 0pie-s|5|2.
			assertEquals(language[0] + "pie-s|5|2", search.getStringExtra(MainAct.EXTRA_MESSAGE));
			assertFalse(filter.isShowing());
		}
	}

	@Test
	public void settingsFilesAreReadAndWrittenByField() throws Exception {
		MainAct main = startMain();
		RuntimeEnvironment.getApplication().deleteFile("settingsIntro");
		// Before any language is stored the language field reads empty, while a missing
		// settingsIntro file reads 1, so the intro defaults to on.
		assertEquals("", main.ReadValueFromSettingsFile(0));
		assertEquals("1", main.ReadValueFromSettingsIntroFile(0));

		writeFile("settings", "1|");
		assertEquals("1", main.ReadValueFromSettingsFile(0));
		// A field past the last bar reads as an empty string rather than failing.
		assertEquals("", main.ReadValueFromSettingsFile(1));

		writeFile("settings", "1|x|y|");
		main.SetValueToSettingsFile(0);
		// Only field 0 changes; the fields after it are written back as they were, with the
		// trailing bar.
		assertEquals("0|x|y|", readFile("settings"));
		assertEquals("y", main.ReadValueFromSettingsFile(2));
	}
}
