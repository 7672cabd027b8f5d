/*
 * Reports storage and memory figures in bytes. Total storage comes from a library call, and free
 * internal space comes from StatFs on the data directory. readMemInfo reads a text file line by
 * line and picks four lines by decoded prefixes; for each, it multiplies the leading number from
 * parseLeadingLong by the suffix factor from getUnitMultiplier.
 */
package app.device.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;

import app.util.codec.ByteStringDecoder;

import org.interlaken.common.utils.StorageDeviceUtils;

public class HardwareStats {
    public static long getTotalStorageSpace() {
        return StorageDeviceUtils.getStorageSize();
    }

    public static long getAvailableInternalStorage() {
        // Both values are held as long before multiplying, so large volumes don't overflow int.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    // Returns {total, free + buffers + cached} in bytes
    public static long[] readMemInfo() {
        // Each field stays 0 if its line is absent. A read or parse failure ends the loop but
        // keeps the values already found, so the result can be {0, 0} or a partial sum.
        long total = 0;
        long free = 0;
        long buffers = 0;
        long cached = 0;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
            
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming lets the prefixes match despite leading spaces and puts any unit suffix
                // at the true end for getUnitMultiplier.
                line = line.trim();
                // The else-if chain assigns each line to at most one field, and a later line with
                // the same prefix overwrites the earlier value.
                if (line.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    total = parseLeadingLong(line) * getUnitMultiplier(line);
                } else if (line.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    free = parseLeadingLong(line) * getUnitMultiplier(line);
                } else if (line.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    buffers = parseLeadingLong(line) * getUnitMultiplier(line);
                } else if (line.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    cached = parseLeadingLong(line) * getUnitMultiplier(line);
                }
            }
        } catch (Exception ex) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }
        
        // The second entry sums three fields, so free 1024, buffers 2048 and cached 4096 give
        // 7168.
        return new long[]{total, free + buffers + cached};
    }
    
    public static long parseLeadingLong(String line) {
        // Splits on a decoded delimiter and parses the first token as a long. A non-numeric token
        // makes nextLong throw, and readMemInfo's catch then stops reading.
        return new Scanner(line).useDelimiter(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).nextLong();
    }

    /**
     * Tests the upper-cased line end against three decoded suffixes in order, giving 1024, 1024²
     * or 1024³, or 1 if none matches. If one suffix ends another, the earlier test wins. A value
     * of 2048 that hits the first test becomes 2097152 bytes.
     */
    public static long getUnitMultiplier(String line) {
        String upper = line.toUpperCase(Locale.US);
        if (upper.endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return 1024;
        }
        if (upper.endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return 1024 * 1024;
        }
        if (upper.endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return 1024 * 1024 * 1024;
        }
        return 1;
    }
}
