package cn.jiguang.crash2;

/** What the ANR watchdog watches: where its reset task is posted and whose stack it reports. */
public interface StackCollector {
    void post(Runnable task);

    Thread collect();
}
