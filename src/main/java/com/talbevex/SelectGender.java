/*
 * Shows a choice screen with two buttons, a policy link and four app tiles, plus a banner and an
 * interstitial ad. Either button stores its view id in id and shows the interstitial when it is
 * loaded, and MainActivity opens from the dismissal callback; otherwise MainActivity opens at
 * once. Each tile opens a store listing named by the tapped view's tag, and back navigation
 * replaces this screen with GetMoreActivity.
 */
package com.talbevex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cyvelor.talbevex.R;

public class SelectGender extends Activity implements View.OnClickListener {
    Button btnmale, btnfemale;
    private String tag;
    private InterstitialAd interstitialAd;
    /**
     * View id of the button whose action waits behind the interstitial.
     */
    private int id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_gender);
        bindview();
        addLIstener();
        loadFBAd();
    }

    private void loadFBAd() {
        // Display a banner ad
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        AdView adView = new AdView(getApplicationContext(), getString(R.string.fb_banner_ad), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd();
        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_interstitial));
        // Loaded before the listener is attached; only the dismissal callback acts, the rest are
        // empty.
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                switch (id) {
                    // Both cases open MainActivity with no extras, so the choice does not change
                    // the destination.
                    case R.id.btn_Male:
                        loadMainActivity();
                        break;
                    case R.id.btn_Female:
                        loadMainActivity();
                        break;
                }
                // Reloading after each dismissal lets a later tap show an ad again.
                requestNewInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    private void requestNewInterstitial() {
        interstitialAd.loadAd();
    }

    private void addLIstener() {
        btnmale.setOnClickListener(this);
        btnfemale.setOnClickListener(this);
    }

    private void bindview() {
        btnmale = (Button) findViewById(R.id.btn_Male);
        btnfemale = (Button) findViewById(R.id.btn_Female);
        // The policy text and the four app images share this onClick, dispatched by view id.
        findViewById(R.id.tvPolicy).setOnClickListener(this);
        findViewById(R.id.imgApp1).setOnClickListener(this);
        findViewById(R.id.imgApp2).setOnClickListener(this);
        findViewById(R.id.imgApp3).setOnClickListener(this);
        findViewById(R.id.imgApp4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Male:
                id = R.id.btn_Male;
                // When no ad is ready, including after a failed load, the next screen opens
                // without waiting.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    loadMainActivity();
                }
                break;
            case R.id.btn_Female:
                id = R.id.btn_Female;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    loadMainActivity();
                }
                break;
            case R.id.tvPolicy:
                loadPrivacy();
                break;
            case R.id.imgApp1:
            case R.id.imgApp2:
            case R.id.imgApp3:
            case R.id.imgApp4:
                tag = (String) v.getTag();
                Intent intentR = new Intent(Intent.ACTION_VIEW);
                intentR.setData(Uri
                        .parse("market://details?id=" + tag));
                // Without a store app nothing handles the link, and the tap does nothing.
                try {
                    startActivity(intentR);
                } catch (ActivityNotFoundException e) {
                }
                break;
            default:
                break;
        }
    }

    private void loadPrivacy() {
        Intent intentR = new Intent(Intent.ACTION_VIEW);
        // Opens the policy address from Utils in whatever app handles ACTION_VIEW for it.
        intentR.setData(Uri
                .parse(Utils.Privacy_policy));
        startActivity(intentR);
    }

    private void loadMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // This screen is not finished, so back from MainActivity returns here.
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then GetMoreActivity is started so leaving this
        // screen lands there.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), GetMoreActivity.class);
        startActivity(intent);
        finish();
    }
}
