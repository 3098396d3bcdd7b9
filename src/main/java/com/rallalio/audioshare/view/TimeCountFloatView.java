/*
 * Covers the screen with a countdown that lets touches through, runs for four seconds, then
 * removes itself and calls the CountDownIsOver listener if one was set. The timer starts while the
 * view is being built, so the listener must be set soon after construction, before the four
 * seconds pass.
 */
package com.rallalio.audioshare.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.rallalio.audioshare.R;
import com.rallalio.audioshare.view.basefloat.AbsFloatBase;

public class TimeCountFloatView extends AbsFloatBase {
    private TextView textView;
    private CountDownIsOver countDownIsOver;
    private CountDownTimer timer;

    public void setCountDownIsOver(CountDownIsOver countDownIsOver) {
        this.countDownIsOver = countDownIsOver;
    }

    public TimeCountFloatView(Context context) {
        super(context);
    }

    @Override
    public void create() {
        super.create();
        // The overlay covers the screen but passes touches through.
        mViewMode = FULLSCREEN_NOT_TOUCHABLE;
        inflate(R.layout.time_count_float_view);
        initView();
    }

    private void initView() {
        textView = findView(R.id.time);
        countDown();
    }

    private void countDown() {
        // Ticks arrive every 1000 ms over 4000 ms, and the shown number uses integer division, so
        // 3999 ms left shows 3.
        timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText("倒计时" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // The window is removed before the listener runs, and this remove() also cancels
                // the timer that has just finished.
                remove();
                if (countDownIsOver != null) {
                    countDownIsOver.timeIsOver();
                }
            }
        }.start();
    }

    /** Also stops the countdown, so a window removed early never reports its end. */
    @Override
    public void remove() {
        super.remove();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onAddWindowFailed(Exception e) {
    }

    public interface CountDownIsOver {
        void timeIsOver();
    }

}
