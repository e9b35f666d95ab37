package com.ralnera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnera.ai.AlphaBeta;
import com.ralnera.ai.BestMove;
import com.ralnera.ai.BoardNode;
import com.ralnera.engine.Coordinates;
import com.ralnera.engine.Rujuya;
import com.ralnera.engine.RujuyaManager;
import com.ralnera.exceptions.BlockAlreadyOccupiedException;
import com.ralnera.exceptions.InvalidNewPositionException;
import com.ralnera.exceptions.InvalidPieceException;
import com.ralnera.exceptions.InvalidPositionException;
import com.ralnera.exceptions.MoveIsNotPossibleException;
import com.ralnera.ui.BoardView;
import com.ralnera.ui.Piece;

import java.util.Map;
import java.util.Random;

/**
 * 
 *         This is the main class which is responsible for starting the Rujuya
 *         game. It extends {@link Activity} and implements
 *         {@link OnTouchListener}. Whenever an object of this class is created
 *         it sets the layout and Handlers with Event Listeners.Depending upon
 *         the users selection of game options setGameOptions method is called
 *         to load the specific game properties.
 * 
 *         It also triggers an AI Class {@link AlphaBeta} written in
 *         {@link com.ralnera.ai} to compute the next best move for the Computer
 *         (CPU).
 * 
 */
public class RujuyaGame extends Activity implements OnTouchListener,
		AnimationListener {

	/*
	 * These are the variables used in the program to manipulate, control the
	 * functionality and look of Rujuya game.
	 */

	// Represent the pop up menu options.

	private static final int BACK_KEY_POPUP = 1;

	private static final int WIN_MESSAGE_POPUP = 2;

	// Sounds played by playSound.

	private static final int WIN_SOUND = 1;

	private static final int PLACE_SOUND = 2;

	private static final int MOVE_SOUND = 3;

	private static final int ERROR_SOUND = 4;

	// pause game menu button

	private Button mMainMenuButton;

	private Button mContinueGame;

	private RelativeLayout mGameLayout;

	// declare the variable used for button in pop up window when game end.

	private Button mMainMenuButton_WinPopUp;

	private Button mPlayAgain;

	// Pause game pop up window.

	private PopupWindow pauseGamePopupWindow;

	// Layout view for the dialogs.

	private View mDialogLayout;

	// Set when the current player has won the game.
	private boolean mIsGameOver = false;

	/*
	 * This {@link char} variable will indicate which player's turn is to play
	 * next. It is initialized with 'O'.
	 */
	private char mTurn = 'O';

	/*
	 * Variable indicatest the board size of the game.It also hold the
	 * NO_OF_ROWS_COL value. For eg: for 5*5 board has size 5.
	 */
	private int mGameBoardSize = Rujuya.DEFAULT_BOARD_SIZE;

	/*
	 * This variable holds the old position from which we want to initiate
	 * move. Old position is initialized with -1- which is out of board
	 * positions.
	 */
	private int mOldPosition = -1;

	// Holds the new position where we want to move the piece to.

	private int mNewPosition = -1;

	// Flag to identify if the computer is playing.

	private boolean isComputerPlaying = false;

	// Number of players which are playing. Initially set to 1.

	private int mNoOfPlayersPlaying = 1;

	/*
	 * Remembers which chip gets the first turn, so that with the Random (A)
	 * first turn option the first turn toggles between O and X from game to
	 * game.
	 */
	private char mFirstMove = 'O';

	// Drawable resources of the two players' pieces.
	
	private int playerOnePieceImage,playerTwoPieceImage;
	
	// Indicates if the sound option is on.

	private boolean isSoundOn = true;

	// Total number of moves are counted using these.

	private int mTotalMovesByHuman = 0;

	private int mTotalMovesByCPU = 0;

	// Views of the game screen.
	
	private Chronometer mChronometer;

	private ImageView mTurnImage;


	private ImageView mAndroidThinkingImage;

	private TextView mInstructMsg;

	// Holds reference to the game board.

	private BoardView mBoardView;

	// Rujuya object

	private Rujuya mRujuya;

	// Assigned with data of instance of a class extending AsyncTask.

	private MakeComputerMove mMakeComputerMove;

	// Reference to the animation object used while it is CPU's move.

	private AnimationDrawable mThinkingAnimation;

	// Whether the end of an animation should release the lock.

	private boolean shouldReleasedLockBeCalled = true;

	// Indicates if the user interaction is locked or not.

	private boolean isLocked = false;
	
	// Indicates if the user interaction is locked for the CPU or not.

	private boolean isComputerLock = false;


	// Setting onClick listeners, for various button used in Various Popups.

	private OnClickListener continueButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pauseGamePopupWindow != null) {
				pauseGamePopupWindow.dismiss();
			}
		}
	};

	public OnClickListener mainMenuClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pauseGamePopupWindow != null) {
				pauseGamePopupWindow.dismiss();
			}
			try {
				startMainActivity(RujuyaGame.this);
			} catch (NameNotFoundException e) {	
			}
		}
	};

	private OnClickListener playAgainButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pauseGamePopupWindow != null) {
				pauseGamePopupWindow.dismiss();
			}
			startNewGame();
		}
	};

	private OnClickListener newGameButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pauseGamePopupWindow != null) {
				pauseGamePopupWindow.dismiss();
			}
			finish();
		}
	};

	private OnClickListener giveUpButtonListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pauseGamePopupWindow != null) {
				pauseGamePopupWindow.dismiss();
			}
			SharedPreferences pref = getSharedPreferences("LinemGameOptions",
					MODE_PRIVATE);
			int giveUps = pref.getInt("giveUps", Statistics.DEFAULT_VALUE_WINLOSSDRAWSMOVES);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("giveUps", ++giveUps);
			editor.commit();
			finish();
		}
	};

	/*
	 * The basic functions which is defined and included for the lifecycle
	 * procedure of the Activity. All the UI layout is defined in in
	 * {@link initLayOut} and all the button and events is handled in the
	 * {@link initButtonListerns} method.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayOut();
		initButtonListerns();
		startNewGame();
		new AdBanner(this, mGameLayout);
	}

	/**
	 * Loads the game options (number of players, board size, number of
	 * pieces, first turn, piece images and sound) from the shared preferences
	 * and creates a new Rujuya board.
	 */
	private void setGameOptions() {
		SharedPreferences pref = getSharedPreferences("LinemGameOptions",
				Context.MODE_PRIVATE);
		mNoOfPlayersPlaying = pref.getInt("noOfPlayers", 1);
		mGameBoardSize = pref.getInt("boardSize", Rujuya.DEFAULT_BOARD_SIZE);
		mRujuya = new Rujuya(mGameBoardSize);
		// The number of pieces per player defaults to the board size, for example 5 pieces on a
		// 5x5 board.
		mRujuya.setmMaxPiecesPerPlayer(pref.getInt("noOfPieces",
				mGameBoardSize));
		String firstTurn = pref.getString("firstTurn",
				String.valueOf('O'));
		char turn = firstTurn.charAt(0);

		// With the Random option "A" the first turn alternates from game to game: mFirstMove holds
		// who starts next, so O starts, then X, then O.
		if (turn == NewGameOptions.ALTERNATE_TURN.charAt(0)) {
			if (mFirstMove == 'O') {
				mTurn = 'O';
				mFirstMove = 'X';
			} else {
				mTurn = 'X';
				mFirstMove = 'O';
			}
		} else {
			mTurn = turn;
		}

		Map<String, Integer> piece = GeneralGameOptions
				.loadPieceSelectionImage(pref);
		playerOnePieceImage = piece.get("playerOnePiece");
		playerTwoPieceImage = piece.get("playerTwoPiece");
		
		boolean soundOption = pref.getBoolean("soundOption", true);
		if (soundOption) {
			isSoundOn = true;
		} else {
			isSoundOn = false;
		}
	}

	/*
	 * Initialize the views of layout/game_view.xml which are used during the
	 * game.
	 */
	private void initLayOut() {
		// Set the view to full-screen.
		setFullScreen();
		// Set the content view to layout.
		setContentView(R.layout.game_view);
		mGameLayout = (RelativeLayout) findViewById(R.id.rootParent);
		// Please Refer class com.ralnera.ui.BoardView.
		mBoardView = (BoardView) findViewById(R.id.boardView);

		/*
		 * Gets the board selection from the SharedPreference file, and load the
		 * respective bitmaps to the mBoardView in order to draw the tiles.
		 */
		SharedPreferences pref = getSharedPreferences("LinemGameOptions",
				Context.MODE_PRIVATE);
		Map<String, Integer> boardOption = GeneralGameOptions
				.loadBoardSelectionImage(pref);
		int firstBlockImageId = boardOption.get("firstTile");
		int secondBlockImageId = boardOption.get("secondTile");
		Resources res = getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		mBoardView.setmFirstBlock(BitmapFactory.decodeResource(res,
				firstBlockImageId, options));
		mBoardView.setmSecondBlock(BitmapFactory.decodeResource(res,
				secondBlockImageId, options));
		mBoardView.invalidate();
		// Adds the event listener to the BoardView
		mBoardView.setOnTouchListener(this);
		mTurnImage = (ImageView) findViewById(R.id.turnImage);
		mChronometer = (Chronometer) findViewById(R.id.chronometer);
		mAndroidThinkingImage = (ImageView) findViewById(R.id.animImage);
		mAndroidThinkingImage.setAdjustViewBounds(true);
		mAndroidThinkingImage.setImageDrawable(getResources().getDrawable(
				R.drawable.cpu_thinking_animation));
		mAndroidThinkingImage.setVisibility(View.INVISIBLE);
		mThinkingAnimation = (AnimationDrawable) mAndroidThinkingImage
				.getDrawable();
		mInstructMsg = (TextView) findViewById(R.id.instructMsg);
		setLayoutFont(mChronometer, mInstructMsg);
	}

	/**
	 * Sets the view to full-screen
	 */
	private void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Sets the font for the various views present on the layout.
	 * 
	 * @param params
	 */
	public void setLayoutFont(TextView... params) {
		Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/Diavlo_BOLD_II_37.otf");
		for (TextView tv : params) {
			tv.setTypeface(tf);
		}
	}

	/**
	 * Sets the button listners to their respective views to handle the event.
	 */
	protected void initButtonListerns() {
		
	}

	/**
	 * Starts the StarterScreen Activity, clearing the activities above it.
	 * 
	 * @param context
	 * @throws NameNotFoundException
	 */
	private void startMainActivity(Context context)
			throws NameNotFoundException {
		
		Intent intent = new Intent(context, StarterScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/*
	 * This method basically sets all the instance variables to mark up the
	 * initial view for a new game. It checks with the player selection from the
	 * StarterScreen, and according to it will start the starter of the game.
	 */
	private void startNewGame() {
		// Cancelling an earlier task stops a late computer move from being applied to the new
		// board; cancel(true) also means onPostExecute will not run for it.
		shouldReleasedLockBeCalled = true;
		if (mMakeComputerMove != null) {
			mMakeComputerMove.cancel(true);
		}
		// Loads the game options chosen on the StarterScreen.
		setGameOptions();
		mOldPosition = -1;
		mNewPosition = -1;

		// Sets the board size from the Starter Screen Option.
		mBoardView.setmBoardSize(mGameBoardSize);
		mBoardView.removeAllViews();
		mBoardView.getmHighLightList().clear();
		mBoardView.invalidate();

		mRujuya.initBoard();

		// Initializing Game instance variable to their initial value

		mIsGameOver = false;

		// Game start timer for first run.
		mChronometer.setBase(SystemClock.elapsedRealtime());
		mChronometer.start();
		isComputerLock = false;
		isLocked = false;
		// Instantiating isComputerPlaying local variable with the values
		// derived from Starter Screen .
		if (mNoOfPlayersPlaying == 1) {
			isComputerPlaying = true;
		} else {
			isComputerPlaying = false;
		}
		if (isComputerPlaying && mTurn == 'X') {
			setComputerMove();
		} 
		mTotalMovesByHuman = 0;
		mTotalMovesByCPU = 0;
		setTurnImage();

	}

	/**
	 * Handles a touch on the board: in placing mode a piece of the current
	 * player is placed on the touched block, in moving mode the touched piece
	 * is selected or the selected piece is moved to the touched block.
	 */
	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		/*
		 * isLocked locks the game view as the user presses on any block, till
		 * the it is not released it won't allow user to touch again.
		 */
		if (isLocked || isComputerLock)
			return false;
		else {
			isLocked = true;
		}
		// To retypecast the float type X-Y coordinates to the Integers.
		int tileSize = getTileSize();
		// The tile size is board width divided by board size, for example 500 px / 5 = 100, so a
		// touch at (250, 130) lands in column 2, row 1, which is position 1 * 5 + 2 = 7.
		int tappingColValue = (int) event.getX() / tileSize;
		int tappingRowValue = (int) event.getY() / tileSize;

		if (!mIsGameOver
				&& mRujuya.ismIsPlacingMode()) {
			if (placePiece(tappingRowValue, tappingColValue)) {
				// After a winning placement the turn is not switched, so mTurn still holds the
				// winner when gameOver is called from releaseLock.
				if (mRujuya.checkForWin(mTurn) == mTurn) {
					mIsGameOver = true;
					return false;
				}
				switchTurn();
				if (isComputerPlaying) {
					setComputerMove();
				}
				return false;
			}
			else{
			// A failed placement releases the lock right away because no animation will run to
			// release it.
			isLocked=false;
			}
		}
		// If move mode is on we want to move a piece to an adjacent free square
		// first set up the movement by selecting a piece
		if (!mIsGameOver &&! mRujuya.ismIsPlacingMode()) {
			// With no piece selected yet, the tap only selects a piece; setOldPositionForMove
			// releases the lock itself.
			if (mOldPosition == -1) {
				int position = (tappingRowValue * mGameBoardSize) + tappingColValue;
				setOldPositionForMove(position);
			} else if (mOldPosition != -1
					&& getPiece((tappingRowValue * mGameBoardSize)
							+ tappingColValue) == mTurn) {
				int position = (tappingRowValue * mGameBoardSize)
						+ tappingColValue;
				setOldPositionForMove(position);

			} else if (mOldPosition != -1 && mNewPosition == -1) {
				mNewPosition = (tappingRowValue * mGameBoardSize)
						+ tappingColValue;
				if (movePiece()) {
					// On a win the selection is kept and the turn is not switched; the lock stays
					// held until the move animation ends and releaseLock shows the result.
					if (mRujuya.checkForWin(mTurn) == mTurn)
						mIsGameOver = true;
					else {
						switchTurn();
						mOldPosition = -1;
						mNewPosition = -1;
						if (isComputerPlaying)
							setComputerMove();
					}
				} else {
					// A rejected move keeps the selected piece but clears the target, so the next
					// tap can pick another destination.
					mNewPosition = -1;
					isLocked=false;
				}
			}
		}
		return false;
	}

	/**
	 * This above uses two {@link PopupWindow} object in order to notify the
	 * user with the Pause View and a WinPopUp window with the game playing
	 * option.
	 * 
	 * @param id
	 */
	private void showPopUpWindow(int id) {
		if (pauseGamePopupWindow != null) {
			pauseGamePopupWindow.dismiss();
		}
		switch (id) {

		case BACK_KEY_POPUP:
			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mDialogLayout = inflator.inflate(R.layout.dialog_layout,
					(ViewGroup) findViewById(R.id.dialog_layout_root));

			mContinueGame = (Button) mDialogLayout
					.findViewById(R.id.continue_game_button);

			mMainMenuButton = (Button) mDialogLayout
					.findViewById(R.id.main_menu_button);
			
			Button giveUpButton = (Button) mDialogLayout
					.findViewById(R.id.give_up_button);
			giveUpButton.setOnClickListener(giveUpButtonListener);
			mContinueGame.setOnClickListener(continueButtonClickListener);

			mMainMenuButton.setOnClickListener(mainMenuClickListener);
						
			TextView actionMessage = (TextView) mDialogLayout
					.findViewById(R.id.select_action_message);

			TextView backPopupMessage = (TextView) mDialogLayout
					.findViewById(R.id.back_popup_message);
			setLayoutFont(mMainMenuButton, mContinueGame, actionMessage,
					backPopupMessage, giveUpButton);
			break;
			
		case WIN_MESSAGE_POPUP:
			LayoutInflater inflater_WinPopUp = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mDialogLayout = inflater_WinPopUp.inflate(R.layout.win_popup,
					(ViewGroup) findViewById(R.id.win_pupup_parent));

			mMainMenuButton_WinPopUp = (Button) mDialogLayout
					.findViewById(R.id.main_menu_win_popupButton);

			mPlayAgain = (Button) mDialogLayout
					.findViewById(R.id.play_again_win_popupButton);

			mPlayAgain.setOnClickListener(playAgainButtonClickListener);

			Button prevMenubuttonWinPopup = (Button) mDialogLayout
					.findViewById(R.id.prev_menu_button_win_popupButton);

			prevMenubuttonWinPopup.setOnClickListener(newGameButtonListener);

			TextView winningMessage = (TextView) mDialogLayout
					.findViewById(R.id.Win_Message);

			TextView winner = (TextView) mDialogLayout
					.findViewById(R.id.Who_wins);

			mMainMenuButton_WinPopUp.setOnClickListener(mainMenuClickListener);

			// mTurn still holds the winner here, because the turn is never switched after a
			// winning move.
			if (mTurn == 'O') {
				winningMessage.setText("Congratulations !");
				if (isComputerPlaying) {
					winner.setText(" You won the match !!");
				} else {
					winner.setText(" Player One Wins !!");
				}
			} else {
				if (isComputerPlaying) {
					winningMessage.setText("Oopss !");
					winner.setText(" You lost the match. Android Wins !!");
				} else {
					winningMessage.setText("Congratulations !");
					winner.setText(" Player Two Wins !!");
				}
			}
			setLayoutFont(mMainMenuButton_WinPopUp, mPlayAgain,
					winningMessage, winner, prevMenubuttonWinPopup);
			break;

		default:
			break;
		}
		// Every popup replaces the one before it, so at most one is shown at a time through
		// pauseGamePopupWindow.
		pauseGamePopupWindow = new PopupWindow(mDialogLayout,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		pauseGamePopupWindow.setFocusable(true);
		pauseGamePopupWindow.showAtLocation(mDialogLayout, Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * Sets the image on turn change detection., that is according to player's
	 * turn to Move or Place in the Rujuya game.
	 */
	private void setTurnImage() {
		
		String turnOfPlayer = null;
		if (mTurn == 'O') {
			mTurnImage.setImageDrawable(getResources().getDrawable(playerOnePieceImage));
			if (isComputerPlaying) {
				turnOfPlayer="You";
			} else {
				turnOfPlayer="Player One";
			}
		} else if (mTurn == 'X') {
			mTurnImage.setImageDrawable(getResources().getDrawable(playerTwoPieceImage));
			if (isComputerPlaying) {
				// The thinking animation starts when X's turn is shown and is stopped in
				// updateBoardViewForComputer.
				mAndroidThinkingImage.setVisibility(View.VISIBLE);
				mThinkingAnimation.start();
			}
			if (isComputerPlaying) {
				turnOfPlayer="Android";
			} else {
				turnOfPlayer="Player Two";
			}
		}
		String modeOfGame;
		if(mRujuya.ismIsPlacingMode()){
			modeOfGame="Place";
		}
		else{
			modeOfGame="Move";
		}
		mInstructMsg.setText(turnOfPlayer+" - "+modeOfGame);
	}

	/*
	 * When the game is over against the computer, it updates the wins, losses
	 * and best move counts in the shared preferences. Then it shows the win
	 * pop up window, which gives a choice to play again or go to the main
	 * menu, and plays the winning sound.
	 * 
	 * @ param whoWins Holds which player has won the match.
	 */
	private void gameOver(char whoWins) {
		if(isComputerPlaying){
		SharedPreferences pref = getSharedPreferences("LinemGameOptions",
				MODE_PRIVATE);
		int wins = pref.getInt("wins", Statistics.DEFAULT_VALUE_WINLOSSDRAWSMOVES);
		int losses = pref.getInt("losses", Statistics.DEFAULT_VALUE_WINLOSSDRAWSMOVES);
		// A value of -1 means no best move count has been stored yet; only a smaller count
		// replaces a stored one.
		int movesHuman = pref.getInt("bestMoves", Statistics.DEFAULT_VALUE_MOVES);
		int movesCpu = pref.getInt("bestMovesCPU", Statistics.DEFAULT_VALUE_MOVES);
		SharedPreferences.Editor editor = pref.edit();
		// Only games against the computer are counted; a win by O is a human win and anything else
		// counts as a loss.
		if (whoWins == 'O') {
			editor.putInt("wins", ++wins);
			if(movesHuman==Statistics.DEFAULT_VALUE_MOVES){
				editor.putInt("bestMoves", mTotalMovesByHuman);
			}else if(movesHuman>mTotalMovesByHuman){
				editor.putInt("bestMoves", mTotalMovesByHuman);
			}
		} else {
			editor.putInt("losses", ++losses);
			if(movesCpu==Statistics.DEFAULT_VALUE_MOVES){
				editor.putInt("bestMovesCPU", mTotalMovesByCPU);
			}else if(movesCpu>mTotalMovesByCPU){
				editor.putInt("bestMovesCPU", mTotalMovesByCPU);
			}
		}
		editor.commit();
		}
		showPopUpWindow(WIN_MESSAGE_POPUP);
		playSound(WIN_SOUND);
	}

	/*
	 * When it is CPU's turn to play this function locks the board and starts
	 * a {@link MakeComputerMove} task to compute the move in the background.
	 */
	private void setComputerMove() {
		isComputerLock = true;
		mMakeComputerMove = new MakeComputerMove();
		mMakeComputerMove.execute(mRujuya);
	}

	/*
	 * It will move the piece from mOldPosition to mNewPosition during game-play
	 * using the instance of the Rujuya class and animates the piece to its new
	 * position on the mBoardView.
	 * 
	 * @return true if the particular disc moves and is able to set at its
	 *         position calculated using mNewPosition, else it returns false.
	 */
	private boolean movePiece() {

		RujuyaManager rujuyaManager = new RujuyaManager();
		try {
			rujuyaManager.movePiece(mRujuya, mTurn, mOldPosition, mNewPosition);
			mTotalMovesByHuman++;
			updateBoardView();
		} catch (InvalidPositionException | InvalidNewPositionException
				| BlockAlreadyOccupiedException exception) {
			playSound(ERROR_SOUND);
			return false;
		}
		return true;
	}

	/**
	 * The view needs to be updated whenever a move is done by the human
	 * player. The piece is animated from the old position to the new
	 * position, and this activity listens for the end of that animation.
	 */
	private void updateBoardView() {
		// Removes the highlighted blocks.
		mBoardView.getmHighLightList().clear();
		/*
		 * Invalidates the Rujuya board view to update the canvas on the UI and
		 * remove the yellow highlighted blocks.
		 */
		mBoardView.invalidate();
		// Always set the animation listener to the instance whenever animation
		// is created.
		Piece piece = (Piece) findViewById(mOldPosition + 10);
		// Each move gets a fresh AnimationSet with this activity as its listener, because the lock
		// is only released from onAnimationEnd; a piece moved without a listener would leave the
		// board locked.
		AnimationSet animationSet = new AnimationSet(true);
		piece.setmPushOffAnimation(animationSet);
		piece.getmPushOffAnimation().setAnimationListener(this);
		Coordinates coordinates = mRujuya.getBlockCoordinates(mNewPosition);
		piece.movePiece(mBoardView, coordinates.getX(), coordinates.getY());

	}

	/**
	 * Game chip is switched to the other player on every turn.
	 */
	private void switchTurn() {

		if (mTurn == 'O')
			mTurn = 'X';
		else
			mTurn = 'O';

	}

	/*
	 * Called after an animation: ends the game if it is over, otherwise
	 * releases the touch lock and updates the turn display.
	 */
	private void releaseLock() {
		if (mIsGameOver) {
			// Shows the pop up menu Window with the win message and other
			// option.
			gameOver(mTurn);
			// The game-over flag is reset right after the popup is shown, so the flag only signals
			// the end of one finished game.
			mIsGameOver = false;
			// Clearing this flag keeps any further animation end from releasing the lock or
			// opening the win popup a second time; startNewGame sets it back to true.
			shouldReleasedLockBeCalled = false;
		} else {
			// Keep the board locked while the computer is moving.
			if (isComputerLock) {
				isLocked = true;
			} else {
				isLocked = false;
			}
			playSound(PLACE_SOUND);
			setTurnImage();
		}
	}

	/*
	 * Tells whether placing is possible or not. If it is possible then it
	 * will place the Piece to the position selected by the player.
	 * 
	 * @param tappingRowValue it is the row position of the canvas on which the
	 * touch event is detected.
	 * 
	 * @param tappingColValue it is the column position of the canvas on which
	 * the touch event is detected.
	 * 
	 * @return true if the placing of the piece is executed or otherwise false.
	 */
	private boolean placePiece(int tappingRowValue, int tappingColValue) {
		RujuyaManager rujuyaManager = new RujuyaManager();

		try {
			int position = (tappingRowValue * mGameBoardSize)
					+ tappingColValue;
			rujuyaManager.setMove(mRujuya, mTurn, position);
			int tileSize = getTileSize();
			Piece piece = loadPiece();
			piece.getmPopAnimation().setAnimationListener(this);
			piece.place(mBoardView, tappingColValue, tappingRowValue,
					tileSize, tileSize);
		} catch (InvalidPositionException | BlockAlreadyOccupiedException exception) {
			playSound(ERROR_SOUND);
			return false;
		}
		return true;
	}

	/**
	 * Selects the current player's piece at the given position to be moved
	 * and highlights it together with its possible moves.
	 */
	private void setOldPositionForMove(int position) {
		RujuyaManager rujuyaManager = new RujuyaManager();
		try {
			if (rujuyaManager.isValidPiece(mRujuya, mTurn, position)) {
				mBoardView.getmHighLightList().clear();
				mBoardView.invalidate();
				mOldPosition = position;
				Coordinates coordinates = mRujuya.getBlockCoordinates(position);
				mBoardView.setmHighLightList(mRujuya
						.getListOfPossibleMoves(coordinates.getY(),
								coordinates.getX()));
				mBoardView.getmHighLightList().add(position);
				mBoardView.invalidate();
			}

		} catch (InvalidPieceException | InvalidPositionException
				| MoveIsNotPossibleException exception) {
			playSound(ERROR_SOUND);
		}
		// The lock is released whether or not the selection is valid, since selecting a piece
		// starts no animation.
		isLocked = false;
	}

	public Piece loadPiece() {
		Piece piece = new Piece(this);
		if (mTurn == 'O') {
			piece.setImageResource(playerOnePieceImage);
		} else {
			piece.setImageResource(playerTwoPieceImage);
		}
		piece.setAdjustViewBounds(true);
		piece.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		piece.setMaxWidth(getTileSize());
		piece.setMaxHeight(getTileSize());
		return piece;
	}

	/**
	 * @return the size of a block on which a piece to be drawn.
	 */
	private int getTileSize() {
		// This returns 0 until the board view has been laid out.
		return mBoardView.getWidth() / mGameBoardSize;
	}

	/*
	 * Retrieves the status of the Rujuya board at this particular position.
	 * 
	 * @param position.
	 * 
	 * @return O/X if there exist any such piece in the position.
	 * 
	 * @return E if the position is empty or invalid.
	 */
	private char getPiece(int position) {
		// The position is reported as empty ('E') when the manager rejects it.
		char piece = 'E';
		RujuyaManager rujuyaManager = new RujuyaManager();
		try {
			piece = rujuyaManager.getPiece(mRujuya, position);
		} catch (InvalidPositionException exception) {
		}
		return piece;
	}

	/**
	 * Called when a piece animation has ended. Releases the lock unless the
	 * game has already been finished.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		if (shouldReleasedLockBeCalled) {
			releaseLock();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Applies the computer's best move to the board and animates the placed
	 * or moved piece.
	 * 
	 * @param bestMove
	 */
	private void updateBoardViewForComputer(BestMove bestMove) {		
		// The search works on its own copy of the board, so board, piece lists, piece limit and
		// mode are copied back here before anything is drawn.
		mRujuya.setmBoard(bestMove.getBoardNode().getRujuya().getmBoard());
		mRujuya.setPlayerOnePieces(bestMove.getBoardNode().getRujuya()
				.getPlayerOnePieces());
		mRujuya.setPlayerTwoPieces(bestMove.getBoardNode().getRujuya()
				.getPlayerTwoPieces());
		mRujuya.setmMaxPiecesPerPlayer(bestMove.getBoardNode().getRujuya()
				.getmMaxPiecesPerPlayer());
		mThinkingAnimation.stop();
		mAndroidThinkingImage.setVisibility(View.INVISIBLE);
		// The placing-mode check reads the flag before it is overwritten from the search result,
		// so the move is drawn as a placement exactly when the board was in placing mode as the
		// search began.
		if (mRujuya.ismIsPlacingMode()) {
			mRujuya.setmIsPlacingMode(bestMove.getBoardNode().getRujuya()
					.ismIsPlacingMode());
			Coordinates coordinates = mRujuya.getBlockCoordinates(bestMove
					.getBoardNode().getmPlacedPosition());
			int tileSize = getTileSize();
			Piece piece = loadPiece();
			piece.getmPopAnimation().setAnimationListener(this);
			piece.place(mBoardView, coordinates.getX(), coordinates.getY(),
					tileSize, tileSize);// Here to show pop animation
		} else {
			mRujuya.setmIsPlacingMode(bestMove.getBoardNode().getRujuya()
					.ismIsPlacingMode());
			int oldPos = bestMove.getBoardNode().getmOldPosition();
			int newPos = bestMove.getBoardNode().getmNewPosition();
			++mTotalMovesByCPU;
			// Piece views are looked up by board position plus 10, so position 0 maps to view id
			// 10; the offset keeps clear of view ids 0 to 9.
			Piece piece = (Piece) findViewById(oldPos + 10);// to make room for
															// 0-9 view ids
			AnimationSet animationSet = new AnimationSet(true);
			piece.setmPushOffAnimation(animationSet);
			piece.getmPushOffAnimation().setAnimationListener(this);
			Coordinates coordinates = mRujuya.getBlockCoordinates(newPos);
			piece.movePiece(mBoardView, coordinates.getX(), coordinates.getY());
		}
		// check if computer Won or not.
		char winner = mRujuya.checkForWin('X');
		if (winner == 'X') {
			mIsGameOver = true;
		} else {
			// Releasing the computer lock before the animation ends lets releaseLock, called from
			// onAnimationEnd, unlock the board for the human.
			isComputerLock = false;
			switchTurn();
		}
	}

	/**
	 * Plays various sound like Winning sound when a player has won, And on move
	 * or placement in order to notify the user with the move. To stop the sound
	 * {@link initMediaPlayerListners} has set listener which releases the sound
	 * from the memory.
	 * 
	 */
	private void playSound(Integer media) {
		if (isSoundOn) {
			switch (media) {
			case WIN_SOUND:
				MediaPlayer mediaPlayerWin = MediaPlayer.create(this,
						R.raw.loadedsmarkeb8068hifi);
				initMediaPlayerListners(mediaPlayerWin);
				mediaPlayerWin.start();
				break;
			case PLACE_SOUND:
				MediaPlayer mediaPlayerPlace = MediaPlayer.create(this,
						R.raw.switch5);
				initMediaPlayerListners(mediaPlayerPlace);
				mediaPlayerPlace.start();
				break;
			case ERROR_SOUND:
				MediaPlayer mediaPlayerError = MediaPlayer.create(this,
						R.raw.bertpublicd18hifi);
				initMediaPlayerListners(mediaPlayerError);
				mediaPlayerError.start();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Initializes the mediaPlayerListners.
	 * 
	 * @param mediaPlayer
	 */
	private void initMediaPlayerListners(MediaPlayer mediaPlayer) {

		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Every player is released when it finishes, since a new MediaPlayer is created
				// for each sound.
				mp.release();
			}
		});
	}

	/**
	 * Shows the pause pop up when the back key is pressed. Any other key event
	 * is passed on to the system.
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyEvent = true;
		// Only the first back key press opens the pause popup; held-down repeats are returned as
		// handled without reopening it.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			showPopUpWindow(BACK_KEY_POPUP);
		} else {
			isKeyEvent = super.onKeyDown(keyCode, event);
		}
		return isKeyEvent;
	}

	private class MakeComputerMove extends AsyncTask<Rujuya, Void, BestMove> {

		@Override
		protected BestMove doInBackground(Rujuya... rujuyas) {
			BestMove bestMove = null;
			// A task cancelled before it starts returns null.
			if(!isCancelled()){
				int depth = 4;
				if (mGameBoardSize == 3) {
					// On a 3x3 board the search depth is drawn from this table, so roughly three
					// times in eight the search goes one ply deeper than usual; every other board
					// size searches to depth 4.
					int[] depthArray = { 5, 5, 5, 5, 6, 5, 5, 5, 6, 6, 6, 6, 6, 5, 6, 6 };
					Random random = new Random();
					int randomIndex = random.nextInt(depthArray.length);
					depth = depthArray[randomIndex];
				}
				BoardNode boardNode = new BoardNode(mRujuya);
				// The search runs for X with a wide window, -10000000 to 10000000, as the initial
				// alpha and beta.
				bestMove = new AlphaBeta().getBestMove(boardNode, depth,
						-10000000, 10000000, 'X');
			}
			return bestMove;
		}

		@Override
		protected void onPostExecute(BestMove bestMove) {
			updateBoardViewForComputer(bestMove);
			super.onPostExecute(bestMove);
		}
	}
}
