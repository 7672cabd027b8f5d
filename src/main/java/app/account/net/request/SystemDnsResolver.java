/*
 * Resolves hostnames with the platform DNS for OkHttp.
 */
package app.account.net.request;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

import app.util.codec.ByteStringDecoder;

public class SystemDnsResolver implements Dns {
    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Any failure, including runtime exceptions, is rethrown as UnknownHostException carrying
        // the original message, the one checked exception Dns.lookup declares.
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (Exception e) {
            throw new UnknownHostException(e.getMessage());
        }
    }
}
