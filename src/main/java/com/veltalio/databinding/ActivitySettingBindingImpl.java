/*
 * Connects the settings screen layout to its views: a root LinearLayout, an included toolbar, a
 * button, a list and a text view. It also sends the button's clicks to the handler's onClickView.
 * Setters and toolbar changes set bits in mDirtyFlags under the instance lock and request a
 * rebind. executeBindings then takes and clears those bits and applies only what they cover.
 * Invalidation, pending checks, the lifecycle owner and each binding pass are also passed on to
 * the nested toolbar binding.
 */
package com.veltalio.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalio.R;
import com.veltalio.module.information.setting.SettingActivity;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root is 0, the button is 1 (found by its binding tag), and the toolbar
        // include is 2. By id, the list is 3 and the version text is 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {2},
            new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.versionTextView, 4);
    }
    // views
    private final LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (RecyclerView) bindings[3]
            , (ToolbarDefaultBinding) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The lookup tags on the bound views are cleared and the root is tied to this binding
        // before invalidateAll schedules the first pass.
        this.mboundView0.setTag(null);
        this.outButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overwrites any pending bits rather than adding to them. Because it falls
                // inside mask 0x6, the next pass sets the click listener.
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
        // Only id 1 reaches setHandler; any other id returns false. A value of another type throws
        // ClassCastException.
        if (1 == variableId) {
            setHandler((SettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(SettingActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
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
        // Field id 0 from the toolbar sets 0x1. That bit is outside mask 0x6, so the pass runs
        // without touching the button.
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
            // Flags are copied and cleared under the lock, so bits set while the pass runs survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl handlerOnClickViewListener = null;
        // localize variables for thread safety
        SettingActivity handler = mHandler;
        // Example: after setHandler the flags are 0x2, and 0x2 & 0x6 = 0x2, so the listener is
        // rebuilt. After a toolbar change alone, 0x1 & 0x6 = 0, so the button is left untouched.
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
            // A null handler leaves the local null, which removes the button's click listener.
            this.outButton.setOnClickListener(handlerOnClickViewListener);
        }
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private SettingActivity value;
        public OnClickListenerImpl setValue(SettingActivity value) {
            this.value = value;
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
