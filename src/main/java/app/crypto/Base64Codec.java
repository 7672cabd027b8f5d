package app.crypto;

public final class Base64Codec {

	// Maps 6-bit values to Base64 characters
	public static final char encodeTable[] = new char[]{
			// indices 0  ...  25 -> 'A' ... 'Z'
			// indices 26 ...  51 -> 'a' ... 'z'
			// indices 52 ...  61 -> '0' ... '9'
			// indices 62 ...  63 -> '+' and '/'
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
	};

	// Maps ASCII characters to 6-bit values, -1 for invalid characters
	public static final byte decodeTable[] = new byte[128];

	static {
		// Initially fill the table with invalid characters
		for (int i = 0; i < 128; i++)
			decodeTable[i] = (byte) -1;

		// Create the LUT for decoding, setting the appropriate entry for each character
		for (int i = 'Z'; i >= 'A'; i--)
			decodeTable[i] = (byte) (i - 'A');

		for (int i = 'z'; i >= 'a'; i--)
			decodeTable[i] = (byte) (i - 'a' + 26);

		for (int i = '9'; i >= '0'; i--)
			decodeTable[i] = (byte) (i - '0' + 52);

		// Finally, assign values to the two last characters
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	// Removes whitespace in place and returns the remaining length
	public static int stripWhitespace(char[] source) {
		if (source == null)
			return 0;

		int idxSrc, idxDest;

		// Search along the whole char array
		for (idxSrc = 0, idxDest = 0; idxSrc < source.length; idxSrc++)
			if (!isWhitespace(source[idxSrc]))
				source[idxDest++] = source[idxSrc];

		return idxDest;
	}

	// Encodes bytes as Base64 with '=' padding
	public static String encode(byte[] bytes) {
		// Check parameter integrity and size
		if (bytes == null)
			return null;
		int bitLength = bytes.length * 8;
		if (bitLength == 0)
			return "";

		// Bits left over after the full 24-bit groups
		int addLength = bitLength % 24;
		// Number of full 24-bit groups
		int fullGroups = bitLength / 24;
		int arrayLength = addLength != 0 ? fullGroups + 1 : fullGroups;

		char[] encodedString = new char[arrayLength << 2];
		byte first6bits, second6bits, third6bits, fourth6bits;
		int group, idxSrc, idxDest;

		for (group = 0, idxSrc = 0, idxDest = 0; group < fullGroups; group++) {
			byte byte0 = bytes[idxSrc++];
			byte byte1 = bytes[idxSrc++];
			byte byte2 = bytes[idxSrc++];

			first6bits = (byte) ((byte0 & 0xFF) >> 2);
			second6bits = (byte) (((byte0 & 0x03) << 4) | ((byte1 & 0xFF) >> 4));
			third6bits = (byte) (((byte1 & 0x0F) << 2) | ((byte2 & 0xFF) >> 6));
			fourth6bits = (byte) (byte2 & 0x3F);

			encodedString[idxDest++] = encodeTable[first6bits];
			encodedString[idxDest++] = encodeTable[second6bits];
			encodedString[idxDest++] = encodeTable[third6bits];
			encodedString[idxDest++] = encodeTable[fourth6bits];
		}

		switch (addLength) {
			case 16:
				// two bytes left: three characters and one pad
				first6bits = (byte) ((bytes[idxSrc] & 0xFF) >> 2);
				second6bits = (byte) (((bytes[idxSrc] & 0x03) << 4) | ((bytes[idxSrc + 1] & 0xFF) >> 4));
				third6bits = (byte) ((bytes[idxSrc + 1] & 0x0F) << 2);

				encodedString[idxDest++] = encodeTable[first6bits];
				encodedString[idxDest++] = encodeTable[second6bits];
				encodedString[idxDest++] = encodeTable[third6bits];
				encodedString[idxDest] = '=';
				break;
			case 8:
				// one byte left: two characters and two pads
				first6bits = (byte) ((bytes[idxSrc] & 0xFF) >> 2);
				second6bits = (byte) ((bytes[idxSrc] & 0x03) << 4);

				encodedString[idxDest++] = encodeTable[first6bits];
				encodedString[idxDest++] = encodeTable[second6bits];
				encodedString[idxDest++] = '=';
				encodedString[idxDest] = '=';
				break;
		}

		return new String(encodedString);
	}

	public static boolean isBase64Char(char c) {
		return (c < 128) && (decodeTable[c] != -1); // checks for index out of range too
	}

	// Decodes Base64 text; returns null on malformed input
	public static byte[] decode(String input) {
		if (input == null)
			return null;
		char[] inputArray = input.toCharArray();
		int inputLength = stripWhitespace(inputArray);

		// Check the multiple of four
		if ((inputLength % 4) != 0)
			return null;

		// Number of four-character groups
		int outputLength = inputLength / 4;
		if (outputLength == 0)
			return new byte[0];

		byte[] output = new byte[outputLength * 3];
		char charInGroup0, charInGroup1, charInGroup2, charInGroup3;
		byte firstGroup;
		byte secondGroup;
		byte thirdGroup;
		byte fourthGroup;

		int idxSrc, idxDest;

		// All groups but the last carry no padding
		for (idxSrc = 0, idxDest = 0; idxSrc < (outputLength - 1); idxSrc++) {
			// Check that every character is base64
			charInGroup0 = inputArray[idxDest++];
			if (!isBase64Char(charInGroup0))
				return null;
			charInGroup1 = inputArray[idxDest++];
			if (!isBase64Char(charInGroup1))
				return null;
			charInGroup2 = inputArray[idxDest++];
			if (!isBase64Char(charInGroup2))
				return null;
			charInGroup3 = inputArray[idxDest++];
			if (!isBase64Char(charInGroup3))
				return null;

			firstGroup = decodeTable[charInGroup0];
			secondGroup = decodeTable[charInGroup1];
			thirdGroup = decodeTable[charInGroup2];
			fourthGroup = decodeTable[charInGroup3];

			int outputIdx = idxSrc * 3;
			output[outputIdx] = (byte)((firstGroup << 0x2) | (secondGroup >> 0x4));
			output[outputIdx + 1] = (byte)(((secondGroup & 0x0F) << 0x4) | ((thirdGroup >> 0x2) & 0x0F));
			output[outputIdx + 2] = (byte)((thirdGroup << 0x6) | fourthGroup);
		}

		// Last group, which may end in padding
		charInGroup0 = inputArray[idxDest++];
		if (!isBase64Char(charInGroup0))
			return null;
		charInGroup1 = inputArray[idxDest++];
		if (!isBase64Char(charInGroup1))
			return null;

		firstGroup = decodeTable[charInGroup0];
		secondGroup = decodeTable[charInGroup1];

		charInGroup2 = inputArray[idxDest++];
		charInGroup3 = inputArray[idxDest];

		int outputIdx = idxSrc * 3;
		if (isBase64Char(charInGroup2) && isBase64Char(charInGroup3)) {
			thirdGroup = decodeTable[charInGroup2];
			fourthGroup = decodeTable[charInGroup3];
			output[outputIdx] = (byte)((firstGroup << 0x2) | (secondGroup >> 0x4));
			output[outputIdx + 1] = (byte)(((secondGroup & 0x0F) << 0x4) | ((thirdGroup >> 0x2) & 0x0F));
			output[outputIdx + 2] = (byte)((thirdGroup << 0x6) | fourthGroup);
			return output;
		} else if (isPad(charInGroup2) && isPad(charInGroup3)) {
			if ((secondGroup & 0x0F) != 0)
				return null;

			byte[] tmp = new byte[outputIdx + 1];
			System.arraycopy(output, 0, tmp, 0, outputIdx);
			tmp[outputIdx] = (byte) ((firstGroup << 0x2) | (secondGroup >> 0x4));
			return tmp;
		} else if (!isPad(charInGroup2) && isPad(charInGroup3)) {
			thirdGroup = decodeTable[charInGroup2];
			if ((thirdGroup & 0x03) != 0)
				return null;

			byte[] tmp = new byte[outputIdx + 2];
			System.arraycopy(output, 0, tmp, 0, outputIdx);
			tmp[outputIdx] = (byte) ((firstGroup << 0x2) | (secondGroup >> 0x4));
			tmp[outputIdx + 1] = (byte) (((secondGroup & 0x0F) << 0x4) | ((thirdGroup >> 0x2) & 0x0F));
			return tmp;
		}
		return null;
	}

	public static boolean isPad(char c) {
		return c == '=';
	}

	public static boolean isWhitespace(char c) {
		return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}
}
