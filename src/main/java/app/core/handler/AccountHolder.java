/*
 * Keeps one process-wide AccountInfo in a static field that the shared INSTANCE's getter returns.
 */
package app.core.handler;

import com.weldeza.bridge.mine.bean.AccountInfo;

public final class AccountHolder {

    public static AccountInfo accountInfo;
    public static final AccountHolder INSTANCE = new AccountHolder();

    public final AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
