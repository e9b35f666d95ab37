package com.ralnera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class GeneralGameOptions extends Activity implements OnClickListener {
	
	/*Image Selection Constants
	 * Stored in SharedPreferences to remember the
	 * user's board and piece choices.
	 */
	public static final int YELLOW_BROWN_BOARD = 111;
	public static final int YELLOW_GREEN_BOARD = 222;
	public static final int SILVER_GREEN_BOARD = 333;
	public static final int YELLOW_SILVER_BOARD = 444;
	public static final int DARKWOOD_YELLOW_PIECE = 11;
	public static final int GREEN_WOOD_PIECES = 22;
	
	//Key used to store & retrieve user-selected board.
	public static final String BOARD_SELECTION = "boardSelection";
	//Key used to store & retrieve user-selected pieces(player-1 & player-2).
	public static final String PIECES_SELECTION = "piecesSelection";
	//Key used to store & retrieve board tile image
	public static final String FIRST_TILE_IMAGE = "firstTile";
	public static final String SECOND_TILE_IMAGE = "secondTile";
	//Key used to store & retrieve Player-1 & Player-2 Piece image
	public static final String PLAYER_ONE_PIECE_IMAGE = "playerOnePiece";
	public static final String PLAYER_TWO_PIECE_IMAGE = "playerTwoPiece";
	//Key used to store sound-settings
	public static final String SOUND_OPTION = "soundOption";
	/**
	 * Also serves as the default when no sound preference has been saved, so sound is on for a
	 * first run.
	 */
	public static final boolean SOUND_ON = true;
	
	private ImageButton mSelectedBoardButton;
	private ImageButton mSelectedPiecesButton;
	private ImageButton mYellowBrown;
	private ImageButton mYellowGreen;
	private ImageButton mSilverGreen;
	private ImageButton mYellowSilver;
	private ImageButton mGreenWoodPieces;
	private ImageButton mDarkWoodYelloPieces;
	private CheckBox mSoundOptionCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to come first because loadPreferences reads and changes the buttons that
		// initLayout looks up.
		initLayout();
		loadPreferences();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Loads all the settings (game settings) stored in preferences and marks them in
	 * options.
	 */
	private void loadPreferences()
	{
		// This preferences file name must match the one used in onClick, or saved choices will not
		// be read back.
		SharedPreferences sharedPreferences = getSharedPreferences("LinemGameOptions", MODE_PRIVATE);
		//Focussing on all elements for board selection
		Map<String, Integer> boardSelectionMap = loadBoardSelectionImage(sharedPreferences);
		// Unboxing is safe because loadBoardSelectionImage always fills both keys, falling back to
		// yellow/brown for unknown codes.
		int firstTile = boardSelectionMap.get(FIRST_TILE_IMAGE);
		int secondTile = boardSelectionMap.get(SECOND_TILE_IMAGE);
		// The default selection from initLayout is dimmed first, then the stored choice is
		// undimmed; if no branch matches, the default stays dimmed with nothing highlighted.
		mSelectedBoardButton.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
		if(firstTile == R.drawable.yellow_tile && secondTile == R.drawable.brown_tile)
		{
			mYellowBrown.clearColorFilter();
			mSelectedBoardButton = mYellowBrown;
		}
		else if (firstTile == R.drawable.yellow_tile && secondTile == R.drawable.silver_tile)
		{
			mYellowSilver.clearColorFilter();
			mSelectedBoardButton = mYellowSilver;
		}
		else if (firstTile == R.drawable.yellow_tile && secondTile == R.drawable.green_tile)
		{
			mYellowGreen.clearColorFilter();
			mSelectedBoardButton = mYellowGreen;
		}
		else if (firstTile == R.drawable.silver_tile && secondTile == R.drawable.green_tile)
		{
			mSilverGreen.clearColorFilter();
			mSelectedBoardButton = mSilverGreen;
		}
		//Focussing on all elements for Piece selection
		Map<String, Integer> pieceImageMap = loadPieceSelectionImage(sharedPreferences);
		// Both piece keys are always present, with dark wood/yellow as the fallback.
		int playerOnePiece = pieceImageMap.get(PLAYER_ONE_PIECE_IMAGE);
		int playerTwoPiece = pieceImageMap.get(PLAYER_TWO_PIECE_IMAGE);
		mSelectedPiecesButton.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
		if(playerOnePiece == R.drawable.darkwood_piece_p1 && playerTwoPiece == R.drawable.yellow_piece_p2)
		{
			mDarkWoodYelloPieces.clearColorFilter();
			mSelectedPiecesButton = mDarkWoodYelloPieces;
		}
		else if (playerOnePiece == R.drawable.green_piece_p1 && playerTwoPiece == R.drawable.wood_piece_p2)
		{
			mGreenWoodPieces.clearColorFilter();
			mSelectedPiecesButton = mGreenWoodPieces;
		}
		//Focussing on elements for Sound selection
		if(sharedPreferences.getBoolean(SOUND_OPTION, SOUND_ON))
		{
			mSoundOptionCheckBox.setChecked(true);
		}
		else
		{
			mSoundOptionCheckBox.setChecked(false);
		}
	}
	
	//Method to initiate the layout for GeneralOptions Activity
	private void initLayout()
	{
		setFullScreen();
		setContentView(R.layout.general_game_options);
		//Initiating clickable imageviews for deciding board tiles
		mYellowBrown = (ImageButton)findViewById(R.id.yellow_brown_board);
		mYellowGreen = (ImageButton)findViewById(R.id.yellow_green_board);
		mYellowSilver = (ImageButton)findViewById(R.id.yellow_silver_board);
		mSilverGreen = (ImageButton)findViewById(R.id.silver_green_board);
		// Starts as the default so the first click or loadPreferences has a button to dim; the
		// default is left undimmed below.
		mSelectedBoardButton = mYellowBrown;		//Default board
		//Adding some filter to demarchate non-selected items
		mYellowGreen.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
		mYellowSilver.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
		mSilverGreen.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
		//Setting up onclick listener to Board choices
		mYellowBrown.setOnClickListener(this);
		mYellowGreen.setOnClickListener(this);
		mYellowSilver.setOnClickListener(this);
		mSilverGreen.setOnClickListener(this);
		//Initiating clickable imagesviews for deciding pieces
		mDarkWoodYelloPieces = (ImageButton)findViewById(R.id.darkwood_yellow_piece);
		mGreenWoodPieces = (ImageButton)findViewById(R.id.green_wood_piece);
		mSelectedPiecesButton = mDarkWoodYelloPieces;
		//Setting up onclick evet listener to piece choices
		mDarkWoodYelloPieces.setOnClickListener(this);
		mGreenWoodPieces.setOnClickListener(this);
		//Adding some filter to demarchate non-selected items
		mGreenWoodPieces.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
		//Initiating a checkbox to set up sound options
		mSoundOptionCheckBox = (CheckBox)findViewById(R.id.sound_option_checkBox);
		mSoundOptionCheckBox.setOnClickListener(this);
		
		TextView matchSettingText = (TextView)findViewById(R.id.game_settings_textview_generalOptions);
		TextView boardSelectionText = (TextView)findViewById(R.id.board_image_selection_text);
		TextView pieceSelectionText = (TextView)findViewById(R.id.piece_image_selection_text);
		Button backButton= (Button)findViewById(R.id.back_button_generalGameOption);
		backButton.setOnClickListener(this);
		
		// The sound checkbox is a TextView subclass, so it can share the custom font.
		setLayoutFont(matchSettingText, boardSelectionText, pieceSelectionText, mSoundOptionCheckBox, backButton);
	}
	
	/**
     * Stores the font required in variable tf and sets to the
     * given TextViews.
     */
    public void setLayoutFont(TextView... params)
    {
    	// The typeface is read from assets on every call, once for each screen creation.
    	Typeface tf = Typeface.createFromAsset(this.getBaseContext().getAssets(), 
    			"fonts/Diavlo_BOLD_II_37.otf");
    	for (TextView tv : params)
    	{
    		tv.setTypeface(tf);
    	}
    }
	
	//To set the current screen to full screen.
	private void setFullScreen()
	{
		// Must run before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onClick(View v) {
		//Taking reference to Sharedpreferences editor for storing choice
		SharedPreferences sharedPreferences = 
				getSharedPreferences("LinemGameOptions", MODE_PRIVATE);
		// A fresh editor is opened on every click, including the back button, and committed once
		// after the switch.
		Editor editor = sharedPreferences.edit();
		//Taking appropriate action by decting view using onclick event
		switch (v.getId()) {
		case R.id.yellow_brown_board:
			ImageButton clikedButton = (ImageButton)v;
			// Dims the previously selected board before undimming the clicked one, so exactly one
			// board stays highlighted; clicking the current board just re-dims and clears the same
			// button.
			mSelectedBoardButton.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
			clikedButton.clearColorFilter();
			mSelectedBoardButton = clikedButton;
			editor.putInt(BOARD_SELECTION, GeneralGameOptions.YELLOW_BROWN_BOARD);
			break;
		case R.id.yellow_green_board:
			clikedButton = (ImageButton)v;
			mSelectedBoardButton.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
			clikedButton.clearColorFilter();
			mSelectedBoardButton = clikedButton;
			editor.putInt(BOARD_SELECTION, GeneralGameOptions.YELLOW_GREEN_BOARD);
			break;
		case R.id.silver_green_board:
			clikedButton = (ImageButton)v;
			mSelectedBoardButton.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
			clikedButton.clearColorFilter();
			mSelectedBoardButton = clikedButton;
			editor.putInt(BOARD_SELECTION, GeneralGameOptions.SILVER_GREEN_BOARD);
			break;
		case R.id.yellow_silver_board:
			clikedButton = (ImageButton)v;
			mSelectedBoardButton.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
			clikedButton.clearColorFilter();
			mSelectedBoardButton = clikedButton;
			editor.putInt(BOARD_SELECTION, GeneralGameOptions.YELLOW_SILVER_BOARD);
			break;
		case R.id.green_wood_piece:
			clikedButton = (ImageButton)v;
			mSelectedPiecesButton.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
			clikedButton.clearColorFilter();
			mSelectedPiecesButton = clikedButton;
			editor.putInt(PIECES_SELECTION, GeneralGameOptions.GREEN_WOOD_PIECES);
			break;
		case R.id.darkwood_yellow_piece:
			clikedButton = (ImageButton)v;
			mSelectedPiecesButton.setColorFilter(0x60333333, PorterDuff.Mode.DARKEN);
			clikedButton.clearColorFilter();
			mSelectedPiecesButton = clikedButton;
			editor.putInt(PIECES_SELECTION, GeneralGameOptions.DARKWOOD_YELLOW_PIECE);
			break;
		case R.id.sound_option_checkBox:
			// The checkbox has already toggled by the time onClick runs, so isChecked gives the
			// new state.
			CheckBox checkBox = (CheckBox)v;
			if(checkBox.isChecked())
			{
				editor.putBoolean(SOUND_OPTION, SOUND_ON);
			}
			else
			{
				editor.putBoolean(SOUND_OPTION, !SOUND_ON);
			}
			break;
		case R.id.back_button_generalGameOption:
			// finish only schedules the close; the commit after the switch still runs.
			finish();
			break;
		default:
			break;
		}
		//Committing all the changes done by preference editor here
		editor.commit();
	}
	
	/**
	 * Provides the map in which contains information of piece-choice made by user.
	 * It conatins image values for PLAYER_ONE_PIECE_IMAGE & PLAYER_TWO_PIECE_IMAGE keys.
	 * @param sharedPreferences
	 * @return Map object containing the information.
	 */
	public static Map<String, Integer> loadPieceSelectionImage(SharedPreferences sharedPreferences)
	{
		Map<String, Integer> map = new HashMap<String, Integer>();
		// A missing or unrecognized stored code gives the dark wood/yellow pair, so callers always
		// get both keys.
		int pieceSelection = sharedPreferences.getInt(GeneralGameOptions.PIECES_SELECTION, DARKWOOD_YELLOW_PIECE);
		if (pieceSelection == GeneralGameOptions.DARKWOOD_YELLOW_PIECE)
		{
			map.put(PLAYER_ONE_PIECE_IMAGE, R.drawable.darkwood_piece_p1);
			map.put(PLAYER_TWO_PIECE_IMAGE, R.drawable.yellow_piece_p2);
		}
		else if (pieceSelection == GeneralGameOptions.GREEN_WOOD_PIECES)
		{
			map.put(PLAYER_ONE_PIECE_IMAGE, R.drawable.green_piece_p1);
			map.put(PLAYER_TWO_PIECE_IMAGE, R.drawable.wood_piece_p2);
		}
		else
		{
			map.put(PLAYER_ONE_PIECE_IMAGE, R.drawable.darkwood_piece_p1);
			map.put(PLAYER_TWO_PIECE_IMAGE, R.drawable.yellow_piece_p2);
		}
		return map;
	}
	
	/**
	 * Provides the map in which contains information of board-choice made by user.
	 * It conatins image values for FIRST_TILE_IMAGE & SECOND_TILE_IMAGE keys.
	 * @param sharedPreferences
	 * @return Map object containing the information.
	 */
	public static Map<String, Integer> loadBoardSelectionImage(SharedPreferences sharedPreferences)
	{
		Map<String, Integer> map = new HashMap<String, Integer>();
		// Any code other than the four board constants maps to yellow/brown, for example 555 gives
		// yellow_tile and brown_tile.
		int boardSelection = sharedPreferences.getInt(GeneralGameOptions.BOARD_SELECTION, GeneralGameOptions.YELLOW_BROWN_BOARD);
		if (boardSelection == GeneralGameOptions.YELLOW_BROWN_BOARD)
		{
			map.put(FIRST_TILE_IMAGE, R.drawable.yellow_tile);
			map.put(SECOND_TILE_IMAGE, R.drawable.brown_tile);
		}
		else if (boardSelection == GeneralGameOptions.YELLOW_GREEN_BOARD)
		{
			map.put(FIRST_TILE_IMAGE, R.drawable.yellow_tile);
			map.put(SECOND_TILE_IMAGE, R.drawable.green_tile);
		}
		else if (boardSelection == GeneralGameOptions.SILVER_GREEN_BOARD)
		{
			map.put(FIRST_TILE_IMAGE, R.drawable.silver_tile);
			map.put(SECOND_TILE_IMAGE, R.drawable.green_tile);
		}
		else if (boardSelection == GeneralGameOptions.YELLOW_SILVER_BOARD)
		{
			map.put(FIRST_TILE_IMAGE, R.drawable.yellow_tile);
			map.put(SECOND_TILE_IMAGE, R.drawable.silver_tile);
		}
		else
		{
			map.put(FIRST_TILE_IMAGE, R.drawable.yellow_tile);
			map.put(SECOND_TILE_IMAGE, R.drawable.brown_tile);
		}
		return map;
	}

}
