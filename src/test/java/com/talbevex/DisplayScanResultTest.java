/*
 * Runs the calculating screen from the intent the scanner would send, lets its five-second
 * animation finish, then builds the result screen from the intent it started. Each result test
 * goes through that chain, so a change to the calculating delay or to the extras it passes breaks
 * them all. The tests check the shown reading, the staggered row animations, and what Again, Share
 * and Like each start or leave alone.
 */
package com.talbevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talbevex.SelectGenderTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.cyvelor.talbevex.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The calculating screen, as the scanner opens it, and the result screen that it opens. */
@RunWith(RobolectricTestRunner.class)
public class DisplayScanResultTest {
    /**
     * Rebuilt before each test, so no test sees another's extras.
     */
    private Intent fromScanner;

    @Before
    public void scanned() {
        // Frame callbacks then follow the looper clock that the test advances, so views still
        // carry their animations when the test checks them.
        ShadowChoreographer.setPaused(true);
        // The two readings are distinct and non-zero, so a swapped extra or a missing one (read
        // back as the default 0) fails the checks.
        fromScanner = new Intent(RuntimeEnvironment.getApplication(), HeartCalculateDisplay.class)
                .putExtra("systolic", 72.5).putExtra("diagnostic", 85.0);
    }

    private Intent calculate() {
        HeartCalculateDisplay calculating = Robolectric.buildActivity(HeartCalculateDisplay.class, fromScanner)
                .setup().get();
        // The heart animation must already be attached right after setup, before any time passes.
        assertNotNull(calculating.findViewById(R.id.layout_heart).getAnimation());
        // Advances the main looper by five seconds; if the screen ever waits longer before moving
        // on, the finishing check below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(calculating.isFinishing());
        // Takes the started intent off the queue; it is null if nothing was started.
        return shadowOf(calculating).getNextStartedActivity();
    }

    private DisplayScanResult result() {
        return Robolectric.buildActivity(DisplayScanResult.class, calculate()).setup().get();
    }

    @Test
    public void calculatingOpensTheResultWithBothReadings() {
        Intent opened = calculate();
        assertEquals(DisplayScanResult.class.getName(), opened.getComponent().getClassName());
        // A delta of 0 demands the readings pass through unchanged.
        assertEquals(72.5, opened.getDoubleExtra("systolic", 0), 0);
        assertEquals(85.0, opened.getDoubleExtra("diagnostic", 0), 0);
    }

    @Test
    public void resultShowsTheReadingAndBringsInTheRowsInTurn() {
        DisplayScanResult result = result();
        // The systolic extra is shown with a " Kg" suffix: 72.5 becomes "72.5 Kg".
        assertEquals("72.5 Kg", ((TextView) result.findViewById(R.id.result)).getText().toString());
        long again = result.findViewById(R.id.llagain).getAnimation().getStartOffset();
        long share = result.findViewById(R.id.llShare).getAnimation().getStartOffset();
        long like = result.findViewById(R.id.llLike).getAnimation().getStartOffset();
        // Only the order of the start offsets is checked, not their values, so the rows appear in
        // turn: Again, then Share, then Like.
        assertTrue(again < share && share < like);
    }

    @Test
    public void againOpensTheHomeScreen() {
        DisplayScanResult result = result();
        assertEquals(SelectGender.class.getName(), click(result, R.id.btn_again).getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void shareSendsAPictureOfTheResult() {
        DisplayScanResult result = result();
        Intent chooser = click(result, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The picture must have been written into an "images" folder as a non-empty .jpg file.
        assertEquals("images", picture.getParentFile().getName());
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);
        assertEquals(result.getString(R.string.app_name)
                + " Try it Now : https://play.google.com/store/apps/details?id=com.cyvelor.talbevex",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSendsNothingWhenThePictureCannotBeWritten() throws Exception {
        DisplayScanResult result = result();
        // A plain file named "images" takes the folder's place, so the picture cannot be written
        // there and Share must start nothing.
        File images = new File(Environment.getExternalStorageDirectory(), "images");
        assertTrue(images.createNewFile());
        assertNull(click(result, R.id.btn_share));
    }

    @Test
    public void likeOpensTheStorePageOrDoesNothingWithoutAStore() {
        DisplayScanResult result = result();
        assertEquals("market://details?id=com.cyvelor.talbevex", click(result, R.id.btn_like).getDataString());

        // From here on, starting an intent that no activity handles throws
        // ActivityNotFoundException, as on a device with no store; Like must swallow it and keep
        // the screen open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(result, R.id.btn_like));
        assertFalse(result.isFinishing());
    }
}
