/*
 * Hook that changes an OkHttp client builder before HttpTask builds the client.
 */
package app.http.client;

import okhttp3.OkHttpClient;

public interface ClientConfigurer {

    void configure(OkHttpClient.Builder builder);
}
