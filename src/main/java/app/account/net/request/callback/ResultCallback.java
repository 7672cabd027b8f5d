/*
 * Callbacks that receive a request's start, its result or its error code and message, and its
 * finish.
 */
package app.account.net.request.callback;

public interface ResultCallback<T> {

  void onStart();

  void onSuccess(T result);

  void onError(int err, String message);

  void onFinish();
}
