package app.account.net.request.callback;

public interface ApiRequest<T> {

  RequestBuilder<T> toBuilder();

  void execute();
}
