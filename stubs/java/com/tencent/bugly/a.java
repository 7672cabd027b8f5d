// Stand-in for Bugly's module base class (com.tencent.bugly.a): a crash-report module that the start sets up.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly;

import android.content.Context;

public abstract class a {

    public int id;

    public abstract void init(Context context, boolean isDebug, BuglyStrategy strategy);
}
