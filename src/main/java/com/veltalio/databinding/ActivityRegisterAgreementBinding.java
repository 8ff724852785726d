/*
 * Wraps the inflated agreement screen layout and connects both of its buttons to a
 * RegisterAgreementActivity handler. The constructor maps the root, two buttons, a text view and
 * the included toolbar binding into fields. setHandler and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings later reads and clears those bits under the lock and
 * attaches one shared click listener to both buttons. The nested toolbar binding receives this
 * binding's invalidation, lifecycle owner and execution, and its pending state counts as pending
 * here.
 */
package com.veltalio.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalio.R;
import com.veltalio.module.login.RegisterAgreementActivity;

public class ActivityRegisterAgreementBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first rebind that has a non-null handler and reused after that; later rebinds
     * only change the handler it forwards to.
     */
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;
    /**
     * Bits: 1 means the toolbar binding reported a change, 2 means a handler was set, 4 means a
     * full invalidation. It starts at -1 (every bit set), and the constructor's invalidateAll then
     * replaces that with 4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RegisterAgreementActivity mHandler;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button rNoButton;
    @NonNull
    public final TextView rShowTextView;
    @NonNull
    public final Button rSureButton;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    
    public ActivityRegisterAgreementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields; the toolbar is local field 0,
        // as handled in onFieldChange.
        super(bindingComponent, root, 1);
        // Fills five slots, using the indices declared in the static block together with the tags
        // in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // The binding tag is cleared once the view has been mapped; rShowTextView is found by its
        // id and keeps its tag.
        this.mboundView0.setTag(null);
        this.rNoButton = (Button)bindings[1];
        this.rNoButton.setTag(null);
        this.rShowTextView = (TextView)bindings[4];
        this.rSureButton = (Button)bindings[2];
        this.rSureButton.setTag(null);
        this.toolbar = (ToolbarDefaultBinding)bindings[3];
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        // Makes the first executeBindings assign the button listeners even before any handler
        // exists; with no handler that assignment is null.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
            // This is a plain assignment, so any pending bits 1 or 2 are dropped; bit 4 alone
            // still passes the 6 mask in executeBindings.
            this.mDirtyFlags = 4L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        
        // The toolbar's pending work is checked outside this object's lock.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else  {
            return false;
        }
    }
    
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled, and it is the same id that setHandler passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing. A value of
        // another type throws ClassCastException.
        if (1 == variableId) {
            this.setHandler((RegisterAgreementActivity)variable);
        } else  {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setHandler(@Nullable RegisterAgreementActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Nullable
    public RegisterAgreementActivity getHandler() {
        return this.mHandler;
    }
    
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
    
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            // Local field 0 is the toolbar binding, and its changes are turned into bit 1 of
            // mDirtyFlags.
            return this.onChangeToolbar((ToolbarDefaultBinding)object, fieldId);
        default:
            return false;
        }
    }
    
    private boolean onChangeToolbar(ToolbarDefaultBinding Toolbar, int fieldId) {
        switch(fieldId) {
        // Only field id 0 marks this binding dirty; returning true tells the base class that a
        // rebind is needed.
        case 0:
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        default:
            return false;
        }
    }
    
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OnClickListenerImpl androidViewViewOnClickListener = null;
        RegisterAgreementActivity handler = this.mHandler;
        // Mask 6 covers bits 2 and 4. Flags of 1 (toolbar only) give 0, so the listeners are left
        // alone. Flags of 3 give 2, so the listeners are reassigned.
        long handlerFlagLocalOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener1androidViewViewOnClickListener = dirtyFlags & 6L;
        // When the handler is null the listener stays null, and the buttons below then lose their
        // listeners.
        if (handlerFlagLocalOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener1androidViewViewOnClickListener != 0L && handler != null) {
            if (this.mHandlerOnClickViewAndroidViewViewOnClickListener == null) {
                this.mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            androidViewViewOnClickListener = this.mHandlerOnClickViewAndroidViewViewOnClickListener.setValue(handler);
        }
        
        if (handlerFlagLocalOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener1androidViewViewOnClickListener != 0L) {
            this.rNoButton.setOnClickListener(androidViewViewOnClickListener);
            this.rSureButton.setOnClickListener(androidViewViewOnClickListener);
        }
        // The toolbar's pending bindings run after this binding's own.
        this.executeBindingsOn(this.toolbar);
    }
    
    @NonNull
    public static ActivityRegisterAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityRegisterAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRegisterAgreementBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register_agreement, parent, attachToParent, bindingComponent);
    }
    
    @NonNull
    public static ActivityRegisterAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityRegisterAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds the result, so the root must carry the layout
        // tag that bind checks.
        return bind(inflater.inflate( R.layout.activity_register_agreement, null, false), bindingComponent);
    }
    
    @NonNull
    public static ActivityRegisterAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityRegisterAgreementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including no tag at all, throws a RuntimeException.
        if (!"layout/activity_register_agreement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityRegisterAgreementBinding(bindingComponent, view);
        }
    }
    
    static {
        // Slot 0 is the root LinearLayout, slots 1 and 2 are the buttons, slot 3 is the included
        // toolbar and slot 4 is the id-only text view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"toolbar_default"}, new int[] {3}, new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rShowTextView, 4);
    }
    
    /**
     * One instance serves both buttons, so onClickView receives the clicked view and has to tell
     * the two buttons apart by it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private RegisterAgreementActivity value;
        
        public OnClickListenerImpl setValue(RegisterAgreementActivity value) {
            this.value = value;
            // Returns null for a null handler, so the caller attaches no listener at all.
            return (value == null)?null:this;
        }
        
        public void onClick(android.view.View arg0) {
            this.value.onClickView(arg0);
        }
    }
}
