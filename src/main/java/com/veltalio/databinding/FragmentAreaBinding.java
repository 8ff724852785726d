/*
 * Exposes the fragment_area views as final fields: a background LinearLayout, a RollView, a search
 * view, a confirm button and the included toolbar binding. Static entry points inflate the layout
 * through DataBindingUtil or bind an existing root after checking its tag. The subclass
 * constructed in bind supplies the resolved views.
 */
package com.veltalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veltalio.R;
import com.veltalio.widget.RollView;

/**
 * Holds the views of fragment_area. FragmentAreaBindingImpl supplies the binding work.
 */
public abstract class FragmentAreaBinding extends ViewDataBinding {
    public final LinearLayout backgroundLayout;

    public final RollView rollView;

    /**
     * Typed as a plain View, so callers must cast before using anything specific to its real
     * class.
     */
    public final View searchView;

    public final Button sureButton;

    public final ToolbarDefaultBinding toolbar;

    /**
     * The toolbar is registered as a contained binding after the fields are stored, so it follows
     * this binding's invalidation and lifecycle.
     */
    protected FragmentAreaBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, LinearLayout backgroundLayout, RollView rollView, View searchView, Button sureButton, ToolbarDefaultBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundLayout = backgroundLayout;
        this.rollView = rollView;
        this.searchView = searchView;
        this.sureButton = sureButton;
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
    }

    public static FragmentAreaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<FragmentAreaBinding>inflate(inflater, R.layout.fragment_area, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, still through DataBindingUtil.
     */
    public static FragmentAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds the Impl directly (the mapper calls this, so going back through DataBindingUtil
     * would loop).
     */
    public static FragmentAreaBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws this RuntimeException; the literal-side comparison
        // means a null tag does not cause a NullPointerException.
        if (!"layout/fragment_area_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAreaBindingImpl(bindingComponent, view);
    }
}
