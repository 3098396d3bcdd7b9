// Stand-in for the loading library's com.loading.CustomLoadingView, which no registry serves: a plain
// indeterminate spinner that a layout can hold.
package com.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomLoadingView extends ProgressBar {

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
