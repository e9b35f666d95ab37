/*
 * Opens the start screen and, for each of its five buttons, checks the label and that a click
 * starts the matching activity.
 */
package com.ralnera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarterScreenTest {

	@Test
	public void eachButtonShowsItsWordAndOpensItsScreen() {
		StarterScreen screen = Robolectric.setupActivity(StarterScreen.class);
		// The three arrays are parallel: index i pairs a button id with its label and the activity
		// it opens.
		int[] buttons = { R.id.new_game_button, R.id.options_button, R.id.score_button,
				R.id.about_button, R.id.how_to_play };
		String[] words = { "New Game", "Options", "Score", "About", "How to Play" };
		Class<?>[] screens = { NewGameOptions.class, GeneralGameOptions.class, Statistics.class,
				About.class, Help.class };
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) screen.findViewById(buttons[i]);
			assertEquals(words[i], button.getText().toString());
			button.performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own button started.
			assertEquals(screens[i].getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
