package com.pelvavia.amrconvert;

import android.content.Context;

import java.io.File;

import ws.schild.jave.Encoder;
import ws.schild.jave.MultimediaObject;
import ws.schild.jave.encode.AudioAttributes;
import ws.schild.jave.encode.EncodingAttributes;

/**
 * AMR (WeChat and QQ voice messages) to MP3 through JAVE's bundled ffmpeg. It runs on the calling
 * thread and the first call extracts ffmpeg into the temp folder.
 */
public class AmrConvertUtils {

    /**
     * Returns true when mp3Path was written and is non-empty; any failure (missing or bad input,
     * no ffmpeg for this machine) gives false and removes a partial output.
     */
    public static boolean amr2Mp3(Context context, String amrPath, String mp3Path) {
        // The output is deleted on every failure below, so target is created before the try.
        File target = new File(mp3Path);
        try {
            // Mono MP3 at 16 kHz and 64 kbit/s, encoded with LAME.
            AudioAttributes audio = new AudioAttributes();
            audio.setCodec("libmp3lame");
            audio.setBitRate(64000);
            audio.setChannels(1);
            audio.setSamplingRate(16000);

            EncodingAttributes attributes = new EncodingAttributes();
            attributes.setOutputFormat("mp3");
            attributes.setAudioAttributes(audio);

            new Encoder().encode(new MultimediaObject(new File(amrPath)), target, attributes);
            // Success is judged by a non-empty file on disk, not only by encode returning without
            // an exception.
            if (target.isFile() && target.length() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every failure path, including an empty output, so no partial MP3 is left
        // behind.
        target.delete();
        return false;
    }
}
