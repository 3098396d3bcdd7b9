/*
 * Holds one scanned file's path, size, raw timestamp, name, suffix and duration together with
 * per-row UI state such as selection, playback, expansion and progress. It is Serializable, so a
 * whole item can be passed as one object, and compareTo sorts items newest first.
 */
package com.rallalio.audioshare.bean;

import com.rallalio.audioshare.util.FileUtils;

import java.io.Serializable;

public class ScanModel implements Serializable,Comparable<ScanModel> {
    public String totalTime;
    public String path;
    public String size;
    public long time;
    public String fileName;
    public String suffix;
    public String duration;
    public boolean isSelected = false;
    public boolean isPlaying = false;
    public boolean isExpland = false;
    public int progress = 0;
    public String playedTime="00:00";
    public boolean forwardIsClick = false;
    public String scanType;

    public ScanModel() {
    }

    public ScanModel(String path, String size, long time, String fileName, String suffix, String duration) {
        this.path = path;
        this.size = size;
        this.time = time;
        this.fileName = fileName;
        this.suffix = suffix;
        this.duration = duration;
        this.isSelected = false;
        this.isPlaying = false;
        this.isExpland = false;
        this.progress = 0;
        this.forwardIsClick = false;
    }


    /**
     * Returns the timestamp formatted by FileUtils.getFileDate, while the numeric time field is
     * still what compareTo uses.
     */
    public String getTime() {
        return FileUtils.getFileDate(time);
    }

    /**
     * Orders by descending time: with this.time=100 and o.time=200 it returns 1, so the older item
     * sorts after the newer one; equal times return 0.
     */
    @Override
    public int compareTo(ScanModel o) {
        try {
            if (o.time > time)
                return 1;
            else if (o.time < time)
                return -1;
        } catch (Exception e) {

        }
        return 0;
    }
}
