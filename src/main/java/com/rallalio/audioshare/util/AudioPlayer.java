/*
 * Plays one local audio file at a time through a single lazily created MediaPlayer, shared via
 * getPlayer. play resets the player and prepares it asynchronously. The prepared listener then
 * starts playback, records the duration and posts a main-thread runnable that polls the position
 * every 10 ms. Each poll reports progress, or pauses and signals the end of a trial once
 * maxPlayTime is reached, and it reschedules itself only while playing. So pause stops the polling
 * and resume restarts it. Events go to the one registered AudioCallback, and after release the
 * next play builds a new MediaPlayer.
 */
package com.rallalio.audioshare.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class AudioPlayer {
    /**
     * volatile makes the double-checked creation in getPlayer publish a fully built instance.
     */
    private volatile static AudioPlayer sPlayer;
    /**
     * Trial limit in milliseconds, compared with the playback position; -1 turns the check off.
     */
    private int maxPlayTime = 100000000;
    private MediaPlayer mPlayer;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AudioCallback mCallback;
    private String path;
    private int mDurationTime;
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            int position = mPlayer.getCurrentPosition();
            // Example: with maxPlayTime 30000, a poll at position 30005 pauses and reports
            // playTrial instead of progress. Because the player is now paused, the isPlaying check
            // below ends the polling.
            if (maxPlayTime != -1 && position >= maxPlayTime) {
                pause();
                trialComplete();
            } else {
                progress(position);
            }
            // mDurationTime is set by the prepared listener before this runnable is first posted.
            if (position >= mDurationTime) {
                complete();
            }
            if (isPlaying()) {
                mHandler.postDelayed(this, 10);
            }
        }
    };

    private AudioPlayer() {
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        if (null == mPlayer) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(mediaPlayer -> {
                mPlayer.start();
                // The duration is read once playback has started and is reused by every later
                // progress report.
                mDurationTime = mPlayer.getDuration();
                if (null != mCallback) {
                    mCallback.playDuration(mDurationTime);
                }
                // Posting here starts the polling loop for this track.
                mHandler.post(mRunnable);
            });
            mPlayer.setOnCompletionListener(mediaPlayer -> complete());
            mPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
                if (null != mCallback) {
                    mCallback.playError("error");
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
        }
    }

    public static AudioPlayer getPlayer() {
        if (sPlayer == null) {
            synchronized (AudioPlayer.class) {
                if (sPlayer == null) {
                    sPlayer = new AudioPlayer();
                }
            }
        }
        return sPlayer;
    }

    public void setMaxPlayTime(int maxPlayTime) {
        this.maxPlayTime = maxPlayTime;
    }

    public interface AudioCallback {
        void playProgress(int progress, int max);

        void playComplete();

        void playTrial();

        void playDuration(int duration);

        void playError(String msg);
    }

    public void setAudioCallback(AudioCallback callback) {
        mCallback = callback;
    }

    public void play(String path) {
        try {
            // A missing file is reported through playError before the player is touched.
            if (!new File(path).exists()) {
                if (null != mCallback) {
                    mCallback.playError("播放文件不存在！");
                    return;
                }
            }
            this.path = path;
            // initMediaPlayer rebuilds the player after release(). reset then returns a reused
            // player to idle, where setDataSource is allowed.
            initMediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(path);
            // Playback does not start here but in the prepared listener, once preparation
            // completes.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            if (null != mCallback) {
                mCallback.playError(e.getMessage());
            }
        }
    }

    public void pause() {
        if (null != mPlayer && isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (null != mPlayer && !isPlaying()) {
            mPlayer.start();
            // The runnable stopped rescheduling itself while paused, so it must be posted again to
            // resume progress reports.
            mHandler.post(mRunnable);
        }
    }

    public String getPath() {
        return path;
    }

    public boolean isPlaying() {
        return null != mPlayer && mPlayer.isPlaying();
    }

    public void seekTo(int position) {
        if (null != mPlayer) {
            mPlayer.seekTo(position);
        }
    }

    public void release() {
        if (null != mHandler) {
            // Pending polls are cleared first, because the runnable dereferences mPlayer, which is
            // set to null below.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != mPlayer) {
            // stop() throws while preparing or idle after a failed play; release() ends any state.
            if (isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            // Nulling the field lets initMediaPlayer create a new player on the next play.
            mPlayer = null;
        }
    }

    private void complete() {
        if (null != mCallback) {
            mCallback.playComplete();
        }
    }

    private void trialComplete() {
        if (null != mCallback) {
            mCallback.playTrial();
        }
    }

    private void progress(int position) {
        if (null != mCallback) {
            mCallback.playProgress(position, mDurationTime);
        }
    }
}
