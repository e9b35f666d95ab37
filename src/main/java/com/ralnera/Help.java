package com.ralnera;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is built before super.onCreate; setFullScreen must stay ahead of
		// setContentView in initLayout.
		initLayout();
		super.onCreate(savedInstanceState);
	}
	
	/**
     * Sets the layout of Help screen and its properties.
     */
    private void initLayout()
    {
        setFullScreen();
        setContentView(R.layout.help);
        
        TextView howToPlayHeading = (TextView)findViewById(R.id.howToPlay_heading);
        
        Button backButton= (Button)findViewById(R.id.back_button_help);
        // The back button only closes this activity, returning to whatever screen started it.
        backButton.setOnClickListener(new OnClickListener()
        {
	        @Override
	        public void onClick(View v)
	        {
	    		Help.this.finish();
	        }
        });
        
        // Only the heading and back button get the custom font; the other help text keeps its
        // layout font.
        setLayoutFont(howToPlayHeading, backButton);
    }

    /**
     * Stores the font required in variable tf and sets to the
     * given TextViews.
     */
    public void setLayoutFont(TextView... params)
    {
    	// The font is created from assets on each call; a missing asset path makes typeface
    	// creation fail.
    	Typeface tf = Typeface.createFromAsset(this.getBaseContext().getAssets(), 
    			"fonts/Diavlo_BOLD_II_37.otf");
    	for (TextView tv : params)
    	{
    		tv.setTypeface(tf);
    	}
    }
    
    /**
     * Sets the screen to be in full screen mode.
     */
	private void setFullScreen()
	{
		// FEATURE_NO_TITLE has to be requested before any content view is set, or the request is
		// rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
