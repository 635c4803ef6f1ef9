/*
 * Starts the app from the launch intent that the package manager reports for it, just as a device
 * launcher would. It checks that this intent opens the home screen with the Male button visible,
 * then prints the content view tree. Each view is printed as its class name, its resource id name
 * and any text, indented two spaces per level.
 */
package com.talbevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app at its launcher, as a device would, and prints the screen it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        // The launch intent comes from the manifest, so this test fails if the launcher activity
        // changes.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyvelor.talbevex");
        // The launcher class is loaded by name, so the test checks what the manifest declares
        // instead of naming it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(SelectGender.class, screen.getClass());
        assertTrue(screen.findViewById(com.cyvelor.talbevex.R.id.btn_Male).isShown());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Only positive ids whose top byte is 0x7f, the app's own resource package, are named;
        // NO_ID and framework ids get no name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Children are printed depth-first, each level indented two more spaces than its
            // parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
