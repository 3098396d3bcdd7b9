/*
 * Confirm dialog whose body text and button labels are stored through setters and copied into the
 * views when initData runs, so they must be set before that point. initView looks up the views and
 * sends both button clicks to the optional DialogClickListener. The dialog never dismisses itself
 * on a click; closing it is left to the listener.
 */
package com.rallalio.audioshare.dialog;

import android.view.View;
import android.widget.TextView;

import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.base.BaseDialog;

public class CustomerDialog extends BaseDialog {

    private TextView tvContent,cancelButton,sureButton,tvTitle;
    private String content,cancelName,sureName;

    private DialogClickListener dialogClickListener;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancelName() {
        return cancelName;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public String getSureName() {
        return sureName;
    }

    public void setSureName(String sureName) {
        this.sureName = sureName;
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * The lookups must run before initData, which writes into these views. A click with no
     * listener set does nothing.
     */
    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);

        cancelButton.setOnClickListener(v -> {
            if (dialogClickListener != null) dialogClickListener.cancelClick();
        });

        sureButton.setOnClickListener(v -> {
            if (dialogClickListener != null) dialogClickListener.sureClick();
        });

    }

    /**
     * Copies whatever the setters hold at this moment. A setter called later changes only the
     * field, not the view.
     */
    @Override
    protected void initData() {
        tvContent.setText(getContent());
        cancelButton.setText(getCancelName());
        sureButton.setText(getSureName());
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_customer;
    }

    /**
     * Callbacks for the two buttons. Each fires once per tap, and neither closes the dialog.
     */
    public interface DialogClickListener {
        /**
         * 取消
         */
        void cancelClick();

        /**
         * 确定
         */
        void sureClick();

    }
}
