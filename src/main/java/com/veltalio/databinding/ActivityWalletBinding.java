/*
 * Exposes the activity_wallet views to callers: the included toolbar binding, a ViewPager and a
 * SmartTabLayout strip. Static entry points inflate the layout through DataBindingUtil with the
 * default component, or bind a root view that already carries this layout's tag.
 */
package com.veltalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.veltalio.R;

/**
 * Holds the views of activity_wallet. ActivityWalletBindingImpl supplies the binding work.
 */
public abstract class ActivityWalletBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbar;

    public final ViewPager viewpager;

    public final SmartTabLayout viewpagertab;

    /**
     * Registers the toolbar as a contained binding once all fields are set, so the toolbar follows
     * this binding's invalidation and lifecycle.
     */
    protected ActivityWalletBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ToolbarDefaultBinding toolbar, ViewPager viewpager, SmartTabLayout viewpagertab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.viewpager = viewpager;
        this.viewpagertab = viewpagertab;
        setContainedBinding(this.toolbar);
    }

    /**
     * Always uses the default binding component; DataBindingUtil chooses the concrete binding for
     * R.layout.activity_wallet.
     */
    public static ActivityWalletBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<ActivityWalletBinding>inflate(inflater, R.layout.activity_wallet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached.
     */
    public static ActivityWalletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds the Impl directly (the mapper calls this, so going back through DataBindingUtil
     * would loop).
     */
    public static ActivityWalletBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is missing or names another layout throws; comparing from the literal
        // side avoids a NullPointerException on a null tag.
        if (!"layout/activity_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalletBindingImpl(bindingComponent, view);
    }
}
