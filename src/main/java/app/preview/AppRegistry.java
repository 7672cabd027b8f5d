package app.preview;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * A scan task: runs its work at once on the calling (analysis) thread, keeps the result or the
 * failure, and tells the listeners added afterwards.
 */
public final class AppRegistry {
    private final List<?> result;
    private final Exception failure;

    private AppRegistry(List<?> result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static AppRegistry run(Callable<List<?>> work) {
        try {
            return new AppRegistry(work.call(), null);
        } catch (Exception e) {
            return new AppRegistry(null, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public AppRegistry addSuccessListener(SuccessListener listener) {
        if (failure == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public AppRegistry addFailureListener(FailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }

    public AppRegistry addCompleteListener(CompleteListener<?> listener) {
        listener.onComplete(this);
        return this;
    }
}
