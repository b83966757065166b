/*
 * Carries no data; only the type itself identifies this event.
 */
package com.telsatix.weixuezhubao.launcher.model;

public class StartBannerEvent { //闪屏事件
}
