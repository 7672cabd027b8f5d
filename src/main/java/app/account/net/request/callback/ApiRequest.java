/*
 * Request contract: newRequest gives a builder to configure the call, and execute runs it.
 */
package app.account.net.request.callback;

public interface ApiRequest<T> {

  RequestBuilder<T> newRequest();

  void execute();
}
