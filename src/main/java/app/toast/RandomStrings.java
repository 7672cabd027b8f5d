/*
 * Builds random strings of a requested length by drawing code points from a range, optionally
 * mapped through a char array, and keeping only letters, digits or any char. The full overload
 * fills a buffer from its end and writes surrogates as high-low pairs, while the shorter overloads
 * supply default ranges and the shared Random.
 */
package app.toast;

import java.util.Random;

import app.util.codec.ByteStringDecoder;

public class RandomStrings {
	public static final Random RANDOM = new Random();

	public static String randomString(int count) {
		return RandomStrings.randomString(count, true, true);
	}

	public static String randomString(int count, int start, int end, boolean letters, boolean numbers) {
		return RandomStrings.randomString(count, start, end, letters, numbers, null, RandomStrings.RANDOM);
	}

	public static String randomString(int count, int start, int end, boolean letters, boolean numbers, char[] chars, Random random) {
		if (count == 0) {
			return "";
		}
		if (count < 0) {
			throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + count
					+ ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		// Both zero selects printable ASCII: nextInt(91)+32 yields 32 to 122. With neither letters
		// nor numbers, values up to Integer.MAX_VALUE-1 are drawn and truncated to a char.
		if (start == 0 && end == 0) {
			end = 123;
			start = 32;
			if (!letters && !numbers) {
				start = 0;
				end = Integer.MAX_VALUE;
			}
		}
		char[] buffer = new char[count];
		int gap = end - start;
		// Fills the buffer from the end, keeping surrogate pairs intact
		while (true) {
			// count holds the unfilled slots: an accepted char lowers it by one, a pair by two,
			// and a rejected draw by none. For example, count 3 accepting 'a' and then a pair ends
			// at 0.
			int index = count - 1;
			if (count == 0) {
				break;
			}
			int code = random.nextInt(gap) + start;
			char c;
			if (chars == null) {
				c = (char) code;
			} else {
				c = chars[code];
			}
			if ((letters && Character.isLetter(c)) || ((numbers && Character.isDigit(c)) || (!letters && !numbers))) {
				if (c >= 56320 && c <= 57343) {
					if (index != 0) {
						buffer[index] = c;
						buffer[index - 1] = (char) (random.nextInt(128) + 55296);
						index--;
					} else {
						index++;
					}
				} else if (c >= 55296 && c <= 56191) {
					if (index != 0) {
						buffer[index] = (char) (56320 + random.nextInt(128));
						buffer[index - 1] = c;
						index--;
					} else {
						index++;
					}
				} else if (c < 56192 || c > 56319) {
					buffer[index] = c;
				} else {
					index++;
				}
			} else {
				index++;
			}
			count = index;
		}
		return new String(buffer);
	}

	public static String randomString(int count, boolean letters, boolean numbers) {
		return randomString(count, 0, 0, letters, numbers);
	}
}
