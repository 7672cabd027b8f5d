package app.cache.store;

public interface TransferListener
{
    void onStart(long id);
    void onProgress(long id, int progress);
    void onChunk(long id, long current, long size);
    void onMessage(long id, String message);
    void onFinish(long id);
    void onError(long id, String message);
    void onCancel(long id);
    void onAbort(long id, String message);

    class Adapter implements TransferListener {
        @Override
        public void onStart(long id) {}

        @Override
        public void onProgress(long id, int progress) {}

        @Override
        public void onChunk(long id, long current, long size) {}

        @Override
        public void onMessage(long id, String message) {}

        @Override
        public void onFinish(long id) {}

        @Override
        public void onError(long id, String message) {}

        @Override
        public void onCancel(long id) {}

        @Override
        public void onAbort(long id, String message) {}
    }
}
