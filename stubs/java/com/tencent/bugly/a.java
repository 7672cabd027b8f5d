// Stand-in for Bugly's module base class (com.tencent.bugly.a): a crash-report module that the start sets up.
package com.tencent.bugly;

import android.content.Context;

public abstract class a {

    public int id;

    public abstract void init(Context context, boolean isDebug, BuglyStrategy strategy);
}
