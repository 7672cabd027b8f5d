/*
 * Hands an event with its delivery options to EventManager on a shared background executor.
 */
package app.core.info.init;

import android.os.Bundle;

import sdk.bundle.BundleValidator;
import sdk.core.EventManager;
import app.analytics2.ExecutorHolder;
import app.util.codec.ByteStringDecoder;

public class RequestDispatcher {
    public static void dispatch(final String event, final int type, final int priority, final String domain, final String associatives, final Bundle bundle, final long offlineDuration, final boolean reTry, final boolean isActiveEnqueue, final int retryCount) {
        // When 1023 or more tasks are already queued, the event is dropped without notice and
        // nothing is sent.
        if (ExecutorHolder.executor.getQueue().size() < 1023) ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only bundles that pass validation for this type are sent. Two decoded event
                // names go to sendFallback and all others to send, both with the same arguments.
                if (BundleValidator.isValid(type, bundle)) {
                    if (ByteStringDecoder.decode(
                            new byte[] {}, new byte[] {}).equals(event) || ByteStringDecoder.decode(
                            new byte[] {}, new byte[] {}).equals(event)) EventManager.getInstance().sendFallback(event, type, bundle, priority, retryCount, offlineDuration, reTry, isActiveEnqueue, domain, associatives);
                    else EventManager.getInstance().send(event, type, bundle, priority, retryCount, offlineDuration, reTry, isActiveEnqueue, domain, associatives);
                }
            }
        });
    }
}
