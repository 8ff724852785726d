/*
 * Binds the activity_login layout and sends clicks on four of its views to one handler method. The
 * constructor maps eight slots from the inflated tree, registers the included toolbar as a child
 * binding and marks everything dirty. setHandler stores the handler and sets a dirty bit.
 * executeBindings later copies and clears the bits under the object lock. When the handler bit or
 * the refresh bit is set, it points one shared listener at the handler and installs it, or null,
 * on all four views, then runs the toolbar's bindings. Instances come from the static inflate and
 * bind helpers, which check the root's tag.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityLoginBinding extends android.databinding.ViewDataBinding  {

    /**
     * Eight slots: 0 root, 1 to 4 the clickable views, 5 the included toolbar_default binding, 6
     * and 7 the edit boxes.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The two edit boxes are found by id into slots 6 and 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.TextView forgetPasswordTextView;
    /**
     * Root view; like the four clickable views it is found by binding tag, so its tag is cleared
     * in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView registerAccountTextView;
    @NonNull
    public final android.widget.Button registerButton;
    /**
     * Found by id, so it gets no setTag(null) and no listener.
     */
    @NonNull
    public final android.widget.EditText rPasswordEdit;
    @NonNull
    public final android.widget.EditText rPhoneEdit;
    @NonNull
    public final android.widget.TextView rShowPassword;
    /**
     * Child binding for the included toolbar; every refresh, pending query and lifecycle owner is
     * forwarded to it.
     */
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;
    // variables
    @Nullable
    private com.veltalio.module.login.LoginActivity mHandler;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {5},
            new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.rPhoneEdit, 6);
        sViewsWithIds.put(com.veltalio.R.id.rPasswordEdit, 7);
    }

    public ActivityLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the single observed field, which onFieldChange handles as local id 0, the
        // toolbar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.forgetPasswordTextView = (android.widget.TextView) bindings[3];
        // Each tag-found view has its binding tag cleared after lookup; the id-found edit boxes
        // keep theirs.
        this.forgetPasswordTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.registerAccountTextView = (android.widget.TextView) bindings[4];
        this.registerAccountTextView.setTag(null);
        this.registerButton = (android.widget.Button) bindings[2];
        this.registerButton.setTag(null);
        this.rPasswordEdit = (android.widget.EditText) bindings[7];
        this.rPhoneEdit = (android.widget.EditText) bindings[6];
        this.rShowPassword = (android.widget.TextView) bindings[1];
        this.rShowPassword.setTag(null);
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[5];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Starts with bit 0x4, so the first pass passes the 0x6 check; with no handler yet, it
        // installs null on all four views.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 rather than OR-ing, since a full pass covers every finer bit,
     * and invalidates the toolbar so it refreshes too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any bit is set here or the toolbar has its own work; the lock guards mDirtyFlags,
     * which setHandler and onChangeToolbar also write.
     */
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

    /**
     * Gives the toolbar the same lifecycle owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local id 0, the toolbar, is the only observed field; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.veltalio.databinding.ToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true. Because 0x1 is outside the 0x6 mask, a toolbar
     * change never resets the click listeners.
     */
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

    /**
     * Id 1 is the handler; the cast throws ClassCastException for another type. Other ids return
     * false so callers know the variable is not used here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((com.veltalio.module.login.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2 so the next pass re-targets the listener, notifies observers of property 1 and
     * schedules a rebind. Passing null makes that pass clear all four listeners.
     */
    public void setHandler(@Nullable com.veltalio.module.login.LoginActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.veltalio.module.login.LoginActivity getHandler() {
        return mHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits in one locked step, so a change made during this pass stays
        // set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veltalio.module.login.LoginActivity handler = mHandler;
        OnClickListenerImpl handlerOnClickViewAndroidViewViewOnClickListener = null;

        // Example: after setHandler the flags hold 0x2 and this branch runs. After only a toolbar
        // change they hold 0x1, 0x1 & 0x6 = 0, and the listeners stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {
                if (handler != null) {
                    // Creates the cached listener once and then only re-targets it; with a
                    // non-null handler, setValue returns the listener itself.
                    handlerOnClickViewAndroidViewViewOnClickListener = (((mHandlerOnClickViewAndroidViewViewOnClickListener == null) ? (mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickViewAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All four views share one listener instance, so the handler's onClickView must tell
            // them apart by the view passed in.
            this.forgetPasswordTextView.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.registerAccountTextView.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.registerButton.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rShowPassword.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
        }
        // Runs the toolbar's pending bindings within this same pass.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the view is added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, com.veltalio.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag and builds the binding through bind.
        return bind(inflater.inflate(com.veltalio.R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws a RuntimeException that shows the tag it found.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.veltalio.module.login.LoginActivity value;
        /**
         * Returns null for a null value, so no listener gets installed, and itself otherwise; the
         * stored value is replaced either way.
         */
        public OnClickListenerImpl setValue(com.veltalio.module.login.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Reached only through a listener that executeBindings installed, which setValue hands
            // out only for a non-null value.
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
