package com.rallalio.mylibrary.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the channel that Walle writes into the installed APK's signing block: the value of id
 * 0x71777777 is a UTF-8 JSON object whose "channel" is the answer.
 */
public class WalleChannelReader {

    private static final int CHANNEL_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * The fixed part of the End of Central Directory record. The central directory offset is at
     * byte 16 and the comment length is at byte 20.
     */
    private static final int EOCD_MIN_SIZE = 22;
    /**
     * The comment length is a uint16, so the record starts at most 65535 + 22 bytes before the
     * end.
     */
    private static final int MAX_COMMENT_SIZE = 0xffff;
    private static final byte[] SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    /**
     * The channel of the installed APK, or null when the file, the signing block, the channel
     * entry or its "channel" is missing, or anything cannot be read.
     */
    public static String getChannel(Context context) {
        try {
            String path = context.getApplicationInfo().sourceDir;
            if (path == null || !new File(path).isFile()) {
                return null;
            }
            byte[] value;
            try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
                value = findValue(apk, CHANNEL_ID);
            }
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
            // isNull is true both for a missing key and for JSON null.
            return json.isNull("channel") ? null : json.getString("channel");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The value of id in the APK Signing Block that sits just before the central directory.
     */
    private static byte[] findValue(RandomAccessFile apk, int id) throws IOException {
        long centralDirOffset = centralDirectoryOffset(apk);
        // The 24-byte footer and the leading 8-byte size field need at least 32 bytes before the
        // central directory.
        if (centralDirOffset < 32) {
            return null;
        }
        // Block footer: uint64 size (of the block less this first size field), then the magic.
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!Arrays.equals(magic, SIG_BLOCK_MAGIC)) {
            return null;
        }
        long blockSize = footer.getLong(0);
        // The size counts everything after the leading size field. For example, blockSize 4096
        // puts the start 4104 bytes before the central directory.
        long blockStart = centralDirOffset - blockSize - 8;
        // The limit holds because the pairs are read into one array whose size is cast to int.
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        // The leading size field must repeat the footer's size, or the block is rejected.
        if (read(apk, blockStart, 8).getLong(0) != blockSize) {
            return null;
        }
        // Pairs: uint64 length, then uint32 id and length - 4 bytes of value.
        ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
        // 12 bytes is the least a pair can hold: an 8-byte length plus a 4-byte id.
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            // length covers the id and the value, so a length under 4 cannot be valid. remaining
            // still includes the id here.
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            int valueSize = (int) (length - 4);
            if (pairId == id) {
                byte[] value = new byte[valueSize];
                pairs.get(value);
                return value;
            }
            // This skips a non-matching pair's value.
            pairs.position(pairs.position() + valueSize);
        }
        return null;
    }

    /**
     * The central directory offset from the End of Central Directory record, searched from the
     * end of the file past any archive comment; -1 when there is none.
     */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        // A 100-byte file is read whole; a larger file has its last 65557 bytes read.
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        long tailStart = fileSize - tailSize;
        ByteBuffer tail = read(apk, tailStart, tailSize);
        // The scan runs backwards from the last spot where a 22-byte record fits, so the record
        // nearest the end wins.
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE
                    && (tail.getShort(i + 20) & 0xffff) == tailSize - EOCD_MIN_SIZE - i) {
                // This reads the uint32 as unsigned.
                long offset = tail.getInt(i + 16) & 0xffffffffL;
                // The central directory must start before its End record.
                return offset < tailStart + i ? offset : -1;
            }
        }
        return -1;
    }

    /**
     * readFully throws EOFException when the file is shorter than offset + size; getChannel
     * catches it.
     */
    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        // ZIP records and the signing block are little-endian.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
