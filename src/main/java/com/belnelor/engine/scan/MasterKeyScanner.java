/*
 * Detects ZIP or APK archives whose central directory lists the same entry name more than once.
 * findCentralDirOffset scans backwards from the end of the file for the end-of-central-directory
 * record and reads where the directory starts. scan then walks each central directory header from
 * there, collecting entry names until the signature stops matching or a skip returns 0. It reports
 * the exploit name when any name repeats.
 */
package com.belnelor.engine.scan;

import com.belnelor.engine.ScanBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class MasterKeyScanner extends ScanBase {
    private final String diagnosis = "Exploit/Android.MasterKey.A";

    // Searches backwards for the end-of-central-directory record and returns the central directory offset.
    private static int findCentralDirOffset(File apk) throws IOException {
        // offset marks the end of a 22-byte window that slides back one byte per step, so a record
        // followed by an archive comment is still found. The search stops once the window would
        // start at byte 0, and returns 0 when nothing matched.
        int offset = (int) apk.length();
        int archive = 0;
        byte[] buffer = new byte[22];
        RandomAccessFile raf = new RandomAccessFile(apk, "r");

        while (offset > 22) {
            raf.seek(offset - buffer.length);
            raf.read(buffer, 0, buffer.length);

            // end-of-central-directory signature (0x06054b50)
            if (readInt32(buffer, 0) == 101010256) {
                // Bytes 16 to 19 of the record hold the central directory's start offset from the
                // beginning of the file.
                archive = readInt32(buffer, 16);
                break;
            }

            offset--;
        }

        raf.close();

        return archive;
    }

    // little-endian 32-bit value
    private static int readInt32(byte[] b, int offset) {
        // Each byte is masked so sign extension cannot leak into higher bits; bytes 50 4B 05 06
        // give 0x06054B50.
        return (b[offset] & 255) | (b[offset + 1] << 8 & 65280)
                | (b[offset + 2] << 16 & 16711680)
                | (b[offset + 3] << 24 & -16777216);
    }

    // little-endian 16-bit value
    private static int readInt16(byte[] b, int offset) {
        return (b[offset] & 255) | (b[offset + 1] << 8 & 65280);
    }

    /**
     * Throws IOException for a missing file, a name not ending in .apk or .zip, or no end record
     * found. Otherwise it returns the diagnosis, or null when all names are distinct.
     */
    public static String scan(String sourceDir) throws Exception {
        // Starts at 1 so the first header is read; later it holds the result of skip(12), and 0
        // there ends the loop.
        long size = 1;

        File apk = new File(sourceDir);
        if (!apk.exists()) {
            throw new IOException("File Not Found Exception");
        }
        if (!apk.getName().endsWith(".apk")
                && !apk.getName().endsWith(".zip")) {
            throw new IOException("Not Available File Extension");
        }

        int offset = findCentralDirOffset(apk);
        if (offset == 0) {
            throw new IOException("Not Available Format");
        }
        long skip = offset;

        InputStream is = new FileInputStream(apk);
        is.skip(skip);

        byte[] b = new byte[512];
        List<String> centralDirFileNames = new ArrayList<String>();

        while (true) {
            if (size > 0) {
                // Reads the first 34 bytes of the 46-byte fixed header; the name, extra-field and
                // comment lengths sit at offsets 28, 30 and 32.
                is.read(b, 0, 34);
            } else
                break;

            // central directory file header signature (0x02014b50)
            if (readInt32(b, 0) != 33639248)
                break;

            int fileNameLen = readInt16(b, 28);
            int extraFieldLen = readInt16(b, 30);
            int commentLen = readInt16(b, 32);

            // Skipping 12 more bytes reaches byte 46, where the name begins; a header at offset
            // 1000 has its name at 1046.
            size = is.skip(12);

            // The buffer grows only for names longer than 512 bytes and is reused after that.
            if (fileNameLen > b.length) {
                b = new byte[fileNameLen];
            }
            is.read(b, 0, fileNameLen);
            centralDirFileNames.add(new String(b, 0, fileNameLen));

            // Moves past the extra field and comment to the next header.
            is.skip(extraFieldLen + commentLen);
        }

        is.close();

        // duplicate entry names in the central directory mark the Master Key exploit
        boolean result = new HashSet<String>(centralDirFileNames).size() < centralDirFileNames.size();

        return result ? "Exploit/Android.MasterKey.A" : null;
    }
}
