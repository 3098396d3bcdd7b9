/*
 * Builds a home page with two tabs. Each tab is an AudioFragment page made by HomeTabAdapter from
 * one TabBean holding a title, an icon and a directory under the external storage root. The pages
 * can call startAnimation and clearAnimation here to spin the shared scan icon and change the
 * status text. A banner tap opens VipCenterActivity for a logged-in user; otherwise it shows a
 * bottom login dialog with WeChat, phone and QQ choices. init must run regToWx before any login
 * choice, and must fill tabBeanList before initTab, because the adapter and the tab mediator both
 * read it.
 */
package com.rallalio.audioshare.ui.audio;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.VipCenterActivity;
import com.rallalio.audioshare.bean.TabBean;
import com.rallalio.audioshare.databinding.FragmentHomeAudioBinding;
import com.rallalio.audioshare.login.LoginActivity;
import com.rallalio.audioshare.util.QqUtils;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAudioFragment extends BaseFragment<FragmentHomeAudioBinding> {
    /**
     * Built once, when the class loads, from the external storage root. The trailing slash is
     * kept, and the path goes unchanged into the first tab's TabBean.
     */
    private static final String wxScanPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/";

    private static final String qqScanPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/";

    private HomeTabAdapter homeTabAdapter;
    private List<TabBean> tabBeanList;
    /**
     * Stays null until the first startAnimation call. clearAnimation reads it without a check, so
     * it needs at least one startAnimation call before it.
     */
    ObjectAnimator objectAnimator;



    @Override
    protected void init() {
        regToWx();
        // This order matters: initTab builds the adapter and the mediator over tabBeanList, so the
        // list has to exist first.
        initTabBean();
        initTab();
        initListener();
    }

    private void initListener() {
        binding.banner.setOnClickListener(view -> {
            // Only a logged-out user gets the login dialog. The return stops the VIP page from
            // opening as well.
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
        });
    }

    private void initTabBean() {
        tabBeanList = new ArrayList<>();
        // List order sets tab order. Position 0 becomes the first tab, and its scan path is handed
        // to the page created at that position.
        tabBeanList.add(new TabBean("微信", wxScanPath, R.mipmap.wx));
        tabBeanList.add(new TabBean("QQ", qqScanPath, R.mipmap.qq));
    }

    private void initTab() {
        homeTabAdapter = new HomeTabAdapter(this, tabBeanList);
        binding.viewPager2.setAdapter(homeTabAdapter);
        // The mediator keeps the tabs in step with viewPager2's pages. attach() calls
        // onConfigureTab once for each position the adapter reports, two here.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The view is inflated with no parent, so the root's layout params in
                // tab_item_view are not applied. setCustomView then places it inside the tab.
                View view = LayoutInflater.from(requireActivity()).inflate(R.layout.tab_item_view, null, false);
                TextView titleTv = view.findViewById(R.id.titleTv);
                ImageView imgIcon = view.findViewById(R.id.imgIcon);
                titleTv.setText(tabBeanList.get(position).getTitle());
                // The icon is set as a background, so it is stretched to the ImageView's bounds
                // rather than scaled as a source image.
                imgIcon.setBackgroundResource(tabBeanList.get(position).getIcon());
                tab.setCustomView(view);
            }
        }).attach();
    }

    /**
     * Lazily builds one endless 0 to 359 degree spin of a second per turn; the linear interpolator
     * keeps the speed even across repeats, and later calls reuse the same animator on the current
     * view.
     */
    public void startAnimation() {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(binding.imgScan, "rotation", 0.f, 359.0f);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setDuration(1000);
            objectAnimator.setInterpolator(new LinearInterpolator());
        }
        // A view created anew since the spin was built gets it, and a spin left on the old view
        // stops.
        objectAnimator.setTarget(binding.imgScan);
        objectAnimator.start();
        binding.scanStateTv.setText("正在扫描...");
    }

    /**
     * Only a running spin is cancelled and its text changed. A second call in a row finds it
     * stopped and does nothing.
     */
    public void clearAnimation() {
        if (objectAnimator.isRunning()) {
            binding.scanStateTv.setText("扫描完成");
            objectAnimator.cancel();
        }
    }

    /**
     * Set in regToWx. It is read by the refresh receiver and by wxLogin.
     */
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;

    public void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID", true);
        // The receiver is registered on the activity on every init and unregistered when the
        // view is destroyed.
        requireActivity().registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On each refresh broadcast, the app id is registered again with the same API
                // instance created in regToWx.
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered on the activity, because regToWx registered it there.
        requireActivity().unregisterReceiver(wxReceiver);
    }

    /**
     * Kept in a field so the click listener can dismiss the dialog it belongs to. Each login()
     * call replaces it with a new one.
     */
    LDialog dialog;

    public void login() {
        dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View v, LDialog lDialog) {
                        // Only the three ids passed after the listener are wired, and any other id
                        // falls through. Each branch starts its login path first and then closes
                        // the dialog.
                        switch (v.getId()) {
                            case R.id.wxLogin:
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
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin)
        ;
        dialog.show();
    }

    public void wxLogin() {
        // With no WeChat client installed, a long toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        // Builds an auth request with the userinfo scope and a fixed state string, and sends it
        // through the API set up in regToWx. The boolean sendReq returns is not read.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
