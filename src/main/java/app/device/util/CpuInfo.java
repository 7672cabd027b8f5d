/*
 * Reports the device's highest CPU clock as a US-formatted string with at most two decimals, and
 * caches it in a static field after the first call. getMaxFrequency uses getCoreCount for the
 * number of cores, reads one file per core index and keeps the largest value divided by 1E06. If
 * no core yields a value, it falls back to findValue, which scans one buffer of a single file for
 * a labelled line and uses parseDigits to pull out the number; that number is divided by 1000.
 * Decoded strings supply every path, label and pattern.
 */
package app.device.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import app.util.codec.ByteStringDecoder;


public class CpuInfo {
    /**
     * Set when getMaxFrequency finishes and holds "" when nothing was found; because "" is
     * non-null, later calls return it without retrying, and concurrent first calls may each
     * compute it.
     */
    public static String cachedMaxFreq;

    // Finds the line starting with the given text and returns the first number on it, or -1
    public static int findValue(String hexCode, FileInputStream inStream) throws IOException {
        // Only the first read, of at most 1024 bytes, is searched, so a label further into the
        // stream is not found.
        byte[] buffer = new byte[1024];
        int bytesRead = inStream.read(buffer);
        
        for (int i = 0; i < bytesRead; i++) {
            // A match attempt starts at the buffer start and right after each newline, so the
            // label must begin a line.
            if (buffer[i] == '\n' || i == 0) {
                if (buffer[i] == '\n') {
                    i++;
                }
                for (int j = i; j < bytesRead; j++) {
                    int matchIndex = j - i;
                    // Compares the label char by char against the following bytes; the first
                    // mismatch abandons this line.
                    if (buffer[j] != hexCode.charAt(matchIndex)) {
                        break;
                    }
                    if (matchIndex == hexCode.length() - 1) {
                        // j is the label's last byte, so with label "abc" and line "abc: 42"
                        // parsing starts at 'c' and returns 42.
                        return parseDigits(buffer, j);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Scans from startIndex to the end of the line for the first digit, then extends over the run
     * of digits, so "x 12.5" yields 12; it returns -1 if the line has no digit, and a run too long
     * for an int makes parseInt throw.
     */
    public static int parseDigits(byte[] buffer, int startIndex) {
        for (int i = startIndex; i < buffer.length && buffer[i] != '\n'; i++) {
            if (Character.isDigit(buffer[i])) {
                int endIndex = i + 1;
                while (endIndex < buffer.length && Character.isDigit(buffer[endIndex])) {
                    endIndex++;
                }
                // A hibyte of 0 maps each ASCII digit byte to the same char.
                return Integer.parseInt(new String(buffer, 0, i, endIndex - i));
            }
        }
        return -1;
    }

    public static String getMaxFrequency() {
        if (cachedMaxFreq != null) {
            return cachedMaxFreq;
        }

        int coreCount = getCoreCount();
        float maxFreq = -1.0F;
        
        for (int i = 0; i < coreCount; i++) {
            // The path is decoded text, then the core index, then more decoded text, giving one
            // file per core; missing files are skipped.
            String path = ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                    + i
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            
            byte[] buffer = new byte[128];
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                stream.read(buffer);
                int length = 0;
                // Counts the leading ASCII digits only, so trailing whitespace or a newline ends
                // the number.
                while (buffer[length] >= '0'
                        && buffer[length] <= '9'
                        && length < 128) {
                    length++;
                }
                String freqStr = new String(buffer, 0, length);
                // An empty digit run makes parseFloat throw, and the catch skips that core; a
                // value such as 1800000 becomes 1.8.
                float freq = Float.parseFloat(freqStr) / 1E06F;
                if (freq > maxFreq) {
                    maxFreq = freq;
                }
            } catch (Exception ex) {
                // Ignore exceptions
            } finally {
                IoUtils.closeQuietly(stream);
            }
        }

        // Reached only when no core gave a value. A fallback of 2400 becomes 2.4, and a -1 from
        // findValue becomes -0.001, which is still negative.
        if (maxFreq == -1.0F) {
            FileInputStream inStream = null;
            try {
                inStream = new FileInputStream(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                int bogomips = findValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), inStream);
                maxFreq = bogomips / 1000.0F;
            } catch (Exception ex) {
                // Ignore exceptions
            } finally {
                IoUtils.closeQuietly(inStream);
            }
        }

        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMaximumFractionDigits(2);
        // A negative value caches ""; otherwise 1.234 formats as "1.23", and US grouping turns
        // 1234.5 into "1,234.5".
        cachedMaxFreq = maxFreq < 0 ? "" : formatter.format(maxFreq);
        return cachedMaxFreq;
    }

    /**
     * Accepts entries whose whole name matches a decoded regular expression, because
     * Pattern.matches requires a full match.
     */
    private static class CpuCoreFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            String pathStr = pathname.getName();
            if (Pattern.matches(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), pathStr)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Counts matching entries in a decoded directory. If listFiles returns null, .length throws,
     * and the runtime's processor count is used instead.
     */
    public static final int getCoreCount() {
        try {
            return new File(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                    .listFiles(new CpuCoreFilter())
                    .length;
        } catch (Exception ex) {
            return Runtime.getRuntime().availableProcessors();
        }
    }
}
