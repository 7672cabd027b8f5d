package cn.jiguang.crash2;

import cn.jiguang.ids.TraceElement;

import java.util.ArrayList;
import java.util.List;

/** How stack frames are turned into report frames: which classes count as the app's own code. */
public class TraceOptions {
    private static final String[] OUTSIDE_PREFIXES = {
            "java.", "javax.", "sun.", "dalvik.", "libcore.", "android.", "androidx.", "com.android.", "kotlin."};

    public boolean isInApp(String className) {
        if (className == null) {
            return false;
        }
        for (String prefix : OUTSIDE_PREFIXES) {
            if (className.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /** The frames of a trace with the oldest call first, as the report lists them. */
    public List<TraceElement> toElements(StackTraceElement[] stack) {
        List<TraceElement> elements = new ArrayList<>();
        if (stack == null) {
            return elements;
        }
        for (int i = stack.length - 1; i >= 0; i--) {
            elements.add(new TraceElement(stack[i], isInApp(stack[i].getClassName())));
        }
        return elements;
    }
}
