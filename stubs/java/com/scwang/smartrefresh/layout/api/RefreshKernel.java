// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): kernel handle, written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** Handle passed to a header in onInitialized; the app's header does not call anything on it. */
public interface RefreshKernel {
}
