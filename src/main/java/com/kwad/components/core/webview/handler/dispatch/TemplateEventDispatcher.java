package com.kwad.components.core.webview.handler.dispatch;

import com.kwad.components.core.webview.handler.listener.TemplateEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes the template pages' events to the presenters that listen. */
public final class TemplateEventDispatcher {
    private static final TemplateEventDispatcher INSTANCE = new TemplateEventDispatcher();
    private final List<TemplateEventListener> listeners = new CopyOnWriteArrayList<>();

    public static TemplateEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(TemplateEventListener listener) {
        listeners.add(listener);
    }

    public void unregister(TemplateEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(String templateId) {
        for (TemplateEventListener listener : listeners) {
            listener.onTemplateEvent(templateId);
        }
    }
}
