/*
 * Exposes the single RecyclerView of fragment_bankcard to callers. Static entry points inflate the
 * layout through DataBindingUtil or bind an existing root after checking its tag, and the subclass
 * built in bind supplies the resolved view.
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
 * Holds the views of fragment_bankcard. FragmentBankcardBindingImpl supplies the binding work.
 */
public abstract class FragmentBankcardBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    /**
     * Only the RecyclerView is stored. No contained binding is registered because this binding
     * holds no child binding.
     */
    protected FragmentBankcardBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static FragmentBankcardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<FragmentBankcardBinding>inflate(inflater, R.layout.fragment_bankcard, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and unattached, still through DataBindingUtil.
     */
    public static FragmentBankcardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds the Impl directly (the mapper calls this, so going back through DataBindingUtil
     * would loop).
     */
    public static FragmentBankcardBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a missing or different tag throws; comparing from the literal side avoids a
        // NullPointerException when the tag is null.
        if (!"layout/fragment_bankcard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBankcardBindingImpl(bindingComponent, view);
    }
}
