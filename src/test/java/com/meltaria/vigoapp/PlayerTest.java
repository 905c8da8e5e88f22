/*
 * Drives Vigo_PlayerFragment against the stub backend. Each test opens Status 1 from the feed
 * through player(), taps controls, waits for the asynchronous results and then checks both the
 * fragment's views and the backend's in-memory state. Preferences and the favorites and download
 * storages are read back to confirm what likes and downloads persisted. The last test calls the
 * static counter formatter directly, with no player.
 */
package com.meltaria.vigoapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltaria.vigoapp.Provider.VigoDownloadStorage;
import com.meltaria.vigoapp.Provider.Vigo_FavoritesStorage;
import com.meltaria.vigoapp.Provider.Vigo_PrefManager;
import com.meltaria.vigoapp.ui.Activities.Vigo_PlayerActivity;
import com.meltaria.vigoapp.ui.fragement.Vigo_PlayerFragment;
import com.meltaria.vigoapp.ui.fragement.Vigo_PopularFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class PlayerTest extends AppTestCase {
    /**
     * Built on the Robolectric application, so it reads and writes the same preferences the app
     * uses. The tests use it to seed a login and to read the per-status like flags.
     */
    public final Vigo_PrefManager prefs = new Vigo_PrefManager(RuntimeEnvironment.getApplication());

    /**
     * Taps the feed's first status (Status 1) and returns its player once it is ready.
     */
    static Vigo_PlayerFragment player() {
        Vigo_PopularFragment feed = FeedTest.feed();
        // Adapter position 0 is the feed's first row. The click only fires an intent, which
        // nextStartedActivity then hands back.
        feed.recycler_view_popular_fragment.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStartedActivity();
        Vigo_PlayerActivity activity = Robolectric.buildActivity(Vigo_PlayerActivity.class, intent).setup().visible().get();
        // The fragment is looked up in android.R.id.content. The cast fails if something else sits
        // there.
        Vigo_PlayerFragment player = (Vigo_PlayerFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Returns only once playback has started, so every test begins with a playing video.
        waitFor(() -> player.playing);
        return player;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void tapOnAStatusPlaysItsVideo() {
        Vigo_PlayerFragment player = player();
        // The URL is the stub's own address plus media/sample.mp4, so the video is served from the
        // stub's media map.
        assertEquals(backend.url() + "media/sample.mp4", player.URL);
        assertTrue(player.player.getPlayWhenReady());
        // The play button is hidden while the video plays.
        assertEquals(View.GONE, player.exo_play.getVisibility());
        assertEquals("Status 1", text(player.text_view_fragment_player_title));
        assertEquals("@asha", text(player.text_view_fragment_player_username));
        // One like in the seed before any tap.
        assertEquals("1", text(player.text_view_fragment_player_like));
    }

    @Test
    public void likeThenUnlike() {
        Vigo_PlayerFragment player = player();
        player.image_view_fragment_player_like.performClick();
        // The like is stored as the string "true" under "like_" plus the status id. The test waits
        // because the request is asynchronous.
        waitFor(() -> prefs.getString("like_1").equals("true"));
        // The stub answers a like with the new count, 1 + 1 = 2.
        assertEquals("2", text(player.text_view_fragment_player_like));
        // Liking also puts the status into favorites, and id 1 is the first entry.
        assertEquals(Integer.valueOf(1), new Vigo_FavoritesStorage(player.getActivity()).loadImagesFavorites().get(0).id);

        player.image_view_fragment_player_like.performClick();
        // A second tap unlikes: the flag turns "false" and the stub answers 2 - 1 = 1.
        waitFor(() -> prefs.getString("like_1").equals("false"));
        assertEquals("1", text(player.text_view_fragment_player_like));
        assertTrue(new Vigo_FavoritesStorage(player.getActivity()).loadImagesFavorites().isEmpty());
        // Nothing was downloaded, so the download storage returns null rather than an empty list.
        assertTrue(new VigoDownloadStorage(player.getActivity()).loadImagesFavorites() == null);
    }

    @Test
    public void commentBoxOpensWithTheServersCommentsAndCloses() {
        Vigo_PlayerFragment player = player();
        player.image_view_fragment_player_comment.performClick();
        waitFor(() -> player.recycle_view_comment.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, player.relative_layout_wallpaper_comments.getVisibility());
        // The comment counter comes from the feed's data, where Status 1 has one comment.
        assertEquals("1", text(player.text_view_fragment_player_comment));
        View row = player.recycle_view_comment.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("First!", text(row.findViewById(R.id.text_view_item_comment_content)));
        assertEquals("ravi", text(row.findViewById(R.id.text_view_item_comment_user)));

        player.image_view_comment_box_close.performClick();
        // Runs the main-looper work due within the next second, so a delayed hide of the box has
        // happened before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, player.relative_layout_wallpaper_comments.getVisibility());
    }

    @Test
    public void signedInUserAddsAComment() throws Exception {
        // Set before player() so the login is in place when the fragment is created.
        prefs.setString("LOGGED", "TRUE");
        prefs.setString("ID_USER", "1");
        Vigo_PlayerFragment player = player();
        // Text of only spaces leaves the send button disabled. Real text enables it.
        player.edit_text_comment_add.setText("  ");
        assertFalse(player.image_button_comment_add.isEnabled());
        player.edit_text_comment_add.setText("Nice");
        assertTrue(player.image_button_comment_add.isEnabled());
        player.image_button_comment_add.performClick();
        waitFor(() -> player.commentList.size() == 1);
        assertEquals("", text(player.edit_text_comment_add));
        assertEquals(View.VISIBLE, player.image_button_comment_add.getVisibility());
        assertEquals(View.GONE, player.progress_bar_comment_add.getVisibility());
        // The seeded comment plus "Nice" makes 2 on the server.
        assertEquals(2, backend.comments.size());

        backendDown();
        player.edit_text_comment_add.setText("Again");
        player.image_button_comment_add.performClick();
        // The spinner shows as soon as the click happens, before any reply.
        assertEquals(View.VISIBLE, player.progress_bar_comment_add.getVisibility());
        waitFor(() -> player.progress_bar_comment_add.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, player.image_button_comment_add.getVisibility());
        // The failed post leaves the list at its one comment and gives the send button back.
        assertEquals(1, player.commentList.size());
    }

    @Test
    public void giftBoxShowsEmptyWithoutGifts() {
        Vigo_PlayerFragment player = player();
        player.image_view_fragment_player_comment_sticker.performClick();
        waitFor(() -> player.imageView_empty_comment_sticker.getVisibility() == View.VISIBLE);
        // The stub starts with no gifts, so the counter reads 0.
        assertEquals("0", text(player.text_view_fragment_player_comment_sticker));
    }

    @Test
    public void downloadSavesAndShareOpensTheChooserOnce() throws Exception {
        Vigo_PlayerFragment player = player();
        player.image_view_fragment_player_download.performClick();
        waitFor(() -> player.path != null && !player.downloading);
        File file = new File(player.path);
        // The video is saved into a folder named StatusVideos, with the same bytes the stub
        // serves.
        assertEquals("StatusVideos", file.getParentFile().getName());
        assertArrayEquals(backend.media.get("sample.mp4"), Files.readAllBytes(file.toPath()));
        // A plain download opens no other screen.
        assertNull(nextStartedActivity());
        assertEquals(player.path, new VigoDownloadStorage(player.getActivity()).loadImagesFavorites().get(0).local);

        for (int share = 0; share < 2; share++) {
            player.image_view_fragment_player_share.performClick();
            // Each share waits for any download to finish before a chooser is expected.
            waitFor(() -> !player.downloading);
            Intent chooser = nextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real share intent, whose stream is a content Uri from the
            // app's file provider.
            Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.meltaria.vigoapp.provider", stream.getAuthority());
            // The counter reads "1" after both rounds.
            waitFor(() -> text(player.text_view_fragment_player_share).equals("1"));
        }
        // The server saw only one share, so a second share of the same video is not counted again.
        assertEquals(1, backend.statuses.get(0).getAsJsonObject().get("shares").getAsInt());
        // Sharing reuses the downloaded file and adds no second download entry.
        assertEquals(1, new VigoDownloadStorage(player.getActivity()).loadImagesFavorites().size());
    }

    @Test
    public void failedDownloadIsTold() throws Exception {
        Vigo_PlayerFragment player = player();
        backendDown();
        // Points the download at the api client's base address as it stands after backendDown(),
        // so the request fails.
        player.urlToDownload = apiClientUrl() + "media/sample.mp4";
        player.image_view_fragment_player_download.performClick();
        // Waits for both the end of the download and a toast.
        waitFor(() -> !player.downloading && ShadowToast.getLatestToast() != null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    static String apiClientUrl() {
        return com.meltaria.vigoapp.api.apiClient.BASE_URL;
    }

    @Test
    public void countersAreShortened() {
        // Below 1000 the number is kept as is.
        assertEquals("999", Vigo_PlayerFragment.format(999));
        // 1299 becomes 1.299k and is cut, not rounded, to "1.2k".
        assertEquals("1.2k", Vigo_PlayerFragment.format(1_299));
        // A whole value drops the decimal: 2000 gives "2k", not "2.0k".
        assertEquals("2k", Vigo_PlayerFragment.format(2_000));
        assertEquals("15k", Vigo_PlayerFragment.format(15_000));
        // The sign is kept and millions use M.
        assertEquals("-2M", Vigo_PlayerFragment.format(-2_000_000));
        // Long.MIN_VALUE is about -9.22 × 10^18, which shows as "-9.2E".
        assertEquals("-9.2E", Vigo_PlayerFragment.format(Long.MIN_VALUE));
    }
}
