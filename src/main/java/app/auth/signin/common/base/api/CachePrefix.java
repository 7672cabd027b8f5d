package app.auth.signin.common.base.api;

import app.auth.signin.api.client.ClientApi;

/**
 * A client of an API connected with options of type O.
 */
public interface CachePrefix<O extends ClientApi.Options> {
}
