/*
 * Drives the account screen: it shows login state, VIP status and expiry, the customer service QQ
 * id, agreement links and two stored on/off switches, and starts WeChat, phone or QQ login. init
 * wires the click listeners, reads the stored switches, creates the WeChat api and its refresh
 * receiver, registers with EventBus and starts two requests that fill the agreement URLs and the
 * customer service text. onResume and receiveLoginInfo both call getUserInfo, which fills the
 * name, VIP flag, expiry, customer service id and avatar. The fragment keeps no login state of its
 * own: login, VIP and switch values are read from and written to SPUtils. The EventBus
 * registration is undone in onDestroy and the WeChat receiver in onDestroyView.
 */
package com.rallalio.audioshare.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.audioshare.BuildConfig;
import com.rallalio.audioshare.H5Activity;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.VipCenterActivity;
import com.rallalio.audioshare.databinding.FragmentMineBinding;
import com.rallalio.audioshare.dialog.CustomerDialog;
import com.rallalio.audioshare.login.LoginActivity;
import com.rallalio.audioshare.util.AppUtils;
import com.rallalio.audioshare.util.BuildConfigUtil;
import com.rallalio.audioshare.util.QqUtils;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.AppUtil;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<FragmentMineBinding> {
    /**
     * Holds the most recent login sheet so its click listener can dismiss it; each login() call
     * replaces it with a new one.
     */
    LDialog dialog;
    private IWXAPI api;
    /**
     * privacy and agreement are URLs set by getAgreementInfo; they stay null until that request
     * succeeds and are handed to H5Activity as they are.
     */
    String privacy;
    String agreement;
    /**
     * Both switches start true but are overwritten from SPUtils by checkShow during init.
     */
    private boolean adIsShow = true;
    private boolean tuiJianIsShow = true;

    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        binding.tvVersion.setText("V" + BuildConfig.VERSION_NAME);

        // 链接识别
        Linkify.addLinks(binding.linkTv, Linkify.ALL);
        // Needed for receiveLoginInfo to be called; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before wxLogin can be used, because it creates api.
        regToWx();
        initListener();
        checkShow();
        getAgreementInfo();
        getCustomerService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read each time the screen returns, so a login finished in LoginActivity or elsewhere
        // shows up here without a separate callback.
        if (SPUtils.isLogin(requireActivity())) {
            binding.tvLoginState.setText(SPUtils.getUserName(requireActivity()));
            binding.loginLayout.setClickable(false);
            binding.tvLoginOut.setVisibility(View.VISIBLE);
            getUserInfo();
        } else {
            binding.tvLoginState.setText("未登录");
            binding.loginLayout.setClickable(true);
            binding.tvLoginOut.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
        }
    }

    private void checkShow() {
        // A stored true shows slide_close and a stored false shows slide_open; the click listeners
        // below keep the same mapping.
        adIsShow = SPUtils.isAdShow(requireActivity());
        tuiJianIsShow = SPUtils.isTuiJianShow(requireActivity());
        if (SPUtils.isAdShow(requireActivity())) {
            binding.imgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.imgSlide.setImageResource(R.mipmap.slide_open);
        }

        if (SPUtils.isTuiJianShow(requireActivity())) {
            binding.tuiJianSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.tuiJianSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    /**
     * Shows the ad-removal row only when BuildConfigUtil.isShowTime() is true, and the
     * recommendation row only when the channel read by WalleChannelReader equals "vivo", ignoring
     * case.
     */
    private void checkMoveADIsShow() {
        if (BuildConfigUtil.isShowTime()) {
            binding.adRemoveLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adRemoveLayout.setVisibility(View.GONE);
        }

        if (WalleChannelReader.getChannel(requireActivity()).equalsIgnoreCase("vivo")) {
            binding.tuiJianLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tuiJianLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.zhuxiaozhanghao.setOnClickListener(v -> {
            showReleaseDialog();
        });

        // 隐私协议
        binding.privacyLayout.setOnClickListener(v -> {
            // Both agreement rows check connectivity first and show a toast instead of opening the
            // page when offline.
            if (NetWorkUtil.currentNetConn(requireActivity())) {
                H5Activity.startH5Activity(requireActivity(), "隐私协议", privacy);
            } else {
                ToastUtils.show("请确认网络连接");
            }
        });
        // 用户协议
        binding.userAgreementLayout.setOnClickListener(v -> {
            if (NetWorkUtil.currentNetConn(requireActivity())) {
                H5Activity.startH5Activity(requireActivity(), "用户协议", agreement);
            } else {
                ToastUtils.show("请确认网络连接");
            }
        });
        // 复制客服
        binding.customerLayout.setOnClickListener(v -> {
            Vibrator vibrator = (Vibrator) requireActivity()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms as feedback before copying.
            vibrator.vibrate(200);

            String customerServiceId = binding.tvCustomerService.getText().toString();
            // Empty text means nothing is copied and no toast is shown.
            if (!TextUtils.isEmpty(customerServiceId)) {
                AppUtil.copyTxt(requireActivity(),
                        customerServiceId.substring(3, customerServiceId.length()));
                Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_LONG).show();
            }
        });

        binding.loginLayout.setOnClickListener(v -> {
            login();
        });
        binding.tvLoginOut.setOnClickListener(v -> {
            showLoginOutDialog();
        });
        binding.vipLayout.setOnClickListener(v -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
        });
        // Same as the VIP row: logged-in users go to VipCenterActivity, the rest get the login
        // sheet.
        binding.adRemoveLayout.setOnClickListener(v -> {
            if (SPUtils.isLogin(requireActivity())) {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            } else {
                login();
            }
        });

        // Needs login, and also VIP status stored by getUserInfo. A non-VIP user is sent to
        // VipCenterActivity and the switch is left unchanged.
        binding.imgSlide.setOnClickListener(v -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            if (SPUtils.isVip(requireActivity())) {
                // adIsShow holds the stored value read by checkShow, so a tap flips it.
                if (adIsShow) {
                    binding.imgSlide.setImageResource(R.mipmap.slide_open);
                    adIsShow = false;
                } else {
                    binding.imgSlide.setImageResource(R.mipmap.slide_close);
                    adIsShow = true;
                }
                // Persisting here is what lets checkShow restore the switch the next time init
                // runs.
                SPUtils.setAdShow(requireActivity(), adIsShow);
            } else {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }
        });

        // Unlike the ad switch, this one needs only login, not VIP. For example, with
        // tuiJianIsShow true a tap shows slide_open and stores false.
        binding.tuiJianSlide.setOnClickListener(v -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            if (tuiJianIsShow) {
                binding.tuiJianSlide.setImageResource(R.mipmap.slide_open);
                tuiJianIsShow = false;
            } else {
                binding.tuiJianSlide.setImageResource(R.mipmap.slide_close);
                tuiJianIsShow = true;
            }
            SPUtils.setTuiJianShow(requireActivity(), tuiJianIsShow);
        });
    }

    /**
     * Confirming dismisses the dialog first and then clears the local login through loginOut.
     */
    private void showLoginOutDialog() {
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("确认退出登陆?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确认");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                customerDialog.dismissAllowingStateLoss();
                loginOut();
            }
        });
        customerDialog.show(getParentFragmentManager(), "loginOut");
    }

    /**
     * Confirming runs the same local loginOut as logging out and then shows a toast; no request is
     * made here. It uses the same "loginOut" tag as the logout dialog.
     */
    private void showReleaseDialog() {
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("确认注销账号?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确认");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                customerDialog.dismissAllowingStateLoss();
                loginOut();
                ToastUtils.show("注销成功");
            }
        });
        customerDialog.show(getParentFragmentManager(), "loginOut");
    }

    // 获取协议内容
    private void getAgreementInfo() {
        // The response is only stored; onFail leaves privacy and agreement as they were.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {

            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                privacy = agreeMentResponse.getPrivacy_policy();
                agreement = agreeMentResponse.getUser_agreement();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void getCustomerService() {
        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onSuccess(CustomerServiceResponse customerServiceResponse) {
                // An empty info value keeps whatever text the view already has.
                if (!TextUtils.isEmpty(customerServiceResponse.getInfo())) {
                    binding.tvCustomerService.setText("QQ:" + customerServiceResponse.getInfo());
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private BroadcastReceiver wxReceiver;

    public void regToWx() {
        // The receiver re-registers the app id whenever WeChat broadcasts its refresh action, so
        // registration can recover after WeChat restarts. It is unregistered when the view is
        // destroyed.
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        requireActivity().registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the receiver registered by regToWx on the activity.
        requireActivity().unregisterReceiver(wxReceiver);
    }

    public void login() {
        // A bottom sheet with three buttons. Each choice starts its login path and then dismisses
        // the sheet through the dialog field.
        dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog).setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog lDialog) {
                        switch (view.getId()) {
                            case R.id.wxLogin://跳转微信登陆界面
                                // Success of any login path reaches this screen through
                                // receiveLoginInfo when a LoginResponse is posted on EventBus, or
                                // through onResume.
                                wxLogin();
                                dialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                startActivity(new Intent(requireActivity(), LoginActivity.class));
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                QqUtils.getInstance().login(requireActivity());
                                dialog.dismiss();
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        dialog.show();
    }

    public void wxLogin() {
        // Stops with a toast when WeChat is not installed, so no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile. The state string goes with the
        // request and comes back with WeChat's response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Runs on the main thread, so the views can be changed directly. The name is not set here;
     * getUserInfo fills it when its request returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse) {
        ToastUtils.show("登陆成功");
        binding.loginLayout.setClickable(false);
        binding.tvLoginOut.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                binding.tvLoginState.setText(response.getUsername());
                // Stores the VIP flag that the ad switch reads through SPUtils.isVip.
                SPUtils.setVip(requireActivity(), response.getIs_vip());
                //vip到期时间展示
                if (response.getIs_vip() == 0) {
                    binding.mTvExpiredTime.setVisibility(View.INVISIBLE);
                } else {
                    if (response.getVip_due_time_text() != null && !TextUtils.isEmpty(response.getVip_due_time_text())) {
                        binding.mTvExpiredTime.setVisibility(View.VISIBLE);
                        binding.mTvExpiredTime.setText(AppUtils.formatTime(response.getVip_due_time()) + "到期");
                    }
                }
                // Overwrites the value from getCustomerService only when the field is there, as
                // getCustomerService does.
                if (!TextUtils.isEmpty(response.getCustomer_service())) {
                    binding.tvCustomerService.setText("QQ:" + response.getCustomer_service());
                }
                // A successful response replaces the default launcher icon set by onResume or
                // loginOut.
                Glide.with(requireActivity()).load(response.getAvatar()).into(binding.imgUserIcon);
            }


            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void loginOut() {
        // Clears the stored user, then resets the views to the same state as onResume's logged-out
        // branch and also hides the expiry line.
        SPUtils.clearUser(requireActivity());
        binding.tvLoginState.setText("未登录");
        binding.loginLayout.setClickable(true);
        binding.tvLoginOut.setVisibility(View.INVISIBLE);
        binding.mTvExpiredTime.setVisibility(View.INVISIBLE);
        Glide.with(requireActivity()).load(R.mipmap.ic_launcher).into(binding.imgUserIcon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
    }
}
