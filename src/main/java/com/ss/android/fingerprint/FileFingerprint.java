/*
 * Computes and checks a sampled content hash of a file or other random-access source. sampleHash
 * feeds the first block, evenly spaced middle blocks and the last block through a MessageDigest,
 * or the whole source when sampling is off or would cover most of it, and prefixes sampled hashes
 * with a header recording block count and size. verify recomputes the hash with the block settings
 * that parseHeader reads from the expected string and reports a numeric result code. encodeLong
 * and decodeLong are inverse encodings for the header numbers.
 */
package com.ss.android.fingerprint;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lib.app.util.codec.StringDecoder;

public class FileFingerprint {
    /**
     * Lowercase hex digits indexed by nibble value, used by toHex.
     */
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Checks against the file only, with the same result codes as the three-argument form.
     */
    public static int verify(String expected, File file) {
        return verify(expected, file, null);
    }

    // Returns 0 when the computed fingerprint matches the expected one, 1 when it differs,
    // and other codes when the input is empty, missing, unparsable or cannot be read.
    public static int verify(String expected, File file, RandomAccessSource source) {
        // 2 is returned when expected is null or empty.
        byte result = 2;
        if (expected != null && expected.length() != 0) {
            try {
                // 5 means there is nothing to hash: an empty source, which is closed here because
                // sampleHash will not run, or a null or nonexistent file.
                byte missing = 5;
                if (source != null) {
                    if (source.length() <= 0L) {
                        try {
                            source.close();
                        } catch (Throwable ignored) {
                        }

                        return missing;
                    }
                } else {
                    if (file == null) {
                        return missing;
                    }

                    if (!file.exists()) {
                        return missing;
                    }
                }

                try {
                    Header header = null;
                    long blockSize = -1L;
                    int blockCount = -1;
                    // The result code is set before each step so an early return reports the step
                    // that failed: 4 for an unparsable expected string, 3 for an unsupported mode.
                    result = 4;

                    try {
                        // Yields null when expected lacks the header prefix; blockCount and
                        // blockSize then stay -1, which makes sampleHash hash the whole input.
                        header = parseHeader(expected);
                    } catch (Throwable e) {
                        return result;
                    }

                    result = 3;
                    if (header != null) {
                        if (Header.getMode(header) > 1) {
                            return result;
                        }

                        blockCount = Header.getBlockCount(header);
                        blockSize = Header.getBlockSize(header);
                    }

                    result = 0;

                    String actual;
                    try {
                        if (source != null) {
                            // sampleHash closes the source whether or not hashing succeeds.
                            actual = sampleHash(source, blockCount, blockSize);
                        } else {
                            actual = sampleFile(file, blockCount, blockSize);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        actual = null;
                    }

                    // 6 when hashing threw or produced nothing.
                    if (actual == null || actual.length() == 0) {
                        result = 6;
                        return result;
                    } else {
                        Header actualHeader;
                        // Unless mode and flag are both 1, a parsed header is compared field by
                        // field (count, size, hash) with the header parsed from the actual string;
                        // otherwise, including when expected had no header, the strings must match
                        // exactly.
                        if (header != null && (Header.getMode(header) != 1 || Header.getFlag(header) != 1)) {
                            if (Header.getHash(header) == null) {
                                // result is 0 here, so this returns 1, a mismatch.
                                return result ^ 1;
                            }

                            actualHeader = null;

                            try {
                                // An actual value without the header prefix parses to null and so
                                // counts as a mismatch.
                                actualHeader = parseHeader(actual);
                            } catch (Throwable ignored) {
                            }

                            result = 1;
                            if (actualHeader != null
                                    && Header.getBlockCount(header) == Header.getBlockCount(actualHeader)
                                    && Header.getBlockSize(header) == Header.getBlockSize(actualHeader)
                                    && Header.getHash(header).equals(Header.getHash(actualHeader))) {
                                result = 0;
                            }
                        } else if (actual.equals(expected)) {
                            result = 0;
                        } else {
                            result = 1;
                        }

                        return result;
                    }
                } catch (Throwable e) {
                    // 99 for any unexpected failure.
                    result = 99;
                    return result;
                }
            } catch (Throwable e) {
                result = 99;
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Splits the value into a header part and a hash part, then splits the header into fields:
     * field 1 is the mode, field 2 the flag and field 3 the encoded block count and block size.
     * Returns null when the prefix is missing, and a header holding only the mode when the mode is
     * above 1. Malformed input throws, for example on a missing field or non-numeric text.
     */
    public static Header parseHeader(String value) {
        String prefix = StringDecoder.decode(new byte[] {}, new byte[] {});
        Header header = null;
        if (!value.startsWith(prefix)) {
            return header;
        } else {
            String[] parts = value.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
            String fieldSeparator = StringDecoder.decode(new byte[] {}, new byte[] {});
            String[] fields = parts[0].split(fieldSeparator);
            header = new Header();
            Header.setMode(header, Integer.parseInt(fields[1]));
            if (Header.getMode(header) > 1) {
                return header;
            } else {
                Header.setFlag(header, Integer.parseInt(fields[2]));
                String sizeSeparator = StringDecoder.decode(new byte[] {}, new byte[] {});
                String[] sizes = fields[3].split(sizeSeparator);
                Header.setBlockCount(header, (int) decodeLong(sizes[0]));
                Header.setBlockSize(header, decodeLong(sizes[1]));
                Header.setHash(header, parts[1]);
                return header;
            }
        }
    }

    /**
     * Builds the header part that parseHeader reads back; sampleHash appends a separator and the
     * hash.
     */
    public static String formatHeader(int blockCount, long blockSize) {
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + encodeLong(blockCount)
                + StringDecoder.decode(new byte[] {}, new byte[] {}) + encodeLong(blockSize);
    }

    /**
     * Shifts left four bits and adds 31 before writing hex; for example 9 gives 144 + 31 = 175,
     * written "af". decodeLong reverses this.
     */
    public static String encodeLong(long value) {
        return Long.toHexString((value << 4) + 31L);
    }

    // Hashes the first block, evenly spaced middle blocks and the last block of the source.
    public static String sampleHash(RandomAccessSource source, int blockCount, long blockSize) throws IOException, NoSuchAlgorithmException {
        String algorithm = StringDecoder.decode(new byte[] {}, new byte[] {});
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        if (digest == null) {
            return "";
        } else {
            try {
                long length = source.length();
                // Hash everything when sampling is not requested or would cover most of the source
                if (blockCount <= 0 || blockSize <= 0L || blockCount * blockSize > length * 8L / 10L) {
                    blockSize = length;
                    blockCount = 1;
                }

                byte[] buffer = new byte[8192];
                long offset = 0L;
                // The first block always starts at offset 0; in whole-input mode it is the only
                // read.
                readRange(source, digest, buffer, 0L, blockSize);
                // Example with length 100000 and 9 blocks of 8192: 73728 bytes is within 80000, so
                // sampling stays on; gap = (100000 - 73728) / 8 = 3284, middle blocks start at
                // 11476, 22952 and so on up to 80332, and the last block starts at 91808.
                if (blockCount > 2) {
                    // blockCount blocks leave blockCount - 1 gaps, and the loop reads the
                    // blockCount - 2 middle blocks, each starting one block plus one gap after the
                    // previous start.
                    int gaps = blockCount - 1;
                    long gap = (length - blockCount * blockSize) / gaps;
                    for (int index = 1; index < gaps; index++) {
                        offset += blockSize + gap;
                        readRange(source, digest, buffer, offset, blockSize);
                    }
                }

                if (blockCount > 1) {
                    // The last block ends exactly at the end of the source.
                    readRange(source, digest, buffer, length - blockSize, blockSize);
                }

                String hash = toHex(digest.digest());
                // Whole-input hashes are returned bare so they compare directly with a plain
                // expected hash; sampled ones carry the header.
                if (blockCount == 1 && blockSize == length) {
                    return hash;
                } else {
                    return formatHeader(blockCount, blockSize) + StringDecoder.decode(new byte[] {}, new byte[] {}) + hash;
                }
            } finally {
                // Closing here makes every source single-use.
                try {
                    source.close();
                } catch (Throwable ignored) {
                }

            }
        }
    }

    public static String fingerprint(File file) {
        // Default sampling is 9 blocks of 8192 bytes.
        return fingerprint(file, 9, 8192L);
    }

    /**
     * Returns an empty string for a null or missing file and for any failure while hashing, so
     * callers cannot tell those cases apart by the result.
     */
    public static String fingerprint(File file, int blockCount, long blockSize) {
        try {
            String result;
            if (file != null && file.exists()) {
                result = sampleFile(file, blockCount, blockSize);
                return result;
            } else {
                result = "";
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first; the mask turns a negative
     * byte such as -91 into 165, giving "a5".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        } else {
            int length = bytes.length;
            char[] chars = new char[length * 2];
            int position = 0;

            for (int index = 0; index < length; index++) {
                int value = bytes[index] & 255;
                chars[position++] = HEX_DIGITS[value >> 4];
                chars[position++] = HEX_DIGITS[value & 15];
            }

            return new String(chars, 0, length * 2);
        }
    }

    public static void readRange(RandomAccessSource source, MessageDigest digest, byte[] buffer, long offset, long count) throws IOException {
        // The count is passed along to the source; FileSource ignores it.
        source.seek(offset, count);

        int read;
        for (long done = 0L; done < count; done += (long) read) {
            read = source.read(buffer, 0, (int) Math.min(count - done, (long) buffer.length));
            // A read of zero or less before count bytes arrive throws, so a short source fails
            // rather than hashing fewer bytes.
            if (read <= 0) {
                throw new IOException(StringDecoder.decode(new byte[] {}, new byte[] {}) + read + StringDecoder.decode(new byte[] {}, new byte[] {}) + done + StringDecoder.decode(new byte[] {}, new byte[] {}) + count);
            }

            digest.update(buffer, 0, read);
        }

    }

    public static long decodeLong(String value) {
        long parsed;
        try {
            parsed = Long.parseLong(value, 16);
        } catch (Throwable e) {
            throw new RuntimeException(StringDecoder.decode(new byte[] {}, new byte[] {}) + value);
        }
        // Subtraction binds tighter than the shift, so this is (parsed - 31) >> 4; "af" is 175,
        // giving 144 >> 4 = 9.
        return parsed - 31L >> 4;
    }

    /**
     * Opens the file as a FileSource, which sampleHash closes.
     */
    public static String sampleFile(File file, int blockCount, long blockSize) throws IOException, NoSuchAlgorithmException {
        return sampleHash(new FileSource(file), blockCount, blockSize);
    }

    /**
     * Holds the fields parseHeader reads from a sampled fingerprint; only parseHeader creates
     * instances, which are accessed through the static getters and setters, and each setter
     * returns the value it stores.
     */
    public static class Header {
        public int mode;
        public int flag;
        public int blockCount;
        public long blockSize;
        public String hash;

        private Header() {
        }

        public static int setFlag(Header header, int flag) {
            header.flag = flag;
            return flag;
        }

        public static int getFlag(Header header) {
            return header.flag;
        }

        public static String setHash(Header header, String hash) {
            header.hash = hash;
            return hash;
        }

        public static String getHash(Header header) {
            return header.hash;
        }

        public static int getBlockCount(Header header) {
            return header.blockCount;
        }

        public static int setBlockCount(Header header, int blockCount) {
            header.blockCount = blockCount;
            return blockCount;
        }

        public static int getMode(Header header) {
            return header.mode;
        }

        public static long setBlockSize(Header header, long blockSize) {
            header.blockSize = blockSize;
            return blockSize;
        }

        public static int setMode(Header header, int mode) {
            header.mode = mode;
            return mode;
        }

        public static long getBlockSize(Header header) {
            return header.blockSize;
        }
    }
}
