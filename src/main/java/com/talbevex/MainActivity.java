/*
 * Runs a press-and-hold finger scan screen. onCreate binds views, attaches listeners, loads a
 * banner and an interstitial ad, prepares two sound players and draws two random numbers, and
 * onTouch then drives the scan. Holding the finger image for at least 5000 ms plays a looping
 * sound, restarts the PathView trace every 2000 ms and animates a sweeping line, while releasing
 * earlier resets the screen and shows a toast. A finished scan and the how-to-use button both set
 * the shared id field before acting: a loaded interstitial is shown and its dismissal callback
 * reads id to open the matching screen, otherwise that screen opens at once.
 */
package com.talbevex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cyvelor.talbevex.R;

import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    Button btnhowtouse;
    AlphaAnimation animation;
    ImageView ivscan, ivline, ivframe;
    Animation animationup, mAnimation;
    RelativeLayout rel1;
    MediaPlayer mp, mpend;
    /**
     * firstTime is stamped at ACTION_DOWN and SecondTime again at release, so their difference is
     * the hold length in milliseconds.
     */
    long firstTime = 0L, SecondTime = 0L, firstAnimationTime = 0;
    Handler handler, delayhandler;
    Runnable scanEndTask, mUpdateTimeTask;
    int counter = 0;
    int next;
    int next1;
    LinearLayout Lin1;
    PathView path_view;
    private InterstitialAd interstitialAd;
    /**
     * Pending action behind the interstitial: R.id.btn_use for the help screen or 101 for a
     * finished scan, read by onInterstitialDismissed.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindview();
        addListener();
        loadFBAd();
        mp = MediaPlayer.create(this, R.raw.bpscaning);
        mpend = MediaPlayer.create(this, R.raw.bpend);
        // Random readings shown on the result screen
        systolic = new Random().nextInt(110) + 40;
        // nextInt(110)+40 above gives 40 to 149 and nextInt(20)+80 here gives 80 to 99; both stay
        // fixed for this activity instance and are sent as extras by loadHeartCal.
        diagnostic = new Random().nextInt(20) + 80;
        // One PathView is reused across presses: ACTION_DOWN adds it to Lin1 and an early release
        // removes it again.
        path_view = new PathView(this);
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
        interstitialAd.loadAd();
        // Only onInterstitialDismissed acts; the other callbacks are empty, so a failed load just
        // leaves isAdLoaded false and the click paths open their screen directly.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                switch (id) {
                    // id was set just before show(), so this resumes the action the ad
                    // interrupted; any other value, such as the initial 0, opens nothing.
                    case R.id.btn_use:
                        loadHowToUse();
                        break;
                    case 101:
                        loadHeartCal();
                        break;
                }
                // A fresh load after every dismissal lets a later action show an ad again.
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

    private void addListener() {
        ivscan.setOnTouchListener(this);
        btnhowtouse.setOnClickListener(this);
    }

    private void bindview() {
        ivscan = (ImageView) findViewById(R.id.imgYourThumb);
        ivline = (ImageView) findViewById(R.id.ivLine);
        btnhowtouse = (Button) findViewById(R.id.btn_use);
        rel1 = (RelativeLayout) findViewById(R.id.rlAnimation);
        Lin1 = (LinearLayout) findViewById(R.id.ll1);
    }

    /**
     * Delay for scanEndTask: 5000 on press and 0 on release, though the posted delay is read only
     * at ACTION_DOWN.
     */
    private int UPDATE_INTERVAL;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold scan. ACTION_DOWN starts the sound, waveform and animations. ACTION_UP, or
        // ACTION_CANCEL when the system ends the touch, decides from the hold time whether the scan
        // completed.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            UPDATE_INTERVAL = 5000;
            mp.setLooping(true);
            mp.start();
            Lin1.addView(path_view);
            // init rebuilds the path and starts a 2000 ms trace, so mUpdateTimeTask calling it
            // every 2000 ms keeps the wave redrawing while the finger stays down.
            path_view.init();
            // delay for wave animation
            delayhandler = new Handler();
            mUpdateTimeTask = new Runnable() {
                public void run() {
                    // Reposting first makes the runnable repeat until removeCallbacks at release.
                    delayhandler.postDelayed(this, 2000);
                    path_view.init();
                }
            };
            delayhandler.postDelayed(mUpdateTimeTask, 2000);

            // Pulses the finger image from transparent to opaque and back, one second each way,
            // until cleared.
            animation = new AlphaAnimation(0, 1);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            ivscan.startAnimation(animation);
            // Both stamps start equal; only SecondTime is overwritten at release.
            SecondTime = System.currentTimeMillis();
            firstTime = System.currentTimeMillis();
            Log.i("firstTime", "" + firstTime);
            Log.i("secoundtime", "" + SecondTime);
            ivline.setVisibility(View.VISIBLE);
            // Moves the line from the top of its parent down one full parent height
            // (RELATIVE_TO_PARENT 0 to 1) with no horizontal shift, reversing every 2000 ms.
            mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
                    0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f);

            mAnimation.setDuration(2000);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.REVERSE);
            ivline.startAnimation(mAnimation);
            ivscan.setImageResource(R.drawable.finger_selector);
            ivscan.setScaleType(ScaleType.FIT_XY);
            handler = new Handler();
            scanEndTask = new Runnable() {

                public void run() {
                    // Runs 5000 ms into an unbroken hold: stops the scanning loop, plays the end
                    // sound, stops the line and finger animations and makes the help button
                    // unclickable; it reposts itself every 5000 ms until release removes it.
                    handler.postDelayed(this, 5000);
                    mp.stop();
                    mpend.start();
                    mAnimation.cancel();
                    ivline.clearAnimation();
                    ivscan.clearAnimation();
                    ivline.setVisibility(View.GONE);
                    btnhowtouse.setClickable(false);
                }
            };
            handler.postDelayed(scanEndTask, UPDATE_INTERVAL);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removing the pending runnables first keeps them from firing after the finger lifts.
            handler.removeCallbacks(scanEndTask);
            UPDATE_INTERVAL = 0;
            mp.pause();
            delayhandler.removeCallbacks(mUpdateTimeTask);
            SecondTime = System.currentTimeMillis();
            Log.i("secondTime1", "" + SecondTime);
            // Example: pressed at 10000 ms and released at 15200 ms gives 5200, a completed scan;
            // released at 13000 gives 3000 and the reset branch.
            if (SecondTime - firstTime >= 5000) {
                ivscan.clearAnimation();
                ivline.clearAnimation();
                ivline.setVisibility(View.GONE);
                ivscan.setImageResource(R.drawable.finger);
                ivscan.setScaleType(ScaleType.FIT_XY);
                // After 700 ms, id 101 marks the result screen as pending, then either the
                // interstitial shows and its dismissal calls loadHeartCal, or the result opens
                // directly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        id = 101;
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            loadHeartCal();
                        }
                    }
                }, 700);
                // Disabling the image stops new touches from starting another scan during the 700
                // ms wait.
                ivscan.setEnabled(false);
            } else {
                handler.removeCallbacks(scanEndTask);
                UPDATE_INTERVAL = 0;
                mp.pause();
                mAnimation.cancel();
                ivscan.setImageResource(R.drawable.finger);
                ivscan.setScaleType(ScaleType.FIT_XY);
                ivscan.clearAnimation();
                ivline.clearAnimation();
                ivline.setVisibility(View.GONE);
                final Toast toast = Toast.makeText(getApplicationContext(), "Scan Required upto 5 seconds",
                        Toast.LENGTH_SHORT);
                toast.show();

                // Cancels the toast after 900 ms, earlier than LENGTH_SHORT would.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 900);
                delayhandler.removeCallbacks(mUpdateTimeTask, 0);
                // Removing the view lets the next ACTION_DOWN add it back to Lin1.
                Lin1.removeView(path_view);

            }
        }
        // Consuming ACTION_DOWN keeps the matching UP or CANCEL coming to this listener.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A hold still in progress must not reach the players once they are released.
        ivscan.setOnTouchListener(null);
        // handler stays null if the image was never pressed.
        if (handler != null) {
            handler.removeCallbacks(scanEndTask);
        }
        mp.release();
        mpend.release();
    }

    /**
     * Drawn in onCreate and sent under the extra keys "systolic" and "diagnostic".
     */
    double systolic;
    double diagnostic;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_use:
                // Set before show() because the dismissal callback picks the screen from id alone.
                id = R.id.btn_use;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    loadHowToUse();
                }
                break;
            default:
                break;
        }
    }

    private void loadHowToUse() {
        Intent use = new Intent(getApplicationContext(), HowToUse.class);
        startActivity(use);
    }

    private void loadHeartCal() {
        Intent intent = new Intent(getApplicationContext(), HeartCalculateDisplay.class);
        intent.putExtra("systolic", systolic);
        intent.putExtra("diagnostic", diagnostic);
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so back from the result does not
        // return here.
        finish();
    }
}
