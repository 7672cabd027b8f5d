/*
 * Packs a tag, an id, a header, flags and a payload into one byte array of fixed-width fields and
 * hands it to the CrashReporter base.
 */
package app.report.client.codec;

import java.io.UnsupportedEncodingException;

import app.util.codec.ByteStringDecoder;
import app.security.report.core.packet.ByteUtils;
import app.security.report.core.packet.CrashReporter;

public class EncodedMessage extends CrashReporter {
    public EncodedMessage(byte[] bytes) {
        super(bytes);
    }

    // Builds a fixed-layout message; each part is checked against its field size.
    public static EncodedMessage create(String tag, long id, EncodedHeader header, short flags,
            CachePrefix payload) throws UnsupportedEncodingException {
        // The layout is 1 marker byte, 2 tag chars, an 8-byte id, 2 reserved, 1 header type, 1
        // header length, the header data, 2 flag bytes, 2 reserved, 1 payload length, the payload
        // data and a 4-byte trailer: 24 fixed bytes plus both data parts.
        byte[] markerBytes = ByteUtils.toBytes((byte) 1);
        // These asserts run only when Java assertions are enabled; otherwise no size is checked.
        assert markerBytes.length == 1;
        // Only the first two characters of tag are used, and a shorter tag throws
        // StringIndexOutOfBoundsException.
        byte[] tagBytes = ByteUtils.toBytes(tag.charAt(0), tag.charAt(1));
        assert tagBytes.length == 2;
        byte[] idBytes = ByteUtils.toBytes(id);
        assert idBytes.length == 8;
        byte[] firstReserved = ByteUtils.reservedShort();
        assert firstReserved.length == 2;
        header.init();
        byte[] headerTypeBytes = ByteUtils.toBytes(header.type);
        assert headerTypeBytes.length == 1;
        byte[] headerLengthBytes = ByteUtils.toBytes(header.length);
        assert headerLengthBytes.length == 1;
        byte[] headerData = header.data.clone();
        // The length byte is read as unsigned through & 0xff, so data may hold 0 to 255 bytes.
        assert headerData.length == (header.length & 0xff);
        byte[] flagBytes = ByteUtils.toBytes(flags);
        assert flagBytes.length == 2;
        byte[] secondReserved = ByteUtils.reservedShort();
        assert secondReserved.length == 2;
        payload.init();
        byte[] payloadLengthBytes = ByteUtils.toBytes(payload.length);
        assert payloadLengthBytes.length == 1;
        byte[] payloadData = payload.data.clone();
        assert payloadData.length == (payload.length & 0xff);
        byte[] trailerBytes = ByteUtils.reservedInt();
        assert trailerBytes.length == 4;
        return new EncodedMessage(ByteUtils.concat(markerBytes,
                tagBytes, idBytes, firstReserved, headerTypeBytes, headerLengthBytes, headerData, flagBytes,
                secondReserved, payloadLengthBytes, payloadData, trailerBytes));
    }

    public static EncodedMessage empty() {
        // With an empty header string and an empty payload, the message holds only the 24 fixed
        // bytes.
        String tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{57, 117});
        try {
            return create(tag, 0L, new StringHeader(""), (short) 0, new EmptyPayload());
        } catch (Exception e) {
            return null;
        }
    }
}
