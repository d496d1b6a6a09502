/*
 * Wraps a single MediaPlayer, created by init or lazily by the first play. The prepared and paused
 * flags decide which MediaPlayer calls are made. play resets the player and prepares it
 * asynchronously, and the onPrepared callback then applies looping, notifies listeners, starts
 * playback and begins the main-thread progress loop. release drops the player, so the next play
 * builds a new one with the stored looping flag.
 */
package com.belrozo.memberapp.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Plays one audio source (a URL or a file) at a time over MediaPlayer: prepares it in the
 * background, starts when ready, reports loading, buffering, progress (every 200 ms while playing),
 * completion and errors to the listeners. resume() continues a paused source or plays the one set
 * with setSource.
 */
public class MusicPlayer {

    public interface PreparedListener {
        void onPrepared(MediaPlayer player);

        void onLoadingStart(MediaPlayer player);

        void onBufferingUpdate(MediaPlayer player, int percent);
    }

    public interface CompletionListener {
        void onCompletion(MediaPlayer player);
    }

    public interface ErrorListener {
        void onError(MediaPlayer player, int what, int extra);
    }

    public interface ProgressListener {
        void onDurationChanged(int duration);

        void onProgress(int current);
    }

    private MediaPlayer player;
    private String source;
    private boolean looping;
    /**
     * True only from onPrepared until the next play, stop, release or error. isPlaying and
     * getCurrentPosition query the MediaPlayer only while it is set.
     */
    private boolean prepared;
    /**
     * Marks a pause, so resume can continue in place instead of preparing the source again.
     */
    private boolean paused;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private ProgressListener progressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every 200 ms while isPlaying is true and stops once it is not. Pause,
     * completion, a new play or an error therefore end the loop without removing it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && isPlaying()) {
                if (progressListener != null) progressListener.onProgress(player.getCurrentPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    public void init(boolean looping) {
        this.looping = looping;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepared is set first so that position and playing queries reach the player. The
                // duration is reported before start, and the progress task is posted after start
                // so its first check sees playback.
                prepared = true;
                mp.setLooping(MusicPlayer.this.looping);
                if (preparedListener != null) preparedListener.onPrepared(mp);
                if (progressListener != null) progressListener.onDurationChanged(mp.getDuration());
                mp.start();
                handler.post(progressTask);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (preparedListener != null) preparedListener.onBufferingUpdate(mp, percent);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) completionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                if (errorListener != null) errorListener.onError(mp, what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void play(File file) {
        play(file.getAbsolutePath());
    }

    public void play(String source) {
        if (player == null) init(looping);
        this.source = source;
        prepared = false;
        paused = false;
        try {
            // reset puts the player back in the idle state, which setDataSource requires whatever
            // state the previous source left.
            player.reset();
            player.setDataSource(source);
            if (preparedListener != null) preparedListener.onLoadingStart(player);
            player.prepareAsync();
        } catch (Exception e) {
            // Any failure to set or prepare the source is reported as MEDIA_ERROR_UNKNOWN with
            // extra 0, and prepared stays false.
            if (errorListener != null) errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        // Only a prepared, paused source continues from its position. After stop or an error, or
        // when nothing has played yet, the stored source is prepared again from the start; called
        // while playing, paused is false, so it also restarts.
        if (paused && prepared) {
            paused = false;
            player.start();
            handler.post(progressTask);
        } else if (source != null) {
            play(source);
        }
    }

    public void stop() {
        if (player != null && prepared) {
            // stop is called only on a prepared player. The flags are cleared either way, so a
            // later resume prepares the source again.
            player.stop();
        }
        prepared = false;
        paused = false;
        handler.removeCallbacks(progressTask);
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void setPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }
}
