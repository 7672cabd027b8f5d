/*
 * Fluent builder whose add overloads each return a builder for chaining, gathering the parts of a
 * call until build yields an ApiRequest.
 */
package app.account.net.request.callback;

public interface RequestBuilder<REQUEST> {

  RequestBuilder add(REQUEST request);

  RequestBuilder add(String url);

  RequestBuilder add(int requestCode);

  RequestBuilder add(ResponseParser parser);

  RequestBuilder add(RequestTransformer transformer);

  RequestBuilder add(ResultCallback callback);

  ApiRequest build();
}
