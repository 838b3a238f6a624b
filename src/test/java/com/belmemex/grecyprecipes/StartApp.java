package com.belmemex.grecyprecipes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, doing only the host's part: it launches MainAct as
 * Android does, lets the intro video end as the player does, prints the rows of the main screen
 * and saves a picture of it as target/main-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainAct main = Robolectric.buildActivity(MainAct.class, launch).setup().get();
		if (ShadowDialog.getLatestDialog() != null) {
			VideoView video = ShadowDialog.getLatestDialog().findViewById(R.id.fullscreen_videoview);
			shadowOf(video).getOnCompletionListener().onCompletion(null);
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < rows(main); i++) {
			System.out.println(row(main, i, "title") + " - " + row(main, i, "description"));
		}
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Main screen saved as target/main-screen.png");
	}
}
