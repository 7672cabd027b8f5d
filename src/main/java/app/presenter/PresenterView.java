package app.presenter;

import app.core.net.callback.ResultCallback;

/** A page's pending request: its outcome goes to the subscribed callback; it can be cancelled. */
public interface PresenterView<T> {
    void subscribe(ResultCallback<T> callback);

    void cancel();
}
