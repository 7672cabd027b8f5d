package cn.jiguang.action2;

/** Decoder of the core's hidden texts: gives the text back as it stands. */
public class d {
    public static String g(String text) {
        return text;
    }
}
