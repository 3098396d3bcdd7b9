/*
 * Hosts the bottom-navigation screen. onCreate inflates the layout, applies ImmersionBar, and
 * registers a keep-state navigator before the navigation graph is set. It then binds the bottom
 * bar to the NavController and overlays a floating ad when the stored ad flag allows. Activity
 * results are passed on to the QQ helper, and back must be pressed twice within 2000 ms to finish.
 * The agreement fetch fills the privacy and agreement strings, which the dialog builder's
 * clickable links later open in H5Activity.
 */
package com.rallalio.audioshare;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.rallalio.audioshare.dialog.UserAgreementDialog;
import com.rallalio.audioshare.util.AdView;
import com.rallalio.audioshare.util.MyKeepStateNavigator;
import com.rallalio.audioshare.util.QqUtils;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint, because the current time minus 0 is far above 2000.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ImmersionBar.with(this).init();

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);


       // The cast assumes nav_host_fragment is a NavHostFragment; any other fragment type there
       // throws ClassCastException.
       NavHostFragment fragmentHost= (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Uses the host's child fragment manager, so the fragments this navigator swaps are owned
        // by the NavHostFragment rather than by the activity.
        MyKeepStateNavigator navigator=new MyKeepStateNavigator(this,fragmentHost.getChildFragmentManager(),R.id.nav_host_fragment);

        // Added before setGraph below, because the graph is inflated against the navigators
        // registered at that moment.
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.mobile_navigation);


        // Selecting a bottom item navigates to the matching destination, and navigation updates
        // the selected item.
        NavigationUI.setupWithNavController(navView, navController);

        // The ad switch on the mine page turns the floating ad off.
        if (SPUtils.isAdShow(this)) {
            // Attached to the decor view, so the ad overlays the whole window, including the
            // bottom bar.
            loadAd();
        }

    }

    private void initPermission() {
        // The callback ignores the grant result, so a denial does not change what the activity
        // does next.
        PermissionX.init(this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so fragments still receive their results before the QQ helper sees the
        // same request code.
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ sign-in answers through this activity's result.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        AdView.loadDialogAd(this, parent);
    }

    private void getAgreement() {
        // Both fields stay null if the request fails, because onFail does nothing.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                privacy = response.getPrivacy_policy();
                agreement = response.getUser_agreement();



            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private UserAgreementDialog agreementDialog;
    /**
     * Filled by getAgreement and passed to H5Activity when a link is tapped; null until that
     * request succeeds.
     */
    String privacy;
    String agreement;

    private void showDialog() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        builder.append("　我们承诺：");
        builder.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        builder.append("　为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        builder.append("　在使用本产品之前，请您阅读本产品的");
        // pos1 and pos2 bracket only the link title. If the builder holds N chars before the
        // append, the six-char title spans N to N+6, and both the click and color spans use that
        // range.
        int pos1 = builder.length();
        builder.append("《用户协议》");
        int pos2 = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Without a connection, a toast is shown and the page is not opened.
                if(!NetWorkUtil.currentNetConn(MainActivity.this)){
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                // agreement may still be null here if the fetch has not finished or has failed.
                H5Activity.startH5Activity(MainActivity.this, "用户协议", agreement);
            }
        }, pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4499)), pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        // The same two variables are reused to bound the second link, which starts right after the
        // joining character.
        pos1 = builder.length();
        builder.append("《隐私协议》");
        pos2 = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(!NetWorkUtil.currentNetConn(MainActivity.this)){
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this, "隐私协议", privacy);
            }
        }, pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4499)), pos1, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");


        // Cancel finishes this activity. Agree only records that the app has been opened, so the
        // dialog is not shown on later starts.
        agreementDialog = new UserAgreementDialog(builder, new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void sureClick() {
                SPUtils.setIsFirstOpen(MainActivity.this,false);

            }
        });
        // commitAllowingStateLoss lets the dialog be added after the state is saved instead of
        // throwing, at the cost of the add being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .add(agreementDialog, "dialog").commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 sets firstTime. A press at 11500 (1500 ms later, not over
        // 2000) finishes. A press at 12500 instead would show the hint again and reset firstTime.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            finish();
        }

    }
}
