package app.account.net.request;

import app.account.net.request.callback.ApiRequest;

/**
 * 网络任务的抽象基类
 *
 */

public abstract class BaseContextHolder<T> implements ApiRequest<T> {
}
