/*
 * Walks the recipe screens: browsing a main row into its category list, a recipe page with its
 * fields, steps, photos, flag and heart, keeping favourites, a photo shown full screen, the recipe
 * of the day, and search by text, category and country. Recipes are also opened directly with the
 * message browsing would send: a language digit, then the category and the position, as 015 opens
 * Taramosalata.
 */
package com.belmemex.grecyprecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecipesTest extends AppTest {

	/**
	 * Builds the recipe page straight from a browse message, skipping the main and category
	 * screens.
	 */
	private static InfoActiviry recipe(String message) {
		Intent intent = new Intent().putExtra(BrowseActivity.EXTRA_MESSAGE_BROWSE, message);
		return Robolectric.buildActivity(InfoActiviry.class, intent).setup().get();
	}

	/**
	 * Builds the search screen from a message in the form the filter dialog sends.
	 */
	private static SearchActivity search(String message) {
		Intent intent = new Intent().putExtra(MainAct.EXTRA_MESSAGE, message);
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	@Test
	public void aMainRowListsItsCategoryUnderItsTitle() throws Exception {
		// main row, category, its title, its recipes, the first one's name
		Object[][] categories = {
				{ 0, "1", "Salads", 22, "Village salad" },
				{ 5, "10", "Coffee", 3, "Greek coffee" },
				{ 7, "7", "", 2, "Loukoumades" } };
		for (Object[] category : categories) {
			MainAct main = startMain();
			clickRow(main, (Integer) category[0]);
			Intent intent = shadowOf(main).peekNextStartedActivity();
			// The extra is the language digit and the category number, which can differ from the
			// row: row 5 sends 010 for Coffee.
			assertEquals("0" + category[1], intent.getStringExtra(MainAct.EXTRA_MESSAGE));
			BrowseActivity browse = startNext(main);
			assertEquals(category[2], text(browse, R.id.browse_txtLogo));
			assertEquals(category[3], rows(browse));
			assertEquals(category[4], row(browse, 0, "title"));
		}
		// Storing language 1 makes the same category list in Greek; the imageid column holds the
		// raw resource id written as text.
		writeFile("settings", "1|");
		BrowseActivity meat = startNext(clicked(startMain(), 3));
		assertEquals("Κρέας", text(meat, R.id.browse_txtLogo));
		assertEquals(36, rows(meat));
		assertEquals("Μουσακάς", row(meat, 0, "title"));
		assertEquals(String.valueOf(R.raw.recipe45), row(meat, 0, "imageid"));
	}

	/**
	 * Clicks and returns the screen, so startNext can take the intent that the click started.
	 */
	private static Activity clicked(Activity screen, int position) {
		clickRow(screen, position);
		return screen;
	}

	@Test
	public void aRecipePageShowsItsFieldsStepsPhotosAndFlag() throws Exception {
		BrowseActivity salads = startNext(clicked(startMain(), 0));
		InfoActiviry village = startNext(clicked(salads, 0));
		assertEquals("Village salad", text(village, R.id.information_txtLogo2));
		assertEquals("Tomato, cucumber, feta and olives", text(village, R.id.information_txtDescription));
		assertEquals("Preparation: 15 min", text(village, R.id.information_PrepTime));
		// A recipe with no cooking time shows a dash.
		assertEquals("Cooking: -", text(village, R.id.information_BakingTime));
		assertEquals("Serves: 3", text(village, R.id.information_ForPeople));
		assertEquals("Salads", text(village, R.id.information_CategoryDesc));
		assertEquals("Ingredients", text(village, R.id.information_MaterialsLabel));
		assertEquals("Tomatoes, cucumber, onion, feta, olives, oil", text(village, R.id.information_Materials));
		// Html sets list items apart by a blank line
		assertTrue(text(village, R.id.prep).replaceAll("\n+", "\n").startsWith(
				"1. Wash and cut the ingredients.\n2. Mix them in a bowl.\n3. Season with oil and salt."));
		assertEquals(R.raw.recipe1, image(village, R.id.information_imgLogo2));
		assertEquals(R.raw.recipe1a, image(village, R.id.information_imgExtra1));
		assertEquals(R.raw.recipe1b, image(village, R.id.information_imgExtra2));
		// Both extra photos exist here, so both stay visible; the recipes below check the hidden
		// cases.
		assertEquals(View.VISIBLE, village.findViewById(R.id.information_imgExtra2).getVisibility());
		assertEquals(R.raw.gr, image(village, R.id.information_flagcountryimg));

		InfoActiviry tarama = recipe("015");
		assertEquals("Taramosalata", text(tarama, R.id.information_txtLogo2));
		assertEquals(R.raw.recipe5a, image(tarama, R.id.information_imgExtra1));
		assertEquals(View.VISIBLE, tarama.findViewById(R.id.information_imgExtra1).getVisibility());
		// Taramosalata has one extra photo, so only the second extra view is hidden, and its flag
		// is cygr.
		assertEquals(View.GONE, tarama.findViewById(R.id.information_imgExtra2).getVisibility());
		assertEquals(R.raw.cygr, image(tarama, R.id.information_flagcountryimg));

		InfoActiviry cypriot = recipe("112");
		// The leading 1 selects Greek, so the labels come in Greek too, and with no extra photos
		// the first extra view is gone.
		assertEquals("Κυπριακή σαλάτα", text(cypriot, R.id.information_txtLogo2));
		assertEquals("Υλικά", text(cypriot, R.id.information_MaterialsLabel));
		assertEquals(View.GONE, cypriot.findViewById(R.id.information_imgExtra1).getVisibility());
		assertEquals(R.raw.cy, image(cypriot, R.id.information_flagcountryimg));

		// a bulleted list: each step a line of its own, with its bullet
		InfoActiviry coffee = recipe("0101");
		CharSequence steps = ((TextView) coffee.findViewById(R.id.prep)).getText();
		assertTrue(steps.toString().replaceAll("\n+", "\n").startsWith("Put water, coffee and sugar in the pot.\nHeat slowly"));
		// A bulleted list keeps its bullets as spans, one per step, so the text itself starts with
		// the step's words.
		assertEquals(3, ((Spanned) steps).getSpans(0, steps.length(), BulletSpan.class).length);

		// the older form: child 12 is a line break, the flag is child 11; category 7 has no heart
		BrowseActivity sweets = startNext(clicked(startMain(), 7));
		InfoActiviry baklava = startNext(clicked(sweets, 1));
		assertEquals("Baklava", text(baklava, R.id.information_txtLogo2));
		assertEquals(R.raw.cygr, image(baklava, R.id.information_flagcountryimg));
		assertEquals(View.GONE, baklava.findViewById(R.id.information_favourimg).getVisibility());
	}

	@Test
	public void theHeartKeepsFavouritesAndMainRowSixListsThem() throws Exception {
		BrowseActivity soups = startNext(clicked(startMain(), 1));
		InfoActiviry fasolada = startNext(clicked(soups, 2));
		// The heart shows maincat6a while the recipe is not a favourite and maincat6 once it is.
		assertEquals(R.raw.maincat6a, image(fasolada, R.id.information_favourimg));
		fasolada.findViewById(R.id.information_favourimg).performClick();
		// The key 2-3 names the recipe's category and one-based position, followed by a bar.
		assertEquals("2-3|", readFile("favourites"));
		assertEquals(R.raw.maincat6, image(fasolada, R.id.information_favourimg));

		BrowseActivity favourites = startNext(clicked(startMain(), 6));
		// Main row 6 lists the stored favourites, here the one recipe just added.
		assertEquals(1, rows(favourites));
		assertEquals("Fasolada", row(favourites, 0, "title"));
		InfoActiviry again = startNext(clicked(favourites, 0));
		assertEquals("Fasolada", text(again, R.id.information_txtLogo2));
		assertEquals(R.raw.maincat6, image(again, R.id.information_favourimg));
		again.findViewById(R.id.information_favourimg).performClick();
		// A second click removes the key, leaving the file empty.
		assertEquals("", readFile("favourites"));
		assertEquals(R.raw.maincat6a, image(again, R.id.information_favourimg));
	}

	@Test
	public void messagesAndFavouriteKeysNameOneRecipe() throws Exception {
		assertEquals("Frappe", text(recipe("0103"), R.id.information_txtLogo2));
		assertEquals("Imam bayildi", text(recipe("035"), R.id.information_txtLogo2));
		// Only 1-12 is stored: 011 is position 1 and must not match it, while 0112 is position 12
		// and does.
		writeFile("favourites", "1-12|");
		assertEquals(R.raw.maincat6a, image(recipe("011"), R.id.information_favourimg));
		assertEquals(R.raw.maincat6, image(recipe("0112"), R.id.information_favourimg));
	}

	@Test
	public void aPhotoTapShowsThatPhotoFullScreen() throws Exception {
		InfoActiviry village = recipe("011");
		String[] photos = { "recipe1", "recipe1a" };
		int[] views = { R.id.information_imgLogo2, R.id.information_imgExtra1 };
		for (int i = 0; i < photos.length; i++) {
			village.findViewById(views[i]).performClick();
			ShowImage show = startNext(village);
			WebView web = show.findViewById(R.id.webMap);
			// ShowImage loads a raw HTML page named display plus the photo's name, and that page
			// must refer to the PNG of the same name.
			assertEquals("file:///android_res/raw/display" + photos[i] + ".html", shadowOf(web).getLastLoadedUrl());
			int page = show.getResources().getIdentifier("display" + photos[i], "raw", show.getPackageName());
			InputStream in = show.getResources().openRawResource(page);
			// The \A delimiter makes Scanner return the whole stream as one token.
			assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("src=\"" + photos[i] + ".png\""));
		}
	}

	@Test
	public void theRecipeOfTheDayIsAlwaysFound() throws Exception {
		// Main row 8 opens a recipe page directly, without a category list.
		InfoActiviry ofTheDay = startNext(clicked(startMain(), 8));
		assertNotEquals("", text(ofTheDay, R.id.information_txtLogo2));
		// the last position that each category can draw, in each language
		String[] lasts = { "122", "25", "317", "436", "519", "103" };
		for (String language : new String[] { "0", "1" }) {
			for (String last : lasts) {
				// The assertion message names the recipe whose title came out empty.
				assertNotEquals(language + last, "", text(recipe(language + last), R.id.information_txtLogo2));
			}
		}
	}

	@Test
	public void searchFiltersByTextCategoryAndCountry() throws Exception {
		SearchActivity bySalad = search("0salad|0|0");
		assertEquals("Search", text(bySalad, R.id.browse_txtLogo));
		assertEquals(14, rows(bySalad));
		assertEquals("Village salad", row(bySalad, 0, "title"));
		// category 6 of the filter is Coffee, category 10
		assertEquals(3, rows(search("0|6|0")));
		// country 2 of the filter is flag 1, Cyprus
		SearchActivity cypriotSalads = search("0|1|2");
		assertEquals(5, rows(cypriotSalads));
		assertEquals("Cypriot salad", row(cypriotSalads, 0, "title"));
		// Text typed in Greek capitals still finds 5 recipes, and the title turns Greek.
		SearchActivity greek = search("1ΣΟΎΠΑ|0|0");
		assertEquals("Αναζήτηση", text(greek, R.id.browse_txtLogo));
		assertEquals(5, rows(greek));
	}

	@Test
	public void aSearchResultOpensTheRecipeAsBrowsingDoes() throws Exception {
		SearchActivity soups = search("0soup|0|0");
		assertEquals(6, rows(soups));
		assertEquals("Giouvarlakia", row(soups, 5, "title"));
		InfoActiviry giouvarlakia = startNext(clicked(soups, 5));
		// A search result sends s, the search message, a bar and the row index plus one: row 5
		// gives 6.
		assertEquals("s0soup|0|0|6", giouvarlakia.getIntent().getStringExtra(BrowseActivity.EXTRA_MESSAGE_BROWSE));
		assertEquals("Giouvarlakia", text(giouvarlakia, R.id.information_txtLogo2));
		// the key of the recipe's category and position, as browsing gives it
		giouvarlakia.findViewById(R.id.information_favourimg).performClick();
		// The heart still stores the category-position key 4-16, so the same recipe opened as 0416
		// shows as a favourite.
		assertEquals("4-16|", readFile("favourites"));
		assertEquals(R.raw.maincat6, image(recipe("0416"), R.id.information_favourimg));
		// a country filter finds the older form too, and opens the recipe that it lists
		InfoActiviry cypriot = startNext(clicked(search("0|1|2"), 0));
		assertEquals("Cypriot salad", text(cypriot, R.id.information_txtLogo2));
	}
}
