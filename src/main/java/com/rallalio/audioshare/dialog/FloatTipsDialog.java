/*
 * One-time tip dialog: tapping knownTv records in SPUtils that the tip was shown, tries to open
 * another app's launcher screen, then dismisses itself. A failed launch only shows a toast, so the
 * dialog closes either way.
 */
package com.rallalio.audioshare.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.base.BaseDialog;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

public class FloatTipsDialog extends BaseDialog {

    private TextView knownTv;
    @Override
    protected void initView(View view) {
        knownTv = view.findViewById(R.id.knownTv);
    }

    @Override
    protected void initData() {
        knownTv.setOnClickListener(view -> {
            // The flag is stored before the launch attempt, so it is kept even if the launch
            // fails.
            SPUtils.setTipsDialogHasShow(getContext(),true);
            lanchWx();
            dismissAllowingStateLoss();
        });
    }



    /**
     * 拉起微信
     */
    private void lanchWx() {
        // An explicit component with MAIN/LAUNCHER opens that app's entry screen, and NEW_TASK
        // starts it in its own task. Any exception, such as the target app being absent, ends in
        // the toast below.
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("拉起微信失败");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_float_tips;
    }
}
