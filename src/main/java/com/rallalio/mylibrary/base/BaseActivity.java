/*
 * Gives each subclass a ready binding before its own setup runs. The order of steps in onCreate is
 * what lets initData use binding fields and a visible content view.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Builds {@link #binding} from T's static inflate(LayoutInflater), shows its root, then calls
 * {@link #initData()}.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    protected T binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class array and argument select T's one-argument inflate(LayoutInflater) overload.
        binding = BindingInflater.inflate(this, new Class<?>[]{LayoutInflater.class}, getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    /**
     * Called once from onCreate, after setContentView, with binding already set.
     */
    protected abstract void initData();
}
