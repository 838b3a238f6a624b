package com.belmemex.grecyprecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the app's files, and the screens started as Android starts them.
 */
abstract class AppTest {

	@Before
	public void newProcess() {
		// A new process has not yet played the intro video
		MainAct.INTRO_VIDEO = "com.belmemex.meetingpoint.IntroVideo";
	}

	static void writeFile(String name, String line) throws Exception {
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE);
		out.write(line.getBytes("UTF-8"));
		out.close();
	}

	static String readFile(String name) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput(name)));
		String line = reader.readLine();
		reader.close();
		return line == null ? "" : line;
	}

	/** Starts the main screen with the intro video turned off. */
	static MainAct startMain() throws Exception {
		writeFile("settingsIntro", "0|");
		return Robolectric.buildActivity(MainAct.class).setup().get();
	}

	/** Starts the screen that the activity asked for last, with the intent it gave. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T startNext(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void clickRow(Activity screen, int position) {
		ListView list = screen.findViewById(android.R.id.list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static String row(Activity screen, int position, String key) {
		ListView list = screen.findViewById(android.R.id.list);
		return (String) ((java.util.Map<?, ?>) list.getAdapter().getItem(position)).get(key);
	}

	static int rows(Activity screen) {
		return ((ListView) screen.findViewById(android.R.id.list)).getAdapter().getCount();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The raw resource an image view shows. */
	static int image(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
