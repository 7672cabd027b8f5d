package app.lib.tasks.common.internal;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Watches an object; once it is collected, {@link LevelTagsParcel} calls cleanup, which runs the
 * clean-up action once.
 */
public final class LinkInfo extends PhantomReference<Object> {
    public final Set<LinkInfo> references;
    public final Runnable action;

    public LinkInfo(Object referent, ReferenceQueue<Object> queue, Set<LinkInfo> references, Runnable action) {
        super(referent, queue);
        this.references = references;
        this.action = action;
        references.add(this);
    }

    public final void cleanup() {
        if (references.remove(this)) {
            clear();
            action.run();
        }
    }
}
