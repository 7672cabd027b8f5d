/*
 * Formats the current time as a string, using a decoded pattern with the default locale and time
 * zone.
 */
package com.cmic.gen.sdk.cache;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.codec.ByteStringDecoder;

public class TimeFormatter {

    public static String formatCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        // A new formatter is made for each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(date);
    }
}
