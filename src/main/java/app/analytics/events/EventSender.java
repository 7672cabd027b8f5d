package app.analytics.events;

import android.os.Bundle;

import org.alex.analytics.Alex;

import app.events.impl.EventBuilder;
import app.util.codec.ByteStringDecoder;

public final class EventSender {

    public static final EventSender INSTANCE = new EventSender();
    public static final EventBuilder BUILDER =
            Alex.शरे्त(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public final void send(int eventType, Bundle value) {
        BUILDER.send(eventType, value);
    }
}
