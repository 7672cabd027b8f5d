package app.core.cache.page.manager;

import app.core.net.callback.ResultCallback;
import app.presenter.PresenterView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Keeps the pages' pending requests: loads, attaches and cancels them. */
public interface PageManager {
    Object load(String name, String data, Object obj, Continuation<? super Unit> continuation);

    Object cancelAll(Continuation<? super Unit> continuation);

    <T> void attach(PresenterView<T> page, ResultCallback<T> callback);
}
