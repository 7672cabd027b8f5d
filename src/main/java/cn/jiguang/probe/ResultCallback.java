package cn.jiguang.probe;

/** Receives the first result of a group of tasks. */
public interface ResultCallback<T> {
    void onResult(T value);
}
