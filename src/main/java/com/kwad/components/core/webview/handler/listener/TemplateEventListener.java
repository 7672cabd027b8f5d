package com.kwad.components.core.webview.handler.listener;

/** Told when a template page sends an event, by the event's template id. */
public interface TemplateEventListener {
    void onTemplateEvent(String templateId);
}
