package app.login.net.parse;

import android.content.Context;

import api.request.form.AuthParser;

/** Reads the account record of a login made while no account is signed in. */
public class AccountParser extends AuthParser {
    public AccountParser(Context context) {
        super(context, 0);
    }
}
