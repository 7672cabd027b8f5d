package com.kwad.components.core.playable;

import com.kwad.components.core.webview.jshandler.JsStatusHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The playable (mini-game) part of an ad page: passes its status on to its listeners. */
public final class PlayableRegistry {
    private final List<JsStatusHandler.JsStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(JsStatusHandler.JsStatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(JsStatusHandler.JsStatusListener listener) {
        listeners.remove(listener);
    }

    public void notifyStatus(JsStatusHandler.JsStatusInfo info) {
        for (JsStatusHandler.JsStatusListener listener : listeners) {
            listener.onJsStatus(info);
        }
    }
}
