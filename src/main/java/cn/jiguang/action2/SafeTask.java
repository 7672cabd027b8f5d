package cn.jiguang.action2;

import cn.jiguang.verifysdk.util.LogUtil;

/** Work the core runs on its threads; an exception ends the task, not the thread. */
public abstract class SafeTask implements Runnable {
    public String tag;

    public SafeTask() {
    }

    public SafeTask(String name) {
        this.tag = name;
    }

    public abstract void doWork();

    @Override
    public void run() {
        try {
            doWork();
        } catch (Throwable e) {
            LogUtil.w("SafeTask", (tag == null ? "" : tag) + " failed: " + e);
        }
    }
}
