/*
 * Hook pair that can rewrite an outgoing request and its incoming response.
 */
package app.account.net.request.callback;

public interface RequestTransformer<E, T> {

  E transformRequest(E request);

  T transformResponse(T response) throws java.io.IOException;
}
