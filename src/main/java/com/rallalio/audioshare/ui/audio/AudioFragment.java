/*
 * Hosts the audio list for one scan folder and sends files to a chat app. init registers a
 * receiver for the WeChat refresh broadcast, builds the list, and then asks for the all-files
 * storage permission, showing an explanation dialog only the first time. Once the permission is
 * granted, a background scan posts its results to the main-thread handler, which fills the adapter
 * or shows a retry view. Share and forward both require login and, when
 * BuildConfigUtil.isShowTime() is true, VIP status. Forward also needs the overlay permission,
 * because it shows a floating audio view before launching WeChat or QQ. The parent fragment must
 * be a HomeAudioFragment, since the scan steps cast to it to start and stop its animation.
 */
package com.rallalio.audioshare.ui.audio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvavia.amrconvert.AmrConvertUtils;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.VipCenterActivity;
import com.rallalio.audioshare.bean.ScanModel;
import com.rallalio.audioshare.callback.ItemOnClickInterface;
import com.rallalio.audioshare.databinding.AudioFragmentBinding;
import com.rallalio.audioshare.dialog.CustomerDialog;
import com.rallalio.audioshare.dialog.FloatTipsDialog;
import com.rallalio.audioshare.dialog.PermissionTipsDialog;
import com.rallalio.audioshare.login.LoginActivity;
import com.rallalio.audioshare.util.AppUtils;
import com.rallalio.audioshare.util.BuildConfigUtil;
import com.rallalio.audioshare.util.Constants;
import com.rallalio.audioshare.util.QqUtils;
import com.rallalio.audioshare.util.ScanAudioCountUtil;
import com.rallalio.audioshare.util.ShareIntentUtil;
import com.rallalio.audioshare.view.AudioFloatView;
import com.rallalio.audioshare.view.TimeCountFloatView;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioFragment extends BaseFragment<AudioFragmentBinding> {

    private AudioAdapter audioAdapter;

    private AudioFloatView audioFloatView;
    /**
     * Set from the arguments in onCreate; scanPath is the folder to scan, and title decides which
     * chat app forward launches.
     */
    private String scanPath;

    private String title;
    /**
     * Created in regToWx and used by the refresh receiver and by wxLogin.
     */
    private IWXAPI api;

    /**
     * The values are stored in the arguments Bundle so that onCreate can read them back.
     */
    public static AudioFragment newInstance(String contentPath, String title) {
        AudioFragment audioFragment = new AudioFragment();
        Bundle bundle=new Bundle();
        bundle.putString("scanPath",contentPath);
        bundle.putString("title",title);
        audioFragment.setArguments(bundle);
        return audioFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, scanPath and title stay null.
        if (getArguments()!=null){
            scanPath=getArguments().getString("scanPath");
            title=getArguments().getString("title");
        }
    }

    @Override
    protected void init() {
        // initRecycleView has to run before any permission path, because the retry view and the
        // scan handler both use audioAdapter.
        regToWx();
        initRecycleView();
        if (!XXPermissions.isGranted(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // The explanation dialog is offered only once; on later visits without the permission,
            // only a toast is shown and no request is made.
            if (SPUtils.isPermissionShow(requireActivity())) {
                ToastUtils.show("请在系统设置中允许存储权限");
            } else {
                showPermission();
            }
        } else {
            initPermission();
        }
    }

    private void showPermission() {
        // The flag is set before the user answers, so a cancel also counts as shown.
        SPUtils.setPermissionIsShow(requireActivity(), true);
        CustomerDialog dialog = new CustomerDialog();
        dialog.setContent("使用此功能，需要获取存储权限");
        dialog.setCancelName("取消");
        dialog.setSureName("确认");
        dialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                // A cancel dismisses the dialog without any permission request.
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                dialog.dismissAllowingStateLoss();
                initPermission();
            }
        });
        dialog.show(getParentFragmentManager(), "loginOut");
    }

    private void initPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Scanning starts only when every requested permission is granted;
                        // otherwise, as on a denial, the empty view, whose tap retries the
                        // request, is shown.
                        if (all) {
                            startScan(scanPath);
                        } else {
                            showPermissionRetry();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showPermissionRetry();
                    }
                });
    }

    private void showPermissionRetry() {
        // Clears any rows and installs the empty view, whose tap calls initPermission again.
        audioAdapter.setList(null);
        audioAdapter.setEmptyView(getEmptyView());
        ToastUtils.show("请同意存储权限后重试");
    }


    private void initRecycleView(){
        audioAdapter=new AudioAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recycleView.setAdapter(audioAdapter);
        binding.recycleView.setHasFixedSize(true);
        // Lets the adapter show its empty view when the list is empty.
        audioAdapter.setUseEmpty(true);
        audioAdapter.setItemOnClickInterface(new ItemOnClickInterface() {
            @Override
            public void share(String audioPath) {

                // When not logged in, the login sheet opens and nothing is shared.
                if (!SPUtils.isLogin(requireActivity())){
                    login();
                    return;
                }

                // The VIP gate applies only when isShowTime returns true; non-VIP users are sent
                // to the VIP screen.
                if (BuildConfigUtil.isShowTime()&&!SPUtils.isVip(requireActivity())){
                    startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                    return;
                }
                // Other formats are converted synchronously on the calling thread before sharing;
                // if conversion fails, the original path comes back and that file is shared.
                if (audioPath.endsWith("mp3")){
                    ShareIntentUtil.shareOneFile(requireActivity(), audioPath, "分享");

                }else{
                    ShareIntentUtil.shareOneFile(requireActivity(), amrToMp3Convert(audioPath), "分享");
                }
            }

            @Override
            public void forward(String audioPath) {
                if (!SPUtils.isLogin(requireActivity())){
                    login();
                    return;
                }
                if (BuildConfigUtil.isShowTime()&&!SPUtils.isVip(requireActivity())){
                    startActivity(new Intent(requireActivity(), VipCenterActivity.class));
                    return;
                }
                // The float view is opened before the chat app is launched, so it can show on top
                // of that app.
                if (hasOverlayPermission()) {
                    openAudioFloatView(audioPath);
                    // A title equal to the WeChat label launches WeChat; any other title launches
                    // QQ.
                    if (title.equals("微信")){
                        lanchWx();
                    }else{
                        lanchQQ();
                    }

                    // The tips dialog appears on the first forward only, because
                    // showAudioTipsDialog stores the shown flag.
                    if (!SPUtils.isTipShow(requireActivity())){
                        showAudioTipsDialog();
                    }

                } else {
                    // Without overlay permission, the dialog can lead to the settings screen, and
                    // the forward is not retried afterwards.
                    showCanOverDrawDialog();
                }
            }
        });


    }

    private void lanchQQ(){
        try {

            // If the QQ client is found, an ACTION_VIEW intent opens the chat URL; any exception
            // thrown while starting it is caught and ignored.
            boolean available = AppUtils.isQQClientAvailable(requireActivity());
            if (available){
                String url="mqqwpa://im/chat?chat_type=wpa&uin="+12345678+"&version=1";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }else{
                ToastUtils.show("没有QQ客户端");
            }

        }catch (Exception e){
        }
    }

    private void lanchWx(){
        try {
            Intent intent = new Intent();
            // Starts the WeChat launcher activity directly by package and class name in a new
            // task; any failure shows a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }catch (Exception e){
            ToastUtils.show("拉起微信失败");
        }

    }

    /**
     * Blocks until amr2Mp3 returns. It returns the new mp3 path on success, or the input path
     * after a failure toast.
     */
    private String amrToMp3Convert(String path){
        String mp3Path;
        String convertDir= requireActivity().getExternalCacheDir().getAbsolutePath()+File.separator + "convertmp3";
        File file=new File(convertDir);
        if (!file.exists()){
            file.mkdirs();
        }

        mp3Path=convertDir+File.separator+System.currentTimeMillis()+".mp3";

        boolean converted = AmrConvertUtils.amr2Mp3(requireActivity(), path, mp3Path);

        if (converted){
            return mp3Path;
        }else{
            ToastUtils.show("播放失败");
        }
        return path;
    }

    private View getEmptyView() {
        // Inflated against the RecyclerView only for its layout params and not attached; the empty
        // view's tap requests the permission again.
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.empty_view_layout, binding.recycleView, false);
        LinearLayout emptyView = view.findViewById(R.id.emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermission();
            }
        });
        return view;
    }


    private void openAudioFloatView(String audioPath){
        // Created on the first forward and reused afterwards; each call sets the new path before
        // showing it.
        if (audioFloatView==null){
            audioFloatView=new AudioFloatView(requireActivity());
        }
        audioFloatView.setAudioPath(audioPath);
        audioFloatView.show();
    }

    /**
     * Shows a countdown float view, and opens the audio float view for the given path once the
     * countdown ends.
     */
    private void showTimeCountView(String audioPath){
        TimeCountFloatView floatView = new TimeCountFloatView(requireActivity());
        floatView.setCountDownIsOver(new TimeCountFloatView.CountDownIsOver() {
            @Override
            public void timeIsOver() {
                Log.e("qqqq","aaaa");
                openAudioFloatView(audioPath);
            }
        });
        floatView.show();
    }

    private void showCanOverDrawDialog(){
        PermissionTipsDialog dialog = new PermissionTipsDialog();
        dialog.setOnClickInterface(new PermissionTipsDialog.OnClickInterface() {
            @Override
            public void onSure() {
                // Sure opens the overlay settings screen; cancel does nothing.
                openOverDrawPermission();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getParentFragmentManager(),"aa");
    }

    private void showAudioTipsDialog(){
        FloatTipsDialog dialog = new FloatTipsDialog();
        dialog.show(getParentFragmentManager(),"aa");
        // Stored after showing, so later forwards skip this dialog.
        SPUtils.setTipsDialogHasShow(requireContext(),true);
    }

    /**
     * 打开悬浮窗授权页面
     *
     */
    private void openOverDrawPermission(){
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 判断是否开启了悬浮窗权限
     */
    public boolean hasOverlayPermission() {
        // Below API 23, overlay permission needs no runtime grant, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(requireContext())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Main-looper handler receiving scan results from the background thread: what 1 carries the
     * found list, what 2 means show the empty view. A result that arrives after the page has left
     * is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    ((HomeAudioFragment)getParentFragment()).clearAnimation();
                    List<ScanModel> list = (List<ScanModel>) msg.obj;
                    try {
                        // Uses ScanModel's natural ordering. If sorting throws, the exception is
                        // ignored and the finally block still sets the list, unsorted.
                        Collections.sort(list);
                    } catch (Exception e) {
                    } finally {
                        audioAdapter.setList(list);
                    }
                }
                break;
                case 2:{
                    ((HomeAudioFragment)getParentFragment()).clearAnimation();
                    audioAdapter.setList(null);
                    audioAdapter.setEmptyView(getEmptyView());
                }
                break;
            }
        }
    };

    private void startScan(String scanPath) {
        ((HomeAudioFragment)getParentFragment()).startAnimation();
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            // Nothing to scan: the spinner stops and the empty view shows.
            handler.sendEmptyMessage(2);
            return;
        }
        // A new single-thread executor per scan, shut down once its scan ends; results come back
        // only through the handler.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            // The builder takes the handler so the scan can post its results back to the main
            // thread, and it limits the scan to the suffixes in Constants.AUDIO_SUFFIX.
            new ScanAudioCountUtil.Builder(handler).setFilePath(scanPath).setCategorySuffix(Constants.AUDIO_SUFFIX).create().scanCountFile();
        });
        // shutdown lets the submitted scan finish but accepts no further tasks.
        executorService.shutdown();

    }

    private BroadcastReceiver broadcastReceiver;

    public void regToWx() {
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID", true);
        // 将AppId注册到微信
        broadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Registers the app id again each time the refresh broadcast arrives.
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        // The receiver is registered on the activity and unregistered when the view is destroyed.
        requireActivity().registerReceiver(broadcastReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().unregisterReceiver(broadcastReceiver);
    }


    /**
     * Kept in a field so the click listener can dismiss the dialog once a choice is made.
     */
    LDialog dialog;

    public void login() {
        dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)

                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull LDialog lDialog) {
                        // Each login option starts its flow and closes the sheet; taps on other
                        // views are ignored.
                        switch (view.getId()) {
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
                            default:
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        dialog.show();
    }

    public void wxLogin() {
        // When WeChat is not installed, only a toast is shown. Otherwise a SendAuth request for
        // the snsapi_userinfo scope is sent, carrying the state string.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
        } else {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }
}
