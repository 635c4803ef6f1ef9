/*
 * Shows the usage instructions with a banner ad; the OK button finishes the activity.
 */
package com.talbevex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.cyvelor.talbevex.R;

public class HowToUse extends Activity
{
	Button btnok;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtouse);
		
		// Must follow setContentView, since it looks up banner_container in that layout.
		loadFBAd();
		
		Bindview();
		AddListener();
	} 
	
		/**
		 * btnok must already be bound by Bindview, as onCreate ensures by calling it first.
		 */
		private void AddListener(){
			btnok.setOnClickListener(new View.OnClickListener() {										
				@Override
				public void onClick(View v) {
					 
					finish();
					
				}
			});
		}
		
		
		/**
		 * Only a banner on this screen, with no interstitial; anything already in banner_container
		 * is removed first.
		 */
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
		        
		        
			 
				
			}
		
		
		private void Bindview() {
			
			btnok=(Button)findViewById(R.id.btn_ok);
			
		}
	

}
