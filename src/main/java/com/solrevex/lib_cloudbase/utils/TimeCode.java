/*
 * Runs a verification-code countdown on a TextView once the phone field holds a valid mobile
 * number. RunTimer starts an Android CountDownTimer. Its ticks disable the code view and show the
 * seconds left, and its finish re-enables the view with retry text. The isSend flag is shared by
 * tick, finish and cancle, so the listener hears onStart once per run, and onfinish only after
 * onStart.
 */
package com.solrevex.lib_cloudbase.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.telladex.lib_base.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class TimeCode {
    private String mFinishColor;
    private String mTickColor;
    private TextView phone;
    private CountDownTimer timer;
    private boolean isSend = false;
    /**
     * Held weakly so the timer does not keep the view alive; once it is collected, ticks and
     * finish skip all UI and listener work.
     */
    WeakReference<TextView> tvCodeWr;
    private TimeCodeListener mTimeCodeListener;
    /**
     * Either color may be null to keep the current text color; otherwise each tick or finish
     * parses it with Color.parseColor.
     */
    public TimeCode(TextView phone, TextView tvCode, String mColorTick, String mColorFinish) {
        this.phone = phone;
        this.tvCodeWr = new WeakReference<>(tvCode);
        this.mTickColor = mColorTick;
        this.mFinishColor = mColorFinish;
    }


    public void RunTimer() {
        if (!ValidatorUtil.isMobile(TextUtil.getEditTextStr(phone))) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        // 59999 ms with 1000 ms steps: the first tick shows 59999/1000 = 59, so the label counts
        // down from "59s".
        timer = new CountDownTimer(59999, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCodeWr.get() != null) {
                    tvCodeWr.get().setClickable(false);
                    tvCodeWr.get().setEnabled(false);
                    tvCodeWr.get().setText(millisUntilFinished / 1000 + "s");
                    if (mTickColor != null) {
                        tvCodeWr.get().setTextColor(Color.parseColor(mTickColor));
                    }
                    if (mTimeCodeListener != null && !isSend) {
                        isSend = true;
                        mTimeCodeListener.onStart(TimeCode.this);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (tvCodeWr.get() != null) {
                    tvCodeWr.get().setText("重新获取");
                    if (mFinishColor != null) {
                        tvCodeWr.get().setTextColor(Color.parseColor(mFinishColor));
                    }
                    tvCodeWr.get().setClickable(true);
                    tvCodeWr.get().setEnabled(true);
                    // If the view was gone on every tick, isSend stays false and onfinish is not
                    // called.
                    if (mTimeCodeListener != null && isSend) {
                        isSend = false;
                        mTimeCodeListener.onfinish(TimeCode.this);
                    }
                }
                cancel();
            }
        }.start();
    }

    private void getCodeFromNet() {
    }


    /**
     * Resets isSend so the next RunTimer reports onStart again; onfinish is not called here.
     */
    public void cancle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            isSend = false;
        }
    }

    public interface TimeCodeListener {
        void onStart(TimeCode timeCode);
        void onfinish(TimeCode timeCode);
    }

    /**
     * Returns this for chaining; set it before the first tick or onStart is missed for that run.
     */
    public TimeCode setOnTimeCodeListener(TimeCodeListener timeCodeListener) {
        mTimeCodeListener = timeCodeListener;
        return this;
    }
}
