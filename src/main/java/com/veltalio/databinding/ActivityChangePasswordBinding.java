/*
 * Binds the change-password form: four EditTexts, a Chronometer, two buttons and the included
 * toolbar, with the handler activity as its single variable. Both buttons, getSureButton and
 * sureButton, receive the same click listener, which forwards the clicked view to the handler's
 * onClickView, so the handler must tell them apart by the view it gets. Dirty bits cover the
 * toolbar (0x1), the handler (0x2) and a full rebind (0x4). They are raised under the instance
 * lock and cleared at the start of executeBindings.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityChangePasswordBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.Chronometer chronometer;
    @NonNull
    public final android.widget.Button getSureButton;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.EditText rBeginEditText;
    @NonNull
    public final android.widget.EditText rCheckCode;
    @NonNull
    public final android.widget.EditText rResetPassword;
    @NonNull
    public final android.widget.EditText rSureEditText;
    @NonNull
    public final android.widget.Button sureButton;
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;
    // variables
    @Nullable
    private com.veltalio.module.information.setting.ChangePasswordActivity mHandler;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    static {
        // Nine slots: root 0, getSureButton 1 and sureButton 2 (not listed by id), the toolbar
        // include 3, then the EditTexts 4 to 7 and the chronometer 8 found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {3},
            new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.rBeginEditText, 4);
        sViewsWithIds.put(com.veltalio.R.id.rResetPassword, 5);
        sViewsWithIds.put(com.veltalio.R.id.rSureEditText, 6);
        sViewsWithIds.put(com.veltalio.R.id.rCheckCode, 7);
        sViewsWithIds.put(com.veltalio.R.id.chronometer, 8);
    }

    public ActivityChangePasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The single observed field is the toolbar, handled as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.chronometer = (android.widget.Chronometer) bindings[8];
        this.getSureButton = (android.widget.Button) bindings[1];
        this.getSureButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rBeginEditText = (android.widget.EditText) bindings[4];
        this.rCheckCode = (android.widget.EditText) bindings[7];
        this.rResetPassword = (android.widget.EditText) bindings[5];
        this.rSureEditText = (android.widget.EditText) bindings[6];
        this.sureButton = (android.widget.Button) bindings[2];
        this.sureButton.setTag(null);
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[3];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets all flags to the full-rebind bit 0x4. The mask 0x6 in executeBindings
                // also matches it, so both buttons get their listener again.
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
        // The toolbar's pending work counts as pending for this binding too.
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
        // Only id 1, the handler, is accepted; false for any other id tells the caller the value
        // went unused.
        if (1 == variableId) {
            setHandler((com.veltalio.module.information.setting.ChangePasswordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Takes effect on the next rebind: it raises bit 0x2, notifies property 1 and requests the
     * rebind. A null handler leaves both buttons without a click listener after that rebind.
     */
    public void setHandler(@Nullable com.veltalio.module.information.setting.ChangePasswordActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.veltalio.module.information.setting.ChangePasswordActivity getHandler() {
        return mHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapped to zero under the lock, so changes arriving during this pass raise bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veltalio.module.information.setting.ChangePasswordActivity handler = mHandler;
        OnClickListenerImpl handlerOnClickViewAndroidViewViewOnClickListener = null;

        // Example: after setHandler the flags are 0x2, and 0x2 & 0x6 is nonzero, so the listener
        // is refreshed. A toolbar-only change leaves 0x1, which masks to 0 and skips both buttons.
        if ((dirtyFlags & 0x6L) != 0) {
                if (handler != null) {
                    // The listener is created on first need and afterwards only retargeted through
                    // setValue.
                    handlerOnClickViewAndroidViewViewOnClickListener = (((mHandlerOnClickViewAndroidViewViewOnClickListener == null) ? (mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickViewAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Set on both buttons in the same step so they never point at different handlers.
            this.getSureButton.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.sureButton.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
        }
        // Runs the toolbar's own bindings after the buttons are updated.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChangePasswordBinding>inflate(inflater, com.veltalio.R.layout.activity_change_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is passed, so the layout file's root parameters are not applied to the
        // returned view.
        return bind(inflater.inflate(com.veltalio.R.layout.activity_change_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Guards against binding a view that was not inflated from activity_change_password. The
        // constructor clears the tag, so a root that is already bound also throws.
        if (!"layout/activity_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePasswordBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.veltalio.module.information.setting.ChangePasswordActivity value;
        public OnClickListenerImpl setValue(com.veltalio.module.information.setting.ChangePasswordActivity value) {
            // A null handler gives a null listener, which executeBindings sets on both buttons to
            // clear them.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The view passed through is the button that was tapped, the only way the handler can
            // tell getSureButton from sureButton.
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
