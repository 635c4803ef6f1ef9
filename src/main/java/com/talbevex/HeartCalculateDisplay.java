/*
 * Shows an interim screen with a zooming heart, holding the two doubles from its Intent so it can
 * pass them to DisplayScanResult. onCreate loads a banner and an interstitial, starts the heart
 * animation and posts a Runnable with a 5000 ms delay. That Runnable shows the interstitial if one
 * has loaded and otherwise starts DisplayScanResult. When the ad closes, the listener does the
 * same navigation if id is 101.
 */
package com.talbevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cyvelor.talbevex.R;

public class HeartCalculateDisplay extends Activity
{
	/**
	 * Not used on this screen; both are passed unchanged to DisplayScanResult.
	 */
	double systolic,diagnostic;
	Animation animation;
	LinearLayout layout_heart;
	long firstTime=0;
 
	
	@Override
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_heart);
		
		loadFBAd();
		 
        Intent i = getIntent();     
        systolic = i.getDoubleExtra("systolic", 0.0);
        diagnostic = i.getDoubleExtra("diagnostic", 0.0);
        
	    
		firstTime =System.currentTimeMillis();
 		 Bindview();
		// Loads scalezoom and then forces its duration to 200 ms, overriding whatever the resource
		// sets.
		animation = AnimationUtils.loadAnimation(
                this.getApplicationContext(), R.anim.scalezoom);
        animation.setDuration(200);
       	layout_heart.startAnimation(animation);
		
		    Handler delayhandler = new Handler();
			 
			Runnable mUpdateTimeTask = new Runnable() {
				@Override
				public void run() {
					// Back before the delay finishes this screen, and then nothing follows.
					if (isFinishing()) return;
					// 101 tags the pending step so onInterstitialDismissed knows to go on to the
					// result screen.
					id = 101;
					if(interstitialAd!=null && interstitialAd.isAdLoaded())
		            {
		                interstitialAd.show();
		            } else 	loadDisplayScanResult(); 
				}
			};
		 
			// The Handler was created on the main thread in onCreate, so the Runnable runs on that
			// thread's looper 5 seconds later.
			delayhandler .postDelayed(mUpdateTimeTask, 5000);
	 		delayhandler .removeCallbacks(mUpdateTimeTask,0);
		 
			
	 if(firstTime==5000)
				layout_heart.clearAnimation();
			
	}

	/**
	 * Forwards both values under the same keys DisplayScanResult reads, then finishes this screen
	 * so it leaves the back stack.
	 */
	private void loadDisplayScanResult() { 
				
				Intent i = new Intent(getApplicationContext(), DisplayScanResult.class);
				i.putExtra("systolic",systolic);
				i.putExtra("diagnostic",diagnostic);	 
				startActivity(i);
				finish(); 
			 
	}
	

	/**
	 * Created in loadFBAd; the delayed Runnable checks that it is non-null and loaded before
	 * calling show().
	 */
	private InterstitialAd interstitialAd;
	 
	private void loadFBAd() {
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        
        // Create a banner ad.
        AdView adView = new AdView(getApplicationContext(), getString(R.string.fb_banner_ad),
                AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
 
        adContainer.removeAllViews();
        adContainer.addView(adView);
        
        // Request an ad
        adView.loadAd();
        
        
        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
        
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                //ignore errors
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }
            
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Called when the interstitial ad is displayed.
            }
            
            @Override
            public void onInterstitialDismissed(Ad ad) {
            
            	// 101 is set only by the delayed Runnable, so only that flow continues to the
            	// result screen when the ad closes.
            	switch (id) {
            	case 101:
            		loadDisplayScanResult();
            		break;
 
                default:
                    break;
            	}
                requestNewInterstitial();
            }
 
			@Override
			public void onAdClicked(Ad ad) {
				
			}
 
 
			@Override
			public void onLoggingImpression(Ad ad) {
				
			}
        });
        
		
	}
	
	 /**
	  * Set to 101 by the delayed Runnable and read in onInterstitialDismissed; 0 until then.
	  */
	 private int id;
	 
	 private void requestNewInterstitial() {
		 interstitialAd.loadAd();
	    }
	 
	private void Bindview() {
		
	layout_heart=(LinearLayout)findViewById(R.id.layout_heart);
		
	}
}
