/*
 * Shows saved game statistics on a full-screen, title-less screen. onCreate first builds the
 * layout, giving one bundled font to the labels, the value fields and the back button. It then
 * reads five integers from the "LinemGameOptions" preferences and writes each into its field,
 * showing "-" when the value equals its default. The back button only finishes the activity.
 */
package com.ralnera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Statistics extends Activity {
	
	public static final String GIVE_UPS = "giveUps";
	
	public static final String LOSSES = "losses";
	
	public static final String WINS = "wins";
	
	public static final int DEFAULT_VALUE_WINLOSSDRAWSMOVES = 0;
	
	/**
	 * Marks a best-move count that was never stored. Wins, give-ups and losses use 0 instead, so a
	 * real count of 0 also shows as "-".
	 */
	public static final int DEFAULT_VALUE_MOVES = -1;
	
	public static final String BEST_MOVES_HUMAN = "bestMoves";
	
	public static final String BEST_MOVES_CPU = "bestMovesCPU";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout must run before loadScores, because the views that loadScores looks up exist
		// only after setContentView.
		initLayout();
		loadScores();	
		super.onCreate(savedInstanceState);
	}
	
	private void loadScores(){
		//Init shared preferences
		SharedPreferences gameOptions = getSharedPreferences("LinemGameOptions", MODE_PRIVATE);

		//Get options
		Integer wins = gameOptions.getInt(WINS, DEFAULT_VALUE_WINLOSSDRAWSMOVES);
		// The give-ups key fills the draws field.
		Integer draws = gameOptions.getInt(GIVE_UPS, DEFAULT_VALUE_WINLOSSDRAWSMOVES);
		Integer losses = gameOptions.getInt(LOSSES, DEFAULT_VALUE_WINLOSSDRAWSMOVES);
		Integer moves = gameOptions.getInt(BEST_MOVES_HUMAN, DEFAULT_VALUE_MOVES);
		Integer movesCpu = gameOptions.getInt(BEST_MOVES_CPU, DEFAULT_VALUE_MOVES);

		//Init fields
		TextView wins_num = (TextView) findViewById(R.id.wins_td_num);
		TextView draws_num = (TextView) findViewById(R.id.draws_td_num);
		TextView losses_num = (TextView) findViewById(R.id.losses_td_num);
		TextView moves_num = (TextView) findViewById(R.id.moves_td_num);
		TextView movesCpu_num = (TextView) findViewById(R.id.movesCpu_td_num);
		
		// The Integer is unboxed, so this compares values. For example, a stored 3 shows "3",
		// while a missing or zero entry reads as 0 and shows "-".
		if (wins == DEFAULT_VALUE_WINLOSSDRAWSMOVES){
			wins_num.setText("-");
		}
		else {
			wins_num.setText(wins.toString());
		}
		if (draws == DEFAULT_VALUE_WINLOSSDRAWSMOVES){
			draws_num.setText("-");
		}
		else {
			draws_num.setText(draws.toString());
		}
		if (losses == DEFAULT_VALUE_WINLOSSDRAWSMOVES){
			losses_num.setText("-");
		}
		else {
			losses_num.setText(losses.toString());
		}
		// Best-move counts use -1 as their empty marker, so a stored 0 shows "0", not "-".
		if (moves == DEFAULT_VALUE_MOVES){
			moves_num.setText("-");
		}
		else {
			moves_num.setText(moves.toString());
		}
		if (movesCpu == DEFAULT_VALUE_MOVES){
			movesCpu_num.setText("-");
		}
		else {
			movesCpu_num.setText(movesCpu.toString());
		}
	}
	
	private void initLayout(){
		setFullScreen();
		// Runs after setFullScreen because Android requires requestWindowFeature to be called
		// before the content view is set.
		setContentView(R.layout.statistics_layout);
		
		//Init labels
		TextView winsText = (TextView) findViewById(R.id.wins_th_text);
		TextView drawsText = (TextView) findViewById(R.id.draws_th_text);
		TextView lossesText = (TextView) findViewById(R.id.losses_th_text);
		TextView movesText = (TextView) findViewById(R.id.moves_th_text);
		TextView movesCpuText = (TextView) findViewById(R.id.movesCpu_th_text);
		
		//Init fields
		TextView wins_num = (TextView) findViewById(R.id.wins_td_num);
		TextView draws_num = (TextView) findViewById(R.id.draws_td_num);
		TextView losses_num = (TextView) findViewById(R.id.losses_td_num);
		TextView moves_num = (TextView) findViewById(R.id.moves_td_num);
		TextView movesCpu_num = (TextView) findViewById(R.id.movesCpu_td_num);
		
		TextView stats_against_android = (TextView) findViewById(R.id.stats_against_android_text);
		
		//Init main buttons
		Button backButton = (Button) findViewById(R.id.back_button_statistics);
		
		//Set on click listener on buttons
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the activity that opened it.
				finish();
			}
		});
		
		//Set custom fonts
		setLayoutFont(winsText,drawsText, lossesText, wins_num,losses_num,draws_num,stats_against_android, movesText,moves_num,movesCpu_num,movesCpuText, backButton);
	
	}
	
	/**
	 * Set custom font of params
	 * @param params views that get the custom font
	 */
	public void setLayoutFont(TextView... params){
		// The font is loaded from assets on every call and shared by all passed views; a Button
		// can be passed because it is a TextView.
		Typeface tf = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/Diavlo_BOLD_II_37.otf");
		for (TextView tv : params){
			tv.setTypeface(tf);
		}
	}
	
	/**
	 * Set the android entire screen
	 */
	private void setFullScreen(){
		//Remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Set full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
}
