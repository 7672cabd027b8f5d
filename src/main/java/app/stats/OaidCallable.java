/*
 * Background callable that triggers an OAID lookup through MiitHelper, ignores its return value
 * and always returns null.
 */
package app.stats;

import java.util.concurrent.Callable;

import org.bun.mittmdid.help.MiitHelper;

public final class OaidCallable<V> implements Callable<V> {

    public static final OaidCallable INSTANCE = new OaidCallable();

    @Override
    public V call() {
        MiitHelper.getOAID();
        return null;
    }
}
