/*
 * Binds the fragment_information layout, which has seventeen views counting the root, plus an
 * included toolbar binding. Its one variable is an InformationFragment handler whose onClickView
 * receives the clicks of eleven of those views. Setting the handler sets flag 0x2 and requests a
 * rebind. executeBindings then wraps the handler in one reused OnClickListenerImpl and attaches it
 * to every clickable view, or attaches null when the handler is null. The included toolbar is
 * invalidated, checked for pending work, given the lifecycle owner and executed together with this
 * binding, so the two stay in step.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentInformationBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.TextView collectionLayout;
    @NonNull
    public final android.widget.TextView consultLayout;
    @NonNull
    public final android.widget.TextView feedbackLayout;
    @NonNull
    public final android.widget.TextView goldLayout;
    @NonNull
    public final android.widget.TextView goldTextView;
    @NonNull
    public final android.widget.TextView informatinWalletLayout;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.Button messageButton;
    @NonNull
    public final android.widget.Button onlineButton;
    @NonNull
    public final android.widget.LinearLayout rCheckIngLayout;
    @NonNull
    public final android.widget.TextView recommendLayout;
    @NonNull
    public final android.widget.TextView rNameTextView;
    @NonNull
    public final android.widget.LinearLayout rOnlineLayout;
    @NonNull
    public final android.widget.TextView rStateTextView;
    @NonNull
    public final android.widget.TextView rUserRead;
    @NonNull
    public final android.widget.TextView settingLayout;
    @NonNull
    public final android.widget.ImageView showImage;
    /**
     * Binding object for the included toolbar_default layout, taken from slot 12. It is observed
     * as local field 0, so its changes are routed through onChangeToolbar.
     */
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;
    // variables
    @Nullable
    private com.veltalio.module.information.home.InformationFragment mHandler;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    static {
        // The 18 slots are: root at 0, the eleven click-bound views at 1–11, the include at 12,
        // and the five id-mapped views at 13–17.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(18);
        // The include sits at index 0, meaning directly under the root. Slot 12 receives the
        // included layout's binding object, not a View.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {12},
            new int[] {com.veltalio.R.layout.toolbar_default});
        // These five views are found by id and have no binding expressions, which is why the
        // constructor does not clear their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.rNameTextView, 13);
        sViewsWithIds.put(com.veltalio.R.id.rCheckIngLayout, 14);
        sViewsWithIds.put(com.veltalio.R.id.rStateTextView, 15);
        sViewsWithIds.put(com.veltalio.R.id.rOnlineLayout, 16);
        sViewsWithIds.put(com.veltalio.R.id.goldTextView, 17);
    }

    public FragmentInformationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, the toolbar at id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.collectionLayout = (android.widget.TextView) bindings[7];
        this.collectionLayout.setTag(null);
        this.consultLayout = (android.widget.TextView) bindings[6];
        this.consultLayout.setTag(null);
        this.feedbackLayout = (android.widget.TextView) bindings[8];
        this.feedbackLayout.setTag(null);
        this.goldLayout = (android.widget.TextView) bindings[4];
        this.goldLayout.setTag(null);
        this.goldTextView = (android.widget.TextView) bindings[17];
        this.informatinWalletLayout = (android.widget.TextView) bindings[5];
        this.informatinWalletLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageButton = (android.widget.Button) bindings[2];
        this.messageButton.setTag(null);
        this.onlineButton = (android.widget.Button) bindings[3];
        this.onlineButton.setTag(null);
        this.rCheckIngLayout = (android.widget.LinearLayout) bindings[14];
        this.recommendLayout = (android.widget.TextView) bindings[10];
        this.recommendLayout.setTag(null);
        this.rNameTextView = (android.widget.TextView) bindings[13];
        this.rOnlineLayout = (android.widget.LinearLayout) bindings[16];
        this.rStateTextView = (android.widget.TextView) bindings[15];
        this.rUserRead = (android.widget.TextView) bindings[9];
        this.rUserRead.setTag(null);
        this.settingLayout = (android.widget.TextView) bindings[11];
        this.settingLayout.setTag(null);
        this.showImage = (android.widget.ImageView) bindings[1];
        this.showImage.setTag(null);
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[12];
        // Makes this binding the container of the toolbar binding, so a rebind that the toolbar
        // requests is run through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. It falls inside the 0x6 mask in executeBindings,
                // so a full invalidate re-attaches the listeners even if setHandler was never
                // called (0x4 & 0x6 = 0x4, which is non-zero).
                mDirtyFlags = 0x4L;
        }
        // The toolbar keeps its own flags, so it must be invalidated separately for the next pass
        // to redo its views.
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
        // Reports pending work when only the toolbar has any, even if this binding's own flags are
        // zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on so that the included binding observes the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the toolbar, is observed. Any other id returns false and
                // schedules nothing.
                return onChangeToolbar((com.veltalio.databinding.ToolbarDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.veltalio.databinding.ToolbarDefaultBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole toolbar changed. The method sets bit 0x1 and returns true
            // so the base class schedules a rebind; any other field id reports no change.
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
        // Variable id 1 is the handler. Any other id returns false, so callers can tell the value
        // was not accepted.
        if (1 == variableId) {
            setHandler((com.veltalio.module.information.home.InformationFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.veltalio.module.information.home.InformationFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 1, then schedules executeBindings, which picks up flag
        // 0x2 and re-attaches the listeners.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.veltalio.module.information.home.InformationFragment getHandler() {
        return mHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one locked step, so anything set during this pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veltalio.module.information.home.InformationFragment handler = mHandler;
        OnClickListenerImpl handlerOnClickViewAndroidViewViewOnClickListener = null;

        // The mask 0x6 covers the handler bit (0x2) and the full-invalidate bit (0x4). A change to
        // the toolbar alone gives 0x1 & 0x6 = 0, so the listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null handler the local variable stays null, so the block below removes
                // the listener from every view.
                if (handler != null) {
                    // For a non-null handler, setValue returns the cached instance itself, so one
                    // shared listener serves all eleven views.
                    handlerOnClickViewAndroidViewViewOnClickListener = (((mHandlerOnClickViewAndroidViewViewOnClickListener == null) ? (mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickViewAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Reached with a null listener when the handler is null, which removes the click
            // handling set by an earlier pass.
            this.collectionLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.consultLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.feedbackLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.goldLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.informatinWalletLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.messageButton.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.onlineButton.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.recommendLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rUserRead.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.settingLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.showImage.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
        }
        // Runs the toolbar's pending bindings in the same pass, after this layout's own.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static FragmentInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentInformationBinding>inflate(inflater, com.veltalio.R.layout.fragment_information, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentInformationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.veltalio.R.layout.fragment_information, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentInformationBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInformationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, and the constructor clears it. A foreign
        // view, or a view that has already been bound, throws here.
        if (!"layout/fragment_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInformationBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.veltalio.module.information.home.InformationFragment value;
        /**
         * Points the listener at a new handler. The return value lets the caller pass the result
         * straight to setOnClickListener: null for a null handler, which removes the listener.
         */
        public OnClickListenerImpl setValue(com.veltalio.module.information.home.InformationFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Inside this binding, setValue is only ever called with a non-null handler, so an
            // attached instance always has one. The handler tells its views apart by the view
            // passed in.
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
