/*
 * Boots the app's launcher screen under Robolectric against the stub server, lets it settle, then
 * writes the text of its visible views to standard output. start() does the setup and the wait,
 * and print() walks the view tree depth first.
 */
package com.meltaria.vigoapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltaria.vigoapp.api.apiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import backend.StubBackend;

/**
 * Starts the app as Android would: the stub backend on loopback, then the launcher activity that
 * the manifest names, and prints what its screen shows. Run by README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Port 0 lets the OS choose a free port, and the seed path resolves against the working
        // directory.
        StubBackend backend = new StubBackend(Path.of("stubs/backend"), 0);
        // Set before the activity is built, so the app's first requests already go to the stub.
        apiClient.BASE_URL = backend.url();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.meltaria.vigoapp");
        // asSubclass throws ClassCastException if the manifest's launcher component is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so the decor view has laid-out content to print.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        int[] settled = {0};
        // The condition only turns true on its 101st check, so waitFor runs at least 100 rounds
        // before the screen is read.
        AppTestCase.waitFor(() -> ++settled[0] > 100);
        System.out.println("Started " + launcher.getSimpleName() + " against " + backend.url() + ". The screen shows:");
        print(activity.getWindow().getDecorView());
        backend.stop();
    }

    static void print(View view) {
        // A hidden or gone view cuts off its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts extend TextView, so they print too, each tagged with its own
        // class name. Views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
