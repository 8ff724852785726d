/*
 * Exposes the activity_speciality views, a RecyclerView and the included toolbar binding, to
 * callers. Static entry points either inflate the layout through DataBindingUtil or bind an
 * existing root after checking its tag; the concrete work is left to the subclass that bind
 * constructs.
 */
package com.veltalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalio.R;

/**
 * Holds the views of activity_speciality. ActivitySpecialityBindingImpl supplies the binding work.
 */
public abstract class ActivitySpecialityBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public final ToolbarDefaultBinding toolbar;

    /**
     * The toolbar is stored before it is registered as a contained binding, so it then follows
     * this binding's invalidation and lifecycle.
     */
    protected ActivitySpecialityBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, RecyclerView recyclerView, ToolbarDefaultBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
    }

    public static ActivitySpecialityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<ActivitySpecialityBinding>inflate(inflater, R.layout.activity_speciality, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, still through DataBindingUtil.
     */
    public static ActivitySpecialityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds the Impl directly (the mapper calls this, so going back through DataBindingUtil
     * would loop).
     */
    public static ActivitySpecialityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws this RuntimeException; the literal-side comparison
        // keeps a null tag from causing a NullPointerException.
        if (!"layout/activity_speciality_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySpecialityBindingImpl(bindingComponent, view);
    }
}
