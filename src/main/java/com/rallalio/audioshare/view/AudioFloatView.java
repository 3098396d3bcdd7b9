/*
 * Shows a small floating window with a play button and a dismiss control that plays one audio
 * file, converting non-mp3 input to mp3 first. A tap on play, while nothing is playing, opens a
 * TimeCountFloatView countdown, and only its end calls myPlay, which marks the view as playing and
 * hands the path to playAudio. The isPlaying flag and the status text are shared between the click
 * handlers and the player callbacks, which set and clear them as playback starts, fails or
 * completes. Dismiss removes the window, releases the player and resets that state.
 */
package com.rallalio.audioshare.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavia.amrconvert.AmrConvertUtils;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.util.AudioPlayer;
import com.rallalio.audioshare.view.basefloat.AbsFloatBase;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;

public class AudioFloatView extends AbsFloatBase {
    private AudioPlayer audioPlayer;
    private ImageView playButton;
    private String audioPath;
    private boolean isPlaying;
    private TextView stateTipsTv;
    private TextView dismiss;

    /**
     * Only names ending in "mp3" are kept as given; anything else is converted first. Either way
     * playback starts only after the countdown.
     */
    public void setAudioPath(String audioPath) {
        // The test is case-sensitive on the string's last letters, so a path ending in "MP3" goes
        // to conversion.
        if (audioPath.endsWith("mp3")) {
            this.audioPath = audioPath;
        } else {
            amrToMp3Convert(audioPath);
        }
    }

    public AudioFloatView(Context context) {
        super(context);
    }

    @Override
    public void create() {
        // The base constructor calls create, and super.create() fetches the window manager that
        // show() and remove() use.
        super.create();
        // The window stays small and can still be dragged and tapped.
        mViewMode = WRAP_CONTENT_TOUCHABLE;
        // With END gravity the base class flips horizontal drag offsets, so a larger x moves the
        // window left.
        mGravity = Gravity.TOP | Gravity.END;
        inflate(R.layout.float_view);
        initView();
    }


    private void initView() {
        playButton = findView(R.id.playButton);
        stateTipsTv = findView(R.id.stateTips);
        dismiss = findView(R.id.dismiss);
        dismiss.setOnClickListener(view -> {
            remove();
            // The player is null until the first countdown has ended, so nothing is released
            // before then.
            if (audioPlayer != null) audioPlayer.release();
            isPlaying = false;
            stateTipsTv.setText("开始");
            playButton.setSelected(false);
        });
        playButton.setOnClickListener(view -> {
            if (!isPlaying) {
                showTimeCountView();
            }
        });
    }

    private void myPlay() {
        playButton.setSelected(true);
        isPlaying = true;
        playAudio(audioPath);
    }

    private void showTimeCountView() {
        // Each call builds a new countdown window whose constructor already starts the four-second
        // timer; show() then puts it on screen.
        TimeCountFloatView floatView = new TimeCountFloatView(mContext);
        floatView.setCountDownIsOver(new TimeCountFloatView.CountDownIsOver() {
            @Override
            public void timeIsOver() {
                Log.e("qqqq", "aaaa");
                myPlay();
            }
        });
        floatView.show();
    }

    private void amrToMp3Convert(String amrPath) {
        String baseMp3 = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "convertmp3";
        File baseFile = new File(baseMp3);
        if (!baseFile.exists()) baseFile.mkdirs();
        // A millisecond timestamp gives each conversion its own file inside the cache's convertmp3
        // folder.
        String toPath = baseMp3 + File.separator + System.currentTimeMillis() + ".mp3";
        boolean converted = AmrConvertUtils.amr2Mp3(mContext, amrPath, toPath);
        // The target path is stored before the result is checked, so it is set on failure too, and
        // a failure only adds a toast.
        audioPath = toPath;
        if (!converted) {
            ToastUtils.show("播放失败");
        }
    }

    @Override
    protected void onAddWindowFailed(Exception e) {

    }

    private void pause() {
        if (audioPlayer != null) {
            audioPlayer.pause();
            stateTipsTv.setText("播放");
        }
    }

    /**
     * The player comes from AudioPlayer.getPlayer() and is assigned here, so the dismiss button
     * can release whichever player played last. The callback is set before play, so an error
     * raised inside play reaches it.
     */
    private void playAudio(String path) {
        audioPlayer = AudioPlayer.getPlayer();
        audioPlayer.setAudioCallback(new AudioPlayer.AudioCallback() {
            @Override
            public void playDuration(int duration) {
                isPlaying = true;
            }

            @Override
            public void playProgress(int progress, int duration) {
                // The text changes only while the player reports that it is playing.
                if (audioPlayer.isPlaying()) {
                    isPlaying = true;
                    stateTipsTv.setText("暂停");
                }
            }

            @Override
            public void playError(String msg) {
                isPlaying = false;
            }

            @Override
            public void playComplete() {
                isPlaying = false;
                stateTipsTv.setText("开始");
                playButton.setSelected(false);
            }

            @Override
            public void playTrial() {

            }
        });
        audioPlayer.play(path);
    }
}
