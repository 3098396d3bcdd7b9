/*
 * Phone-number login screen. init requests the agreement URLs, builds a consent line with two
 * tappable links, and wires the buttons. A code request validates the number and, on success,
 * starts a 60-second countdown that blocks further requests. Login needs the phone number, the
 * code and the consent toggle; on success it stores the session, posts a LoginResponse on EventBus
 * and finishes the host activity.
 */
package com.rallalio.audioshare.login;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.rallalio.audioshare.H5Activity;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.databinding.FragmentPhoneLoginBinding;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PhoneLoginFragment extends BaseFragment<FragmentPhoneLoginBinding> {

    /**
     * Set only by a successful agreement request. Before it returns, or after it fails, they stay
     * null and the links pass null to H5Activity.
     */
    private String privacyPolicy, userAgreement;
    /**
     * Non-null exactly while a countdown runs. The code button uses it as a busy flag, and
     * onFinish and onDestroyView reset it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void init() {
        getAgreementInfo();
        initAgreeMent();
        initListener();
    }

    /**
     * Shows the 60 s resend countdown. While it runs, taps on getCodeTv send nothing; leaving the
     * page stops it.
     */
    final void startCountDown() {
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long miUntilFinish) {
                // Shows whole seconds by integer division; for example, 45300 ms left shows 45.
                binding.getCodeTv.setText("还剩" + miUntilFinish / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Clearing the field re-enables the code button.
                countDownTimer = null;
                binding.getCodeTv.setText("获取!!!");
            }
        };
        countDownTimer.start();
    }

    private void initAgreeMent() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读并同意");
        spannableString.append(getString(R.string.app_name));
        // Indices taken around each append bound the span to exactly the bracketed title. With the
        // 7-character prefix and an app name of n characters, the first link covers [7+n, 13+n).
        int startIndex = spannableString.length();
        spannableString.append("《用户协议》");
        int endIndex = spannableString.length();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Checks connectivity first; without a connection only a toast appears and no page
                // opens.
                boolean networkStatus = NetWorkUtil.currentNetConn(requireActivity());
                if (!networkStatus) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after a link outside its click and
        // color spans.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append("和");
        int startIndex1 = spannableString.length();
        spannableString.append("《隐私协议》");
        int endIndex1 = spannableString.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                boolean networkStatus = NetWorkUtil.currentNetConn(requireActivity());
                if (!networkStatus) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(requireActivity(), "隐私协议", privacyPolicy);
            }
        }, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.userTipsTv.setText(spannableString);
        //使文字超链接生效
        binding.userTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getAgreementInfo() {
        // onFail ignores the error, so both URL fields stay as they were.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                privacyPolicy = agreeMentResponse.getPrivacy_policy();
                userAgreement = agreeMentResponse.getUser_agreement();
            }

            @Override
            public void onFail(String error) {

            }
        });
    }



    private void initListener() {
        // Consent is tracked through the view's selected state, toggled on each tap; the login
        // check reads isSelected.
        binding.agreeCheck.setOnClickListener(view -> binding.agreeCheck.setSelected(!binding.agreeCheck.isSelected()));
        //获取验证码
        binding.getCodeTv.setOnClickListener(view -> {
            // A running countdown means a code was sent less than 60 s ago, so the tap is ignored.
            if (countDownTimer != null) {
                return;
            }
            if (TextUtils.isEmpty(binding.phoneEdit.getText())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            // Only the length is checked: 11 characters pass, and a 10-character entry is
            // rejected.
            if (binding.phoneEdit.getText().toString().length() != 11) {
                ToastUtils.show("请输入正确手机号");
                return;
            }
            HttpEngine.getCode(binding.phoneEdit.getText().toString(),
                    new MyObserver<List<Object>>(requireActivity()) {
                        @Override
                        public void onSuccess(List<Object> o) {
                            ToastUtils.show("发送成功");
                            // The countdown starts only on success, so a failed request can be
                            // retried at once.
                            startCountDown();
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtils.show(error);
                        }
                    });
        });

        //点击登陆
        binding.loginTv.setOnClickListener(view -> {
            // Unlike the code request, this checks only that the number is non-empty, not its
            // length.
            if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(binding.codeEdit.getText().toString())) {
                ToastUtils.show("请输入验证码");
                return;
            }
            if (!binding.agreeCheck.isSelected()) {
                ToastUtils.show("请同意相关用户协议");
                return;
            }
            HttpEngine.phoneLogin(binding.phoneEdit.getText().toString(), binding.codeEdit.getText().toString(),
                    new MyObserver<PhoneLoginResponse>(requireActivity()) {
                        @Override
                        public void onSuccess(PhoneLoginResponse phoneLoginResponse) {

                            ToastUtils.show("登陆成功");
                            // Because the session is saved before the post, any subscriber that
                            // reads SPUtils when the event arrives already sees the new token, uid
                            // and VIP flag.
                            saveLoginUser(phoneLoginResponse);
                            //发送通知
                            EventBus.getDefault().post(new LoginResponse());
                            // Finishing the host activity closes the whole login screen, not just
                            // this fragment.
                            requireActivity().finish();
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtils.show(error);
                        }
                    });

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel() stops the ticks without calling onFinish, so the field is cleared here to let a
        // new view request codes again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Writes the login flag, access token, client id and VIP flag from the response; getClient()
     * must be non-null.
     */
    private void saveLoginUser(PhoneLoginResponse response) {
        SPUtils.setHasLogin(requireActivity(), true);
        SPUtils.setAccessToken(requireActivity(), response.getAccess_token());
        SPUtils.setUid(requireActivity(), response.getClient().getId());
        SPUtils.setVip(requireActivity(), response.getClient().getIs_vip());
    }


}
