package com.kwad.components.ad.interstitial.presenter;

import android.view.View;

import com.kwad.sdk.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

/** The interstitial's parts, created, bound, paused and destroyed together. */
public final class PresenterGroup extends Presenter {
    private final List<InterstitialBasePresenter> presenters = new ArrayList<>();

    public void addPresenter(InterstitialBasePresenter presenter) {
        presenters.add(presenter);
    }

    public List<InterstitialBasePresenter> getPresenters() {
        return presenters;
    }

    @Override
    public void create(View root) {
        super.create(root);
        for (InterstitialBasePresenter p : presenters) {
            p.create(root);
        }
    }

    public void bind(InterstitialPresenter context) {
        for (InterstitialBasePresenter p : presenters) {
            p.bind(context);
        }
        onBind();
    }

    @Override
    public void unbind() {
        for (InterstitialBasePresenter p : presenters) {
            p.unbind();
        }
        super.unbind();
    }

    @Override
    public void onPause() {
        for (InterstitialBasePresenter p : presenters) {
            p.onPause();
        }
    }

    @Override
    public void onResume() {
        for (InterstitialBasePresenter p : presenters) {
            p.onResume();
        }
    }

    @Override
    public void destroy() {
        for (InterstitialBasePresenter p : presenters) {
            p.destroy();
        }
        super.destroy();
    }
}
