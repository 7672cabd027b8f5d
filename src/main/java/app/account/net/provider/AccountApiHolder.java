/*
 * Holds one process-wide AccountPartApi that can be set only once. The compareAndSet from null
 * makes a second set, from any thread, throw AssertionError instead of replacing the stored value.
 */
package app.account.net.provider;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicReference;

import org.n.account.parts.api.AccountPartApi;

import app.util.codec.ByteStringDecoder;

public class AccountApiHolder {
  public static final AtomicReference<AccountPartApi> instance = new AtomicReference<>();

  @AnyThread
  public static void set(AccountPartApi api) {
    if (!instance.compareAndSet(null, api)) {
      throw new AssertionError(ByteStringDecoder.drmDecode(new byte[] {}, new byte[] {}));
    }
  }
}
