package app.account.net.request.callback;

public interface RequestBuilder<REQUEST> {

  RequestBuilder setRequest(REQUEST request);

  RequestBuilder setUrl(String url);

  RequestBuilder setTag(int requestCode);

  RequestBuilder setParser(ResponseParser parser);

  RequestBuilder setTransformer(RequestTransformer transformer);

  RequestBuilder setCallback(ResultCallback callback);

  ApiRequest build();
}
