/*
 * Builds a static About screen: it hides the title bar and status bar, inflates the about layout,
 * and turns two email lines into tappable mailto links in a dark gold colour. All headings, the
 * email lines and the back button are then given one bundled font, and the back button closes the
 * activity.
 */
package com.ralnera;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class About extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        initLayout();
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the layout of About screen and its properties.
     */
    private void initLayout()
    {
        // Must run before setContentView, because requestWindowFeature throws once window content
        // has been added.
        setFullScreen();
        setContentView(R.layout.about);
        
        TextView aboutHead = (TextView)findViewById(R.id.about_heading);
        TextView versionInfoHead = (TextView)findViewById(R.id.version_info_head);
        TextView creditsHead = (TextView)findViewById(R.id.credits_head);
        TextView developersTitle = (TextView)findViewById(R.id.developers_head);
        TextView keyur = (TextView)findViewById(R.id.developerOneEmail);
        TextView devTwo = (TextView)findViewById(R.id.developerTwoEmail);
        keyur.setText(Html.fromHtml("Email : <a href=\"mailto:developer.one@mail.example\">developer.one@mail.example</a>"));
        devTwo.setText(Html.fromHtml("Email : <a href=\"mailto:developer.two@mail.example\">developer.two@mail.example</a>"));
        // Html.fromHtml only creates the link spans; without LinkMovementMethod the links would
        // show but not respond to taps.
        keyur.setMovementMethod(LinkMovementMethod.getInstance());
        devTwo.setMovementMethod(LinkMovementMethod.getInstance());
        keyur.setLinkTextColor(getResources().getColor(R.color.darkgold));
        devTwo.setLinkTextColor(getResources().getColor(R.color.darkgold));
        Button backButton= (Button)findViewById(R.id.back_button_about);
        backButton.setOnClickListener(new OnClickListener()
        {
	        @Override
	        public void onClick(View v)
	        {
	    		// Closes this screen without setting a result.
	    		About.this.finish();
	        }
        });
        
        // Button extends TextView, so the back button can share the varargs font call with the
        // text views.
        setLayoutFont(aboutHead, versionInfoHead, creditsHead, developersTitle, keyur, devTwo, backButton);
    }
    
    /**
     * Stores the font required in variable tf and sets to the
     * given TextViews.
     */
    public void setLayoutFont(TextView... params)
    {
    	// The typeface is built from assets on every call; if the font file is missing,
    	// createFromAsset throws and screen creation fails.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
