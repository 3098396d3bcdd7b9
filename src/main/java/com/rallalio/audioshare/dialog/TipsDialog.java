/*
 * Tip dialog with optional body text and button labels, and a listener passed to the constructor.
 * Texts set before initData replace the layout's defaults when they are non-empty. Each button
 * notifies the listener and then dismisses, but only when the listener is non-null.
 */
package com.rallalio.audioshare.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.base.BaseDialog;

public class TipsDialog extends BaseDialog {
    private TextView tcContent;
    private String tipsContent;

    private TextView cancelButton;
    private TextView sureButton;

    private String cancelText;
    private String sureText;



    private MyDialogInterface myDialogInterface;

    /**
     * A null listener leaves both buttons inert: no callback and no dismissal.
     */
    public TipsDialog(MyDialogInterface myDialogInterface) {
        this.myDialogInterface = myDialogInterface;
    }

    @Override
    protected void initView(View view) {
        tcContent = view.findViewById(R.id.tcContent);
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
    }

    /**
     * Copies the texts once per view setup, so setters called afterwards do not change what is
     * shown.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(tipsContent)) {
            tcContent.setText(tipsContent);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }

        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where a plain dismiss would throw.
        cancelButton.setOnClickListener(view -> {
            if (myDialogInterface != null) {
                myDialogInterface.cancelIsClick();
                TipsDialog.this.dismissAllowingStateLoss();
            }
        });
        sureButton.setOnClickListener(view -> {
            if (myDialogInterface != null) {
                myDialogInterface.sureIsClick();
                TipsDialog.this.dismissAllowingStateLoss();
            }
        });

    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tips;
    }

    /**
     * Callbacks run before the dismissal, while the dialog is still attached.
     */
    public interface MyDialogInterface {
        void cancelIsClick();

        void sureIsClick();
    }
}
