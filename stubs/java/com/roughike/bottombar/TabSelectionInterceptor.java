// Stand-in for com.roughike.bottombar (BottomBar 2.x): asked before a tapped tab is selected.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface TabSelectionInterceptor {
    /** @return true to keep the old tab (the tap is dropped). */
    boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId);
}
