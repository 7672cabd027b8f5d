package com.kwad.sdk.functions;

/** Takes one item. */
public interface ItemConsumer<T> {
    void accept(T item);
}
