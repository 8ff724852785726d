/*
 * Connects the change-phone screen layout to its views: a root LinearLayout, an included toolbar,
 * four text fields, a chronometer and two buttons. Clicks on both buttons go to the handler's
 * onClickView. Setters and toolbar changes set bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings takes and clears those bits and applies only what they cover.
 * Invalidation, pending checks, the lifecycle owner and each pass are forwarded to the nested
 * toolbar binding.
 */
package com.veltalio.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veltalio.R;
import com.veltalio.module.information.setting.SettingChangePhone.SettingChangePhoneActivity;

public class ActivitySettingChangePhoneBindingImpl extends ActivitySettingChangePhoneBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root is 0, the two buttons are 1 and 2 (found by binding tag), and the
        // toolbar include is 3. The id-mapped views fill slots 4 through 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {3},
            new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rPhoneEditText, 4);
        sViewsWithIds.put(R.id.chronometer, 5);
        sViewsWithIds.put(R.id.rCheckCode, 6);
        sViewsWithIds.put(R.id.rResetPassword, 7);
        sViewsWithIds.put(R.id.rSureEditText, 8);
    }
    // views
    private final LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    public ActivitySettingChangePhoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySettingChangePhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field slot matches case 0 in onFieldChange, which is the toolbar.
        super(bindingComponent, root, 1
            , (Chronometer) bindings[5]
            , (Button) bindings[1]
            , (EditText) bindings[6]
            , (EditText) bindings[4]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (Button) bindings[2]
            , (ToolbarDefaultBinding) bindings[3]
            );
        // The lookup tags on the bound views are cleared and the root is tied to this binding
        // before the first invalidation.
        this.getSureButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sureButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x4 replaces any pending bits and on its own
                // is enough to rewire both buttons in the next pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to setHandler and is reported as used; other ids return false. A value that is
        // not a SettingChangePhoneActivity throws ClassCastException.
        if (1 == variableId) {
            setHandler((SettingChangePhoneActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(SettingChangePhoneActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x2 marks the handler as changed; it falls inside the 0x6 mask tested in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarDefaultBinding Toolbar, int fieldId) {
        // A toolbar change with field id 0 sets 0x1. This triggers a pass, but 0x1 is outside 0x6,
        // so the buttons keep their listener. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits set during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl handlerOnClickViewListener = null;
        // localize variables for thread safety
        SettingChangePhoneActivity handler = mHandler;
        // Example: right after construction the flags are 0x4, and 0x4 & 0x6 = 0x4, so the
        // listeners are set. With flags of 0x1 the result is 0, and the listeners are left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                if (handler != null) {
                    // read Handler::onClickView(AndroidView.View)
                    OnClickListenerImpl listener = this.mHandlerOnClickViewAndroidViewViewOnClickListener;
                    if (listener == null) {
                        listener = new OnClickListenerImpl();
                        this.mHandlerOnClickViewAndroidViewViewOnClickListener = listener;
                    }
                    handlerOnClickViewListener = listener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both buttons share one listener, so onClickView receives the clicked view as its
            // only way to tell them apart. A null handler clears the listener from both buttons.
            this.getSureButton.setOnClickListener(handlerOnClickViewListener);
            this.sureButton.setOnClickListener(handlerOnClickViewListener);
        }
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private SettingChangePhoneActivity value;
        public OnClickListenerImpl setValue(SettingChangePhoneActivity value) {
            this.value = value;
            // A null handler yields null, so no listener is installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickView(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
