/*
 * Drives a once-per-second callback with a self-reposting Runnable while mRunning is true. start
 * and stop set that flag and queue or remove the Runnable. The window callbacks pause, resume or
 * reschedule the same Runnable without changing mRunning. mNextTick holds the uptime of the next
 * scheduled tick and advances by a fixed step, so ticks stay on a steady grid.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 计时控件: start后每秒回调一次OnChronometerTickListener, 显示的文字由子类或监听器设置.
 * 与系统Chronometer不同, 它不会自行改写文字, 也不会因窗口可见性变化而额外回调.
 */
public class MyChronometer extends TextView {

    private static final long TICK = 1000;

    /**
     * Bound to the main looper, so ticks and listener calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnChronometerTickListener mOnChronometerTickListener;
    private boolean mRunning;
    /**
     * The next tick in SystemClock.uptimeMillis time, which is the clock postAtTime expects.
     */
    private long mNextTick;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            dispatchChronometerTick();
            // 以计划时间累加, 避免回调耗时带来的误差
            mNextTick += TICK;
            long now = SystemClock.uptimeMillis();
            // After a stall, missed ticks are skipped rather than fired in a burst. For example, a
            // tick due at 2000 that runs at 3500 moves this to 3000; that time has passed, so the
            // next tick is at 4500.
            if (mNextTick < now) {
                mNextTick = now + TICK;
            }
            // Checked again because the listener may have called stop during dispatch.
            if (mRunning) {
                mHandler.postAtTime(this, mNextTick);
            }
        }
    };

    public MyChronometer(Context context) {
        this(context, null);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        mOnChronometerTickListener = listener;
    }

    /**
     * 开始计时, 第一次回调在一秒之后; 已在计时中则不做处理
     */
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mNextTick = SystemClock.uptimeMillis() + TICK;
        mHandler.removeCallbacks(mTickRunnable);
        mHandler.postAtTime(mTickRunnable, mNextTick);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTickRunnable);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 窗口不可见时暂停回调, 可见后恢复
        if (mRunning) {
            mHandler.removeCallbacks(mTickRunnable);
            if (visibility == VISIBLE) {
                // A tick that is already due fires at once when the window becomes visible again.
                mHandler.postAtTime(mTickRunnable, mNextTick);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mRunning stays set, so onAttachedToWindow can resume ticking.
        mHandler.removeCallbacks(mTickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTickRunnable);
            // Reattaching restarts a full second from now rather than following the old schedule.
            mNextTick = SystemClock.uptimeMillis() + TICK;
            mHandler.postAtTime(mTickRunnable, mNextTick);
        }
    }

    void dispatchChronometerTick() {
        if (mOnChronometerTickListener != null) {
            mOnChronometerTickListener.onChronometerTick(this);
        }
    }

    public interface OnChronometerTickListener {
        void onChronometerTick(MyChronometer chronometer);
    }
}
