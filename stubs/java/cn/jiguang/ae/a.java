// Stand-in for the core SDK's class cn.jiguang.ae.a, whose body is not in the tree: the data
// module's entry (ar/d) calls its three members at its start, on three of its named actions and on
// server command 70; their action names and log texts are hidden, and nothing beside them tells
// what they do. It runs nothing and answers nothing.
package cn.jiguang.ae;

import android.content.Context;

public class a {
    public static Object a(Context context, Object arg) {
        return null;
    }

    public static void a(Context context, String from) {
    }

    public static void a(Context context) {
    }
}
