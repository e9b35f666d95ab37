/*
 * Drives the game activity under Robolectric. Each test writes the new-game and general options
 * into shared preferences, builds the activity, and then taps board blocks with synthetic touch
 * events. Helpers turn a block index into the pixel centre of that block, read a piece's image
 * back through the view id index plus 10, and advance the main looper so animations and posted
 * work finish. The tests cover a two-player game up to the win popup and its buttons, a game
 * against the computer, board drawing, the pause popup on back, and the chosen board, pieces and
 * sound.
 */
package com.ralnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnera.ui.BoardView;
import com.ralnera.ui.Piece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.time.Duration;
import java.util.Arrays;

/**
 * The game as NewGameOptions and GeneralGameOptions leave it: touches on the board view.
 */
@RunWith(RobolectricTestRunner.class)
public class RujuyaGameTest {

	/**
	 * Counts each time the media player asks for a sound's info. JUnit builds a fresh instance for
	 * each test, so it starts at zero in every test.
	 */
	private int mSoundsPlayed = 0;

	@Before
	public void tellThePlayerWhatTheSoundsHold() {
		// The host's part: the stand-in media player learns what each sound file holds.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			// Each lookup is counted as one sound played, and the tests compare this count against
			// the numbers they expect.
			mSoundsPlayed++;
			// Reports every sound as 100 ms long with no preparation delay.
			return new MediaInfo(100, 0);
		});
	}

	/**
	 * Options and statistics share this one preferences file, so the tests both seed choices and
	 * read results here.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(NewGameOptions.GAME_OPTIONS, Context.MODE_PRIVATE);
	}

	/** Starts a game on a board of the given size with as many pieces each. */
	private RujuyaGame startGame(int players, int size, char firstTurn) {
		// commit() writes at once, so the activity built next reads these values. The number of
		// pieces equals the board size, e.g. three pieces each on a 3x3 board.
		prefs().edit().putInt(NewGameOptions.NO_OF_PLAYERS, players).putInt(NewGameOptions.BOARD_SIZE, size)
				.putInt(NewGameOptions.NUMBER_OF_PIECES, size)
				.putString(NewGameOptions.FIRST_TURN, String.valueOf(firstTurn)).commit();
		// setup() takes the activity through its lifecycle to resumed and visible, and the 100 ms
		// idle then runs the work it posted.
		RujuyaGame game = Robolectric.buildActivity(RujuyaGame.class).setup().get();
		idle(100);
		return game;
	}

	private static void idle(int millis) {
		// Moves the paused main looper's clock forward by millis and runs each task due in that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static BoardView board(RujuyaGame game) {
		return (BoardView) game.findViewById(R.id.boardView);
	}

	private static String instruction(RujuyaGame game) {
		return ((TextView) game.findViewById(R.id.instructMsg)).getText().toString();
	}

	/** Touches the middle of a block and lets its animation end. */
	private static void tap(RujuyaGame game, int position) {
		BoardView board = board(game);
		int size = board.getmBoardSize();
		// Blocks are square and fill the board's width, so one tile is the width divided by the
		// number of blocks per row.
		int tile = board.getWidth() / size;
		// Positions count row by row. On a 3x3 board 300 pixels wide, position 7 is column 1, row
		// 2, so the touch lands at (150, 250).
		float x = (position % size) * tile + tile / 2f;
		float y = (position / size) * tile + tile / 2f;
		// Only ACTION_DOWN is dispatched. The 600 ms idle after it lets a move animation end
		// before the next tap.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(600);
	}

	/** The image of the piece on a block, or 0 for an empty block. */
	private static int pieceImage(RujuyaGame game, int position) {
		// Looks a piece up by block index plus 10. If no view has that id, the block counts as
		// empty and the method returns 0.
		Piece piece = (Piece) board(game).findViewById(position + 10);
		// The drawable's resource id tells which image the piece was built from.
		return piece == null ? 0 : shadowOf(piece.getDrawable()).getCreatedFromResId();
	}

	private static PopupWindow popup() {
		// Returns the last popup shown anywhere in the application, or null if none has been shown
		// yet.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void pressBack(RujuyaGame game) {
		// Calls onKeyDown directly, so the activity's own back handling runs.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void twoPlayersPlaceMoveAndWinByTouches() {
		// Two players on a 3x3 board with three pieces each, and 'O' goes first.
		RujuyaGame game = startGame(2, 3, 'O');
		BoardView board = board(game);
		tap(game, 0);
		// Tapping block 0 a second time leaves one piece on the board, yet the sound counter
		// reaches 2 and the turn passes to player two.
		tap(game, 0);
		assertEquals(1, board.getChildCount());
		assertEquals(2, mSoundsPlayed);
		assertEquals("Player Two - Place", instruction(game));
		// The taps alternate between the players. Player two takes 1, 3 and 5 and player one takes
		// 4 and 7, so player one holds 0, 4 and 7 and all six pieces are down.
		for (int position : new int[] { 1, 4, 3, 7, 5 }) {
			tap(game, position);
		}
		assertEquals("Player One - Move", instruction(game));
		// Selecting the piece on 7 highlights 6, 7 and 8: the piece itself and its two free
		// neighbours in the bottom row.
		tap(game, 7);
		assertTrue(board.getmHighLightList().containsAll(Arrays.asList(6, 7, 8)));
		// Moving 7 to 8 gives player one 0, 4 and 8, the main diagonal.
		tap(game, 8);
		assertEquals(R.drawable.darkwood_piece_p1, pieceImage(game, 8));
		assertEquals(0, pieceImage(game, 7));

		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		assertEquals(" Player One Wins !!", ((TextView) content.findViewById(R.id.Who_wins)).getText().toString());
		// Play again hides the popup, clears every piece and starts placing again with player one.
		content.findViewById(R.id.play_again_win_popupButton).performClick();
		assertFalse(popup.isShowing());
		assertEquals(0, board.getChildCount());
		assertEquals("Player One - Place", instruction(game));
		// The buttons on the hidden popup still respond: main menu starts StarterScreen, and the
		// last button finishes the activity.
		content.findViewById(R.id.main_menu_win_popupButton).performClick();
		assertEquals(StarterScreen.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		content.findViewById(R.id.prev_menu_button_win_popupButton).performClick();
		assertTrue(game.isFinishing());
	}

	/** Waits for the computer's search, which runs off the main thread, and for its animation. */
	private static void waitForComputer(RujuyaGame game) throws InterruptedException {
		// Polls up to 3000 times at 10 ms each, about 30 s. It stops when the instruction starts
		// with "You" or a popup is showing. The real sleep gives the search thread time to work,
		// and the idle delivers what it posts.
		for (int i = 0; i < 3000 && !instruction(game).startsWith("You")
				&& (popup() == null || !popup().isShowing()); i++) {
			Thread.sleep(10);
			idle(10);
		}
		// Runs the last posted work and the animation, even when the loop ends at once.
		idle(600);
	}

	@Test
	public void computerPlacesAndMovesAndTheResultIsRecorded() throws InterruptedException {
		// One player against the computer on a 4x4 board with four pieces each, and the player
		// goes first.
		RujuyaGame game = startGame(1, 4, 'O');
		// The player takes the first free block, then moves the first piece that can move.
		for (int turn = 0; turn < 40 && (popup() == null || !popup().isShowing()); turn++) {
			if (instruction(game).endsWith("Place")) {
				// Scans from block 0 for the first block with no piece image.
				int free = 0;
				while (pieceImage(game, free) != 0) {
					free++;
				}
				tap(game, free);
			} else {
				moveFirstPiece(game);
			}
			waitForComputer(game);
		}
		// By the end a popup is up, all four computer pieces are on the board, one loss is
		// recorded and a best computer move count is stored.
		assertTrue(popup().isShowing());
		int computerPieces = 0;
		for (int position = 0; position < 16; position++) {
			if (pieceImage(game, position) == R.drawable.yellow_piece_p2) {
				computerPieces++;
			}
		}
		assertEquals(4, computerPieces);
		SharedPreferences prefs = prefs();
		assertEquals(1, prefs.getInt(Statistics.LOSSES, 0));
		// The default here is -1, so a positive value shows that a count was written.
		assertTrue(prefs.getInt(Statistics.BEST_MOVES_CPU, -1) > 0);
	}

	private static void moveFirstPiece(RujuyaGame game) {
		// Tries player one's pieces in block order and, for each, the free blocks in block order.
		for (int from = 0; from < 16; from++) {
			if (pieceImage(game, from) != R.drawable.darkwood_piece_p1) {
				continue;
			}
			for (int to = 0; to < 16; to++) {
				// On a 4x4 board two blocks are neighbours when row and column each differ by at
				// most one, diagonals included. From 5 (row 1, column 1) the first candidate
				// checked is 0.
				if (pieceImage(game, to) == 0 && Math.abs(to / 4 - from / 4) <= 1 && Math.abs(to % 4 - from % 4) <= 1) {
					tap(game, from);
					tap(game, to);
					// If no piece can move, no tap is made and the test loop simply waits for the
					// computer again.
					return;
				}
			}
		}
	}

	@Test
	public void theBoardDrawsItsBlocksWithoutABackground() {
		// A lone BoardView with default settings, measured and laid out at 500x500 pixels.
		FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
		frame.addView(new BoardView(RuntimeEnvironment.getApplication()));
		frame.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
		frame.layout(0, 0, 500, 500);
		int[] blocks = { 0 };
		// This canvas counts calls to drawBitmap with source and destination rectangles instead of
		// drawing.
		frame.draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				blocks[0]++;
			}
		});
		// 25 calls is one per block of a 5x5 grid, with none for a background.
		assertEquals(25, blocks[0]);
	}

	@Test
	public void backKeyPausesAndEachButtonDoesWhatItSays() {
		RujuyaGame game = startGame(2, 3, 'O');
		// Back opens the pause popup, and continue hides it.
		pressBack(game);
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.continue_game_button).performClick();
		assertFalse(popup.isShowing());

		// Each later back press opens a new popup, so it is fetched again as the latest one.
		pressBack(game);
		popup().getContentView().findViewById(R.id.main_menu_button).performClick();
		assertEquals(StarterScreen.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		pressBack(game);
		popup().getContentView().findViewById(R.id.give_up_button).performClick();
		// Giving up adds one to GIVE_UPS and finishes the game.
		assertEquals(1, prefs().getInt(Statistics.GIVE_UPS, 0));
		assertTrue(game.isFinishing());
	}

	@Test
	public void chosenBoardPiecesAndSoundAreWhatTheGameUses() throws InterruptedException {
		// The options are written before the game starts so that the activity reads them when it
		// is built.
		prefs().edit().putInt(GeneralGameOptions.BOARD_SELECTION, GeneralGameOptions.SILVER_GREEN_BOARD)
				.putInt(GeneralGameOptions.PIECES_SELECTION, GeneralGameOptions.GREEN_WOOD_PIECES)
				.putBoolean(GeneralGameOptions.SOUND_OPTION, false).commit();
		// With 'X' first the computer moves first, so after the wait one piece is on the board.
		RujuyaGame game = startGame(1, 3, 'X');
		waitForComputer(game);
		assertEquals(1, board(game).getChildCount());
		// A pixel of each block bitmap must match the two colours of the chosen board.
		assertEquals(0xFFC0C0C0, board(game).getmFirstBlock().getPixel(1, 1));
		assertEquals(0xFF4F7942, board(game).getmSecondBlock().getPixel(1, 1));
		int computer = 0;
		// The computer's only piece is on the first occupied block.
		while (pieceImage(game, computer) == 0) {
			computer++;
		}
		assertEquals(R.drawable.wood_piece_p2, pieceImage(game, computer));
		// The next block, wrapping from 8 to 0, is free because the board holds one piece. For
		// example, a computer piece on 8 makes the player tap 0.
		tap(game, (computer + 1) % 9);
		assertEquals(R.drawable.green_piece_p1, pieceImage(game, (computer + 1) % 9));
		// With sound off, no sound info is ever looked up.
		assertEquals(0, mSoundsPlayed);
	}
}
