// Stands in for ExoPlayer 2's SimpleExoPlayer: decodes nothing; prepare() opens the media URI over HTTP and reports the state.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean released;
    private boolean playWhenReady;
    private int state = STATE_IDLE;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * This only stores the flag for later reports, whereas ExoPlayer also starts or pauses
     * playback and tells listeners right away.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    // Nothing plays, so there is nothing to repeat.
    public void setRepeatMode(int repeatMode) {
    }

    public void prepare(final MediaSource source) {
        report(STATE_BUFFERING, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(source.uri.toString()).openConnection();
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // Any response code below 400 counts as ready here, whereas ExoPlayer reports
                    // STATE_READY only once media is buffered.
                    report(code < 400 ? STATE_READY : STATE_IDLE, code < 400 ? null : new ExoPlaybackException("Response code: " + code, null));
                } catch (IOException e) {
                    report(STATE_IDLE, new ExoPlaybackException("Unable to connect to " + source.uri, e));
                }
            }
        }).start();
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    // Listeners hear of each change on the main looper, so one added right after prepare() hears it too.
    private void report(final int newState, final ExoPlaybackException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                state = newState;
                for (EventListener listener : listeners) {
                    if (error != null) listener.onPlayerError(error);
                    listener.onPlayerStateChanged(playWhenReady, newState);
                }
            }
        });
    }
}
