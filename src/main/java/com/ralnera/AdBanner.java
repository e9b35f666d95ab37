package com.ralnera;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Wraps one banner AdView; the view is attached to the given layout as soon as the object is
 * constructed.
 */
public class AdBanner
{
	private static final String MY_PUBLISHER_ID = "YOUR_PUBLISHER_ID";
	private AdView adViewTop;
	
	/**
	 * Constructor which receives instance of Activity and ViewGroup(a layout).
	 * It initializes the AdView with MY_PUBLISHER_ID and adds it to 
	 * ViewGroup specified. It also creates the AdRequest and loads it
	 * to AdView.
	 */
	public AdBanner(Activity activity, ViewGroup viewGroup)
	{
		//Creates adView with publisher Id specified and adds it to banner layout
        adViewTop = new AdView(activity, AdSize.BANNER, MY_PUBLISHER_ID);
		// The ad view is added to the layout before the request is issued, so the banner slot
		// exists even if loading fails.
		viewGroup.addView(adViewTop);
		createAdRequest(adViewTop);
	}
	
	/**
     * Creates and loads Ad request for AdView.
     */
    public void createAdRequest(AdView adView)
    {
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
    }
    
    public AdView getAdView()
    {
    	return adViewTop;
    }
    
    /**
     * Replaces only the stored reference; the new view is neither attached to a layout nor loaded
     * here.
     */
    public void setAdView(AdView adView)
    {
    	this.adViewTop = adView;
    }
}
