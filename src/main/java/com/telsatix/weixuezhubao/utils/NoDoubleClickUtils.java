/*
 * Throttles clicks app-wide through one shared timestamp, which both checks update.
 */
package com.telsatix.weixuezhubao.utils;

/**
 * 防止快速点击
 */
public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static final int SPACE_TIME = 1500;

    public static void initLastClickTime() {
        // Zero makes the next check pass, as the current time is far past any interval.
        lastClickTime = 0L;
    }

    /**
     * 1.5秒时间内不能快速点击
     */
    public synchronized static boolean isDoubleClick() {
        // Each call records its time even when rejected: taps at 0, 1000 and 2000 ms are all
        // double clicks, each gap being 1000 ms.
        long currentClickTime = System.currentTimeMillis();
        boolean doubleClick = currentClickTime - lastClickTime <= SPACE_TIME;
        lastClickTime = currentClickTime;
        return doubleClick;
    }

    /**
     * 两个时间的间隔
     * @param intervalMillis 自定义间隔
     */
    public synchronized static boolean isClickAllowed(int intervalMillis) {
        long currentClickTime = System.currentTimeMillis();
        // Opposite sense to isDoubleClick and shares its timestamp: allowed only after more than
        // intervalMillis.
        boolean allowed = currentClickTime - lastClickTime > intervalMillis;
        lastClickTime = currentClickTime;
        return allowed;
    }
}
