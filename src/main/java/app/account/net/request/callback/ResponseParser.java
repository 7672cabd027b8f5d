/*
 * Converts response text into a result of type T, or fails with NetException.
 */
package app.account.net.request.callback;

import org.n.account.net.NetException;

public interface ResponseParser<T> {

  public T parse(boolean fromCacheServer, String json) throws NetException;
}
