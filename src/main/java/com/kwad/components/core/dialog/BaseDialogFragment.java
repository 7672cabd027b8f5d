package com.kwad.components.core.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/** A dialog whose content view the subclass builds. */
public abstract class BaseDialogFragment extends DialogFragment {
    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }
}
