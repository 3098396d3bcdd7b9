package com.rallalio.audioshare.view.basefloat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * This is the base for overlay windows. Subclasses override create(), call super.create() first so
 * mWindowManager exists, and must call inflate() before show().
 */
public abstract class AbsFloatBase {
    /**
     * 全屏可触摸
     */
    public static final int FULLSCREEN_TOUCHABLE = 0x1;
    /**
     * 全屏不可触摸
     */
    public static final int FULLSCREEN_NOT_TOUCHABLE = 0x2;

    /**
     * 最小矩形可触动
     */
    public static final int WRAP_CONTENT_TOUCHABLE = 0x3;
    /**
     * 最小矩形不可触动
     */
    public static final int WRAP_CONTENT_NOT_TOUCHABLE = 0x4;
    /**
     * 调试标识字符串
     */
    public static final String TAG = "AbsFloatBase";
    /**
     * 浮窗视图是否已添加到窗口
     */
    private boolean mAdded;
    /**
     * 隐藏的时候使用invisible还是gone
     */
    private boolean mInvisibleNeed = false;
    /**
     * 是否要获取焦点
     */
    private boolean mRequestFocus = false;

    public void setInvisibleNeed(boolean invisibleNeed) {
        mInvisibleNeed = invisibleNeed;
    }

    public void requestFocus(boolean requestFocus) {
        mRequestFocus = requestFocus;
    }

    /**
     * 上下文
     */
    public Context mContext;
    /**
     * windowManager实例
     */
    WindowManager mWindowManager;
    /**
     * 布局参数
     */
    WindowManager.LayoutParams mLayoutParams;
    /**
     * 布局参数必要的
     */
    public int mGravity = Gravity.CENTER;
    /**
     * 类型 默认最小矩形不可触摸
     */
    public int mViewMode = WRAP_CONTENT_NOT_TOUCHABLE;
    /**
     * 主线程的Handler
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 构造器
     *
     * @param context context
     */
    public AbsFloatBase(Context context) {
        // create() is called from here, so subclass field initializers and constructor bodies have
        // not run yet when it executes.
        mContext = context;
        create();
    }

    /**
     * 创建
     */
    public void create() {
        // The application context's WindowManager is used, so the overlay is not tied to one
        // Activity.
        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 浮窗视图
     */
    View mInflate;

    /**
     * 显示
     */
    public synchronized void show() {
        // Calling show() before inflate() is a programming error and throws.
        if (mInflate == null) {
            throw new IllegalStateException("FloatView can not be null");
        }
        // Once added, show() only makes the view visible again; layout params are not rebuilt, so
        // changes to mViewMode or mGravity take effect only on the first add.
        if (mAdded) {
            mInflate.setVisibility(View.VISIBLE);
            return;
        }
        getLayoutParam(mViewMode); //获取布局参数
        mInflate.setVisibility(View.VISIBLE);
        try {
            mLayoutParams.x = mAddX;
            mLayoutParams.y = mAddY;
            // If addView throws, mAdded stays false, so the next show() tries the add again; the
            // exception goes to onAddWindowFailed.
            mWindowManager.addView(mInflate, mLayoutParams);
            mAdded = true;
        } catch (Exception e) {
            Log.e(TAG, "添加悬浮窗失败！！！！！！请检查悬浮窗权限");
            onAddWindowFailed(e);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (mInflate != null) {
            mInflate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 不见了
     */
    public void gone() {
        if (mInflate != null) {
            mInflate.setVisibility(View.GONE);
        }
    }

    /**
     * 移除
     */
    public void remove() {
        if (mInflate != null && mWindowManager != null) {
            // removeView is called only when the view is attached, but mAdded is reset either way,
            // so a later show() adds it again.
            if (mInflate.isAttachedToWindow()) {
                mWindowManager.removeView(mInflate);
            }
            mAdded = false;
        }
        if (mHandler != null) {
            // Clears everything posted to the main-thread handler for this window.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    protected View inflate(int resourceId) {
        mInflate = View.inflate(mContext, resourceId, null);
        setTouch();
        return mInflate;
    }

    private float mTouchStartX, mTouchStartY;
    private float x, y;

    private void setTouch() {
        mInflate.setOnTouchListener(new View.OnTouchListener() {  //设置触摸监听
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                x = event.getRawX();//获取手指位置
                // The raw Y value is shifted up by 25 px, which this code treats as the status bar
                // height.
                y = event.getRawY() - 25;//25为状态栏的高度
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://手指按下
                        // The finger's start, less the window's offsets as they grow on screen, so a
                        // move adds just the finger's travel to them.
                        mTouchStartX = x - mLayoutParams.x * directionX();
                        mTouchStartY = y - mLayoutParams.y * directionY();

                        Log.i("startP", "startX" + mTouchStartX + "====startY" + mTouchStartY);
                        break;
                    case MotionEvent.ACTION_MOVE://手指移动
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP://手指松开
                        updateViewPosition();
                        // The touch offsets are reset so the next gesture starts from its own
                        // ACTION_DOWN offsets.
                        mTouchStartX = mTouchStartY = 0;
                        break;

                }
                return true;
            }
        });
    }

    protected int mAddX = 0;
    protected int mAddY = 0;

    /**
     * mLayoutParams is only set in show(), so this relies on the window having been shown. The
     * offsets count from the edge or centre that mGravity names, so a finger moving right by 30
     * adds 30 to x, or takes 30 from it when the window sits at the right.
     */
    private void updateViewPosition() {
        mLayoutParams.x = (int) ((x - mTouchStartX) * directionX());
        mLayoutParams.y = (int) ((y - mTouchStartY) * directionY());
        mWindowManager.updateViewLayout(mInflate, mLayoutParams);//刷新显示
    }

    /** -1 where a larger x offset moves the window left (right or end gravity), else 1. */
    private int directionX() {
        int gravity = Gravity.getAbsoluteGravity(mGravity, mInflate.getLayoutDirection());
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -1 : 1;
    }

    /** -1 where a larger y offset moves the window up (bottom gravity), else 1. */
    private int directionY() {
        return (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -1 : 1;
    }

    /**
     * @param id viewid
     * @return 返回对应的view
     */
    protected <T extends View> T findView(int id) {
        if (mInflate != null) {
            return mInflate.findViewById(id);
        }
        return null;
    }

    /**
     * 获取布局参数
     *
     * @param viewMode 浮窗的显示模式
     */
    protected void getLayoutParam(int viewMode) {
        // An unknown mode leaves mLayoutParams unchanged; the first time, that means it is still
        // null.
        switch (viewMode) {
            case FULLSCREEN_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(true, true);
                break;
            case FULLSCREEN_NOT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(true, false);
                break;
            case WRAP_CONTENT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(false, true);
                break;
            case WRAP_CONTENT_NOT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(false, false);
                break;
        }
        if (mRequestFocus) {
            // Clearing FLAG_NOT_FOCUSABLE lets the overlay take key focus, for example for text
            // input.
            mLayoutParams.flags = mLayoutParams.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        mLayoutParams.gravity = mGravity; //设置默认情况下的位置
    }

    /**
     * 添加浮窗失败的回调
     */
    protected abstract void onAddWindowFailed(Exception e);

    /**
     * 获取显示
     *
     * @return 是否显示了 mInflate
     */
    public boolean getVisibility() {
        return mInflate != null && mInflate.getVisibility() == View.VISIBLE;
    }

    /**
     * 切换显示
     */
    public void toggleVisibility() {
        if (mInflate != null) {
            if (getVisibility()) {
                // mInvisibleNeed chooses between INVISIBLE, which keeps the view's space, and
                // GONE; show() is used only to bring the view back.
                if (mInvisibleNeed) {
                    hide();
                } else
                    gone();
            } else {
                show();
            }
        }
    }
}
