/*
 * Binds fragment_gold_my, keeping its two buttons and a TextView. Clicks on both buttons are
 * routed to a Gold_myFragment handler through one shared OnClickListenerImpl. setHandler sets bit
 * 0x1 and schedules a rebind, and executeBindings takes the flags under the lock and reattaches
 * listeners whenever any bit is set. There are no includes and no observed fields, so only
 * setHandler and invalidateAll start a pass.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentGoldMyBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.Button getMoneyButton;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView rHaveGoldTextView;
    @NonNull
    public final android.widget.Button sureButton;
    // variables
    @Nullable
    private com.veltalio.module.information.gold.view.Gold_myFragment mHandler;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the TextView is found by id, in slot 3. The buttons in slots 1 and 2 are found by
        // their tags, which the constructor then clears.
        sViewsWithIds.put(com.veltalio.R.id.rHaveGoldTextView, 3);
    }

    public FragmentGoldMyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields means handler changes arrive only through setHandler, and
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.getMoneyButton = (android.widget.Button) bindings[1];
        this.getMoneyButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rHaveGoldTextView = (android.widget.TextView) bindings[3];
        this.sureButton = (android.widget.Button) bindings[2];
        this.sureButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Assigning it replaces the all-ones starting value
                // left by the field initializer.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it is routed to setHandler; any other id returns
        // false.
        if (1 == variableId) {
            setHandler((com.veltalio.module.information.gold.view.Gold_myFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, then sets bit 0x1 under the same lock that executeBindings uses to take
     * the flags. Null is accepted and ends up clearing both buttons' listeners.
     */
    public void setHandler(@Nullable com.veltalio.module.information.gold.view.Gold_myFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable maps to the handler, then schedules a rebind
        // instead of applying the change at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.veltalio.module.information.gold.view.Gold_myFragment getHandler() {
        return mHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veltalio.module.information.gold.view.Gold_myFragment handler = mHandler;
        OnClickListenerImpl handlerOnClickViewAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both bits, so every pass with any flag set reapplies the listeners.
        // After construction the flags are 0x2, and 0x2 & 0x3 = 2, so the listeners are attached,
        // as null if no handler exists yet. After setHandler the flags are 0x1, and 0x1 & 0x3 = 1,
        // so the new handler is wired in.
        if ((dirtyFlags & 0x3L) != 0) {
                if (handler != null) {
                    // One OnClickListenerImpl is created on first use and then reused, pointed at
                    // the current handler each time.
                    handlerOnClickViewAndroidViewViewOnClickListener = (((mHandlerOnClickViewAndroidViewViewOnClickListener == null) ? (mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickViewAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both buttons get the same listener instance; with no handler, both receive null.
            this.getMoneyButton.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.sureButton.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static FragmentGoldMyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGoldMyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentGoldMyBinding>inflate(inflater, com.veltalio.R.layout.fragment_gold_my, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGoldMyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and unattached, then binds directly instead of going through
     * DataBindingUtil.
     */
    @NonNull
    public static FragmentGoldMyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.veltalio.R.layout.fragment_gold_my, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentGoldMyBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGoldMyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag throws this RuntimeException; the literal-side comparison
        // avoids a NullPointerException on a null tag.
        if (!"layout/fragment_gold_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGoldMyBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.veltalio.module.information.gold.view.Gold_myFragment value;
        public OnClickListenerImpl setValue(com.veltalio.module.information.gold.view.Gold_myFragment value) {
            this.value = value;
            // Returning null for a null handler makes setOnClickListener clear the buttons instead
            // of leaving them with a listener that has no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The clicked view is passed on unchanged.
            this.value.onClickView(view); 
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
