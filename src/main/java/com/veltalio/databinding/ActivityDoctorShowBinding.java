/*
 * Binds the activity_doctor_show layout with the Android data binding library and wires one
 * handler's click method to two views. mapBindings fills sixteen slots from the static include and
 * id tables, and the constructor casts them into text, image, button and layout fields plus an
 * included toolbar_default binding. mDirtyFlags uses three bits under the instance lock: 0x1 for
 * toolbar changes, 0x2 for a new handler and 0x4 for a full rebind. setHandler or invalidateAll
 * raises a bit, requestRebind schedules executeBindings, and that pass builds or reuses one
 * OnClickListenerImpl for rClickCollectButtonLayout and rVideoAsk before rebinding the toolbar.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityDoctorShowBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.TextView content1;
    @NonNull
    public final android.widget.TextView content2;
    @NonNull
    public final android.widget.TextView content3;
    @NonNull
    public final android.widget.TextView content4;
    @NonNull
    public final android.widget.TextView content5;
    @NonNull
    public final android.widget.TextView docText1;
    @NonNull
    public final android.widget.TextView docText2;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView praise1;
    @NonNull
    public final android.widget.TextView praise2;
    @NonNull
    public final android.widget.TextView praise3;
    @NonNull
    public final android.widget.LinearLayout rClickCollectButtonLayout;
    @NonNull
    public final android.widget.TextView rCollectTextView;
    @NonNull
    public final android.widget.ImageView rDoctorImageView;
    @NonNull
    public final android.widget.Button rVideoAsk;
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;
    // variables
    @Nullable
    private com.veltalio.module.byArea.doctorShow.DoctorShowActivity mHandler;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    static {
        // Sixteen slots: 0 is the root, 1 is rClickCollectButtonLayout, 2 is rVideoAsk, and 3 is
        // the toolbar included under slot 0. Slots 4 to 15 are the views looked up by id below;
        // slots 1 and 2 are not in that id table.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {3},
            new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.rDoctorImageView, 4);
        sViewsWithIds.put(com.veltalio.R.id.docText1, 5);
        sViewsWithIds.put(com.veltalio.R.id.docText2, 6);
        sViewsWithIds.put(com.veltalio.R.id.content1, 7);
        sViewsWithIds.put(com.veltalio.R.id.content2, 8);
        sViewsWithIds.put(com.veltalio.R.id.content3, 9);
        sViewsWithIds.put(com.veltalio.R.id.content4, 10);
        sViewsWithIds.put(com.veltalio.R.id.content5, 11);
        sViewsWithIds.put(com.veltalio.R.id.praise1, 12);
        sViewsWithIds.put(com.veltalio.R.id.praise2, 13);
        sViewsWithIds.put(com.veltalio.R.id.praise3, 14);
        sViewsWithIds.put(com.veltalio.R.id.rCollectTextView, 15);
    }

    public ActivityDoctorShowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 counts observed local fields; the toolbar is that field, and onFieldChange sees it
        // as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.content1 = (android.widget.TextView) bindings[7];
        this.content2 = (android.widget.TextView) bindings[8];
        this.content3 = (android.widget.TextView) bindings[9];
        this.content4 = (android.widget.TextView) bindings[10];
        this.content5 = (android.widget.TextView) bindings[11];
        this.docText1 = (android.widget.TextView) bindings[5];
        this.docText2 = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This and the two setTag(null) calls below clear marker tags read during mapping; the
        // root then gets this binding through setRootTag.
        this.mboundView0.setTag(null);
        this.praise1 = (android.widget.TextView) bindings[12];
        this.praise2 = (android.widget.TextView) bindings[13];
        this.praise3 = (android.widget.TextView) bindings[14];
        this.rClickCollectButtonLayout = (android.widget.LinearLayout) bindings[1];
        this.rClickCollectButtonLayout.setTag(null);
        this.rCollectTextView = (android.widget.TextView) bindings[15];
        this.rDoctorImageView = (android.widget.ImageView) bindings[4];
        this.rVideoAsk = (android.widget.Button) bindings[2];
        this.rVideoAsk.setTag(null);
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[3];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 so that executeBindings' 0x6 mask matches and the click listeners
                // are set even when no handler bit is raised.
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
            // Field id 0 raises bit 0x1. That bit lies outside the 0x6 mask, so a toolbar change
            // alone leaves the click listeners untouched.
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
        // Id 1 is cast to DoctorShowActivity and stored via setHandler, so an object of another
        // type throws ClassCastException. Any other id returns false.
        if (1 == variableId) {
            setHandler((com.veltalio.module.byArea.doctorShow.DoctorShowActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler before raising bit 0x2 and notifying id 1, so that the scheduled pass
     * reads the new value. Passing null is allowed and removes both click listeners on the next
     * pass.
     */
    public void setHandler(@Nullable com.veltalio.module.byArea.doctorShow.DoctorShowActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.veltalio.module.byArea.doctorShow.DoctorShowActivity getHandler() {
        return mHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is read once, after the flags are taken, so both views get a listener built
        // from the same value.
        com.veltalio.module.byArea.doctorShow.DoctorShowActivity handler = mHandler;
        OnClickListenerImpl handlerOnClickViewAndroidViewViewOnClickListener = null;

        // 0x6 is the handler bit 0x2 plus the full-rebind bit 0x4. For example, after setHandler
        // the flags are 0x2, and 0x2 & 0x6 = 0x2, so the listeners are rebuilt. After only a
        // toolbar change the flags are 0x1, and 0x1 & 0x6 = 0, so this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                if (handler != null) {
                    // Creates the listener on first use and reuses the same instance afterwards,
                    // only retargeting it to the current handler.
                    handlerOnClickViewAndroidViewViewOnClickListener = (((mHandlerOnClickViewAndroidViewViewOnClickListener == null) ? (mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickViewAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // When the handler is null the listener stays null, so both views have their click
        // listener removed.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rClickCollectButtonLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rVideoAsk.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
        }
        // Always runs, whatever the flags, so the toolbar handles its own pending work.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityDoctorShowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorShowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityDoctorShowBinding>inflate(inflater, com.veltalio.R.layout.activity_doctor_show, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDoctorShowBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorShowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which checks the layout tag first.
        return bind(inflater.inflate(com.veltalio.R.layout.activity_doctor_show, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDoctorShowBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoctorShowBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Views from another layout fail this check and raise a RuntimeException that includes the
        // tag found.
        if (!"layout/activity_doctor_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDoctorShowBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The target whose onClickView receives every click; executeBindings replaces it on each
         * handler change.
         */
        private com.veltalio.module.byArea.doctorShow.DoctorShowActivity value;
        /**
         * Returns null for a null value, so a caller can pass the result straight to
         * setOnClickListener and clear it.
         */
        public OnClickListenerImpl setValue(com.veltalio.module.byArea.doctorShow.DoctorShowActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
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
