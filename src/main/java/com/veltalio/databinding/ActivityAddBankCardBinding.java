/*
 * Binds the add-bank-card form: four EditText fields, a confirm button and the included toolbar,
 * with one variable, the handler activity. When the handler is set, the next rebind builds or
 * reuses a single click listener that forwards sureButton clicks to the handler's onClickView.
 * Three dirty bits track the toolbar (0x1), the handler (0x2) and a full rebind (0x4). Setters and
 * invalidateAll raise bits under the instance lock, and executeBindings clears them and updates
 * only what the raised bits affect.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityAddBankCardBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.EditText rbankEditText;
    @NonNull
    public final android.widget.EditText rCardEditText;
    @NonNull
    public final android.widget.EditText rCardholderEditText;
    @NonNull
    public final android.widget.EditText rPhoneEditText;
    @NonNull
    public final android.widget.Button sureButton;
    /**
     * Bound to the root's include; its own bindings run from executeBindings through
     * executeBindingsOn.
     */
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;
    // variables
    @Nullable
    private com.veltalio.module.information.wallet.AddBankCardActivity mHandler;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    static {
        // Seven slots: root 0, sureButton 1 (not listed by id), the toolbar include 2, and the
        // four EditTexts 3 to 6 found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {2},
            new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.rCardholderEditText, 3);
        sViewsWithIds.put(com.veltalio.R.id.rCardEditText, 4);
        sViewsWithIds.put(com.veltalio.R.id.rbankEditText, 5);
        sViewsWithIds.put(com.veltalio.R.id.rPhoneEditText, 6);
    }

    public ActivityAddBankCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbankEditText = (android.widget.EditText) bindings[5];
        this.rCardEditText = (android.widget.EditText) bindings[4];
        this.rCardholderEditText = (android.widget.EditText) bindings[3];
        this.rPhoneEditText = (android.widget.EditText) bindings[6];
        this.sureButton = (android.widget.Button) bindings[1];
        this.sureButton.setTag(null);
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[2];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; the handler mask 0x6 includes it, so the click
                // listener is set again as well.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.veltalio.databinding.ToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.veltalio.databinding.ToolbarDefaultBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the handler; any other id returns false so the caller knows it was not
        // taken.
        if (1 == variableId) {
            setHandler((com.veltalio.module.information.wallet.AddBankCardActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, raises bit 0x2, notifies observers of property 1 and schedules a rebind;
     * the listener is attached on that rebind, not here. Passing null later removes the click
     * listener from sureButton.
     */
    public void setHandler(@Nullable com.veltalio.module.information.wallet.AddBankCardActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.veltalio.module.information.wallet.AddBankCardActivity getHandler() {
        return mHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veltalio.module.information.wallet.AddBankCardActivity handler = mHandler;
        OnClickListenerImpl handlerOnClickViewAndroidViewViewOnClickListener = null;

        // Runs when the handler bit or the full-rebind bit is set. For example, setHandler gives
        // 0x2 & 0x6 = 0x2, so the listener is refreshed, while a toolbar-only change gives 0x1 &
        // 0x6 = 0 and leaves it alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null handler the listener stays null, so the button ends up with no click
                // listener.
                if (handler != null) {
                    // Creates the listener once and afterwards only retargets it; setValue returns
                    // the listener itself for a non-null handler.
                    handlerOnClickViewAndroidViewViewOnClickListener = (((mHandlerOnClickViewAndroidViewViewOnClickListener == null) ? (mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickViewAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sureButton.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
        }
        // Runs after this layout's own views are updated, letting the included toolbar apply its
        // pending bindings.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityAddBankCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddBankCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityAddBankCardBinding>inflate(inflater, com.veltalio.R.layout.activity_add_bank_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddBankCardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddBankCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.veltalio.R.layout.activity_add_bank_card, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAddBankCardBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddBankCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_add_bank_card carries this tag. Anything else throws,
        // including a root already bound once, because its tag was cleared in the constructor.
        if (!"layout/activity_add_bank_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddBankCardBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are sent to; it is replaced on each rebind that touches the
         * handler.
         */
        private com.veltalio.module.information.wallet.AddBankCardActivity value;
        public OnClickListenerImpl setValue(com.veltalio.module.information.wallet.AddBankCardActivity value) {
            this.value = value;
            // Returning null for a null handler lets executeBindings clear the button's listener
            // instead of installing one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view unchanged, so the handler can tell which view fired.
            this.value.onClickView(view); 
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
