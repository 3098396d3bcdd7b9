/*
 * Two-button dialog with optional custom labels and an optional DialogClickInterface. Labels set
 * before initData replace the layout's text; null or empty ones leave it unchanged.
 */
package com.rallalio.audioshare.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.base.BaseDialog;

public class NoVipTipsDialog extends BaseDialog {
    private TextView cancelButton;
    private TextView sureButton;

    private DialogClickInterface dialogClickInterface;

    public void setDialogClickInterface(DialogClickInterface dialogClickInterface) {
        this.dialogClickInterface = dialogClickInterface;
    }

    @Override
    protected void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty treats null and "" alike, so an unset label keeps the layout's
        // default.
        if (!TextUtils.isEmpty(sureText))
            sureButton.setText(sureText);
        if (!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);

        // Cancel always dismisses, even when no listener is set.
        cancelButton.setOnClickListener(view -> {
            if (dialogClickInterface != null) dialogClickInterface.cancelIsClick();
            NoVipTipsDialog.this.dismissAllowingStateLoss();
        });

        // Confirm dismisses only when a listener exists. Without one, tapping it leaves the dialog
        // open.
        sureButton.setOnClickListener(view -> {
            if (dialogClickInterface != null){
                dialogClickInterface.sureIsClick();
                NoVipTipsDialog.this.dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Read only in initData, so these setters take effect only if they are called before that
     * runs.
     */
    private String cancelText,sureText;

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_vip_detain;
    }

    public interface DialogClickInterface {
        void cancelIsClick();

        void sureIsClick();
    }

}
