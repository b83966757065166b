// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): header movement style, written from the app's calls.
package com.scwang.smartrefresh.layout.constant;

/** Translate: the header moves down together with the content. */
public enum SpinnerStyle {
    /**
     * Only Translate here; the library's enum also has Scale and fixed styles.
     */
    Translate
}
