package stats;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** The coroutine context for storage work. */
public final class CoroutineContexts {
    public static CoroutineContext ioContext() {
        return Dispatchers.getIO();
    }
}
