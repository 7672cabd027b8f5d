package cn.jiguang.by;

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
public class g implements Serializable {

    public g(InetAddress inetAddress, int i) {
        this.a = inetAddress.getHostAddress();
        this.b = i;
        this.c = inetAddress;
    }

    public g(String str, int i) {
        this.a = str;
        this.b = i;
    }

    /**
     * 将集合中的g对象拼接成字符串
     *
     * @param linkedHashSet 源对象
     * @return 拼接后的字符串，集合为空时为null
     */
    public static String a(LinkedHashSet<g> linkedHashSet) {
        if (linkedHashSet != null && !linkedHashSet.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (g hostPort : linkedHashSet) {
                sb.append(hostPort.toString());
                sb.append(StringDecoder.decode(new byte[]{5}, new byte[]{}));
            }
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
    public static LinkedHashSet<g> a(LinkedHashMap<String, Integer> linkedHashMap) {
        LinkedHashSet<g> linkedHashSet = new LinkedHashSet<g>();
        for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
            g hostPort = new g(entry.getKey(), entry.getValue());
            if (hostPort.a()) {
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
    public static boolean a(String host, int port) {
        return !TextUtils.isEmpty(host) && port > 0 && port <= 65535;
    }

    /**
     * 将包含多个地址拼接的字符串分割成g集合
     *
     * @param hpList 多个地址拼接的字符串
     * @return g集合
     */
    public static LinkedHashSet<g> b(String hpList) {
        LinkedHashSet<g> linkedHashSet = new LinkedHashSet<g>();
        if (!TextUtils.isEmpty(hpList)) {
            String[] split = hpList.split(StringDecoder.decode(new byte[]{(byte) 88}, new byte[]{}));
            for (String hp : split) {
                g parse = a(hp);
                if (parse != null && parse.a()) {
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
    public static g a(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        int i = address.lastIndexOf(StringDecoder.decode(new byte[]{29}, new byte[]{}));
        if (i < 0) {
            return null;
        }
        try {
            int decode = Integer.decode(address.substring(i + 1));
            String replaceStr = i == 0 ? "" : address.substring(address.startsWith(StringDecoder.decode(new byte[]{(byte) 119}, new byte[]{})) ? 1 : 0, address.charAt(i - 1) == ']' ? i - 1 : i);
            return new g(replaceStr, decode);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Host地址
     */
    public String a;

    /**
     * 端口号
     */
    public int b;

    @Override
    public int hashCode() {
        int i = (this.a != null ? this.a.hashCode() : 0) * 31;
        return this.b + i;
    }

    public boolean a() {
        return !TextUtils.isEmpty(this.a) && this.b > 0 && this.b <= 65535;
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
        if (obj != null && g.class == obj.getClass()) {
            g hostPort = (g) obj;
            if (this.b != hostPort.b) {
                return false;
            }
            if (this.a != null) {
                z = this.a.equals(hostPort.a);
            } else if (hostPort.a != null) {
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
        if (this.a.contains(StringDecoder.decode(new byte[]{29}, new byte[]{39, 70}))) {
            sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{-90}, new byte[]{}));
            sb.append(this.a);
            sb.append(StringDecoder.decode(new byte[]{-57, 64}, new byte[]{-102, 122}));
        } else {
            sb = new StringBuilder();
            sb.append(this.a);
            sb.append(StringDecoder.decode(new byte[]{-19}, new byte[]{-41, -9}));
        }
        sb.append(this.b);
        return sb.toString();
    }

    /**
     * 构造时传入的地址，不参与序列化
     */
    public transient InetAddress c;
}
