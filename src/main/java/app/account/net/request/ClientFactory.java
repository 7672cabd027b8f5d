/*
 * Each call returns a new AppRegistry built from the given context as the ApiRequest.
 */
package app.account.net.request;

import android.content.Context;

import app.account.net.request.callback.ApiRequest;

/**
 * 创建网络任务
 *
 */

public class ClientFactory {
    public static <T> ApiRequest create(Context context) {
        return new AppRegistry(context);
    }
}
