/*
 * Empty class that declares no fields or methods.
 */
package com.telsatix.weixuezhubao.utils;

public class ImageLoadUtil {
}
