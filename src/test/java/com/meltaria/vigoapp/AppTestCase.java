package com.meltaria.vigoapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meltaria.vigoapp.api.apiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/**
 * Runs each test against a fresh stub backend on loopback, which the app's setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new StubBackend(Path.of("stubs/backend"), 0);
        apiClient.BASE_URL = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Points the app at an address where nothing answers.
     */
    public void backendDown() throws Exception {
        StubBackend gone = new StubBackend(Path.of("stubs/backend"), 0);
        gone.stop();
        apiClient.BASE_URL = gone.url();
    }

    /**
     * Runs the main looper until the condition holds: network answers come from other threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Counted in real sleeps: the sandbox's clock stands still while the looper is paused.
        for (int tries = 0; ; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", tries < 1000);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStartedActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
