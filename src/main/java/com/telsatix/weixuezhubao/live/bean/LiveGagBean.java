/*
 * Serializable class with no fields, so its serialized form carries no data.
 */
package com.telsatix.weixuezhubao.live.bean;

import java.io.Serializable;

public class LiveGagBean implements Serializable {
}
