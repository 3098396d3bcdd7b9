/*
 * Lists files found under one directory and opens or shares them. newInstance puts the path in the
 * arguments, and onCreate reads it back. init sets up the list, then checks for all-files storage
 * access before any scan. startScan asks the parent page to start its spinner and runs
 * ScanFileCountUtil on a background thread. That thread posts results to handler, which stops the
 * spinner and fills the adapter on the main thread. The parent must be a HomeFileFragment, since
 * startScan and handler cast to it. A denied request leaves an empty view whose tap asks again.
 */
package com.rallalio.audioshare.ui.file;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rallalio.audioshare.R;
import com.rallalio.audioshare.bean.ScanModel;
import com.rallalio.audioshare.databinding.AudioFragmentBinding;
import com.rallalio.audioshare.dialog.CustomerDialog;
import com.rallalio.audioshare.ui.audio.AudioViewModel;
import com.rallalio.audioshare.util.Constants;
import com.rallalio.audioshare.util.ScanFileCountUtil;
import com.rallalio.audioshare.util.SystemOpenUtil;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileFragment extends BaseFragment<AudioFragmentBinding> {

    /**
     * The path goes in the arguments bundle, so it survives the fragment being recreated.
     */
    public static FileFragment newInstance(String scanPath) {
        FileFragment fragment = new FileFragment();
        Bundle args = new Bundle();
        args.putString("scanPath", scanPath);
        fragment.setArguments(args);
        return fragment;
    }

    private AudioViewModel mViewModel;


    private String scanPath;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, scanPath stays null and is passed as is to the scan.
        if (getArguments() != null) {
            scanPath = getArguments().getString("scanPath");
        }
    }

    private FileAdapter fileAdapter;

    @Override
    protected void init() {
        initRecycleView();
        // There are three outcomes. Already granted: request and scan. Not granted and the SPUtils
        // flag set: a toast only, with no request. Not granted and the flag clear: an explanation
        // dialog first.
        if (!XXPermissions.isGranted(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            //未拥有过该权限
            if (SPUtils.isPermissionShow(requireActivity())) {
                ToastUtils.show("请在系统设置中允许存储权限");
            } else {
                //需要提示获取权限
                showPermission();

            }
        } else {
            // Even when access is already granted, the path still goes through XXPermissions, and
            // its grant callback is what starts the scan.
            initPermission();
        }
    }


    private void initRecycleView() {
        fileAdapter = new FileAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recycleView.setAdapter(fileAdapter);
        // This enables the empty view. One is only supplied later, on a denial or when no storage
        // is mounted.
        fileAdapter.setUseEmpty(true);
        fileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener is typed to a generic adapter, so the item is cast back to
                // ScanModel before its path is handed to the system opener.
                ScanModel scanModel = (ScanModel) adapter.getData().get(position);
                SystemOpenUtil.openFile(requireActivity(), scanModel.path);
            }
        });
    }

    private void showPermission() {
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("使用此功能，需要获取存储权限");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确认");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                // The dialog is closed before the request, so the system permission screen is not
                // stacked over it. The state-loss variant avoids an exception if the fragment's
                // state was already saved.
                customerDialog.dismissAllowingStateLoss();
                initPermission();
            }
        });
        customerDialog.show(getParentFragmentManager(), "loginOut");
    }

    /**
     * Only a full grant starts the scan; otherwise, as on a denial, the list is cleared and a
     * tappable empty view lets the user ask again.
     */
    private void initPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            startScan(scanPath);
                        } else {
                            //权限被拒绝
                            showPermissionRetry();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        showPermissionRetry();
                    }
                });
    }

    private void showPermissionRetry() {
        // Clearing the data with null empties the list, so the empty view set next is what shows.
        fileAdapter.setList(null);
        fileAdapter.setEmptyView(getEmptyView());
        ToastUtils.show("请同意存储权限后重试");
    }

    private View getEmptyView() {
        // Inflated against recycleView for its layout params but not attached. A fresh view is
        // built each time, with its own tap-to-retry listener.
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

    /**
     * Takes scan results on the main thread. A what of 1 carries a List<ScanModel> in obj; a what
     * of 2 means nothing to show. A result that arrives after the page has left is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Results can arrive after the page is detached. Returning here keeps that late
            // message from touching binding or the parent.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                // Both cases stop the parent's spinner first. That relies on the parent being a
                // HomeFileFragment, or the cast throws.
                case 1:
                    ((HomeFileFragment) getParentFragment()).clearAnimation();
                    List<ScanModel> scanModelList = (List<ScanModel>) msg.obj;
                    try {
                        // Sorting uses ScanModel's own ordering. Any exception, including one from
                        // a null list, is swallowed, and finally still shows the list, unsorted if
                        // the sort failed.
                        Collections.sort(scanModelList);

                    } catch (Exception e) {
                    } finally {
                        //拿到文件数据
                        fileAdapter.setList(scanModelList);
                    }
                    break;
                case 2:
                    ((HomeFileFragment) getParentFragment()).clearAnimation();
                    // Case 2 is also sent when no storage is mounted. It clears the list and shows
                    // the tap-to-retry empty view.
                    fileAdapter.setList(null);
                    fileAdapter.setEmptyView(getEmptyView());
                    break;
            }
        }
    };

    /**
     * The spinner starts before the storage check; with no mounted storage it stops again and the
     * empty view shows.
     */
    private void startScan(String scanPath) {
        ((HomeFileFragment) getParentFragment()).startAnimation();
        // Any state other than mounted counts as no storage, including read-only mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //没有外部存储卡
            handler.sendEmptyMessage(2);
            return;
        }
        // Each scan makes a new single-thread executor, shut down once its scan ends. The scan
        // posts its results back through handler.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The builder is given the handler, the path and Constants.FILE_SUFFIX. scanCountFile runs
        // on the executor's thread, not the main thread.
        executorService.submit(() -> new ScanFileCountUtil.Builder(handler)
                .setFilePath(scanPath)
                .setCategorySuffix(Constants.FILE_SUFFIX)
                .create()
                .scanCountFile());
        // shutdown lets the already submitted scan run to its end and then lets the thread exit.
        // It does not wait for the scan.
        executorService.shutdown();
    }
}
