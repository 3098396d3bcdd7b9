/*
 * Permission prompt with a cancel button and two views, sureButton and button1, that both report
 * onSure. Each click calls the OnClickInterface and then dismisses. With no listener set, taps do
 * nothing and the dialog stays open.
 */
package com.rallalio.audioshare.dialog;

import android.view.View;
import android.widget.TextView;

import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.base.BaseDialog;

/**
 * 权限申请弹窗
 */
public class PermissionTipsDialog extends BaseDialog {

    private TextView cancelButton,sureButton,button1;
    private OnClickInterface onClickInterface;

    public void setOnClickInterface(OnClickInterface onClickInterface) {
        this.onClickInterface = onClickInterface;
    }

    @Override
    protected void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
        button1 = view.findViewById(R.id.button1);
    }

    @Override
    protected void initData() {
        // Dismissal sits inside the null check, so none of these buttons can close the dialog
        // until a listener is set.
        cancelButton.setOnClickListener(view -> {
            if (onClickInterface != null){
                onClickInterface.onCancel();
                dismissAllowingStateLoss();
            }
        });
        button1.setOnClickListener(view -> {
            if (onClickInterface != null){
                onClickInterface.onSure();
                dismissAllowingStateLoss();
            }
        });
        sureButton.setOnClickListener(view -> {
            if (onClickInterface != null){
                onClickInterface.onSure();
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_open_permission;
    }

    /**
     * Both callbacks run before dismissAllowingStateLoss, while the dialog is still showing.
     */
    public interface OnClickInterface {
        void onCancel();
        void onSure();
    }
}
