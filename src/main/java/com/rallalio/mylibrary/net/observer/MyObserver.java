/*
 * Adds a modal loading spinner to BaseObserver. onSubscribe shows a titleless dialog holding a 60
 * dp CustomLoadingView on a transparent window. onNext, onError and onComplete each dismiss it
 * before passing on to BaseObserver. dismissLoading clears loadingDialog, so whichever of onNext
 * and onComplete comes second finds nothing to dismiss.
 */
package com.rallalio.mylibrary.net.observer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.loading.CustomLoadingView;
import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.disposables.Disposable;

/**
 * A {@link BaseObserver} that shows a loading dialog on its context while the request runs, when
 * that context is an Activity that is not finishing or destroyed.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    /**
     * Used for the dialog; only an Activity context gets one.
     */
    private final Context context;
    private Dialog loadingDialog;

    public MyObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (!isLive(context)) {
            return;
        }
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 60 dp in pixels: at density 2.0 the view is 120 × 120 px.
        int size = (int) (60 * context.getResources().getDisplayMetrics().density);
        loadingDialog.setContentView(new CustomLoadingView(context), new ViewGroup.LayoutParams(size, size));
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not close the dialog, though it stays cancelable otherwise.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Dismissed before BaseObserver dispatches, so onSuccess and onFail run with the spinner
        // already gone.
        dismissLoading();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
        super.onComplete();
    }

    /**
     * A finishing Activity may still dismiss; a destroyed one has lost the dialog's window.
     */
    private void dismissLoading() {
        // The cast runs only when loadingDialog is set, which isLive allows only for an Activity
        // context.
        if (loadingDialog != null && loadingDialog.isShowing() && !((Activity) context).isDestroyed()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    private static boolean isLive(Context context) {
        return context instanceof Activity
                && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }
}
