package com.telsatix.weixuezhubao.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The texts a user sees on a screen: those of the visible TextViews under a view, in order. */
public final class ScreenTexts {

    private ScreenTexts() {
    }

    public static String of(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
