package app.device;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.CRC32;

import app.util.codec.ByteStringDecoder;
import com.google.flatbuffers.FlatBufferBuilder;

import app.device.util.IoUtils;
import app.device.util.PackageInfoHelper;
import app.device.util.SimOperatorInfo;
import app.net.body.TrackedRequestBody;
import app.net.body.TypedBytes;
import app.net.schema.packer.encoder.Result;

/**
 * Static helpers for device settings, request query strings, internal files
 * and binary payloads.
 */
public class DeviceInfo {

    /**
     * Adds a string to the builder and returns its offset, or zero if the
     * value is {@code null}.
     *
     * @param builder the builder that receives the string
     * @param value   the string to add, may be {@code null}
     * @return the offset of the string, or 0 if the value is {@code null}
     */
    public static int getFlagHash(FlatBufferBuilder builder, String value) {
        return value == null ? 0 : builder.createString(value);
    }

    /**
     * Reads a secure setting, returning {@code null} on failure.
     */
    public static String getSecureSetting(Context context) {
        try {
            return Settings.Secure.getString(
                    context.getContentResolver(),
                    new String(new byte[]{}, Charset.defaultCharset())
            );
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Formats the given path together with the CRC32 of the package name and
     * the version code. The format depends on where the path contains '?'.
     *
     * @param context    the application context
     * @param pathSuffix the string to check for query separator
     * @return the formatted string
     */
    public static String buildQuery(Context context, String pathSuffix) {
        final String packageName = context.getPackageName();
        final int version = PackageInfoHelper.getVersionCode(context);

        final CRC32 crc32 = new CRC32();
        crc32.update(packageName.getBytes());

        final int queryIndex = pathSuffix.indexOf('?');
        if (queryIndex == pathSuffix.length() - 1) {
            return String.format(Locale.US,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    pathSuffix, crc32.getValue(), version);
        } else if (queryIndex > 0) {
            return String.format(Locale.US,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    pathSuffix, crc32.getValue(), version);
        } else {
            return String.format(Locale.US,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    pathSuffix, crc32.getValue(), version);
        }
    }

    /**
     * Finds the display name of the network interface associated with a given IP address.
     * Iterates through all network interfaces and matches by address equality.
     *
     * @param address the IP address to match against
     * @return the display name of the matching interface, or {@code null} if not found
     */
    public static String getInterfaceName(InetAddress address) {
        try {
            final java.util.Enumeration<NetworkInterface> interfaces =
                    NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                final NetworkInterface networkInterface = interfaces.nextElement();
                final java.util.Enumeration<InetAddress> ifInetAddresses =
                        networkInterface.getInetAddresses();
                while (ifInetAddresses.hasMoreElements()) {
                    final InetAddress ifInetAddress = ifInetAddresses.nextElement();
                    if (address.equals(ifInetAddress)) {
                        return networkInterface.getDisplayName();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Reads a file's type byte and remaining content from internal storage,
     * returning them as a {@link TypedBytes} wrapper. Returns {@code null}
     * unless the type byte is greater than {@code typeMask}.
     *
     * @param context  the application context
     * @param fileName the internal storage file name
     * @param typeMask the type byte that the stored one must exceed
     * @return a {@link TypedBytes} with file contents, or {@code null}
     */
    @CheckResult
    @Nullable
    public static TypedBytes readFileEntry(Context context, String fileName, byte typeMask) {
        InputStream is = null;
        ByteArrayOutputStream byteStream = null;

        try {
            is = context.openFileInput(fileName);
            byteStream = new ByteArrayOutputStream();

            if (is == null) {
                return null;
            }

            byte entryType = (byte) is.read();
            if (typeMask >= entryType) {
                return null;
            }

            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) >= 0) {
                byteStream.write(buffer, 0, read);
            }

            return new TypedBytes(entryType, byteStream.toByteArray());
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(byteStream);
        }
        return null;
    }

    /**
     * Copies the written part of the builder's buffer into a new array.
     *
     * @param builder the builder to copy from
     * @return a byte array of the builder's current size
     */
    public static byte[] toBytes(FlatBufferBuilder builder) {
        final java.nio.ByteBuffer buffer = builder.dataBuffer();
        final byte[] fullBytes = buffer.array();
        final int offset = buffer.position();
        final int size = builder.offset();
        final byte[] result = new byte[size];
        System.arraycopy(fullBytes, offset, result, 0, size);
        return result;
    }

    /**
     * Builds a binary payload holding the SIM operator values.
     *
     * @param requestBody the request the payload is built for
     * @return the encoded payload
     */
    public static byte[] buildPayload(TrackedRequestBody requestBody) {
        requestBody.getContext();
        final FlatBufferBuilder builder = new FlatBufferBuilder(0);

        final String simOp = SimOperatorInfo.getSimOperator();
        final String simOpName = SimOperatorInfo.getSimOperatorName();

        final int root = Result.pack(
                builder,
                0,
                0,
                getFlagHash(builder, simOp),
                getFlagHash(builder, simOpName)
        );

        builder.finish(root);

        final java.nio.ByteBuffer buffer = builder.dataBuffer();
        final int size = builder.offset();
        final byte[] result = new byte[size];
        System.arraycopy(buffer.array(), buffer.position(), result, 0, size);
        return result;
    }
}
