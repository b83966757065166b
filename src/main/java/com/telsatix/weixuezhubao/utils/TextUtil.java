package com.telsatix.weixuezhubao.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 * 封装对TextView进行处理
 */

public class TextUtil {

    /**
     * 设置字体大小
     *
     * @param content   要处理的字符串
     * @param fontSize  字体大小
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setFontSize(SpannableString content, int fontSize, int spanStart, int spanEnd) {
        // The size is in dp because dip is true.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(fontSize, true);
        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }


    /**
     * 设置字体颜色
     *
     * @param content   要处理的字符串
     * @param color     新颜色
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setForeColor(SpannableString content, int color, int spanStart, int spanEnd) {
        // A color of 0 is turned into opaque black, so fully transparent cannot be set here.
        if (color == 0) {
            String colorStr = "#000000";
            color = (Color.parseColor(colorStr));
        }
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    /**
     * 设置背景色
     *
     * @param content   要处理的字符串
     * @param color     新颜色
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setBackColor(SpannableString content, String color, int spanStart, int spanEnd) {
        if (TextUtils.isEmpty(color))
            return content;

        // Accepts "ff0000" as well as "#ff0000". A bad value makes Color.parseColor throw.
        if (!color.startsWith("#")) {
            color = "#" + color;
        }

        BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor(color));
        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    /**
     * 设置超链接
     *
     * @param content   要处理的字符串
     * @param url       要链接指定连接URL
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setHref(SpannableString content, String url, int spanStart, int spanEnd) {
        URLSpan span = new URLSpan(url);
        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }


    /**
     * 设置字体斜体加粗
     *
     * @param content   要处理的字符串
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setBoldItalic(SpannableString content, int spanStart, int spanEnd) {
        StyleSpan span = new StyleSpan(Typeface.BOLD_ITALIC);
        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    /**
     * 设置字体斜体
     *
     * @param content   要处理的字符串
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setItalic(SpannableString content, int spanStart, int spanEnd) {
        SpannableString clone = new SpannableString(content);
        StyleSpan span = new StyleSpan(Typeface.ITALIC);
        clone.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return clone;
    }

    /**
     * 设置字体加粗
     *
     * @param content   要处理的字符串
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setBold(SpannableString content, int spanStart, int spanEnd) {
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    /**
     * 设置字体删除线
     *
     * @param content   要处理的字符串
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setStrike(SpannableString content, int spanStart, int spanEnd) {
        StrikethroughSpan span = new StrikethroughSpan();
        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    /**
     * 设置字体下划线
     *
     * @param content   要处理的字符串
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setUnderLine(SpannableString content, int spanStart, int spanEnd) {
        UnderlineSpan span = new UnderlineSpan();
        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    /**
     * 设置图片
     *
     * @param content   要处理的字符串
     * @param drawable  图片资源
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @return 处理后新的字符串
     */
    public static SpannableString setImage(SpannableString content, Drawable drawable, int spanStart, int spanEnd) {
        if (drawable == null)
            return content;

        // Without bounds the drawable would draw at zero size, so it gets its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //使用android.text.style.ImageSpan.ImageSpan(Drawable b,int verticalAlignment)
        //verticalAlignment : DynamicDrawableSpan.ALIGN_BOTTOM：底线对齐;ALIGN_BASELINE:基线对齐
        ImageSpan imgspan1 = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        content.setSpan(imgspan1, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * 设置点击
     *
     * @param content   要处理的字符串
     * @param spanStart 起始位置
     * @param spanEnd   结束位置
     * @param span      要点击的可点击span
     * @return 设置后新的字符串
     */
    public static SpannableString setOnClick(SpannableString content, int spanStart, int spanEnd, ClickableSpan span) {
        // A null span leaves the content unchanged. The TextView still needs a movement method for
        // clicks to work.
        if (span == null)
            return content;

        content.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }
}
