/*
 * Response transformer that passes the full body text of each response to the abstract log hook
 * and returns the same response object. A null response logs null and returns null. Subclasses
 * still supply transformRequest.
 */
package app.account.net.request;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import app.account.net.request.callback.RequestTransformer;
import app.util.codec.ByteStringDecoder;

public abstract class ResponseLogger implements RequestTransformer<Request, Response> {

  public abstract String log(String responseText);

  @Override public Response transformResponse(Response response) throws java.io.IOException {
    if (response == null) {
      log((String) null);
      return null;
    }
    // This assumes the response has a body; no null check is made on body().
    BufferedSource source = response.body().source();
    Buffer buffer = null;
    try {
      // Buffer the whole body and read a copy so the response stays consumable
      source.request(Long.MAX_VALUE);
      buffer = source.buffer();
      // Reading from a clone leaves the buffered bytes in place, so the caller can still read the
      // body.
      log(buffer.clone().readString(Charset.forName(ByteStringDecoder.drmDecode(new byte[] {}, new byte[] {}))));
    } finally {
      if (buffer != null) buffer.close();
    }
    return response;
  }
}
