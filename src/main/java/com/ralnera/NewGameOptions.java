/*
 * Shows a screen where the player picks the number of players, who moves first, the board size and
 * the number of pieces, and commits each choice to the GAME_OPTIONS preference file as soon as it
 * changes. onCreate builds the views and registers listeners, then opens the preference file and
 * restores the saved choices by checking radio buttons and setting spinner positions, which can
 * fire the same listeners and write the restored values back. The board size listener rebuilds the
 * piece-count spinner for each size, so that spinner holds no items until a board size is
 * selected. The Play button starts the game activity without passing any options in the intent.
 */
package com.ralnera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Helps the user to select game options before playing a game.
 * The selected game options are saved to and restored from mSharedPreferences.
 */
public class NewGameOptions extends Activity implements RadioGroup.OnCheckedChangeListener{
	
	
	/**
	 * GAME_OPTIONS names the private preference file; the other keys hold NO_OF_PLAYERS as 1 or 2,
	 * BOARD_SIZE and NUMBER_OF_PIECES as the parsed numbers, and FIRST_TURN as a one-character
	 * string.
	 */
	public static final String GAME_OPTIONS = "LinemGameOptions";
	public static final String NO_OF_PLAYERS = "noOfPlayers";
	public static final String BOARD_SIZE = "boardSize";
	public static final String NUMBER_OF_PIECES = "noOfPieces";
	public static final String FIRST_TURN = "firstTurn";
	
	/**
	 * Stored in FIRST_TURN for alternate turns; on load, any value whose first character is
	 * neither 'O' nor 'X' is read as this.
	 */
	public static final String ALTERNATE_TURN = "A";
	
	/**
	 * Spinner indices, stored only to reselect the same items when the screen is reopened; they
	 * are not the board size or piece count themselves.
	 */
	private static final String BOARD_SIZE_POSITION_KEY = "boardSizePositionKey";
	private static final String NUMER_OF_PIECES_POSITION_KEY = "noOfPiecesPositionKey";
	
	
	
	private RadioGroup mNoOfPlayersRadioGroup;
	private RadioGroup mWhoGoesFirstRadioGroup;
	private Button mPlayGameButton;
	private Spinner mBoardSizeSpinner;
	private Spinner mNoOfPiecesSpinner;
	private RadioButton mOnePlayerButton;
	private RadioButton mTwoPlayerButton;
	private RadioButton mAlternateFirst;
	private RadioButton mPlayerOneFirst;
	private RadioButton mPlayerTwoFirst;
	private Button mBackButton;
	private TextView mFisrtMoveTextView;
	private TextView mMatchSettingsTextView;
	
	private SharedPreferences mSharedPreferences;	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initActionListeners();
		// Must be set before loadSavedPreferences, because the check calls there fire
		// onCheckedChanged, which edits this preference file.
		mSharedPreferences=getSharedPreferences(GAME_OPTIONS, Context.MODE_PRIVATE);
		loadSavedPreferences();
	}

	/**
	 * Restores the screen from the preference file, falling back to one player, the first spinner
	 * items and player one moving first when a key is missing. The player-count branch also sets
	 * the first-move labels itself, matching what onCheckedChanged does for the same button.
	 */
	private void loadSavedPreferences() {
    	/*intialize radio group*/
    	if(mSharedPreferences.getInt(NO_OF_PLAYERS, 1)==1){
    		mNoOfPlayersRadioGroup.check(R.id.one_player);
    		mPlayerOneFirst.setText(R.string.you_first_text);
    		mPlayerTwoFirst.setText(R.string.android_first_text);
    	}else{
    		mNoOfPlayersRadioGroup.check(R.id.two_player);
    		mPlayerOneFirst.setText(R.string.player_one_first_text);
    		mPlayerTwoFirst.setText(R.string.player_two_first_text);
    	}
    	/*Initialize spinners*/
    	mBoardSizeSpinner.setSelection(mSharedPreferences.getInt(BOARD_SIZE_POSITION_KEY, 0));
    // The piece spinner has no adapter yet here; the saved piece position is applied again by the
    // board size listener once it has built the list for the restored size.
    mNoOfPiecesSpinner.setSelection(mSharedPreferences.getInt(NUMER_OF_PIECES_POSITION_KEY, 0), true);
    	// Only the first character is compared: 'O' selects player one, 'X' player two, and
    	// anything else alternate turns.
    	if(mSharedPreferences.getString(FIRST_TURN, String.valueOf('O')).charAt(0)=='O'){
    		mWhoGoesFirstRadioGroup.check(R.id.player_one_first);
    	}else if(mSharedPreferences.getString(FIRST_TURN, String.valueOf('O')).charAt(0)=='X'){
    		mWhoGoesFirstRadioGroup.check(R.id.player_two_first);
    	}else{
    		mWhoGoesFirstRadioGroup.check(R.id.alternate_first);
    	}
	}
	
	/**
	 * Instantiates the class level variables and inflates the layout to be used from the xml file
	 */
	private void initLayout() {
		// Must run before setContentView, because Android rejects requestWindowFeature once
		// content has been set.
		setFullScreen();
		setContentView(R.layout.new_game_options_layout);
		mNoOfPlayersRadioGroup=(RadioGroup)findViewById(R.id.no_of_palyers_radio_group);
		// Both radio groups share onCheckedChanged, which tells them apart only by the checked
		// button id.
		mNoOfPlayersRadioGroup.setOnCheckedChangeListener(this);
		mOnePlayerButton=(RadioButton)findViewById(R.id.one_player);
		mTwoPlayerButton=(RadioButton)findViewById(R.id.two_player);
		mPlayGameButton=(Button)findViewById(R.id.play_game_newGameOption);
		mAlternateFirst=(RadioButton)findViewById(R.id.alternate_first);
		mFisrtMoveTextView=(TextView)findViewById(R.id.first_move_textView);
		mWhoGoesFirstRadioGroup=(RadioGroup)findViewById(R.id.who_goes_first);
		mWhoGoesFirstRadioGroup.setOnCheckedChangeListener(this);
		mPlayerOneFirst=(RadioButton)findViewById(R.id.player_one_first);
		mPlayerTwoFirst=(RadioButton)findViewById(R.id.player_two_first);
		mBackButton=(Button)findViewById(R.id.back_button_newGameOption);
		mMatchSettingsTextView=(TextView)findViewById(R.id.match_settings_textview_newGameOptions);
		setLayoutFont(mOnePlayerButton,mTwoPlayerButton,mPlayGameButton,mAlternateFirst,
				mFisrtMoveTextView,mPlayerOneFirst,mPlayerTwoFirst,mBackButton,mMatchSettingsTextView);
		mBoardSizeSpinner=(Spinner)findViewById(R.id.spinner_boardSize);
		// Board size labels come from a string array resource; the board size listener reads each
		// label's first character as the size.
		ArrayAdapter<CharSequence> boardSizeAdapter=ArrayAdapter.createFromResource(this, R.array.board_size_array, 
				android.R.layout.simple_spinner_item);
		boardSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mBoardSizeSpinner.setAdapter(boardSizeAdapter);
		/*
		 * initialize mNoOfPiecesSpinner; its items are filled in when a board size is selected
		 */
		mNoOfPiecesSpinner=(Spinner)findViewById(R.id.spinner_noOfPieces);
		setLayoutFont(mOnePlayerButton,mTwoPlayerButton,mPlayGameButton);
	}

	/**
	 * Sets the custom font typeface to widgets
	 * @param mmTextViews the different text widgets whose font is set to the custom font
	 */
	public void setLayoutFont(TextView ...mmTextViews) {
		// The font is loaded from assets on every call, and the same Typeface is applied to each
		// view passed in.
		Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/Diavlo_BOLD_II_37.otf");
		for (TextView tv:mmTextViews ) {
			tv.setTypeface(tf);
		}
	}
	
	/**
	 * Sets up all the listeners used in the layout
	 */
	private void initActionListeners() {
		/**
		 * Starts the main game screen with selected options
		 */
		mPlayGameButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The intent carries no extras; the choices made here exist only in the
				// GAME_OPTIONS preference file, already committed as each one changed.
				Intent intent=new Intent(NewGameOptions.this,RujuyaGame.class);
				NewGameOptions.this.startActivity(intent);
			}
		});
		/**
		 * Returns to the previous activity
		 */
		mBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing needs saving here, since every choice was committed when it was made.
				finish();
			}
		});
		/**
		 * When a board size is selected the number of pieces to choose from must change dynamically
		 * according to the selected board size
		 */
		mBoardSizeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// Only the first character of the label is parsed, so a label starting with 5
				// gives size 5; a label must begin with a digit or parseInt throws.
				int boardSize=Integer.parseInt(parent.getItemAtPosition(pos).toString().substring(0, 1));
				ArrayList<CharSequence> pieces=new ArrayList<CharSequence>();
				Integer startNum;
				// Sizes below 4 offer piece counts from 3 up to the size, larger sizes from 4 up
				// to the size: size 3 gives [3], size 6 gives [4, 5, 6], and a size below 3 gives
				// an empty list.
				if(boardSize<4){
					startNum=3;
				}else{
					 startNum=4;
				}
				for(Integer i=startNum;i<=boardSize;i++){
					pieces.add(i.toString());
				}
				mNoOfPiecesSpinner.setAdapter(null);
				ArrayAdapter<CharSequence> noOfPiecesAdapter=new ArrayAdapter<CharSequence>(NewGameOptions.this, 
						android.R.layout.simple_spinner_item, pieces);
				noOfPiecesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mNoOfPiecesSpinner.setAdapter(noOfPiecesAdapter);
				// The new list starts at its first item; the saved piece count is selected again
				// when this list holds it.
				int savedPiecesPosition=mSharedPreferences.getInt(NUMER_OF_PIECES_POSITION_KEY, 0);
				// Guards against an index saved from a longer list: position 2 (6 pieces on size
				// 6) is past the two items of size 5, so the spinner stays on its first item.
				// Indices, not counts, are kept, so position 0 means 3 pieces on size 3 but 4
				// pieces on larger boards.
				if(savedPiecesPosition<pieces.size()){
					mNoOfPiecesSpinner.setSelection(savedPiecesPosition);
				}
				/**
				 * Saves the selected board size to a preference file
				 */
				SharedPreferences.Editor editor;
				editor=mSharedPreferences.edit();
				// BOARD_SIZE keeps the parsed size, while BOARD_SIZE_POSITION_KEY keeps the
				// spinner index only for restoring this screen; commit writes both before
				// returning.
				editor.putInt(BOARD_SIZE, boardSize);
				editor.putInt(BOARD_SIZE_POSITION_KEY, pos);
				editor.commit();
			}
			
			// An empty selection leaves the saved values unchanged.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		mNoOfPiecesSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				/**
				 * Saves the number of pieces selected to a preference file
				 */
				SharedPreferences.Editor editor;
				editor=mSharedPreferences.edit();
				// The count is parsed back from the item text built by the board size listener, so
				// it is always one of the numbers in that list.
				editor.putInt(NUMBER_OF_PIECES,
						Integer.parseInt(parent.getItemAtPosition(pos).toString()));
				editor.putInt(NUMER_OF_PIECES_POSITION_KEY, pos);
				editor.commit();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}
	private void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Player-count ids write NO_OF_PLAYERS and switch the first-move labels between the one-player
	 * and two-player strings; first-move ids write FIRST_TURN as 'O', 'X' or ALTERNATE_TURN. An
	 * unknown id writes nothing, yet the empty edit is still committed.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		SharedPreferences.Editor editor;
		editor=mSharedPreferences.edit();
		switch (checkedId) {
		case R.id.one_player:
			editor.putInt(NO_OF_PLAYERS, 1);
			mPlayerOneFirst.setText(R.string.you_first_text);
    		mPlayerTwoFirst.setText(R.string.android_first_text);
			break;
		case R.id.two_player:
			editor.putInt(NO_OF_PLAYERS, 2);
			mPlayerOneFirst.setText(R.string.player_one_first_text);
    		mPlayerTwoFirst.setText(R.string.player_two_first_text);
			break;
		case R.id.player_one_first:
			editor.putString(FIRST_TURN, String.valueOf('O'));
			break;
		case R.id.player_two_first:
			editor.putString(FIRST_TURN, String.valueOf('X'));
			break;
		case R.id.alternate_first:
			editor.putString(FIRST_TURN, ALTERNATE_TURN);
			break;
		default:
			break;
		}
		editor.commit();
	}
}
