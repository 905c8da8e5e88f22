// Stand-in for ExoPlayer 2.x (a media renderer, not rebuilt here): nothing is decoded or drawn.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * prepare reports STATE_READY to the listeners on the main thread, as the real player does once
 * its source is ready; release ends it.
 */
public class SimpleExoPlayer implements Player {
    public final List<Player.EventListener> listeners = new ArrayList<>();
    public MediaSource mediaSource;
    public boolean playWhenReady;
    public int playbackState = STATE_IDLE;

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        playbackState = STATE_BUFFERING;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (playbackState != STATE_BUFFERING) {
                return;
            }
            playbackState = STATE_READY;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        });
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void release() {
        playbackState = STATE_IDLE;
        listeners.clear();
    }
}
