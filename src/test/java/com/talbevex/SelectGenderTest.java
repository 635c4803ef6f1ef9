/*
 * Covers the home screen's buttons and Back, and the exit screen that Back opens. The click helper
 * here is shared by the other test classes: it clicks a view by id and returns the intent that the
 * click started, or null if it started none.
 */
package com.talbevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvelor.talbevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectGenderTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh home screen.
     */
    private final SelectGender home = Robolectric.buildActivity(SelectGender.class).setup().get();

    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Consumes the intent, so two clicks in a row each return only their own intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void maleAndFemaleOpenTheScanner() {
        assertEquals(MainActivity.class.getName(), click(home, R.id.btn_Male).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), click(home, R.id.btn_Female).getComponent().getClassName());
    }

    @Test
    public void policyLinkOpensThePrivacyPolicy() {
        Intent opened = click(home, R.id.tvPolicy);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Utils.Privacy_policy, opened.getDataString());
    }

    @Test
    public void tileOpensTheStorePageOfItsTag() {
        Intent opened = click(home, R.id.imgApp3);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Tile 3's store id comes from the app3 string, which matches what the tile's view tag
        // holds.
        assertEquals("market://details?id=" + home.getString(R.string.app3), opened.getDataString());
    }

    @Test
    public void backFinishesHomeAndOpensGetMore() {
        home.onBackPressed();
        // Home finishes itself before GetMore opens, so Exit there leaves the app.
        assertTrue(home.isFinishing());
        assertEquals(GetMoreActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getMoreTileRateUsAndExit() {
        GetMoreActivity more = Robolectric.buildActivity(GetMoreActivity.class).setup().get();
        assertEquals("market://details?id=" + more.getString(R.string.app12), click(more, R.id.imgApp12).getDataString());
        // Rate Us opens the store page for the app's own package.
        assertEquals("market://details?id=com.cyvelor.talbevex", click(more, R.id.btn_RateUs).getDataString());
        // Exit starts no activity; it only finishes the screen.
        assertNull(click(more, R.id.btn_Exit));
        assertTrue(more.isFinishing());
    }
}
