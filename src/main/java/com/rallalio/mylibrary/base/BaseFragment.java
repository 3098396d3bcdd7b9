/*
 * Gives a fragment screen a typed view binding: onCreateView has BindingInflater build T and
 * returns its root. onViewCreated then hands over to the subclass's init, so init can use
 * binding's views.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Builds {@link #binding} from T's static inflate(LayoutInflater, ViewGroup, boolean) in
 * onCreateView and calls {@link #init()} once the view exists.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    /**
     * Null until onCreateView runs.
     */
    protected T binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Works only when the subclass extends BaseFragment<SomeBinding> directly, because
        // BindingInflater reads the first type argument of the generic superclass; false leaves
        // the root unattached so the fragment manager adds it.
        binding = BindingInflater.inflate(this,
                new Class<?>[]{LayoutInflater.class, ViewGroup.class, boolean.class}, inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract void init();
}
