package com.rallalio.audioshare.util;

/**
 * The audio tab's name for ScanFileCountUtil: new ScanAudioCountUtil.Builder(handler) is the
 * inherited ScanFileCountUtil.Builder, so both tabs share one scanner and differ only in the
 * suffix map they pass.
 */
public class ScanAudioCountUtil extends ScanFileCountUtil {

    /**
     * Private and never called, so create() always returns a plain ScanFileCountUtil.
     */
    private ScanAudioCountUtil() {
    }
}
