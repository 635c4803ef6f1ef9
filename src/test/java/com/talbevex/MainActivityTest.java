/*
 * Opens the scanner the way the home screen's Male button does, then drives it with raw touch
 * events on the thumb image while advancing Robolectric's main looper clock. A hold of five
 * seconds plays the end sound and, shortly after release, opens the calculating screen with random
 * readings. A shorter hold, or a cancel, resets the scan so that the next press starts over. The
 * help button's screen is checked as well.
 */
package com.talbevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyvelor.talbevex.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The scanner, as the home screen's Male button opens it; its hold is timed by Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talbevex")
public class MainActivityTest {
    private MainActivity scanner;
    private ImageView thumb;

    @Before
    public void openScanner() {
        // Every data source gets a default MediaInfo, so the scanner's sound players can be set up
        // without registering each sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ShadowChoreographer.setPaused(true);
        SelectGender home = Robolectric.buildActivity(SelectGender.class).setup().get();
        home.findViewById(R.id.btn_Male).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The scanner is built from the intent the home screen really started, not from a
        // hand-made one.
        scanner = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        thumb = scanner.findViewById(R.id.imgYourThumb);
    }

    private void touch(int action) {
        // Down time, event time, coordinates and meta state are all 0; only the action matters to
        // the thumb's touch handling.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int thumbPicture() {
        // The resource id that the thumb's current drawable was made from, which tells the idle
        // and pressed pictures apart.
        return shadowOf(thumb.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void holdingFiveSecondsScansAndOpensCalculating() {
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(scanner.mp.isPlaying() && scanner.mp.isLooping());
        assertEquals(R.drawable.finger_selector, thumbPicture());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.ivLine).getVisibility());
        // Pressing puts the path view in as the first child of Lin1.
        assertEquals(scanner.path_view, scanner.Lin1.getChildAt(0));

        idle(5000);
        assertTrue(scanner.mpend.isPlaying());
        touch(MotionEvent.ACTION_UP);
        // After release, 700 ms must pass before the calculating screen is started.
        idle(700);

        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(HeartCalculateDisplay.class.getName(), opened.getComponent().getClassName());
        double systolic = opened.getDoubleExtra("systolic", -1);
        double diagnostic = opened.getDoubleExtra("diagnostic", -1);
        // The readings vary from run to run, so only their inclusive ranges are checked: 40 to 149
        // and 80 to 99.
        assertTrue(systolic >= 40 && systolic <= 149);
        assertTrue(diagnostic >= 80 && diagnostic <= 99);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void shortOrCancelledHoldAsksForFiveSecondsAndLetsTheNextPressScan() {
        touch(MotionEvent.ACTION_DOWN);
        idle(2000);
        touch(MotionEvent.ACTION_UP);

        assertEquals("Scan Required upto 5 seconds", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.finger, thumbPicture());
        assertEquals(0, scanner.Lin1.getChildCount());
        // Five more seconds pass with nothing started, which shows the short hold cancelled the
        // pending scan.
        idle(5000);
        assertNull(shadowOf(scanner).getNextStartedActivity());

        touch(MotionEvent.ACTION_DOWN);
        assertTrue(scanner.mp.isPlaying());
        assertEquals(scanner.path_view, scanner.Lin1.getChildAt(0));

        // A cancel resets the scan just as an early release does.
        touch(MotionEvent.ACTION_CANCEL);
        assertEquals(0, scanner.Lin1.getChildCount());
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(scanner.mp.isPlaying());
    }

    @Test
    public void helpOpensHowToUseAndOkClosesIt() {
        scanner.findViewById(R.id.btn_use).performClick();
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(HowToUse.class.getName(), opened.getComponent().getClassName());

        HowToUse help = Robolectric.buildActivity(HowToUse.class, opened).setup().get();
        help.findViewById(R.id.btn_ok).performClick();
        assertTrue(help.isFinishing());
    }
}
