/*
 * Plays one video post with a looping ExoPlayer and wires up the post's like, comment, gift, share
 * and download actions around it. onCreateView copies the post's fields out of the arguments
 * bundle, binds the views and fills the counters through format. The player is built there for the
 * page whose "first" flag is set, or later when the user-visible hint turns true, and the
 * lifecycle callbacks pause, release and rebuild it. Likes and comments go through Retrofit
 * callbacks that rewrite the counters, and the gift panel is filled by a Volley POST. Share and
 * download both run DownloadFileFromURL, which saves the file, records it in download storage and
 * may open a share chooser; the downloading flag and the path field are the state the click
 * handlers and that task share.
 */
package com.meltaria.vigoapp.ui.fragement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.meltaria.vigoapp.Adapters.Vigo_CommentAdapter;
import com.meltaria.vigoapp.Adapters.Vigo_CommentStickerAdapter;
import com.meltaria.vigoapp.App;
import com.meltaria.vigoapp.Provider.VigoDownloadStorage;
import com.meltaria.vigoapp.Provider.Vigo_FavoritesStorage;
import com.meltaria.vigoapp.Provider.Vigo_PrefManager;
import com.meltaria.vigoapp.R;
import com.meltaria.vigoapp.api.apiClient;
import com.meltaria.vigoapp.api.apiRest;
import com.meltaria.vigoapp.model.Status;
import com.meltaria.vigoapp.model.Vigo_ApiResponse;
import com.meltaria.vigoapp.model.VigoComment;
import com.meltaria.vigoapp.model.VigoCommentSticker;

import es.dmoral.toasty.Toasty;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State lives in public fields. The post fields are filled once in onCreateView and later read by
 * the click handlers, the network callbacks and the download task, so the arguments bundle must be
 * set before the view is created.
 */
public class Vigo_PlayerFragment extends Fragment {
    /**
     * Preference store read and written under the keys "like_<id>", "<id>_share", "LOGGED",
     * "ID_USER" and "TOKEN_USER"; per-post like and share state survives in it between openings of
     * the fragment.
     */
    public Vigo_PrefManager prefManager;
    public View view;
    /**
     * Post fields copied from the arguments bundle. A missing key leaves 0 here. comments is later
     * replaced by the size of the fetched list, and like by the count that a like or unlike call
     * returns.
     */
    public int id, userid, downloads, views, comments, like;
    /**
     * original is the video address used for both streaming and downloading; local is the path of
     * an already saved copy, which the share flow falls back to when the download task produced no
     * path.
     */
    public String title, description, thumbnail, original, tags, userimage, created, extension, user, type, kind,local;
    /**
     * first is true for the page that builds its player inside onCreateView; while it is set,
     * initializePlayer prepares without autoplay and onStart starts playback. onResume clears it,
     * so every later build autoplays.
     */
    public boolean review, comment,first;
    /**
     * Set by setDownloading; both the share and the download buttons return early while it is
     * true, so only one DownloadFileFromURL runs from these buttons at a time.
     */
    public Boolean downloading = false;
    /**
     * Local tally moved up on each like click and down on each unlike click; the shown counter
     * comes from the server instead.
     */
    public int reaction_count = 0;
    /**
     * Full path of the last file saved by DownloadFileFromURL. It is written only at the end of a
     * successful background run and is not cleared here, so it keeps the value from an earlier
     * run.
     */
    public String path;
    public String urlToDownload;
    /**
     * Becomes true once the player reaches STATE_READY and false only when the page is hidden;
     * onResume rebuilds a released player only while it is true.
     */
    public Boolean playing = false;
    public ProgressBar progress_bar_activity_video, progress_bar_comment_add, progress_bar_comment_list,progress_bar_comment_list_sticker;
    public TextView text_view_progress_activity_video;
    public RelativeLayout relative_layout_progress_activity_video, relative_layout_wallpaper_comments,relative_layout_wallpaper_comments_sticker;
    public RecyclerView recycle_view_comment,recycle_view_comment_sticker;
    public LinearLayoutManager linearLayoutManagerComment;
    public Vigo_CommentAdapter commentAdapter;
    public Vigo_CommentStickerAdapter commentAdapterSticker;
    public TextView text_view_fragment_player_title, text_view_fragment_player_username, text_view_fragment_player_like, text_view_fragment_player_comment,text_view_fragment_player_comment_sticker, text_view_fragment_player_share, text_view_fragment_player_download,text_view_comment_box_count_sticker;
    public ImageView image_view_fragment_player_back,image_view_fragment_player_comment_sticker, image_view_fragment_player_like, image_view_fragment_player_comment, image_view_fragment_player_share, image_view_fragment_player_download, image_view_comment_box_close,image_view_comment_box_close_sticker, imageView_empty_comment,imageView_empty_comment_sticker;
    public ImageView exo_play, exo_pause, image_button_comment_add;
    public EditText edit_text_comment_add;
    public SimpleExoPlayerView simpleExoPlayerView;
    public SimpleExoPlayer player;
    /**
     * Address the player streams. onCreateView replaces this default with original, and
     * initializePlayer only runs after the view exists, because setUserVisibleHint returns early
     * while the fragment is not visible.
     */
    public String URL = "https://cdn.example/uploads/mp4/d447caf81671a5bbcf6cc9fa27fb5b30.mp4";
    /**
     * List handed to the comment adapter at creation; the network callbacks mutate it in place and
     * then call notifyDataSetChanged.
     */
    public ArrayList<VigoComment> commentList = new ArrayList<>();
    /**
     * Refilled from scratch on each successful gift-list response, then shown through the sticker
     * adapter.
     */
    public ArrayList<VigoCommentSticker> commentListSticker = new ArrayList<>();
    /**
     * One queue for the gift panel's requests, made on its first opening.
     */
    public RequestQueue mRequestQueue;

    /**
     * Shortens a count to at most three significant digits with a magnitude suffix. Values below
     * 1000 print as they are, negatives get a leading minus, and larger values are cut down (never
     * rounded) to one decimal place when the leading part is a single digit, otherwise to a whole
     * number.
     */
    public static String format(long value) {
        // -Long.MIN_VALUE overflows back to itself, so it is nudged by one first; the result is
        // "-9.2E", the same as for -Long.MAX_VALUE.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Picks the largest threshold that is not above value. Since value is at least 1000 here,
        // the 1_000 entry always qualifies and e is never null.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one extra digit for the decimal: 12_345 divides by 100 to give 123, while 1_500
        // gives 15.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the kept number has two digits and its last digit is not
        // zero: 15 gives "1.5k", 20 gives "2k", and 123 gives "12k", so 12_345 loses its tail.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Thresholds in ascending order, filled by the static block below. This declaration comes
     * first in the text, so the map exists before the block's put calls run.
     */
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static StringBuilder sb;

    /**
     * Toggles this post in the favorites store: the post is added when no entry has its id and
     * removed when one does. The like button calls it on both like and unlike, so the two stay
     * paired only as long as every toggle goes through that button.
     */
    public void favorite() {
        Vigo_FavoritesStorage storage;
        ArrayList<Status> imageSlides;
        // Needs the fragment to be attached, since getActivity() supplies the context.
        storage = new Vigo_FavoritesStorage(getActivity().getApplicationContext());

        // A null result, meaning nothing has been stored yet, is treated as an empty list.
        imageSlides = storage.loadImagesFavorites();

        if (imageSlides == null)
            imageSlides = new ArrayList<>();

        boolean found = false;
        // The scan does not stop at the first match, so duplicates only affect the result through
        // found.
        for (int i = 0; i < imageSlides.size(); i++) {
            if (imageSlides.get(i).id.equals(this.id))
                found = true;
        }
        // When the post is absent, a new list is built from the old entries plus one Status
        // snapshot of the current fields, then stored as a whole.
        if (!found) {
            ArrayList<Status> newSlides = new ArrayList<>();

            for (int i = 0; i < imageSlides.size(); i++)
                newSlides.add(imageSlides.get(i));

            Status imageSlide = new Status();
            imageSlide.id = this.id;
            imageSlide.title = this.title;
            imageSlide.description = this.description;
            imageSlide.downloads = this.downloads;
            // The fragment holds no share count, so the snapshot stores 0 shares.
            imageSlide.shares = 0;
            imageSlide.views = this.views;
            imageSlide.thumbnail = this.thumbnail;
            imageSlide.original = this.original;
            imageSlide.user = this.user;
            imageSlide.userid = this.userid;
            imageSlide.tags = this.tags;
            imageSlide.review = this.review;
            imageSlide.userimage = this.userimage;
            imageSlide.comments = this.comments;
            imageSlide.comment = this.comment;
            imageSlide.created = this.created;
            imageSlide.extension = this.extension;
            imageSlide.type = this.type;
            imageSlide.like = this.like;
            imageSlide.kind = this.kind;
            newSlides.add(imageSlide);

            storage.storeImage(newSlides);

        } else {
            // When the post is present, every entry with this id is dropped, not just the first
            // one, and the rest are stored again in their old order.
            ArrayList<Status> newSlides = new ArrayList<>();

            for (int i = 0; i < imageSlides.size(); i++) {
                if (!imageSlides.get(i).id.equals(this.id))
                    newSlides.add(imageSlides.get(i));
            }

            storage.storeImage(newSlides);
        }

    }

    /**
     * Builds a new player on each call, binds it to the video view and prepares the current URL.
     * Playback starts immediately unless first is set, in which case onStart starts it. The
     * listener hides both play and pause overlays while buffering or ready.
     */
    public final void initializePlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The new instance replaces whatever player held; releasing an earlier one is left to
        // releasePlayer.
        player = ExoPlayerFactory.newSimpleInstance(getActivity(), new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        simpleExoPlayerView = view.findViewById(R.id.video_view);
        simpleExoPlayerView.setPlayer(player);
        Uri videoURI = Uri.parse(URL);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), "CloudinaryExoplayer"));
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The two nulls are the event handler and the event listener, so source-level load errors
        // are not reported here.
        MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
        // Wrapping in LoopingMediaSource makes the video restart from the beginning when it ends,
        // with no limit on repeats.
        player.prepare(new LoopingMediaSource(mediaSource));
        // For the first page this call comes from onCreateView, before the fragment is started;
        // playWhenReady is then set by onStart instead.
        if (!first)
            player.setPlayWhenReady(true);
        exo_play.setVisibility(View.GONE);
        // The player controls hide 1.5 seconds after the last touch.
        simpleExoPlayerView.setControllerShowTimeoutMs(1500);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Reaching READY marks the video as playable, which is what lets onResume rebuild
                // the player after it has been released.
                if (playbackState == Player.STATE_READY) {

                    exo_pause.setVisibility(View.GONE);
                    exo_play.setVisibility(View.GONE);
                    playing = true;
                    // Resets the play overlay's tint to white each time the player becomes ready.
                    exo_play.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (playbackState == Player.STATE_BUFFERING) {
                    exo_pause.setVisibility(View.GONE);
                    exo_play.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    /**
     * Frees the decoder and network resources and nulls the reference. The null check makes repeat
     * calls harmless, and the null is what onStart, onPause and onResume test.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();

            player = null;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // On request code 200 with RESULT_OK, opens the same bottom sheet as the sticker icon,
        // passing the post id and the stored user id; any other code or result is ignored.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                Vigo_BottomsheetFragment sheet = Vigo_BottomsheetFragment.getInstance(String.valueOf(id), prefManager.getString("ID_USER"));
                sheet.show(getChildFragmentManager(), "");
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is kept in a field because initializePlayer looks up the video view
        // through it later.
        view = inflater.inflate(R.layout.fragment_player, container, false);

        prefManager = new Vigo_PrefManager(getActivity().getApplicationContext());
        // getArguments() must be non-null here; a fragment built without a bundle fails on the
        // first getInt.
        Bundle bundle = this.getArguments();
        id = bundle.getInt("id");
        title = bundle.getString("title");
        description = bundle.getString("description");
        thumbnail = bundle.getString("thumbnail");
        userid = bundle.getInt("userid");
        user = bundle.getString("user");
        userimage = bundle.getString("userimage");
        type = bundle.getString("type");
        original = bundle.getString("original");
        extension = bundle.getString("extension");
        comment = bundle.getBoolean("comment");
        downloads = bundle.getInt("downloads");
        views = bundle.getInt("views");
        tags = bundle.getString("tags");
        review = bundle.getBoolean("review");
        comments = bundle.getInt("comments");
        created = bundle.getString("created");
        local = bundle.getString("local");
        like = bundle.getInt("like");
        kind = bundle.getString("kind");
        first=bundle.getBoolean("first");
        // Logs the view and like counts at error level on each view creation.
        Log.e("views", String.valueOf(bundle.getInt("views")));
        Log.e("likes", String.valueOf(bundle.getInt("like")));

        progress_bar_activity_video = view.findViewById(R.id.progress_bar_activity_video);
        relative_layout_progress_activity_video = view.findViewById(R.id.relative_layout_progress_activity_video);
        text_view_progress_activity_video = view.findViewById(R.id.text_view_progress_activity_video);

        text_view_fragment_player_title = view.findViewById(R.id.text_view_fragment_player_title);
        image_view_fragment_player_back = view.findViewById(R.id.image_view_fragment_player_back);
        text_view_fragment_player_username = view.findViewById(R.id.text_view_fragment_player_username);
        image_view_fragment_player_like = view.findViewById(R.id.image_view_fragment_player_like);
        text_view_fragment_player_like = view.findViewById(R.id.text_view_fragment_player_like);
        image_view_fragment_player_comment = view.findViewById(R.id.image_view_fragment_player_comment);
        text_view_fragment_player_comment = view.findViewById(R.id.text_view_fragment_player_comment);
        image_view_fragment_player_comment_sticker = view.findViewById(R.id.image_view_fragment_player_comment_sticker);
        text_view_fragment_player_comment_sticker = view.findViewById(R.id.text_view_fragment_player_comment_sticker);
        image_view_fragment_player_share = view.findViewById(R.id.image_view_fragment_player_share);
        text_view_fragment_player_share = view.findViewById(R.id.text_view_fragment_player_share);
        image_view_fragment_player_download = view.findViewById(R.id.image_view_fragment_player_download);
        text_view_fragment_player_download = view.findViewById(R.id.text_view_fragment_player_download);

        TextView text_view_comment_box_count = view.findViewById(R.id.text_view_comment_box_count);
        text_view_comment_box_count_sticker = view.findViewById(R.id.text_view_comment_sticker_box_count);
        linearLayoutManagerComment = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RelativeLayout relative_layout_comment_section = view.findViewById(R.id.relative_layout_comment_section);
        edit_text_comment_add = view.findViewById(R.id.edit_text_comment_add);
        progress_bar_comment_add = view.findViewById(R.id.progress_bar_comment_add);
        progress_bar_comment_list = view.findViewById(R.id.progress_bar_comment_list);
        progress_bar_comment_list_sticker = view.findViewById(R.id.progress_bar_comment_sticker_list);
        image_button_comment_add = view.findViewById(R.id.image_button_comment_add);
        recycle_view_comment = view.findViewById(R.id.recycle_view_comment);
        // The comment list is created empty and handed over once, so later updates work by
        // mutating commentList, never by replacing it.
        commentAdapter = new Vigo_CommentAdapter(commentList, getActivity().getApplication());
        recycle_view_comment.setHasFixedSize(true);
        recycle_view_comment.setAdapter(commentAdapter);
        recycle_view_comment.setLayoutManager(linearLayoutManagerComment);

        imageView_empty_comment = view.findViewById(R.id.imageView_empty_comment);


        image_view_comment_box_close = view.findViewById(R.id.image_view_comment_box_close);
        image_view_comment_box_close_sticker = view.findViewById(R.id.image_view_comment_sticker_box_close);
        relative_layout_wallpaper_comments = view.findViewById(R.id.relative_layout_wallpaper_comments);

        // The send button starts disabled; CommentTextWatcher enables it only while the box holds
        // non-blank text.
        image_button_comment_add.setEnabled(false);


        recycle_view_comment_sticker = view.findViewById(R.id.recycle_view_comment_sticker);
        commentAdapterSticker = new Vigo_CommentStickerAdapter(getActivity(),commentListSticker);
        recycle_view_comment_sticker.setHasFixedSize(true);
        recycle_view_comment_sticker.setAdapter(commentAdapterSticker);
        recycle_view_comment_sticker.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        imageView_empty_comment_sticker = view.findViewById(R.id.imageView_empty_comment_sticker);
        relative_layout_wallpaper_comments_sticker = view.findViewById(R.id.relative_layout_wallpaper_comments_sticker);


        exo_pause = view.findViewById(R.id.exo_pause);
        exo_play = view.findViewById(R.id.exo_play);

        // The gift icon opens the bottom sheet for this post with the stored user id, the same
        // call onActivityResult makes after a successful request 200.
        view.findViewById(R.id.image_view_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vigo_BottomsheetFragment sheet = Vigo_BottomsheetFragment.getInstance(String.valueOf(id), prefManager.getString("ID_USER"));
                sheet.show(getChildFragmentManager(), "");
            }
        });

        text_view_fragment_player_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        image_view_fragment_player_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        image_view_fragment_player_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored "like_<id>" flag decides the direction: "true" sends an unlike, and
                // anything else sends a like.
                if (prefManager.getString("like_" + id).equals("true")) {
                    // Copied into an effectively final local so the callbacks can use it as the
                    // preference key.
                    Integer mstatus = id;
                    reaction_count--;
                    apiRest service = apiClient.getClient().create(apiRest.class);
                    // Clicks stay disabled until the call finishes either way, so a second tap
                    // cannot send an overlapping request.
                    image_view_fragment_player_like.setClickable(false);
                    service.imageDeleteLike(mstatus).enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            if (response.isSuccessful()) {
                                // The server's reply is taken as the new like total and replaces
                                // the local count.
                                like = response.body();
                                text_view_fragment_player_like.setText(format(like));
                            }
                            image_view_fragment_player_like.setClickable(true);
                            // The flag is written on any HTTP response, even an unsuccessful one;
                            // a network failure leaves it unchanged, so the next tap repeats the
                            // unlike.
                            prefManager.setString("like_" + mstatus, "false");

                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {
                            image_view_fragment_player_like.setClickable(true);
                        }
                    });
                    // The icon turns white at once, before the server answers, and favorite()
                    // removes or adds the post locally in the same tap.
                    image_view_fragment_player_like.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

                    favorite();

                } else {
                    // Like mirrors unlike: red at once, the counter bumped, clicks blocked until
                    // the call returns, and the flag set to "true" on any response.
                    image_view_fragment_player_like.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.red), android.graphics.PorterDuff.Mode.SRC_IN);
                    Integer mstatus = id;
                    reaction_count++;
                    image_view_fragment_player_like.setClickable(false);

                    apiRest service = apiClient.getClient().create(apiRest.class);
                    service.imageAddLike(mstatus).enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            if (response.isSuccessful()) {
                                like = response.body();
                                text_view_fragment_player_like.setText(format(like));
                            }
                            image_view_fragment_player_like.setClickable(true);
                            prefManager.setString("like_" + mstatus, "true");
                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {
                            image_view_fragment_player_like.setClickable(true);
                        }
                    });
                    favorite();
                }

            }
        });

        image_view_fragment_player_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentBox();
            }
        });

        image_view_fragment_player_comment_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerBox();
            }
        });

        image_view_comment_box_close_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerBox();
            }
        });

        image_view_comment_box_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentBox();
            }
        });
        relative_layout_wallpaper_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentBox();
            }
        });

        image_button_comment_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending only happens for a stored "LOGGED" value of "TRUE"; otherwise the tap
                // does nothing at all.
                if (prefManager.getString("LOGGED").equals("TRUE")) {

                    String comment = edit_text_comment_add.getText().toString();
                    // The comment is sent as UTF-8 Base64. DEFAULT wraps the output at 76
                    // characters and ends it with a newline, so a 3-byte comment becomes 4
                    // characters plus that newline.
                    String text = android.util.Base64.encodeToString(comment.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
                    progress_bar_comment_add.setVisibility(View.VISIBLE);
                    // The send button is swapped for a spinner until the request ends, which
                    // blocks duplicate sends.
                    image_button_comment_add.setVisibility(View.GONE);

                    apiRest service = apiClient.getClient().create(apiRest.class);

                    service.addCommentImage(prefManager.getString("ID_USER"), id, text).enqueue(new Callback<Vigo_ApiResponse>() {
                        @Override
                        public void onResponse(Call<Vigo_ApiResponse> call, Response<Vigo_ApiResponse> response) {
                            if (response.isSuccessful()) {
                                VigoComment newComment = new VigoComment();
                                // The locally added comment carries the encoded text exactly as
                                // sent, with its other fields left at their defaults.
                                newComment.content = text;
                                commentList.add(newComment);
                                edit_text_comment_add.setText("");
                            }
                            // Scrolling runs on every HTTP response, including unsuccessful ones,
                            // and happens before notifyDataSetChanged.
                            recycle_view_comment.scrollToPosition(recycle_view_comment.getAdapter().getItemCount() - 1);
                            recycle_view_comment.scrollToPosition(recycle_view_comment.getAdapter().getItemCount() - 1);
                            commentAdapter.notifyDataSetChanged();
                            progress_bar_comment_add.setVisibility(View.GONE);
                            image_button_comment_add.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onFailure(Call<Vigo_ApiResponse> call, Throwable t) {
                            progress_bar_comment_add.setVisibility(View.GONE);
                            image_button_comment_add.setVisibility(View.VISIBLE);
                        }
                    });

                }
            }
        });
        // The watcher is given the edit text so it can check which view changed.
        edit_text_comment_add.addTextChangedListener(new Vigo_PlayerFragment.CommentTextWatcher(edit_text_comment_add));
        image_view_fragment_player_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and download run the same task. Share passes "com.android.download", which
                // opens the share chooser after the file is saved, and download passes
                // "com.android.all", which only saves it.
                if (!downloading) {
                    new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlToDownload, title, extension, 0, "com.android.download");
                }
            }
        });

        image_view_fragment_player_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap during an active share or download is ignored; the flag is already
                // true when executeOnExecutor returns, because onPreExecute runs inside that call.
                if (downloading)
                    return;

                // Arguments are read by position in doInBackground: 0 the URL, 1 the title, 3 an
                // int, 4 the mode string that onPostExecute switches on.
                new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlToDownload, title, extension, 0, "com.android.all");

            }
        });

        // Both addresses must be set before the initializePlayer call below, so that the first
        // page streams the post rather than the default URL.
        urlToDownload = original;
        URL = original;
        text_view_fragment_player_title.setText(title);
        text_view_fragment_player_username.setText(String.format("@%s", user));
        text_view_fragment_player_like.setText(format(like));
        // The like icon colour is restored from the stored flag, so a post liked earlier shows red
        // on reopening.
        if (prefManager.getString("like_" + id).equals("true"))
            image_view_fragment_player_like.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.red), android.graphics.PorterDuff.Mode.SRC_IN);
        else
            image_view_fragment_player_like.setColorFilter(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        text_view_fragment_player_comment.setText(format(comments));
        // The share counter starts at "0" and only changes once the share call returns a total.
        text_view_fragment_player_share.setText(format(0));
        text_view_fragment_player_download.setText(format(downloads));
        // Only the page marked first builds its player here; other pages wait for
        // setUserVisibleHint(true).
        if(first)
        initializePlayer();
        return view;

    }

    /**
     * Enables the send button only while the comment box holds non-blank text.
     */
    public class CommentTextWatcher implements TextWatcher {
        public View view;

        public CommentTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the comment box id is handled; a watcher attached to any other view does
            // nothing.
            switch (view.getId()) {
                case R.id.edit_text_comment_add:
                    // Trimming keeps a whitespace-only comment from enabling the button.
                    if (edit_text_comment_add.getText().toString().trim().isEmpty()) {
                        image_button_comment_add.setEnabled(false);
                    } else {
                        image_button_comment_add.setEnabled(true);
                    }
                    break;
            }
        }
    }

    /**
     * Starts a fresh load of the gift list for this post and toggles the gift panel. It runs on
     * both open and close, so closing the panel also sends a request.
     */
    public void showStickerBox(){
        // Spinner shown with list and empty image hidden until a response arrives.
        progress_bar_comment_list_sticker.setVisibility(View.VISIBLE);
        recycle_view_comment_sticker.setVisibility(View.GONE);
        imageView_empty_comment_sticker.setVisibility(View.GONE);

        // Expects a JSON object whose "Status" is "1", with a "Sticker" array and a "url" prefix
        // joined to each item's "image". Malformed JSON shows the empty panel; any other status
        // or a network error leaves the loading spinner showing.
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, apiClient.BASE_URL + "stickerlistpostid.php", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Cleared before parsing, so a response with a non-"1" status or malformed
                    // JSON still empties the list.
                    commentListSticker.clear();
                    JSONObject jObj = new JSONObject(response);

                    if (jObj.getString("Status").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = jObj.getJSONArray("Sticker");
                        // The gift counter on the player is set to the number of received items.
                        text_view_fragment_player_comment_sticker.setText(format(jsonArray.length()));
                        text_view_comment_box_count_sticker.setText("Gift Received");

                        // An empty array shows the empty-state image in place of the list.
                        if(jsonArray.length()!=0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                commentListSticker.add(new VigoCommentSticker(jsonObject1.getString("id"),
                                        (jObj.getString("url") + jsonObject1.getString("image")), jsonObject1.getString("name")));
                            }


                            commentAdapterSticker.notifyDataSetChanged();
                            progress_bar_comment_list_sticker.setVisibility(View.GONE);
                            recycle_view_comment_sticker.setVisibility(View.VISIBLE);
                            imageView_empty_comment_sticker.setVisibility(View.GONE);
                        }else {
                            progress_bar_comment_list_sticker.setVisibility(View.GONE);
                            recycle_view_comment_sticker.setVisibility(View.GONE);
                            imageView_empty_comment_sticker.setVisibility(View.VISIBLE);
                        }
                        // Jumps to the newest gift at the bottom; with an empty list the position
                        // is -1.
                        recycle_view_comment_sticker.scrollToPosition(recycle_view_comment_sticker.getAdapter().getItemCount() - 1);
                        recycle_view_comment_sticker.scrollToPosition(recycle_view_comment_sticker.getAdapter().getItemCount() - 1);
                        recycle_view_comment_sticker.setNestedScrollingEnabled(false);

                    }
                } catch (Exception e) {
                    Log.d("a", "a");
                    progress_bar_comment_list_sticker.setVisibility(View.GONE);
                    imageView_empty_comment_sticker.setVisibility(View.VISIBLE);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("postid", String.valueOf(id));
                return params;
            }
        };


        // The queue is created on the first call and reused after that, so each opening adds a
        // request to the same queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity());
        }
        mRequestQueue.add(mStringRequest);

        // A visible panel slides down and is hidden once the animation ends; a hidden panel is
        // made visible as the slide-up starts.
        if (relative_layout_wallpaper_comments_sticker.getVisibility() == View.VISIBLE) {

            Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_down);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding at the end, not the start, lets the slide-down actually be seen.
                    relative_layout_wallpaper_comments_sticker.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            relative_layout_wallpaper_comments_sticker.startAnimation(animation);


        } else {
            Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_uper);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility must be set as the animation starts, because an animation on a
                    // GONE view draws nothing.
                    relative_layout_wallpaper_comments_sticker.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            relative_layout_wallpaper_comments_sticker.startAnimation(animation);

        }
    }

    /**
     * Refetches the comments for this post and toggles the comment panel. Like the gift panel, it
     * requests on both open and close.
     */
    public void showCommentBox() {


        progress_bar_comment_list.setVisibility(View.VISIBLE);
        recycle_view_comment.setVisibility(View.GONE);
        imageView_empty_comment.setVisibility(View.GONE);
        apiRest service = apiClient.getClient().create(apiRest.class);

        // Retrofit delivers the callbacks on the main thread, so they update the views directly.
        service.getComments(id).enqueue(new Callback<List<VigoComment>>() {
            @Override
            public void onResponse(Call<List<VigoComment>> call, Response<List<VigoComment>> response) {
                if (response.isSuccessful()) {
                    commentList.clear();
                    // The comment counter is replaced by the size of the fetched list, not by any
                    // server count.
                    comments = response.body().size();
                    text_view_fragment_player_comment.setText(format(comments));
                    // An empty list swaps the spinner for the empty-state image.
                    if(response.body().size()!=0) {

                        for (int i = 0; i < response.body().size(); i++) {
                            commentList.add(response.body().get(i));
                        }


                        commentAdapter.notifyDataSetChanged();
                        progress_bar_comment_list.setVisibility(View.GONE);
                        recycle_view_comment.setVisibility(View.VISIBLE);
                        imageView_empty_comment.setVisibility(View.GONE);
                    }else {
                        progress_bar_comment_list.setVisibility(View.GONE);
                        recycle_view_comment.setVisibility(View.GONE);
                        imageView_empty_comment.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on every HTTP response; after an unsuccessful one the spinner stays visible
                // and the old list is scrolled.
                recycle_view_comment.scrollToPosition(recycle_view_comment.getAdapter().getItemCount() - 1);
                recycle_view_comment.scrollToPosition(recycle_view_comment.getAdapter().getItemCount() - 1);
                recycle_view_comment.setNestedScrollingEnabled(false);


            }

            // A network failure leaves the spinner showing and the list unchanged.
            @Override
            public void onFailure(Call<List<VigoComment>> call, Throwable t) {

            }
        });

        // Same slide toggle as the gift panel, driven by the comment panel's current visibility.
        if (relative_layout_wallpaper_comments.getVisibility() == View.VISIBLE) {

            Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_down);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    relative_layout_wallpaper_comments.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            relative_layout_wallpaper_comments.startAnimation(animation);


        } else {
            Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_uper);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    relative_layout_wallpaper_comments.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            relative_layout_wallpaper_comments.startAnimation(animation);

        }
    }

    /**
     * Shows or hides the download progress overlay and records the flag that both action buttons
     * check.
     */
    public void setDownloading(Boolean downloading) {
        if (downloading) {
            relative_layout_progress_activity_video.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the overlay's layout space, so the surrounding views do not shift
            // between downloads.
            relative_layout_progress_activity_video.setVisibility(View.INVISIBLE);
        }

        this.downloading = downloading;
    }

    /**
     * Saves the post's video to external storage, reports the percentage done, then records the
     * download and, in share mode, opens a share chooser. Its results reach the UI through the
     * fragment's path field and the mode held in share_app.
     */
    public class DownloadFileFromURL extends AsyncTask {
        public String share_app;

        @Override
        public Object doInBackground(Object[] strings) {
            try {
                // The raw Object array is cast by position; a value of the wrong type throws
                // ClassCastException, which the catch below swallows.
                URL url = new URL((String) strings[0]);
                String title = (String) strings[1];
                int progress=(int) strings[3];
                share_app = (String) strings[4];
                URLConnection connection = url.openConnection();
                // Asking for identity encoding keeps the server from compressing the body, so the
                // content length matches the bytes actually read.
                connection.setRequestProperty("Accept-Encoding", "identity");

                connection.connect();

                // getContentLength returns -1 when the server sends no length, and the progress
                // step below checks for that.
                int lengthOfFile = connection.getContentLength();
                // Files go to a StatusVideos folder at the root of external storage.
                String path = Environment.getExternalStorageDirectory().toString() + "/StatusVideos/";
                File pathDir = new File(path);
                boolean success = (pathDir.exists() && pathDir.isDirectory());

                if (!success) {
                    File f = new File(path);
                    // mkdirs creates any missing parents; the following mkdir only logs a second
                    // attempt.
                    boolean mkdir = f.mkdirs();
                    if (mkdir) {
                        Log.v("dir", "is created 1");
                    } else {
                        Log.v("dir", "not created 1");
                    }
                    if(f.mkdir()) {
                        Log.v("dir", "is created 2");
                    } else {
                        Log.v("dir", "not created 2");
                    }

                }
                // A slash in the title would be read as a folder separator, so "a/b" becomes
                // "a_b".
                title = title.replace("/", "_");

                // The name is title, underscore, post id and "..mp4": title "clip" with id 42
                // gives "clip_42..mp4". The extension argument plays no part in it.
                File file = new File(path + title + "_" + id + ".." + "mp4");
                // An existing file is reused as it is, with no download, so sharing the same post
                // again does not fetch it a second time.
                if (!file.exists()) {
                    // The body is read through a fresh stream from url.openStream(), not from the
                    // connection that supplied the length. try-with-resources closes both streams,
                    // even on error.
                    try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                         OutputStream output = new FileOutputStream(path + title + "_" + id + ".." + "mp4")) {
                        // Copies 1024 bytes at a time, so a 2 MiB file takes 2048 reads.
                        byte[] data = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // total is a long, so total * 100 cannot overflow on large files; 524_288
                            // of 2_097_152 bytes gives 25. The value goes out as a String[] because
                            // onProgressUpdate casts it back to one.
                            // -1 or 0 means the server sent no length, so no percentage can be told.
                            if (lengthOfFile > 0)
                                publishProgress(new String[]{"" + (int) ((total * 100) / lengthOfFile)});
                            // Each chunk is written after its percentage is published.
                            output.write(data, 0, count);
                        }
                        // Flushed before the try block closes the stream.
                        output.flush();
                    }
                }
                // Asks the media scanner to index the new file so gallery apps can list it.
                MediaScannerConnection.scanFile(getActivity().getApplicationContext(), new String[]{path + title.replace("/", "_") + "_" + id + ".." + "mp4"}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
                // From KitKat on, a single-file scan broadcast is sent; older versions get a
                // media-mounted broadcast for the whole external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(path + title.replace("/", "_") + "_" + id + ".." + "mp4")));
                    getActivity().sendBroadcast(mediaScanIntent);
                } else {
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }

                // Set only after the copy and the scans have finished without throwing; an earlier
                // exception leaves the field as it was.
                Vigo_PlayerFragment.this.path = path + title.replace("/", "_") + "_" + id + ".." + "mp4";


            } catch (Exception e) {
            }
            // The return value is unused; onPostExecute decides its outcome from path.
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
            try {
                int prog = Integer.parseInt(((String[]) progress)[0]);
                // The UI is touched only when the percentage text changes, so about 101 updates
                // happen however many chunks are read.
                if (!((String[]) progress)[0].equals(old)) {
                    old = ((String[]) progress)[0];
                    // Called again on each change, which keeps the overlay shown while progress
                    // comes in.
                    setDownloading(true);
                    progress_bar_activity_video.setProgress(prog);
                    // Shows the downloading label followed by the percentage, for example "<label>
                    // 25 %".
                    text_view_progress_activity_video.setText(String.format("%s %d %%", getResources().getString(R.string.downloading), prog));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean running = true;
        /**
         * Starts at "-100", which no real percentage can equal, so the first update is always
         * shown.
         */
        public String old = "-100";

        @Override
        public void onCancelled() {
            super.onCancelled();
            running = false;
        }

        @Override
        public void onPostExecute(Object file_url) {
            setDownloading(false);

            // This path is the fragment's field, since the task has none of its own.
            if (path != null) {
                // Records the file in download storage once per post id; a post already recorded
                // is not added twice.
                VigoDownloadStorage storage = new VigoDownloadStorage(getActivity());
                ArrayList<com.meltaria.vigoapp.model.Status> imageSlides = storage.loadImagesFavorites();
                if (imageSlides == null)
                    imageSlides = new ArrayList<>();

                boolean found = false;
                for (int i = 0; i < imageSlides.size(); i++) {
                    if (imageSlides.get(i).id.equals(id))
                        found = true;
                }
                if (!found) {
                    ArrayList<com.meltaria.vigoapp.model.Status> newSlides = new ArrayList<>();

                    for (int i = 0; i < imageSlides.size(); i++)
                        newSlides.add(imageSlides.get(i));

                    com.meltaria.vigoapp.model.Status imageSlide = new com.meltaria.vigoapp.model.Status();
                    imageSlide.id = id;
                    imageSlide.title = title;
                    imageSlide.description = description;
                    imageSlide.downloads = downloads;
                    imageSlide.shares = 0;
                    imageSlide.views = views;
                    imageSlide.thumbnail = thumbnail;
                    imageSlide.original = original;
                    imageSlide.user = user;
                    imageSlide.userid = userid;
                    imageSlide.tags = tags;
                    imageSlide.review = review;
                    imageSlide.userimage = userimage;
                    imageSlide.comments = comments;
                    imageSlide.comment = comment;
                    imageSlide.created = created;
                    imageSlide.extension = extension;
                    imageSlide.type = type;
                    imageSlide.kind = kind;
                    imageSlide.like = like;
                    // The saved file's path is stored as the entry's local copy.
                    imageSlide.local = path;

                    newSlides.add(imageSlide);

                    storage.storeImage(newSlides);

                }

                // Only "com.android.download" has a case; "com.android.all" matches none, so a
                // plain download stops after recording the file.
                switch (share_app) {
                    case "com.android.download":


                        // Shares the file saved by this or an earlier run.
                        share(Vigo_PlayerFragment.this.path);

                        Integer mstatus = id;
                        // A logged-in user sends their numeric id and token; a guest sends 0 and
                        // an empty string. A non-numeric "ID_USER" makes parseInt throw here.
                        boolean loggedIn = prefManager.getString("LOGGED").equals("TRUE");
                        int muserid = 0;
                        String mtoken = "";
                        if (loggedIn) {
                            muserid = Integer.parseInt(prefManager.getString("ID_USER"));
                            mtoken = prefManager.getString("TOKEN_USER");
                        }
                        // The share is reported to the server at most once per post on this
                        // device; the flag is set before the call, so a failed call is not
                        // retried.
                        if (!prefManager.getString(mstatus + "_share").equals("true")) {
                            prefManager.setString(mstatus + "_share", "true");

                            apiRest service = apiClient.getClient().create(apiRest.class);
                            service.addShare(mstatus, muserid, mtoken).enqueue(new Callback<Integer>() {
                                @Override
                                public void onResponse(Call<Integer> call, Response<Integer> response) {
                                    if (response.isSuccessful()) {
                                        // The share counter shows the total the server returns.
                                        text_view_fragment_player_share.setText(format(response.body()));

                                    }

                                }

                                @Override
                                public void onFailure(Call<Integer> call, Throwable t) {

                                }
                            });
                        }

                        break;
                }

            }
            else if(local != null ){
                // With no saved path but a local copy passed in the bundle, share mode shares that
                // file instead; download mode does nothing.
                switch (share_app) {
                    case "com.android.download":
                        share(local);
                        break;
                }
            }else {
                // The application instance supplies the toast context. getResources() throws
                // IllegalStateException once the fragment is detached, which the catch absorbs.
                try {
                    Toasty.error(App.instance, getResources().getString(R.string.download_failed),Toast.LENGTH_SHORT, true).show();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setDownloading(true);
        }

        /**
         * Sends the file through the system share chooser with a content URI and a text line from
         * resources.
         */
        public void share(String path) {

            // The authority is the package name plus ".provider", so a FileProvider with that
            // exact authority must be declared, or getUriForFile throws IllegalArgumentException.
            Uri share = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext()
                    .getPackageName() + ".provider", new File(path));

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_more_from_link));
            shareIntent.putExtra(Intent.EXTRA_STREAM, share);
            // The MIME type is the post's type field from the bundle.
            shareIntent.setType(type);
            // Grants the receiving app read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // Without any matching app, ActivityNotFoundException shows the not-installed
                // toast instead.
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via) + " " + getResources().getString(R.string.app_name)));
            } catch (ActivityNotFoundException ex) {
                Toasty.error(getActivity().getApplicationContext(), getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the fragment is added and its view is shown are ignored, which
        // is why the first page builds its player in onCreateView.
        if (!isVisible()) {
            return;
        }
        if (isVisibleToUser) {
            initializePlayer();
        } else {
            releasePlayer();
            // Clearing playing stops onResume from rebuilding the player for a hidden page.
            playing = false;

        }
    }

    @Override
    public void onResume() {
        first=false;
        super.onResume();

        // Rebuilds a player released by onStop: after returning from the background above API 23,
        // onStart finds no player, then this call builds one that autoplays because playing is
        // still true.
        if(player==null&&playing){
            initializePlayer();
        }
    }
}
