/*
 * Removes references from the queue one at a time and calls cleanup on each LinkInfo, looping
 * while the shared set is nonempty.
 */
package app.lib.tasks.common.internal;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class LevelTagsParcel implements Runnable {
    public final ReferenceQueue queue;
    public final Set set;

    public LevelTagsParcel(ReferenceQueue queue, Set set) {
        this.queue = queue;
        this.set = set;
    }

    @Override
    public final void run() {
        ReferenceQueue referenceQueue = this.queue;
        Set references = this.set;

        // Interrupts are swallowed, so only an empty set ends the loop.
        while (!references.isEmpty()) {
            try {
                LinkInfo info = (LinkInfo) referenceQueue.remove();
                info.cleanup();
            } catch (InterruptedException e) {
                // keep draining while references remain
            }
        }
    }
}
