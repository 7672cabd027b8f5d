package app.lib.tasks.common.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.mlkit.common.MlKitException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lib.common.core.tasks.CancelSource;
import app.lib.common.core.tasks.CancelToken;
import app.lib.common.core.tasks.PendingTask;

@RunWith(RobolectricTestRunner.class)
public class ModelTaskTest {

    private static final Executor DIRECT = Runnable::run;

    /** A model that counts its loads and unloads. */
    private static final class CountingModel extends ToastUtils {
        int loads;
        int unloads;
        boolean failLoad;

        @Override
        public void load() throws MlKitException {
            loads++;
            if (failLoad) {
                throw new MlKitException("model file missing", 14);
            }
        }

        @Override
        public void unload() {
            unloads++;
        }
    }

    @Test
    public void taskCompletesWithTheResultAndTellsItsListeners() {
        CountingModel model = new CountingModel();
        model.acquire();
        List<Object> seen = new ArrayList<>();

        PendingTask<String> task = model.execute(DIRECT, () -> "QR:hello", new CancelSource().getId());
        task.addOnSuccessListener(seen::add).addOnCompleteListener(t -> seen.add("done"));
        PendingTask<String> second = model.execute(DIRECT, () -> "QR:again", new CancelSource().getId());

        assertTrue(task.isSuccessful());
        assertEquals("QR:hello", task.getResult());
        assertEquals("QR:again", second.getResult());
        assertEquals(List.of("QR:hello", "done"), seen);
        assertEquals("loaded once for both runs", 1, model.loads);

        model.release(DIRECT);
        assertEquals(1, model.unloads);
        model.acquire();
        model.execute(DIRECT, () -> "x", new CancelSource().getId());
        assertEquals("loaded again after the release", 2, model.loads);
    }

    @Test
    public void failuresReachTheFailureListener() {
        CountingModel model = new CountingModel();
        model.acquire();
        List<Exception> failures = new ArrayList<>();

        PendingTask<String> crashed = model.execute(DIRECT, () -> {
            throw new IllegalArgumentException("bad frame");
        }, new CancelSource().getId());
        crashed.addOnFailureListener(failures::add);

        assertTrue(crashed.isComplete());
        assertFalse(crashed.isSuccessful());
        MlKitException wrapped = (MlKitException) crashed.getException();
        assertEquals(MlKitException.INTERNAL, wrapped.getErrorCode());
        assertTrue(wrapped.getCause() instanceof IllegalArgumentException);
        assertEquals(List.of(wrapped), failures);

        CountingModel unloadable = new CountingModel();
        unloadable.acquire();
        unloadable.failLoad = true;
        PendingTask<String> notLoaded = unloadable.execute(DIRECT, () -> "never", new CancelSource().getId());
        assertEquals("a checked load failure passes unchanged", 14,
                ((MlKitException) notLoaded.getException()).getErrorCode());
        unloadable.failLoad = false;
        assertEquals("ok", unloadable.execute(DIRECT, () -> "ok", new CancelSource().getId()).getResult());
        assertEquals("a failed load is tried again", 2, unloadable.loads);
    }

    @Test
    public void cancelledTokensAndRefusingExecutorsEndTheTask() {
        CountingModel model = new CountingModel();
        model.acquire();
        CancelSource source = new CancelSource();
        source.cancel();
        List<String> seen = new ArrayList<>();

        PendingTask<String> cancelled = model.execute(DIRECT, () -> "late", source.getId());
        cancelled.addOnCanceledListener(() -> seen.add("cancelled"));
        assertTrue(cancelled.isCanceled());
        assertEquals(List.of("cancelled"), seen);
        assertEquals("nothing loaded for a cancelled call", 0, model.loads);

        RejectedExecutionException refusal = new RejectedExecutionException("shut down");
        PendingTask<String> refused = model.execute(command -> {
            throw refusal;
        }, () -> "x", new CancelSource().getId());
        assertSame(refusal, refused.getException());
        PendingTask<String> after = model.execute(DIRECT, () -> "next", new CancelSource().getId());
        assertEquals("the queue moves on after a refusal", "next", after.getResult());
    }

    @Test(expected = IllegalStateException.class)
    public void executeWithoutAcquireIsRefused() {
        new CountingModel().execute(DIRECT, () -> "x", new CancelSource().getId());
    }

    @Test
    public void cancellingLaterCancelsATaskThatIsStillRunning() {
        CancelSource source = new CancelSource();
        CancelToken token = source.getId();
        app.lib.common.core.tasks.TaskSource<String> pending = new app.lib.common.core.tasks.TaskSource<>(token);
        List<String> seen = new ArrayList<>();
        pending.getTask().addOnCompleteListener(t -> seen.add(t.isCanceled() ? "cancelled" : "done"));

        source.cancel();
        assertTrue(pending.getTask().isCanceled());
        try {
            pending.setResult("late");
            fail("a task ends only once");
        } catch (IllegalStateException expected) {
            // already cancelled
        }
        assertEquals(List.of("cancelled"), seen);
        assertSame(token, source.getId());
    }
}
