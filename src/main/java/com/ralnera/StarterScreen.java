/*
 * Shows the start screen: five buttons in a full-screen layout, each of which opens one other
 * activity on top of this one. onCreate must inflate the layout and look up the buttons before
 * attaching click listeners, because the button fields stay null until initLayout fills them.
 */
package com.ralnera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * The home screen of this 'linem' application
 */
public class StarterScreen extends Activity {
	
	/**
	 * Filled by initLayout from the start_screen layout; null until then.
	 */
	Button m_startGameButton,m_aboutButton,m_optionsButton,m_scoreButton,m_helpButton;
	

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        intiButtonClickListeners();
    }
    
    /**
     * Sets up all the button click listeners in this layout
     */
    private void intiButtonClickListeners(){
    	// New game opens the options screen first, and the game itself is started from that
    	// screen's Play button.
    	m_startGameButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent startGame=new Intent(StarterScreen.this,NewGameOptions.class);
				StarterScreen.this.startActivity(startGame);
			}
		});
    	// None of these intents carry extras, and this activity is not finished when one starts,
    	// so going back returns to this screen.
    	m_optionsButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent startGame=new Intent(StarterScreen.this,GeneralGameOptions.class);
				StarterScreen.this.startActivity(startGame);
			}
		});
    	m_scoreButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent statsActivity=new Intent(StarterScreen.this,Statistics.class);
				StarterScreen.this.startActivity(statsActivity);
				
			}
		});
    	m_aboutButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent aboutActivity=new Intent(StarterScreen.this,About.class);
				StarterScreen.this.startActivity(aboutActivity);
				
			}
		});
    	m_helpButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent helpActivity=new Intent(StarterScreen.this,Help.class);
				StarterScreen.this.startActivity(helpActivity);
				
			}
		});
    }
    
    /**
     * Initialize layout and all relavant variable defined in this layout
     */
    private void initLayout(){
    	// Called before setContentView because window features cannot be requested once content
    	// has been set.
    	setFullScreen();
    	setContentView(R.layout.start_screen);
    	m_startGameButton=(Button)findViewById(R.id.new_game_button);
    	m_aboutButton=(Button)findViewById(R.id.about_button);
    	m_helpButton=(Button)findViewById(R.id.how_to_play);
    	m_optionsButton=(Button)findViewById(R.id.options_button);
    	m_scoreButton=(Button)findViewById(R.id.score_button);
    	// Every button gets the same custom font used by the new game screen.
    	setLayoutFont(m_startGameButton,m_aboutButton,m_helpButton,m_optionsButton,
    			m_scoreButton);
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
	 * Hides the title bar and the status bar; requestWindowFeature here must come before any
	 * setContentView call.
	 */
	private void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
