package lib.sdk.platform.transport;

/**
 * Makes transports that send events of one type to a named log, in the given encoding.
 */
public interface TransportFactory {

    /**
     * Turns an event into what the encoding sends.
     */
    interface Transformer<T, U> {
        U apply(T value);
    }

    /**
     * Sends events.
     */
    interface Transport<T> {
        void send(T event);
    }

    <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding,
            Transformer<T, byte[]> transformer);
}
