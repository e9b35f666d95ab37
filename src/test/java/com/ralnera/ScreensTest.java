/*
 * Opens each option and information screen under Robolectric, acts on its widgets, and checks both
 * what lands in the shared options file and what the screen shows when opened again. Choices are
 * already stored before Play or Back is pressed, so a second instance of the activity must restore
 * its radio buttons, spinners, dimmed image buttons and check box from those values. Statistics,
 * About and Help are checked for their text, and each screen for a back button that finishes it.
 */
package com.ralnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The option and information screens, as StarterScreen opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * This is the same preferences file the game reads its options from.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(NewGameOptions.GAME_OPTIONS, Context.MODE_PRIVATE);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void assertBackCloses(Activity activity, int backId) {
		// performClick runs the listener at once, so the activity is already finishing right
		// after.
		activity.findViewById(backId).performClick();
		assertTrue(activity.isFinishing());
	}

	private static void idle() {
		// Runs every task already queued on the main looper without moving the clock, so the
		// spinner selection listeners get to run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newGameOptionsSavesEachChoiceAndShowsItAgain() {
		NewGameOptions options = Robolectric.setupActivity(NewGameOptions.class);
		idle();
		// Before two players is chosen, the first label reads "You first". Checking two_player
		// renames both labels.
		assertEquals("You first", text(options, R.id.player_one_first));
		((RadioGroup) options.findViewById(R.id.no_of_palyers_radio_group)).check(R.id.two_player);
		assertEquals("Player one first", text(options, R.id.player_one_first));
		assertEquals("Player two first", text(options, R.id.player_two_first));
		Spinner boardSize = (Spinner) options.findViewById(R.id.spinner_boardSize);
		Spinner pieces = (Spinner) options.findViewById(R.id.spinner_noOfPieces);
		// Before a board size is chosen, the pieces spinner holds one entry.
		assertEquals(1, pieces.getCount());
		// Position 2 of the board sizes is 5x5. The piece counts offered then are 4 and 5, so
		// position 1 picks 5.
		boardSize.setSelection(2);
		idle();
		assertEquals(2, pieces.getCount());
		assertEquals("4", pieces.getItemAtPosition(0));
		pieces.setSelection(1);
		idle();
		((RadioGroup) options.findViewById(R.id.who_goes_first)).check(R.id.alternate_first);

		SharedPreferences prefs = prefs();
		// Each choice is stored as soon as it is made.
		assertEquals(2, prefs.getInt(NewGameOptions.NO_OF_PLAYERS, 0));
		assertEquals(5, prefs.getInt(NewGameOptions.BOARD_SIZE, 0));
		assertEquals(5, prefs.getInt(NewGameOptions.NUMBER_OF_PIECES, 0));
		// Checking alternate_first stores ALTERNATE_TURN under FIRST_TURN.
		assertEquals(NewGameOptions.ALTERNATE_TURN, prefs.getString(NewGameOptions.FIRST_TURN, ""));

		options.findViewById(R.id.play_game_newGameOption).performClick();
		assertEquals(RujuyaGame.class.getName(),
				shadowOf(options).getNextStartedActivity().getComponent().getClassName());
		assertBackCloses(options, R.id.back_button_newGameOption);

		// A new instance reads the stored values back into its widgets.
		NewGameOptions reopened = Robolectric.setupActivity(NewGameOptions.class);
		idle();
		assertTrue(((RadioButton) reopened.findViewById(R.id.two_player)).isChecked());
		assertTrue(((RadioButton) reopened.findViewById(R.id.alternate_first)).isChecked());
		assertEquals("5x5", ((Spinner) reopened.findViewById(R.id.spinner_boardSize)).getSelectedItem());
		assertEquals("5", ((Spinner) reopened.findViewById(R.id.spinner_noOfPieces)).getSelectedItem());
		// Restoring the spinners leaves the stored piece count unchanged.
		assertEquals(5, prefs.getInt(NewGameOptions.NUMBER_OF_PIECES, 0));
	}

	@Test
	public void generalGameOptionsUndimsTheChoiceAndShowsItAgain() {
		GeneralGameOptions options = Robolectric.setupActivity(GeneralGameOptions.class);
		// Before any choice, the yellow-brown board button shows its image with no colour filter.
		ImageButton yellowBrown = (ImageButton) options.findViewById(R.id.yellow_brown_board);
		assertNull(yellowBrown.getColorFilter());
		assertNotNull(yellowBrown.getDrawable());
		// Each click stores its choice at once. A single click on the check box leaves sound off.
		options.findViewById(R.id.yellow_silver_board).performClick();
		options.findViewById(R.id.green_wood_piece).performClick();
		options.findViewById(R.id.sound_option_checkBox).performClick();

		SharedPreferences prefs = prefs();
		assertEquals(GeneralGameOptions.YELLOW_SILVER_BOARD, prefs.getInt(GeneralGameOptions.BOARD_SELECTION, 0));
		assertEquals(GeneralGameOptions.GREEN_WOOD_PIECES, prefs.getInt(GeneralGameOptions.PIECES_SELECTION, 0));
		assertFalse(prefs.getBoolean(GeneralGameOptions.SOUND_OPTION, true));
		assertBackCloses(options, R.id.back_button_generalGameOption);

		GeneralGameOptions reopened = Robolectric.setupActivity(GeneralGameOptions.class);
		// After reopening, the chosen buttons have no filter, while yellow brown and darkwood
		// yellow now carry one.
		assertNull(((ImageButton) reopened.findViewById(R.id.yellow_silver_board)).getColorFilter());
		assertNotNull(((ImageButton) reopened.findViewById(R.id.yellow_brown_board)).getColorFilter());
		assertNull(((ImageButton) reopened.findViewById(R.id.green_wood_piece)).getColorFilter());
		assertNotNull(((ImageButton) reopened.findViewById(R.id.darkwood_yellow_piece)).getColorFilter());
		assertFalse(((CheckBox) reopened.findViewById(R.id.sound_option_checkBox)).isChecked());
	}

	@Test
	public void statisticsShowsStoredCountsAndDashesForNone() {
		// Only wins, give ups and human best moves are stored.
		prefs().edit().putInt(Statistics.WINS, 2).putInt(Statistics.GIVE_UPS, 1)
				.putInt(Statistics.BEST_MOVES_HUMAN, 7).commit();
		Statistics statistics = Robolectric.setupActivity(Statistics.class);
		// Stored counts show as numbers and unset ones as "-". The draws row shows give ups, as
		// its heading confirms.
		assertEquals("2", text(statistics, R.id.wins_td_num));
		assertEquals("1", text(statistics, R.id.draws_td_num));
		assertEquals("-", text(statistics, R.id.losses_td_num));
		assertEquals("7", text(statistics, R.id.moves_td_num));
		assertEquals("-", text(statistics, R.id.movesCpu_td_num));
		assertEquals("Give ups", text(statistics, R.id.draws_th_text));
		assertBackCloses(statistics, R.id.back_button_statistics);
	}

	@Test
	public void aboutShowsHeadingsAndGoldMailLinks() {
		About about = Robolectric.setupActivity(About.class);
		assertEquals("About", text(about, R.id.about_heading));
		TextView mail = (TextView) about.findViewById(R.id.developerOneEmail);
		assertEquals("Email : developer.one@mail.example", mail.getText().toString());
		// Mail links are drawn in the darkgold colour resource.
		assertEquals(about.getResources().getColor(R.color.darkgold), mail.getLinkTextColors().getDefaultColor());
		assertBackCloses(about, R.id.back_button_about);
	}

	@Test
	public void helpShowsItsHeadingAndGoesBack() {
		Help help = Robolectric.setupActivity(Help.class);
		assertEquals("How to Play", text(help, R.id.howToPlay_heading));
		assertBackCloses(help, R.id.back_button_help);
	}
}
