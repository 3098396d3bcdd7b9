// Stand-in for the LDialog library's com.liys.dialoglib.LDialog, which no registry serves: a plain
// dialog of a layout, full width, at the gravity given, passing clicks on the given ids to a listener.
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class LDialog {

    public interface DialogOnClickListener {
        void onClick(View view, LDialog dialog);
    }

    private final Dialog dialog;

    private LDialog(Context context, int layoutId) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static LDialog newInstance(Context context, int layoutId) {
        return new LDialog(context, layoutId);
    }

    public LDialog setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public LDialog setOnClickListener(DialogOnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = dialog.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(v, this));
            }
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
