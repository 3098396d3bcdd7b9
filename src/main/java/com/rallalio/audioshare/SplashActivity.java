/*
 * Splash screen. initData starts the agreement fetch, hides the logo and schedules startMain. On
 * first open, startMain shows the agreement dialog: its links open the fetched texts, and its
 * agree button clears the first-open flag and moves on to MainActivity. On later opens it goes
 * straight to MainActivity.
 */
package com.rallalio.audioshare;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.rallalio.audioshare.databinding.ActivitySplashBinding;
import com.rallalio.audioshare.dialog.UserAgreementDialog;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    public boolean canJump = false;
    private int minSplashTimeWhenNoAD = 5000;
    private long fetchSplashADTime = 0;
    /**
     * Bound to the main looper so that the delayed startMain, and the dialog it may show, run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void initData() {
        // Fired before the timer, giving the request a 3000 ms head start before the dialog's
        // links can be tapped.
        getAgreement();


        findViewById(R.id.logoLayout).setVisibility(View.GONE);//隐藏中间的logo

        // Waits a fixed 3000 ms before leaving, independent of whether the agreement request has
        // finished; leaving the splash sooner drops the wait (onDestroy).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMain();

            }
        },3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, including the pending
        // startMain.
        handler.removeCallbacksAndMessages(null);
    }

    private void getAgreement() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                // These strings feed the dialog links; they stay null if the request fails or has
                // not returned when a link is tapped.
                privacy = response.getPrivacy_policy();
                agreement = response.getUser_agreement();


            }

            @Override
            public void onFail(String message) {
            }
        });
    }



    private UserAgreementDialog agreementDialog;
    String privacy;
    String agreement;

    private void showDialog() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        builder.append("　我们承诺：");
        builder.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        builder.append("　为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        builder.append("　在使用本产品之前，请您阅读本产品的");
        // pos1 and pos2 bracket only the inserted link title, so the click and color spans cover
        // exactly that text and no surrounding words.
        int pos1 = builder.length();
        builder.append("《用户协议》");
        int pos2 = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(!NetWorkUtil.currentNetConn(SplashActivity.this)){
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                // agreement can still be null if the fetch has not returned yet.
                H5Activity.startH5Activity(SplashActivity.this, "用户协议", agreement);
            }
        }, pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4499)), pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        pos1 = builder.length();
        builder.append("《隐私协议》");
        pos2 = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(!NetWorkUtil.currentNetConn(SplashActivity.this)){
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(SplashActivity.this, "隐私协议", privacy);
            }
        }, pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4499)), pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");


        // Declining finishes the splash without opening MainActivity. Agreeing clears the
        // first-open flag before leaving, so the next launch skips the dialog.
        agreementDialog = new UserAgreementDialog(builder, new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void sureClick() {
                SPUtils.setIsFirstOpen(SplashActivity.this,false);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so back from MainActivity does
                // not return here.
                finish();
            }
        });
        // The timer can fire after the state is saved, for example when the app is in the
        // background; a plain commit would throw there, while this one does not.
        getSupportFragmentManager().beginTransaction()
                .add(agreementDialog, "dialog").commitAllowingStateLoss();
    }

    private void startMain(){
        // This flag is set to false only by the dialog's agree button, so declining leaves the
        // dialog to appear on the next launch.
        if (SPUtils.getIsFirstOpen(this)){
            showDialog();
        }else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }
}
