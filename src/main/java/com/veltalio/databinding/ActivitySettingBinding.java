/*
 * Exposes the activity_setting views as final fields: a button, a RecyclerView, a version TextView
 * and the included toolbar binding. It offers static inflate and bind entry points. Inflation goes
 * through DataBindingUtil, which returns the concrete binding for the layout, while bind checks
 * the root's tag first. The handler in mHandler is changed only through the abstract setHandler.
 */
package com.veltalio.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veltalio.R;
import com.veltalio.module.information.setting.SettingActivity;

/**
 * Holds the views of activity_setting. ActivitySettingBindingImpl supplies setHandler and the
 * binding work.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    public final Button outButton;

    public final RecyclerView recyclerView;

    public final ToolbarDefaultBinding toolbar;

    public final TextView versionTextView;

    @Bindable
    protected SettingActivity mHandler;

    /**
     * The views arrive already resolved from the subclass. Registering the toolbar as a contained
     * binding makes it follow this binding's invalidation, pending checks and lifecycle.
     */
    protected ActivitySettingBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, Button outButton, RecyclerView recyclerView,
            ToolbarDefaultBinding toolbar, TextView versionTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.outButton = outButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.versionTextView = versionTextView;
        setContainedBinding(this.toolbar);
    }

    public abstract void setHandler(SettingActivity Handler);

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses no parent and no attachment, but still routes through DataBindingUtil rather than bind.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds the Impl directly (the mapper calls this, so going back through DataBindingUtil
     * would loop).
     */
    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a missing or different tag throws here; comparing from the literal side
        // avoids a NullPointerException on a null tag.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBindingImpl(bindingComponent, view);
    }
}
