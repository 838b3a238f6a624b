/*
 * Drives the game screen, GameAct, started directly with a language code in MainAct.EXTRA_MESSAGE
 * ("0" English, "1" Greek), and checks its high score line, its start image and the hand-off to
 * PlayGameAct.
 */
package com.belmemex.grecyprecipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTest {

	private static GameAct game(String language) {
		Intent intent = new Intent().putExtra(MainAct.EXTRA_MESSAGE, language);
		return Robolectric.buildActivity(GameAct.class, intent).setup().get();
	}

	@Test
	public void theGameScreenShowsTheHighScoreAndStartImageOfItsLanguage() throws Exception {
		// The high score file is bar-separated; only its first field, 120, appears on screen, in
		// both languages.
		writeFile("setHighScore", "120|7|");
		GameAct english = game("0");
		assertEquals("High score: 120", text(english, R.id.game_txthighscore));
		assertEquals(R.raw.startgameen, image(english, R.id.imgStartgame));
		GameAct greek = game("1");
		assertEquals("Υψηλότερο σκορ: 120", text(greek, R.id.game_txthighscore));
		assertEquals(R.raw.startgameel, image(greek, R.id.imgStartgame));
	}

	@Test
	public void withNoHighScoreStoredItShowsDashes() {
		// No setHighScore file is written here, so the line falls back to dashes.
		assertEquals("High score: ----", text(game("0"), R.id.game_txthighscore));
	}

	@Test
	public void theStartImageOpensThePlayScreenInTheLanguage() throws Exception {
		GameAct greek = game("1");
		greek.findViewById(R.id.imgStartgame).performClick();
		// peekNextStartedActivity leaves the intent queued, so startNext can still take it and
		// build PlayGameAct from it; the play screen's whole content is one FrameLayout.
		Intent intent = shadowOf(greek).peekNextStartedActivity();
		assertEquals("1", intent.getStringExtra(MainAct.EXTRA_MESSAGE));
		PlayGameAct play = startNext(greek);
		ViewGroup content = play.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertEquals(android.widget.FrameLayout.class, content.getChildAt(0).getClass());
	}
}
