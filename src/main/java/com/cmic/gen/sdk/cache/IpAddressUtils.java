/*
 * Lists the device's own IP addresses as one IPv4 string and one IPv6 string. It walks every
 * network interface, optionally skipping those whose lowercase name contains a decoded marker,
 * drops loopback and link-local addresses, and joins the rest with a separator. Any exception is
 * printed and leaves both strings empty.
 */
package com.cmic.gen.sdk.cache;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import app.util.codec.ByteStringDecoder;

public class IpAddressUtils {

    /**
     * @return ipv4 [0], ipv6 [1]
     */
    public static String[] getIpAddresses(boolean excludeVirtualNetInterface) {
        // Both slots start empty, so a failure at any point still returns a two-element array of
        // empty strings.
        String[] result = new String[]{"", ""};
        StringBuilder sbIpv6 = new StringBuilder();
        StringBuilder sbIpv4 = new StringBuilder();
        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface iface = networkInterfaces.nextElement();
                if (excludeVirtualNetInterface) {
                    if (iface.getName().toLowerCase().contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                }

                Enumeration<InetAddress> ifaceAddresses = iface.getInetAddresses();
                while (ifaceAddresses.hasMoreElements()) {
                    InetAddress address = ifaceAddresses.nextElement();
                    // Loopback and link-local addresses are left out, so a device that has only
                    // those yields empty strings.
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }

                    String inetAddress = address.getHostAddress();
                    if (!TextUtils.isEmpty(inetAddress)) {
                        if (address instanceof Inet6Address) {
                            sbIpv6.append(inetAddress);
                            // A separator follows every address, including the last one; the trim
                            // below removes the final one.
                            sbIpv6.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (address instanceof Inet4Address) {
                            sbIpv4.append(inetAddress);
                            sbIpv4.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(sbIpv6)) {
                // Deletes exactly one trailing character, which is the final separator when the
                // separator is one character long; for addresses A and B the builder holds A,
                // separator, B, separator and ends as A, separator, B.
                sbIpv6 = sbIpv6.delete(sbIpv6.length() - 1, sbIpv6.length());
            }

            if (!TextUtils.isEmpty(sbIpv4)) {
                sbIpv4 = sbIpv4.delete(sbIpv4.length() - 1, sbIpv4.length());
            }

            // Results are copied into the array only here, so an exception during the walk
            // discards everything collected and both entries stay empty.
            result[0] = sbIpv4.toString();
            result[1] = sbIpv6.toString();

            DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + excludeVirtualNetInterface + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sbIpv6.toString());
            DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + excludeVirtualNetInterface + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sbIpv4.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
