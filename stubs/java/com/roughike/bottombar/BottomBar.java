// Stand-in for com.roughike.bottombar.BottomBar (BottomBar 2.x): a LinearLayout whose child views are the
// tabs. A tap asks the TabSelectionInterceptor and selects only when it does not intercept;
// selectTabWithId selects without asking. The selected tab is shown with View.setSelected.
package com.roughike.bottombar;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    private TabSelectionInterceptor interceptor;
    private int currentTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        OnClickListener tap = new OnClickListener() {
            @Override
            public void onClick(View tab) {
                int newTabId = tab.getId();
                if (newTabId == currentTabId) {
                    return;
                }
                if (interceptor != null && interceptor.shouldInterceptTabSelection(currentTabId, newTabId)) {
                    return;
                }
                selectTabWithId(newTabId);
            }
        };
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(tap);
        }
        // the first tab is selected at start
        if (getChildCount() > 0) {
            selectTabWithId(getChildAt(0).getId());
        }
    }

    public void setTabSelectionInterceptor(TabSelectionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void selectTabWithId(@IdRes int tabId) {
        currentTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(tab.getId() == tabId);
        }
    }
}
