/*
 * Tests video upload from the home screen. upload() taps through to the upload screen, answers its
 * file picker with a temp file of random bytes, and returns the screen. The tests then wait for
 * the result toast and compare the stub's stored bytes and the feed's contents with what was sent.
 */
package com.meltaria.vigoapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.meltaria.vigoapp.api.apiClient;
import com.meltaria.vigoapp.api.apiRest;
import com.meltaria.vigoapp.model.Status;
import com.meltaria.vigoapp.ui.Activities.UploadVideoActivity;
import com.meltaria.vigoapp.ui.Activities.Vigo_MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UploadTest extends AppTestCase {
    /**
     * Filled from Random(1) on each upload, so the content is the same every run and is not text.
     */
    public final byte[] video = new byte[20_000];

    /**
     * Opens the upload screen from the home screen and picks a video file.
     */
    UploadVideoActivity upload() throws Exception {
        Vigo_MainHomeActivity home = Robolectric.buildActivity(Vigo_MainHomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.frame_layout_home_feed).getParent()).getChildAt(1).performClick();
        Intent intent = nextStartedActivity();
        UploadVideoActivity screen = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        ((ViewGroup) screen.pd.getParent()).getChildAt(0).performClick();
        // The first sibling of the progress bar opens the picker, which must ask for
        // ACTION_GET_CONTENT.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        new Random(1).nextBytes(video);
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), video);
        // Answering the picker with the file's Uri is what starts the upload.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return screen;
    }

    @Test
    public void pickedVideoIsUploadedAndListed() throws Exception {
        UploadVideoActivity screen = upload();
        waitFor(() -> "Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, screen.pd.getProgress());
        // The stub names the file after the new id. The highest seeded id is 10, so the upload
        // becomes 10 + 1 = 11.
        assertArrayEquals(video, backend.media.get("upload_11.mp4"));

        List<String> titles = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            // "downloads" asks for the whole feed, and "0" for every language.
            for (Status status : apiClient.getClient().create(apiRest.class).imageAll(page, "downloads", "0").execute().body()) {
                titles.add(status.title);
            }
        }
        // Three pages of 4 hold up to 12 statuses. 11 means the ten seeded ones plus the upload.
        assertEquals(11, titles.size());
        // The upload's title is "upload.mp4", although the picked file is a temp file named
        // clip….mp4.
        assertTrue(titles.contains("upload.mp4"));
    }

    @Test
    public void failedUploadIsTold() throws Exception {
        backendDown();
        upload();
        // After backendDown() the same steps must end in the failure toast.
        waitFor(() -> "Upload failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
