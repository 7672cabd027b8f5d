/*
 * Holds configuration values as public fields with defaults. Other classes read them;
 * cn.jiguang.ae.d, for example, checks t and u to decide whether statistics and wake records are
 * uploaded. toString joins every field with decoded labels for logging.
 */
package cn.jiguang.af;

import java.util.List;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class a {

    /**
     * The map is keyed by string to cn.jiguang.af.d records and is null until assigned, as are the
     * three lists.
     */
    public Map<String, d> k;
    public List<String> o;
    public List<String> p;
    public List<String> w;
    public boolean a = true;
    public boolean b = true;
    public boolean c = true;
    public boolean d = true;
    public boolean e = false;
    public int f = 5;
    /**
     * 1800000 is half of the one-hour value used by l and m.
     */
    public long g = 1800000L;
    public boolean h = true;
    public boolean i = true;
    public int j = 0;
    /**
     * 60*60*1000 = 3,600,000, which is one hour in milliseconds.
     */
    public long l = 60 * 60 * 1000L;
    public long m = 60 * 60 * 1000L;
    public String n = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public long q = 1800000L;
    public long r = 1800000L;
    /**
     * 7200000 is four times the 1800000 default of g, q and r.
     */
    public long s = 7200000L;
    /**
     * t and u default to false, so cn.jiguang.ae.d uploads neither batch until something sets
     * them.
     */
    public boolean t = false;
    public boolean u = false;
    public int v = 0;


    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + a +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + b +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + c +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + d +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + f +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + g +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + h +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + i +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + j +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + k +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + l +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + m +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + n + '\'' +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + o +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + p +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + q +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + r +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + s +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + u +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + v +
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + w +
                '}';
    }
}
