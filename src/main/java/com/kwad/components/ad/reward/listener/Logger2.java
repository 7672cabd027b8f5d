package com.kwad.components.ad.reward.listener;

/** A view on the reward page that takes room at the bottom; the page keeps its other views above it. */
public interface Logger2 {
    int getBottomOffset();
}
