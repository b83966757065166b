/*
 * Finds views by the text they show and taps them the way a user would. It walks the view tree
 * depth-first from a root and ignores any view that is not VISIBLE, together with its children.
 * click prefers an exact text match over a substring match, then climbs to the nearest ancestor
 * that has a click listener. texts renders a screen's visible text as one string, which also feeds
 * the failure message.
 */
package com.telsatix.weixuezhubao.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads and taps a screen by its visible texts, as a user does. */
public final class Views {

    private Views() {
    }

    /** The visible texts under root, each between brackets. */
    public static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    /** Taps the nearest view that listens for taps around the visible text (else one that holds it). */
    public static void click(View root, String text) {
        // An exact match is tried first, so a label "1" is not taken from a longer label such as
        // "10" that merely contains it.
        View view = find(root, text, true);
        view = view != null ? view : find(root, text, false);
        // Walks up the parents to the nearest view with a click listener, such as a clickable row
        // around a label; it ends at null when no ancestor listens.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            // The message lists the screen's visible texts, to show what was there instead.
            throw new AssertionError("nothing to tap at " + text + " in" + texts(root));
        }
        view.performClick();
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Views that are not TextViews have no text; they are only searched through.
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing; each non-empty one adds a space and its text in brackets,
        // for example " [OK] [Cancel]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
