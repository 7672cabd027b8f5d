/*
 * Builds and fires account network requests on the client from ClientFactory. Each public method
 * starts a new RequestBuilder and adds, in the same sequence, an endpoint key from AppRegistry,
 * the value 17, a form built from its arguments, the caller's callback, a response parser and any
 * interceptors, then calls build().execute(). The only state shared between calls is the Context
 * given to the constructor, which every method passes to the client, form, parser and
 * interceptors. Several methods reject an empty accessKey through the callback before building
 * anything, and most attach a TokenInterceptor only when one argument differs from a constant
 * produced by ByteStringDecoder. The methods return nothing, so results reach the caller only
 * through the ResultCallback.
 */
package app.auth.login.prepare;

import android.content.Context;
import android.text.TextUtils;
import app.account.net.request.ApiResponseParser;
import app.account.net.request.ClientFactory;
import app.account.net.request.callback.RequestBuilder;
import app.account.net.request.callback.ResultCallback;
import app.auth.session.AccountSdk;
import api.request.form.AuthParser;
import api.request.form.HeaderInterceptor;
import api.request.form.SessionLoader;
import api.request.form.SignInterceptor;
import app.login.store.AccountStore;
import api.request.form.TokenInterceptor;
import app.login.net.parse.AccountParser;
import app.sdk.account.core.data.MessageRecord;
import app.util.codec.ByteStringDecoder;

public class RequestSender {
    /**
     * Public and mutable; each method reads it at call time, so replacing it changes the Context
     * that later requests use.
     */
    public Context context;

    public RequestSender(Context context) {
        this.context = context;
    }

    /**
     * Login request whose form and parser depend on whether AccountStore reports a logged-in
     * session. accessType goes to both the form and, when logged in, the AuthParser, and tiket
     * goes into the form unchanged.
     */
    public void sendLogin(String accessKey, int accessType, String accessCode, String tiket, ResultCallback<MessageRecord> callback) {
        // Read once so that the flag placed in the form and the parser choice below always agree,
        // even if the login state changes while the request is being built.
        boolean isLoggedIn = AccountStore.isLogin(context);
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getCommonKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildFlaggedForm(context, accessType, accessKey, accessCode, tiket, isLoggedIn));
        request.add(callback);
        // A logged-in session gets an AuthParser keyed by accessType; otherwise AccountParser
        // handles the response.
        request.add(isLoggedIn ? new AuthParser(context, accessType) : new AccountParser(context));
        // TokenInterceptor is added only when accessCode differs from the decoded constant. Since
        // the constant is the receiver of equals, a null accessCode compares unequal and still
        // gets the interceptor.
        if (!ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(accessCode)) {
            request.add(new TokenInterceptor(context));
        }
        request.build().execute();
    }

    /**
     * The only method here that adds TokenInterceptor with no condition, alongside
     * SignInterceptor.
     */
    public void sendWithToken(String accessKey, int accessType, ResultCallback<MessageRecord> callback) {
        // An empty account is reported to the callback and nothing is sent
        if (TextUtils.isEmpty(accessKey)) {
            // The code -4113 is paired with a decoded message. The null check lets callers pass no
            // callback, in which case an empty key makes the call return with no report at all.
            if (callback != null)
                callback.onError(-4113, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getCommonKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildTypedForm(context, accessKey, accessType));
        request.add(callback);
        request.add(new AuthParser(context, accessType));
        request.add(new SignInterceptor(context));
        request.add(new TokenInterceptor(context));
        request.build().execute();
    }

    /**
     * Phone-form variant with a fixed parser type of 3 instead of a caller-supplied type.
     */
    public void sendWithSecret(String accessKey, String accessCode, ResultCallback<MessageRecord> callback) {
        if (TextUtils.isEmpty(accessKey)) {
            if (callback != null)
                callback.onError(-4113, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Empty or null accessCode is replaced by the constant, so the comparison below sets
        // refreshCode to false and no TokenInterceptor is added. For example, null becomes the
        // constant, equals returns true, and refreshCode is false.
        if (TextUtils.isEmpty(accessCode)) accessCode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        boolean refreshCode = !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(accessCode);
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getCommonKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildPhoneForm(context, accessKey, accessCode));
        request.add(callback);
        request.add(new AuthParser(context, 3));
        request.add(new SignInterceptor(context));
        if (refreshCode) {
            request.add(new TokenInterceptor(context));
        }
        request.build().execute();
    }

    /**
     * Code-form query with a fixed parser type of 11; here it is accessKey, not a code, that is
     * compared with the constant to decide on TokenInterceptor.
     */
    public void sendQuery(String accessKey, ResultCallback<MessageRecord> callback) {
        long startTime = System.currentTimeMillis();
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getCommonKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildCodeForm(context, accessKey));
        request.add(callback);
        request.add(new AuthParser(context, 11));
        if (!ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(accessKey)) {
            request.add(new TokenInterceptor(context));
        }
        request.build().execute();
    }

    /**
     * useSocial and tiket go only into the optional form, and tiket is what decides whether
     * TokenInterceptor is added.
     */
    public void sendWithFlag(String accessKey, boolean useSocial, int accessType, String tiket, ResultCallback<MessageRecord> callback) {
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getCommonKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildOptionalForm(context, accessType, accessKey, useSocial, tiket));
        request.add(callback);
        request.add(new AuthParser(context, accessType));
        request.add(new SignInterceptor(context));
        if (!ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(tiket)) {
            request.add(new TokenInterceptor(context));
        }
        request.build().execute();
    }

    /**
     * Unlike the other senders, this one targets getAccountKey, expects a String result parsed by
     * ApiResponseParser, and hands the given record to SignInterceptor. No TokenInterceptor is
     * added.
     */
    public void sendMessage(MessageRecord record, ResultCallback<String> callback) {
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getAccountKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildCommonBody(context));
        request.add(callback);
        request.add(new ApiResponseParser(context));
        request.add(new SignInterceptor(context, record));
        request.build().execute();
    }

    /**
     * Needs only the callback. The body comes from buildCommonBody and the session endpoint key is
     * used, SessionLoader handles the response, and this is the only method that adds
     * HeaderInterceptor.
     */
    public void sendRecord(ResultCallback<MessageRecord> callback) {
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getSessionKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildCommonBody(context));
        request.add(callback);
        request.add(new SessionLoader(context));
        request.add(new SignInterceptor(context));
        request.add(new HeaderInterceptor(context));
        request.build().execute();
    }


    /**
     * Bind request that parses with AccountParser whatever the login state and builds its body
     * with buildSignedForm. Like sendLogin, it adds no SignInterceptor, and TokenInterceptor
     * follows the same accessCode comparison.
     */
    public void sendBind(final String accessKey, final int accessType, String accessCode, String tiket, ResultCallback<MessageRecord> callback) {
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getCommonKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildSignedForm(context, accessType, accessKey, accessCode, tiket));
        request.add(callback);
        request.add(new AccountParser(context));
        if (!ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(accessCode)) {
            request.add(new TokenInterceptor(context));
        }
        request.build().execute();
    }

    /**
     * Same empty-key guard, accessCode normalisation and refreshCode rule as sendWithSecret, but
     * with buildEndpointForm and parser type 14.
     */
    public void sendBindSecret(String accessKey, String accessCode, ResultCallback<MessageRecord> callback) {
        if (TextUtils.isEmpty(accessKey)) {
            if (callback != null)
                callback.onError(-4113, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (TextUtils.isEmpty(accessCode)) accessCode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        boolean refreshCode = !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(accessCode);
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getCommonKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildEndpointForm(context, accessKey, accessCode));
        request.add(callback);
        request.add(new AuthParser(context, 14));
        request.add(new SignInterceptor(context));
        if (refreshCode) {
            request.add(new TokenInterceptor(context));
        }
        request.build().execute();
    }

    /**
     * The same flow again with buildAccountForm and parser type 15. Keeping the three copies in
     * step keeps their handling of empty input identical.
     */
    public void sendUpdate(String accessKey, String accessCode, ResultCallback<MessageRecord> callback) {
        if (TextUtils.isEmpty(accessKey)) {
            if (callback != null)
                callback.onError(-4113, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (TextUtils.isEmpty(accessCode)) accessCode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        boolean refreshCode = !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(accessCode);
        RequestBuilder request = ClientFactory.create(context).newRequest();
        request.add(api.request.form.AppRegistry.getCommonKey(context));
        request.add(17);
        request.add(api.request.form.AppRegistry.buildAccountForm(context, accessKey, accessCode));
        request.add(callback);
        request.add(new AuthParser(context, 15));
        request.add(new SignInterceptor(context));
        if (refreshCode) {
            request.add(new TokenInterceptor(context));
        }
        request.build().execute();
    }


}
