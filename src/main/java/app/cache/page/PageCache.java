/*
 * Tracks pending PresenterView pages in one shared instance: attach records a page and subscribes
 * a wrapper callback, the wrapper forwards the result and then removes the page, and cancelAll
 * calls cancel on every page still recorded. The instance is created lazily through
 * Companion.getInstance.
 */
package app.cache.page;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.cache.page.manager.PageManager;
import app.presenter.PresenterView;
import app.core.net.callback.ResultCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageCache implements PageManager {
    /**
     * Holds only pages whose outcome has not arrived yet; entries are added in attach and removed
     * by the wrapper callback.
     */
    public final ArrayList<PresenterView<?>> pages = new ArrayList<>();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Lazily creates the shared instance using double-checked locking.
        public final PageCache getInstance() {
            PageCache instance = PageCache.instance;
            if (instance == null) {
                // The second read inside the lock stops two threads that both saw null from each
                // creating an instance.
                synchronized (this) {
                    instance = PageCache.instance;
                    if (instance == null) {
                        instance = new PageCache();
                        Companion companion = PageCache.Companion;
                        PageCache.instance = instance;
                    }
                }
            }
            return instance;
        }
    }

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * lock.
     */
    public static volatile PageCache instance;
    public static final Companion Companion = new Companion(null);

    public static final ArrayList access$getPages$p(PageCache $this) {
        return $this.pages;
    }

    public static final PageCache getInstance() {
        // Returns the field as is; it stays null until Companion.getInstance or setInstance has
        // assigned it.
        return instance;
    }

    public static final void setInstance(PageCache pageCache) {
        instance = pageCache;
    }

    @Override
    public Object load(String name, String data, Object obj, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object cancelAll(Continuation<? super Unit> continuation) {
        Iterator it = this.pages.iterator();
        while (it.hasNext()) {
            ((PresenterView) it.next()).cancel();
        }
        return Unit.INSTANCE;
    }

    @Override
    public <T> void attach(PresenterView<T> page, ResultCallback<T> callback) {
        // Adding before subscribe means a result delivered synchronously during subscribe can
        // still find and remove the page.
        this.pages.add(page);
        // Forwards the outcome and drops the page from the pending list once it completes.
        page.subscribe(new ResultCallback<T>() {
            @Override
            public void onSuccess(T entity) {
                callback.onSuccess(entity);
                PageCache.access$getPages$p(PageCache.this).remove(page);
            }

            @Override
            public void onError(Object reason, int code, String message) {
                callback.onError(reason, code, message);
                PageCache.access$getPages$p(PageCache.this).remove(page);
            }
        });
    }
}
