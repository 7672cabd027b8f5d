/*
 * Entry point for starting a login. Factory checks that a type is allowed, picks a host and builds
 * the matching login type, which the caller then starts with or without extras.
 */
package login.root.sdk.flow.core;

import android.content.Context;
import android.os.Bundle;

import org.n.account.core.exception.NotAllowLoginException;

import app.util.codec.ByteStringDecoder;
import app.auth.login.prepare.AppRegistry;
import login.root.sdk.flow.core.prepare.AuthPageLauncher;
import app.auth.login.prepare.AutoLoginSession;
import app.auth.login.prepare.CodeLoginSession;
import app.auth.session.login.flow.prepare.EventLogger;
import app.auth.login.prepare.LoginPreparer;
import app.auth.login.prepare.CachePrefix;
import app.net.util.RequestUtils;

public interface SessionBridge {
    void start(Bundle bundle, LoginCallback loginCallback);

    void start(LoginCallback loginCallback);

    class Factory {
        public static SessionBridge create(Context context, int type) throws NotAllowLoginException {
            // Type 11 gets a ContextLauncher, whose launch methods do nothing, so any Context
            // works there; every other type casts the context to Activity and throws
            // ClassCastException if it is not one.
            return create(type == 11 ? new ContextLauncher(context) : new ActivityLauncher(context), type);
        }

        public static SessionBridge create(LoginHost host, int type) throws NotAllowLoginException {
            // A rejected type throws here, before any object is built.
            if (!RequestUtils.isAllowed(type)) {
                throw new NotAllowLoginException(type, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            switch (type) {
                case 3:
                    return new app.auth.session.login.flow.prepare.ActivityLauncher(host, type);
                case 7:
                    return new LoginPreparer(host, type);
                case 8:
                    return new AppRegistry(host, type);
                case 9:
                    return new AuthPageLauncher(host, type);
                case 11:
                    return new CachePrefix(host, type);
                case 12:
                    return new CodeLoginSession(host, type);
                case 14:
                    return new EventLogger(host, type);
                case 15:
                    return new AutoLoginSession(host, type);
            }
            // Any type not listed, such as 10, returns null, so callers must check the result.
            return null;
        }
    }
}
