/*
 * Builds an HTTP request body from a subclass payload. The payload is compressed with raw deflate,
 * and the compressed bytes pass through an XorOutputStream keyed by getCipherKey(). The body is
 * written as a frame: optional header bytes, a format version byte, an optional zero byte, the
 * compressed length and its CRC32 as 4-byte ints, optional device info, subclass extras, and then
 * the compressed data. When shouldMeasure() is true, prepare() renders the whole frame into
 * cacheStream in advance so getContentLength() knows its size, and later writeTo calls replay
 * those bytes. Subclasses supply the payload, key and version and can override the hook methods.
 */
package app.net.body;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okhttp3.MediaType;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.zeus.ZeusRequestCancelledException;
import org.zeus.exception.ZeusRequestBuildFailException;

import app.crypto3.XorOutputStream;
import app.http.client.HttpTask;
import app.net.StatsReporter;
import app.device.util.PackageInfoHelper;
import app.device.util.IoUtils;
import app.util.codec.ByteStringDecoder;

/**
 * Request body wrapper that compresses payload data before sending.
 * Uses raw deflate compression; the compressed output passes through a keyed stream.
 */
public abstract class CompressedRequestBody extends BaseRequestBody {

    public final String cacheKey;
    public final Context appContext;

    /**
     * Stays -1 unless prepare() measured the frame; getContentLength returns it unchanged.
     */
    public long cachedLength = -1;
    public ByteArrayOutputStream cacheStream;
    /**
     * True only while prepare() renders into cacheStream, forcing writeTo to build the frame
     * instead of copying the still-empty cache.
     */
    public boolean caching;

    public CompressedRequestBody(Context context, String cacheKey) {
        this.appContext = context;
        this.cacheKey = cacheKey;
    }

    public Context getContext() {
        return appContext;
    }

    public abstract byte[] getPayload() throws JSONException;
    public abstract byte getCipherKey();
    public abstract byte getFormatVersion();

    /**
     * Override to indicate if padding byte should be written after version.
     */
    public boolean needsPadding() {
        return false;
    }

    @Override
    public MediaType getContentType() {
        return MediaType.parse(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public long getContentLength() {
        return cachedLength;
    }

    @Override
    public String getCacheKey() {
        return this.cacheKey;
    }

    @Override
    public void writeTo(BufferedSink sink) {
        try {
            byte[] compressed;
            // After a successful prepare(), every later call takes the replay path, so payload
            // changes made after prepare() are not sent.
            if (this.caching || this.cacheStream == null) {
                compressed = compress();
                if (compressed == null) {
                    throw new ZeusRequestBuildFailException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                CRC32 crc = new CRC32();
                crc.update(compressed);
                // Narrowing keeps the low 32 bits; a CRC of 0xFFFFFFFF becomes -1, but writeInt
                // still emits the same four bytes.
                int checksum = (int) crc.getValue();

                writeHeader(sink);
                sink.writeByte(getFormatVersion());
                if (needsPadding()) {
                    sink.writeByte(0);
                }
                // Okio writes ints big-endian, so the length and the checksum each occupy exactly
                // four bytes in network order.
                sink.writeInt(compressed.length);
                sink.writeInt(checksum);

                if (needsDeviceInfo()) {
                    writeDeviceInfo(sink);
                }

                writeExtra(sink);

                sink.write(compressed);

                // Measured before flush, and reported with the URL only when both a listener and
                // its reporter are present.
                long totalBytes = sink.buffer().size();
                HttpTask httpTask = getListener();
                if (httpTask != null) {
                    StatsReporter reporter = httpTask.getReporter();
                    if (reporter != null) {
                        reporter.report(getHttpUrl().toString(), totalBytes);
                    }
                }

                sink.flush();
                return;
            }

            this.cacheStream.writeTo(sink.outputStream());
        } catch (Throwable t) {
            // Rethrows checked IOException or JSONException unwrapped, even though writeTo
            // declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    public boolean needsDeviceInfo() {
        return false;
    }

    public final void writeDeviceInfo(BufferedSink sink) {
        try {
            // lets the catch below accept IOException
            if (false) {
                throw (IOException) null;
            }
            CRC32 crc = new CRC32();
            // Encodes the package name with the platform default charset, then writes its CRC32
            // followed by the app's version code.
            crc.update(getContext().getPackageName().getBytes());
            sink.writeInt((int) crc.getValue());
            sink.writeInt(PackageInfoHelper.getVersionCode(getContext()));
        } catch (IOException e) {
            // suppress
        }
    }

    public void writeExtra(BufferedSink sink) {
    }

    public void writeHeader(BufferedSink sink) {
    }

    public boolean shouldMeasure() {
        return false;
    }

    public final byte[] compress() throws JSONException {
        byte[] payload = getPayload();
        byte cipherKey = getCipherKey();

        // The nowrap flag produces raw deflate with no zlib header or Adler-32 trailer, so the
        // receiver must inflate in raw mode.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // The keyed stream sits below the deflater, so the key is applied to the compressed bytes,
        // not to the plain payload.
        DeflaterOutputStream deflaterStream = new DeflaterOutputStream(
                new XorOutputStream(output, cipherKey),
                deflater
        );

        try {
            deflaterStream.write(payload);
            deflaterStream.flush();
            // finish() emits the final deflate block; reading output before this would yield a
            // truncated stream.
            deflaterStream.finish();
            return output.toByteArray();
        } catch (Exception e) {
            // A null return makes writeTo throw a build-failure exception instead of sending an
            // empty body.
            return null;
        } finally {
            IoUtils.closeQuietly(deflaterStream);
            // Releases the Deflater's native memory, which closing the wrapping stream alone is
            // not relied on to do.
            deflater.end();
        }
    }

    @Override
    public void prepare() throws IOException {
        // shouldMeasure() defaults to false, so without an override this method does nothing and
        // the length stays -1.
        if (shouldMeasure()) {
            this.caching = true;

            this.cacheStream = new ByteArrayOutputStream();
            BufferedSink sink = Okio.buffer(Okio.sink(this.cacheStream));

            try {
                // writeTo rethrows IOException unchecked; this lets the catch below accept it
                if (false) {
                    throw (IOException) null;
                }
                writeTo(sink);
            } catch (IOException e) {
                // Only cancellation propagates; any other IOException is swallowed, and
                // cachedLength then reflects whatever partial frame was flushed.
                if (e instanceof ZeusRequestCancelledException) {
                    throw e;
                }
            }

            this.caching = false;
            // With no header, padding, device info or extras and 100 compressed bytes, the frame
            // is 1 + 4 + 4 + 100 = 109 bytes.
            this.cachedLength = this.cacheStream.size();
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler accepts throwing a
     * checked exception without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
