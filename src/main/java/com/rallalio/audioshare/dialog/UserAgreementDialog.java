/*
 * Agreement and privacy prompt that shows caller-supplied styled text and reports the user's
 * choice. The content and the listener come through the constructor. Both buttons dismiss first
 * and then notify the listener, which must be non-null.
 */
package com.rallalio.audioshare.dialog;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.base.BaseDialog;

/**
 * 用户协议,隐私弹窗
 */
public class UserAgreementDialog extends BaseDialog {

    private OnClickListener onClickListener;
    private TextView tvContent, cancel, sure;
    private CharSequence showContent;

    public UserAgreementDialog(CharSequence content, OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.showContent = content;
    }

    @Override
    protected void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_sure);

        // LinkMovementMethod lets ClickableSpans inside the content react to taps; without it they
        // render but do nothing.
        tvContent.setText(showContent);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void initData() {
        // dismiss() runs before the callback, so the dialog is already closing when the listener
        // is notified.
        cancel.setOnClickListener(view -> {
            dismiss();
            onClickListener.cancelClick();
        });
        sure.setOnClickListener(view -> {
            dismiss();
            onClickListener.sureClick();
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_user_agreement;
    }

    public interface OnClickListener {
        public void sureClick();

        public void cancelClick();
    }
}
