/*
 * Shows a result passed in by the previous screen and offers three actions: measure again, share
 * the result as an image, or open the app's store page. onCreate loads the ads, binds views,
 * routes the buttons' clicks to this activity's onClick, animates the button rows in, then reads
 * two doubles from the Intent and prints the systolic one with a " Kg" suffix. The "again" button
 * shows a loaded interstitial and leaves navigation to its dismissal listener, which reads the
 * shared id field to know what to do next. With no ad loaded, it navigates at once.
 */
package com.talbevex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cyvelor.talbevex.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DisplayScanResult extends Activity implements View.OnClickListener
{

	 
	private Button btn_like;  
TextView tvcalculate,tvresult;
Button btnAgain,btnagain,btnshare;
/**
 * String forms of the two Intent values; only result_systolic is put on screen.
 */
String result_diagnostic,result_systolic;
double systolic,diagnostic;
long firstTime =0;
Animation animation;
Bitmap b;
LinearLayout layout_heart;
Animation slide=null;
RelativeLayout llSub;
private LinearLayout llagain,llshare,lllike;
/**
 * File Uri of the last saved share image; set back to null when writing fails, which skips the
 * share Intent.
 */
Uri bmpuri=null;
private Animation fadin_translate_bottom_1;
private Animation fadin_translate_bottom_2;
private Animation fadin_translate_bottom_3;
 long firsttime=0;
 long secoundtime=0;

 private InterstitialAd interstitialAd;
 /**
  * View id of the button whose action waits on the interstitial, read in onInterstitialDismissed
  * once the ad closes; 0 until a button sets it.
  */
 private int id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result);
		
		// Must follow setContentView, since loadFBAd finds banner_container in the inflated
		// layout.
		loadFBAd();
		
		// bindview must run first, because addlistener and listAnim use the view fields it fills.
		bindview();
		addlistener();
		listAnim();
		
        Intent i = getIntent();     
        // Missing extras fall back to 0.0, which Double.toString turns into "0.0", shown as "0.0
        // Kg".
        systolic = i.getDoubleExtra("systolic", 0.0);
        diagnostic = i.getDoubleExtra("diagnostic", 0.0);
        
        // For example, a systolic of 72.5 becomes "72.5" here and "72.5 Kg" on screen.
        result_systolic = Double.toString(systolic);
        result_diagnostic = Double.toString(diagnostic); 
        firstTime =System.currentTimeMillis();
 
        tvresult.setText(result_systolic+" Kg");
		// The drawing cache is enabled here so the share button can later read llSub's rendered
		// pixels.
		llSub.setDrawingCacheEnabled(true);
	        // this is the important code :) 
	        // Without it the view will have a dimension of 0,0 and the bitmap will be null          
		llSub.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		llSub.layout(0, 0, llSub.getMeasuredWidth(), llSub.getMeasuredHeight());
		
		
	 	firsttime =System.currentTimeMillis();
		secoundtime =System.currentTimeMillis();

		
		
}
	
	/**
	 * Puts a new 50dp-high banner into banner_container and requests it, then creates the
	 * interstitial, starts loading it and attaches the listener that does the deferred navigation.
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
        
        
        // Preloaded so a tap on "again" can show it right away; onClick checks isAdLoaded before
        // calling show().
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
            
            	// Only a dismissal after the "again" tap navigates, since only that tap sets id to
            	// R.id.btn_again; any other value just reloads.
            	switch (id) {
            	case R.id.btn_again:
            		loadSelectGenderActivity();
            		break;
                default:
                    break;
            	}
                // Starts loading the next interstitial for a later tap.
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
	
	
	 private void requestNewInterstitial() {
		 interstitialAd.loadAd();
	    }
	 
	/**
	 * Makes the three button rows visible and starts a separate animation resource on each: _1 for
	 * again, _2 for share, _3 for like.
	 */
	private void listAnim() {
			
		 
		fadin_translate_bottom_1 = AnimationUtils.loadAnimation(DisplayScanResult.this, R.anim.fadin_translate_bottom_1);
		fadin_translate_bottom_2 = AnimationUtils.loadAnimation(DisplayScanResult.this, R.anim.fadin_translate_bottom_2);
		fadin_translate_bottom_3 = AnimationUtils.loadAnimation(DisplayScanResult.this, R.anim.fadin_translate_bottom_3);
		 
		llagain.setVisibility(View.VISIBLE);
		llagain.startAnimation(fadin_translate_bottom_1);
		
llshare.setVisibility(View.VISIBLE);
llshare.startAnimation(fadin_translate_bottom_2);
		
lllike.setVisibility(View.VISIBLE);
lllike.startAnimation(fadin_translate_bottom_3);
		

		
	}
	
	/**
	 * All three buttons route to onClick below, which switches on the tapped view's id.
	 */
	private void addlistener() {
	 
		btnagain.setOnClickListener(this);
		btnshare.setOnClickListener(this);
		btn_like.setOnClickListener(this);
		
		
	}
	private void bindview() { 
	 
		tvresult=(TextView)findViewById(R.id.result); 
		btnagain=(Button)findViewById(R.id.btn_again);
		btnshare=(Button)findViewById(R.id.btn_share);
		btn_like=(Button)findViewById(R.id.btn_like);
		llSub = (RelativeLayout)findViewById(R.id.llSub);
		llagain=(LinearLayout)findViewById(R.id.llagain);
		llshare=(LinearLayout)findViewById(R.id.llShare);
		lllike=(LinearLayout)findViewById(R.id.llLike);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_again:
			// Recorded before show() so the dismissal listener can finish the navigation after the
			// ad closes.
			id = R.id.btn_again;
			if(interstitialAd!=null && interstitialAd.isAdLoaded())
            {
                interstitialAd.show();
            } else{
            	// No ad is ready yet, so navigate now instead of waiting.
            	loadSelectGenderActivity();
            }
			
			break;
		case R.id.btn_share:
			{

        		 
 
        		 // Renders llSub into its drawing cache, and b is built from that cached bitmap.
        		 llSub.buildDrawingCache(true);
     		    b =  Bitmap.createBitmap(llSub.getDrawingCache());
     		   llSub.setDrawingCacheEnabled(true);
            	 ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            	 // JPEG at quality 100, the top of the 0 to 100 range, held in memory before any
            	 // file is touched.
            	 b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            	 // Names the file after the current time in milliseconds, e.g. images/123456.jpg
            	 // under external storage, so each share writes a new file.
            	 File f = new File(Environment.getExternalStorageDirectory().getPath() +"/images", System.currentTimeMillis()+".jpg");
            	 bmpuri = Uri.fromFile(f);

            	 try {
            	  // mkdirs creates the images folder on first use; any exception in this block
            	  // sets bmpuri to null, so no share Intent is sent.
            	  f.getParentFile().mkdirs();
            	  f.createNewFile();
            	  FileOutputStream fo = new FileOutputStream(f);
            	  fo.write(bytes.toByteArray());
            	  fo.close(); 
            	 } catch (Exception e) {
            	  bmpuri = null;
            	 }  
            	  
            	 
            	 if(bmpuri!=null) 
            	  {
            		 Intent shareIntent  =  new Intent();  
            		 shareIntent.setAction(Intent.ACTION_SEND);  
            		 shareIntent.putExtra(Intent.EXTRA_STREAM, bmpuri);  
            		 shareIntent.setType("image/*");  
            		 // The share text adds a store link built from this app's own package name.
            		 shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" Try it Now : "+"https://play.google.com/store/apps/details?id=" + getPackageName());
            		 // createChooser has the system show a picker titled "Share Image" instead of
            		 // going straight to a default handler.
            		 startActivity(Intent.createChooser(shareIntent,"Share Image")); 
            		 
            	  }
            } 
			break;

		case R.id.btn_like:
			loadLike();
			break;

		default:
			break;
		}
	
				
	}
	private void loadLike() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
		 
		}
	}

	/**
	 * Starts SelectGender and finishes this screen, so it leaves the back stack.
	 */
	private void loadSelectGenderActivity() {
					Intent i = new Intent(getApplicationContext(), SelectGender.class);
					startActivity(i);
					finish();
		
		
	}

}
