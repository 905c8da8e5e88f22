/*
 * Robolectric tests of the home feed against the stub backend that AppTestCase starts for each
 * test. They check the first page's contents and order, the stored language, category filtering
 * and an empty category, and paging with refresh. They also check the error view and retry, the
 * long-press peek and the ad rows. Expected titles and counts come from the stub backend's data,
 * which serves four statuses per page here. Network answers arrive off the main thread, so each
 * check waits through waitFor before asserting.
 */
package com.meltaria.vigoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meltaria.vigoapp.Adapters.StatusAdapter;
import com.meltaria.vigoapp.Adapters.VigoFBNativeAdAdapter;
import com.meltaria.vigoapp.Provider.Vigo_PrefManager;
import com.meltaria.vigoapp.model.Status;
import com.meltaria.vigoapp.ui.Activities.Vigo_MainHomeActivity;
import com.meltaria.vigoapp.ui.fragement.Vigo_PopularFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FeedTest extends AppTestCase {

    /**
     * Opens the home screen and returns its feed once the first page has arrived.
     */
    static Vigo_PopularFragment feed() {
        // visible() attaches the window so the RecyclerView lays out rows, which
        // findViewHolderForAdapterPosition needs later.
        Vigo_MainHomeActivity home = Robolectric.buildActivity(Vigo_MainHomeActivity.class).setup().visible().get();
        Vigo_PopularFragment feed = (Vigo_PopularFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_home_feed);
        // The first page's answer arrives on another thread; waitFor idles the main looper until
        // the list fills.
        waitFor(() -> !feed.statusList.isEmpty());
        return feed;
    }

    static List<String> titles(Vigo_PopularFragment feed) {
        List<String> titles = new ArrayList<>();
        for (Status status : feed.statusList) {
            titles.add(status.title);
        }
        return titles;
    }

    @Test
    public void feedListsTheFirstPageMostDownloadedFirst() {
        Vigo_PopularFragment feed = feed();
        // The stub backend's first page, in the order it serves it.
        assertEquals(List.of("Status 1", "Status 2", "Status 3", "Status 4"), titles(feed));
        assertEquals(View.VISIBLE, feed.recycler_view_popular_fragment.getVisibility());
        assertEquals(View.GONE, feed.linear_layout_page_error.getVisibility());
        // Four items for four statuses: the adapter the list holds adds no ad row for a page of
        // this size.
        assertEquals(4, feed.recycler_view_popular_fragment.getAdapter().getItemCount());
    }

    @Test
    public void feedTakesTheStoredLanguage() {
        // Stored before the feed is built so the first request already carries it; for English the
        // stub answers statuses 3, 6 and 9.
        new Vigo_PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).setString("LANGUAGE_DEFAULT", "English");
        assertEquals(List.of("Status 3", "Status 6", "Status 9"), titles(feed()));
    }

    @Test
    public void categoryShowsOnlyItsStatuses() {
        Vigo_PopularFragment feed = feed();
        // Reloads the feed for the funny category, replacing the list's contents once the answer
        // arrives.
        feed.funny.performClick();
        waitFor(() -> titles(feed).equals(List.of("Status 2", "Status 10")));
    }

    @Test
    public void categoryWithNothingInTheLanguageEmptiesTheGrid() {
        new Vigo_PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).setString("LANGUAGE_DEFAULT", "English");
        Vigo_PopularFragment feed = feed();
        RecyclerView list = feed.recycler_view_popular_fragment;
        List<String> told = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add("changed");
            }
        });
        feed.funny.performClick();
        // The test also waits for the refresh spinner to stop, so the assertions run after the
        // whole answer is handled.
        waitFor(() -> feed.statusList.isEmpty() && !feed.swipe_refreshl_popular_fragment.isRefreshing());
        // Exactly one onChanged: the empty answer is announced with one full-data change, not with
        // per-item removals.
        assertEquals(List.of("changed"), told);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void adRowsSpanTheWholeGrid() {
        // A two-span grid. VigoFBNativeAdAdapter installs its span lookup on the manager passed in
        // Param. With interval 4, position 3 is a status (span 1) and position 4 is an ad that
        // fills the row (span 2).
        GridLayoutManager grid = new GridLayoutManager(org.robolectric.RuntimeEnvironment.getApplication(), 2);
        VigoFBNativeAdAdapter.Param param = new VigoFBNativeAdAdapter.Param();
        // The wrapped adapter is empty and built with nulls; only the span lookup is queried, so
        // nothing binds.
        param.adapter = new StatusAdapter(new ArrayList<>(), null, null);
        param.adItemInterval = 4;
        param.gridLayoutManager = grid;
        new VigoFBNativeAdAdapter(param);
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageAndRefreshStartsAgain() throws Exception {
        Vigo_PopularFragment feed = feed();
        RecyclerView list = feed.recycler_view_popular_fragment;
        // Scrolls far past the four rows to reach the end, which triggers the next page's request.
        list.scrollBy(0, 5000);
        waitFor(() -> feed.statusList.size() == 8);
        assertEquals("Status 5", feed.statusList.get(4).title);
        // The page counter has moved to 2 after the append.
        assertEquals(Integer.valueOf(2), feed.page);

        // SwipeRefreshLayout keeps its listener in a private field; calling it directly does what
        // a swipe gesture does, and ties the test to the library's field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.swipe_refreshl_popular_fragment)).onRefresh();
        // A refresh drops back to the first page's four statuses.
        waitFor(() -> feed.statusList.size() == 4 && !feed.swipe_refreshl_popular_fragment.isRefreshing());
        assertEquals(Integer.valueOf(1), feed.page);
    }

    @Test
    public void serverDownShowsTheErrorAndTryAgainReloads() throws Exception {
        // Keeps the live address before backendDown replaces BASE_URL with one where nothing
        // answers.
        String backendUrl = backend.url();
        backendDown();
        // No visible() here: the checks read visibility flags, not laid-out rows.
        Vigo_MainHomeActivity home = Robolectric.buildActivity(Vigo_MainHomeActivity.class).setup().get();
        Vigo_PopularFragment feed = (Vigo_PopularFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_home_feed);
        waitFor(() -> feed.linear_layout_page_error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.recycler_view_popular_fragment.getVisibility());

        // Restored before the retry; getClient reads BASE_URL at each call, so the retry reaches
        // the live stub.
        com.meltaria.vigoapp.api.apiClient.BASE_URL = backendUrl;
        feed.button_try_again.performClick();
        waitFor(() -> feed.statusList.size() == 4);
        assertEquals(View.GONE, feed.linear_layout_page_error.getVisibility());
        assertEquals(View.VISIBLE, feed.recycler_view_popular_fragment.getVisibility());
    }

    @Test
    public void longPressPeeksUntilTheFingerLifts() {
        Vigo_PopularFragment feed = feed();
        // Row 0 exists because feed() made the activity visible and the list laid out.
        View row = feed.recycler_view_popular_fragment.findViewHolderForAdapterPosition(0).itemView;
        View peek = feed.peekAndPop.peekView;
        // The peek view is detached before the press, so attaching it below shows the press took
        // effect.
        assertNull(peek.getParent());
        row.performLongClick();
        assertNotNull(peek.getParent());
        long now = SystemClock.uptimeMillis();
        // ACTION_UP on the row ends the peek and detaches the view again.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNull(peek.getParent());
    }

    @Test
    public void adSlotShowsTheLoadedAd() {
        Vigo_PopularFragment feed = feed();
        // Doubles the list to 8 statuses; the adapter then reports 9 items, with the ad row at
        // position 7.
        feed.statusList.addAll(new ArrayList<>(feed.statusList));
        feed.statusAdapter.notifyDataSetChanged();
        RecyclerView list = feed.recycler_view_popular_fragment;
        assertEquals(9, list.getAdapter().getItemCount());
        // Scrolls to the end so that positions 7 and 8 get bound.
        list.scrollToPosition(8);
        waitFor(() -> list.findViewHolderForAdapterPosition(7) != null);
        View ad = list.findViewHolderForAdapterPosition(7).itemView;
        // Waits until the loaded ad has been bound into the row, seen when the title view's parent
        // is the media view.
        waitFor(() -> ad.findViewById(R.id.native_ad_title).getParent() == ad.findViewById(R.id.native_ad_media));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.fb_native_ad_container).getVisibility());
        // Position 8, after the ad, is a status row again.
        assertTrue(list.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.text_view_item_status_title) != null);
    }
}
