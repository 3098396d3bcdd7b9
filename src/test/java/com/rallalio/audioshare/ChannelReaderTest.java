/*
 * Builds a tiny zip in memory, optionally splices an APK Signing Block carrying a channel JSON
 * value in front of its central directory, and checks that WalleChannelReader returns "huawei" for
 * that file and null for the plain zip. channelOf writes the bytes to a temp file and points the
 * context's application sourceDir at it, because the reader is given only the context.
 */
package com.rallalio.audioshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rallalio.mylibrary.channel.WalleChannelReader;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel Walle writes into the APK Signing Block, or null without one. */
public class ChannelReaderTest extends AppTestSupport {

    private String channelOf(byte[] apk) throws Exception {
        File file = File.createTempFile("app", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk);
        context.getApplicationInfo().sourceDir = file.getPath();
        return WalleChannelReader.getChannel(context);
    }

    private static byte[] plainZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
        }
        return bytes.toByteArray();
    }

    /** The zip with a signing block (one pair: id 0x71777777, the JSON) before its central directory. */
    private static byte[] withChannelBlock(byte[] zip) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // Assumes the zip has no comment, so the end-of-central-directory record is exactly the
        // last 22 bytes; its offset 16 holds the central directory's start offset.
        int eocd = zip.length - 22;
        int centralDir = in.getInt(eocd + 16);
        byte[] value = "{\"channel\":\"huawei\"}".getBytes(StandardCharsets.UTF_8);
        // The block size counts everything after the leading size field: pair length (8), id (4),
        // the 20-byte value, the trailing size (8) and the 16-byte magic, so 8 + 4 + 20 + 24 = 56,
        // and 64 bytes are inserted in all.
        int blockSize = 8 + 4 + value.length + 24;
        ByteBuffer out = ByteBuffer.allocate(zip.length + 8 + blockSize).order(ByteOrder.LITTLE_ENDIAN);
        out.put(zip, 0, centralDir).putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII))
                .put(zip, centralDir, zip.length - centralDir);
        // The inserted bytes shift the central directory, so the EOCD's offset field (22 bytes
        // from the new end, plus 16) is rewritten to centralDir + 64.
        out.putInt(out.position() - 22 + 16, centralDir + 8 + blockSize);
        return out.array();
    }

    @Test
    public void channelFromSigningBlockElseNull() throws Exception {
        byte[] zip = plainZip();
        assertEquals("huawei", channelOf(withChannelBlock(zip)));
        assertNull(channelOf(zip));
    }
}
