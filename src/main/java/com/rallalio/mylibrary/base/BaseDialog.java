/*
 * Gives dialogs one shared shape. Subclasses supply a layout id and two setup hooks, while
 * onCreateView and onStart handle the window title and size.
 */
package com.rallalio.mylibrary.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A centred dialog of {@link #getLayout()} on a transparent window, 80% of the screen wide.
 * After inflating, {@link #initView(View)} then {@link #initData()} are called.
 */
public abstract class BaseDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The title bar is turned off before the layout is inflated, so the layout fills the
            // dialog window.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayout(), container, false);
        // initView runs before initData, so data setup can rely on views found in initView.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog window there is nothing to size, so sizing is skipped.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a screen 1080 pixels wide gives 864 pixels; the cast drops any fraction.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();
}
