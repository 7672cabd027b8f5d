package app.fragment.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/** A fragment whose view comes from the binding the subclass inflates, then bound by it. */
public abstract class BaseBindingFragment extends Fragment {
    public ViewBinding binding;

    public abstract ViewBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void bindView(@NonNull ViewBinding binding, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(binding, savedInstanceState);
    }
}
