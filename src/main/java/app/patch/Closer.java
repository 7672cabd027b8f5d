package app.patch;

// 下载任务持有的回调标记接口
public interface Closer<T> {


}
