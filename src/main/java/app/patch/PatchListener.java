package app.patch;

// 下载任务所用补丁信息的标记接口
public interface PatchListener {
}
