package app.report;

import com.google.flatbuffers.FlatBufferBuilder;

import app.encoding.lookup.SdkFacade;
import app.net.body.CompressedRequestBody;

/**
 * A compressed POST body whose payload is a FlatBuffers buffer the subclass writes; sent to the
 * analytics host of the settings.
 */
public abstract class CompressingRequestBody extends CompressedRequestBody {

    public CompressingRequestBody() {
        super(SdkFacade.getContext(), SdkFacade.getBaseUrl());
    }

    /** Writes the body's tables into the builder and finishes it. */
    public abstract void writeTo(FlatBufferBuilder builder);

    @Override
    public byte[] getPayload() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        writeTo(builder);
        return builder.sizedByteArray();
    }

    @Override
    public byte getCipherKey() {
        return 0;
    }

    @Override
    public byte getFormatVersion() {
        return 1;
    }
}
