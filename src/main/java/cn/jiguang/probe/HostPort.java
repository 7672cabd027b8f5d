/*
 * Value type holding a host string and a port, with an optional InetAddress that is left out of
 * serialization. parse cuts an address at the last separator, decodes the tail as the port, and
 * trims an optional leading character and a ']' from the host. parseList splits a combined string
 * into parsed, valid entries, and join builds such a string back from toString. equals and
 * hashCode use only host and port, so the LinkedHashSets built here drop duplicates and keep
 * first-seen order.
 */
package cn.jiguang.probe;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import lib.app.util.codec.StringDecoder;

/**
 * host和port的封装类
 */
public class HostPort implements Serializable {

    /**
     * The host is taken from getHostAddress, and the InetAddress is kept in address.
     */
    public HostPort(InetAddress inetAddress, int i) {
        this.host = inetAddress.getHostAddress();
        this.port = i;
        this.address = inetAddress;
    }

    /**
     * address stays null, and the host is not checked here.
     */
    public HostPort(String str, int i) {
        this.host = str;
        this.port = i;
    }

    /**
     * 将集合中的g对象拼接成字符串
     *
     * @param linkedHashSet 源对象
     * @return 拼接后的字符串，集合为空时为null
     */
    public static String join(LinkedHashSet<HostPort> linkedHashSet) {
        // A null or empty set gives null, not an empty string.
        if (linkedHashSet != null && !linkedHashSet.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (HostPort hostPort : linkedHashSet) {
                sb.append(hostPort.toString());
                sb.append(StringDecoder.decode(new byte[]{5}, new byte[]{}));
            }
            // Removes one character from the end, where the separator appended after the last
            // entry sits.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return null;
    }

    /**
     * 将String的key和int的value封装到g再加到LinkedHashSet中
     *
     * @param linkedHashMap the linked hash map
     * @return the linked hash set
     */
    public static LinkedHashSet<HostPort> parseDefaults(LinkedHashMap<String, Integer> linkedHashMap) {
        // Entries failing isValid are skipped, and equal host/port pairs collapse into one.
        LinkedHashSet<HostPort> linkedHashSet = new LinkedHashSet<HostPort>();
        for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
            HostPort hostPort = new HostPort(entry.getKey(), entry.getValue());
            if (hostPort.isValid()) {
                linkedHashSet.add(hostPort);
            }
        }
        return linkedHashSet;
    }

    /**
     * 判断host和port是否是有效地址
     *
     * @param host ip
     * @param port 端口号
     * @return 是合法地址为true，否则为false
     */
    public static boolean isValid(String host, int port) {
        // The port must be in 1 to 65535 inclusive, so 0 and 65536 are rejected, and the host must
        // be non-empty.
        return !TextUtils.isEmpty(host) && port > 0 && port <= 65535;
    }

    /**
     * 将包含多个地址拼接的字符串分割成g集合
     *
     * @param hpList 多个地址拼接的字符串
     * @return g集合
     */
    public static LinkedHashSet<HostPort> parseList(String hpList) {
        LinkedHashSet<HostPort> linkedHashSet = new LinkedHashSet<HostPort>();
        if (!TextUtils.isEmpty(hpList)) {
            // split takes a regular expression. Pieces that fail to parse or fail isValid are
            // dropped, and duplicates collapse.
            String[] split = hpList.split(StringDecoder.decode(new byte[]{(byte) 88}, new byte[]{}));
            for (String hp : split) {
                HostPort parse = parse(hp);
                if (parse != null && parse.isValid()) {
                    linkedHashSet.add(parse);
                }
            }
        }
        return linkedHashSet;
    }

    /**
     * 将地址解析成g对象
     *
     * @param address 需要解析的地址
     * @return g对象，解析失败为null
     */
    public static HostPort parse(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // The last occurrence is used, so any earlier occurrences stay in the host part.
        int i = address.lastIndexOf(StringDecoder.decode(new byte[]{29}, new byte[]{}));
        if (i < 0) {
            return null;
        }
        try {
            // Integer.decode also accepts 0x, # and leading-zero octal forms, so a tail of 0x50
            // gives port 80. A bad number throws and the catch returns null.
            int decode = Integer.decode(address.substring(i + 1));
            // A separator at index 0 gives an empty host, which isValid later rejects. The host
            // starts after the leading character when that is present and ends before a ']' placed
            // just before the separator.
            String replaceStr = i == 0 ? "" : address.substring(address.startsWith(StringDecoder.decode(new byte[]{(byte) 119}, new byte[]{})) ? 1 : 0, address.charAt(i - 1) == ']' ? i - 1 : i);
            return new HostPort(replaceStr, decode);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Host地址
     */
    public String host;

    /**
     * 端口号
     */
    public int port;

    @Override
    public int hashCode() {
        // Host hash times 31 plus the port, with a null host counting as 0, which matches the
        // fields equals compares.
        int i = (this.host != null ? this.host.hashCode() : 0) * 31;
        return this.port + i;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(this.host) && this.port > 0 && this.port <= 65535;
    }

    /**
     * 判断两个g是否相等
     *
     * @param obj 对象
     * @return 如果相等则为true，否则为false
     */
    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance is never equal.
        if (obj != null && HostPort.class == obj.getClass()) {
            HostPort hostPort = (HostPort) obj;
            if (this.port != hostPort.port) {
                return false;
            }
            if (this.host != null) {
                z = this.host.equals(hostPort.host);
            } else if (hostPort.host != null) {
                return false;
            }
            return z;
        }
        return false;
    }

    /**
     * 重写toString方法，将g转换成字符串
     *
     * @return 返回字符串
     */
    @Override
    public String toString() {
        StringBuilder sb;
        // When the host contains the checked character, it is wrapped in surrounding markers
        // before the port. host must be non-null, because contains is called on it.
        if (this.host.contains(StringDecoder.decode(new byte[]{29}, new byte[]{39, 70}))) {
            sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{-90}, new byte[]{}));
            sb.append(this.host);
            sb.append(StringDecoder.decode(new byte[]{-57, 64}, new byte[]{-102, 122}));
        } else {
            sb = new StringBuilder();
            sb.append(this.host);
            sb.append(StringDecoder.decode(new byte[]{-19}, new byte[]{-41, -9}));
        }
        sb.append(this.port);
        return sb.toString();
    }

    /**
     * 构造时传入的地址，不参与序列化
     */
    public transient InetAddress address;
}
