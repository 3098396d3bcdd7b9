/*
 * Backs the list of scanned audio files. Each row shows the file name, size and time, an animated
 * icon while its file plays, and a dot on the row that was forwarded last. A tap on a row plays
 * the file through the AudioPlayer; a path ending in mp3 plays directly, and any other path is
 * first converted to mp3 on a background thread. Share and forward taps pass the row's path to the
 * ItemOnClickInterface set by the host. The isPlaying and forwardIsClick flags live on the
 * ScanModel items, and every row's flag is cleared before one row's flag is set.
 */
package com.rallalio.audioshare.ui.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvavia.amrconvert.AmrConvertUtils;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.bean.ScanModel;
import com.rallalio.audioshare.callback.ItemOnClickInterface;
import com.rallalio.audioshare.util.AudioPlayer;
import com.rallalio.audioshare.util.AudioUtil;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AudioAdapter extends BaseQuickAdapter<ScanModel, BaseViewHolder> {

    /**
     * Obtained from AudioPlayer.getPlayer(); each playAudio call replaces its callback, so only
     * the most recently played row gets player events.
     */
    AudioPlayer audioPlayer = AudioPlayer.getPlayer();

    /**
     * While this is null, share and forward taps do nothing.
     */
    private ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public AudioAdapter() {
        super(R.layout.audio_item_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScanModel scanModel) {
        // Runs on every bind; the listeners are attached again each time and capture this row's
        // ScanModel, so a recycled view always acts on its current item.
        ConstraintLayout topView=holder.getView(R.id.topView);
        TextView shareImg=holder.getView(R.id.shareImg);
        TextView forwardImage=holder.getView(R.id.forwardImage);
        ImageView imgAudio=holder.getView(R.id.imgAudio);
        holder.setText(R.id.titleTv,scanModel.fileName);
        holder.setText(R.id.sizeAndTimeTv,scanModel.size+" | "+scanModel.getTime());
        if (scanModel.isPlaying){
            Glide.with(getContext()).load(R.drawable.play_gif).into(imgAudio);
        }else{
            Glide.with(getContext()).load(R.mipmap.audio_icon).into(imgAudio);
        }

        if (scanModel.forwardIsClick){
            holder.setVisible(R.id.dotView,true);
        }else{
            holder.setVisible(R.id.dotView,false);
        }

        shareImg.setOnClickListener(v->{
            if (itemOnClickInterface!=null){
                itemOnClickInterface.share(scanModel.path);
            }
        });

        forwardImage.setOnClickListener(v->{
            if (itemOnClickInterface!=null){
                // All rows are cleared before this one is flagged, so at most one row shows the
                // dot.
                clearForwardState();
                scanModel.forwardIsClick=true;

                itemOnClickInterface.forward(scanModel.path);

                notifyItemChanged(getItemPosition(scanModel));
            }
        });

        topView.setOnClickListener(v->{
            // Every row's animation is cleared before the new play starts. endsWith is a plain
            // suffix test: "a.mp3" plays directly and "a.amr" goes through conversion. The
            // position is read at tap time.
            clearPlayingState();
            if (scanModel.path.endsWith("mp3")){
                playAudio(scanModel,getItemPosition(scanModel));
            }else{
                amrToMp3Convert(scanModel,getItemPosition(scanModel));
            }
        });

    }

    /**
     * Only resets the flags and redraws the whole list; the player itself is not stopped here.
     */
    private void  clearPlayingState(){
        List<ScanModel> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).isPlaying=false;
        }
        notifyDataSetChanged();
    }

    private void  clearForwardState(){
        List<ScanModel> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).forwardIsClick=false;
        }
        notifyDataSetChanged();
    }

    /**
     * Converts on a background thread and goes on with the result on the main thread, so a long
     * file does not block the UI.
     */
    private void amrToMp3Convert(ScanModel scanModel,int position){
        // Same directory that the fragment's share conversion uses; mkdirs creates any missing
        // parent folders.
        String convertDir=getContext().getExternalCacheDir().getAbsolutePath()+File.separator+"convertmp3";
        File file=new File(convertDir);
        if (!file.exists()){
            file.mkdirs();
        }

        // Named after the current time in milliseconds, so converting the same row twice writes
        // two separate files.
        String mp3Path=convertDir+File.separator+System.currentTimeMillis()+".mp3";

        new Thread(() -> {
            // amr2Mp3 blocks, which is why it runs here and not on the UI thread.
            boolean converted = AmrConvertUtils.amr2Mp3(getContext(), scanModel.path, mp3Path);
            new Handler(Looper.getMainLooper()).post(() -> {
                // Only a successful conversion replaces the path, so after a failure the row keeps
                // its original file.
                if (converted){
                    // With the path swapped, later taps on this row see the mp3 suffix and play
                    // without converting again.
                    scanModel.path=mp3Path;

                    // Reads the duration text from the new file, replacing the one shown for the
                    // original.
                    scanModel.duration=getTotalDuration(mp3Path);

                    // The old row's progress ticks may have marked it playing again during the
                    // conversion; it stops being the player's row now. This redraws every row.
                    clearPlayingState();
                    playAudio(scanModel,position);
                }else{
                    notifyItemChanged(position);
                    ToastUtils.show("播放失败");
                }
            });
        }).start();
    }


    /**
     * Returns "00:00" when the file cannot be opened; the MediaPlayer used to read it is released
     * either way.
     */
    private String getTotalDuration(String path) {
        // Returned unchanged when setDataSource or prepare throws IOException.
        String duration = "00:00";
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();

            duration = AudioUtil.getDurationText(mediaPlayer.getDuration());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }

    private void pause() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }


    private void resume() {
        if (audioPlayer != null) {
            audioPlayer.resume();
        }
    }

    /**
     * Each callback flips the captured row's isPlaying flag and redraws the position passed in,
     * not a position looked up again.
     */
    private void playAudio(ScanModel scanModel,int position){

        // The callback is set before play starts, replacing the previous row's listener, so an error
        // raised inside play reaches this row; events for the old row stop updating it.
        audioPlayer.setAudioCallback(new AudioPlayer.AudioCallback() {
            @Override
            public void playDuration(int duration) {
                Log.e("audiodebug1","duration1->"+duration);
                scanModel.isPlaying=true;
                notifyItemChanged(position);
            }

            @Override
            public void playProgress(int progress, int totalDuration) {
                // A progress tick marks the row as playing only while the player reports that it
                // is playing.
                if (audioPlayer.isPlaying()){
                Log.e("audiodebug1","playProgress");
                    scanModel.isPlaying=true;
                    notifyItemChanged(position);

                }
            }

            @Override
            public void playComplete() {
                Log.e("audiodebug1","playComplete");
                // Completion, errors and playTrial all clear the flag; only an error also shows a
                // toast.
                scanModel.isPlaying=false;
                notifyItemChanged(position);
            }

            @Override
            public void playError(String msg) {
                Log.e("audiodebug1","playError");
                scanModel.isPlaying=false;
                notifyItemChanged(position);
                ToastUtils.show("播放失败");
            }

            @Override
            public void playTrial() {
                Log.e("audiodebug1","playTrial");
                scanModel.isPlaying=false;
                notifyItemChanged(position);
            }
        });
        audioPlayer.play(scanModel.path);

    }
}
