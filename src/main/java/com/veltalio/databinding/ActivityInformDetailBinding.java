/*
 * Binds the activity_inform_detail layout to typed fields: the root LinearLayout, three TextViews
 * and the binding of the included toolbar_default layout. It holds no variables of its own, so
 * each rebind only passes execution down to the toolbar binding. A long dirty mask records pending
 * work and is always read and written under the object lock. Bit 0x1 is set when the toolbar
 * reports a whole-object change, and bit 0x2 is set by invalidateAll. Instances must come from
 * bind or inflate, because those check the root tag before the constructor maps the views.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityInformDetailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of untagged views to their slots, so slots 2 to 4 are located by id rather than
     * by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView rContentTextView;
    @NonNull
    public final android.widget.TextView rTimeTextView;
    @NonNull
    public final android.widget.TextView titleTextView;
    /**
     * Every lifecycle call below is forwarded to this child binding, so its pending state counts
     * as this binding's own.
     */
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;

    static {
        // Size 5 matches the slot count passed to mapBindings: slot 0 is the root, slot 1 the
        // toolbar, and slots 2 to 4 the text views.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        // The toolbar_default include sits under the slot-0 view, and its binding fills slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {1},
            new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.titleTextView, 2);
        sViewsWithIds.put(com.veltalio.R.id.rTimeTextView, 3);
        sViewsWithIds.put(com.veltalio.R.id.rContentTextView, 4);
    }

    public ActivityInformDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the toolbar is local field 0, which is why
        // onFieldChange handles only id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that mapBindings has used it.
        this.mboundView0.setTag(null);
        this.rContentTextView = (android.widget.TextView) bindings[4];
        this.rTimeTextView = (android.widget.TextView) bindings[3];
        this.titleTextView = (android.widget.TextView) bindings[2];
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[1];
        // Registers the toolbar as local field 0 so its changes reach onFieldChange.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // The field initializer set every flag bit; this narrows the mask to 0x2 and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own flags, so it is invalidated separately.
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
        // Pending work in the toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding is given the same owner, so it follows the same lifecycle.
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
    /**
     * fieldId 0 marks a change of the whole toolbar binding. It sets bit 0x1 and returns true to
     * ask for a rebind. Any other field id is ignored and returns false.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a flag set while the rebind runs is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only rebinding work here is to run the toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }

    /**
     * Overloads without a component use DataBindingUtil.getDefaultComponent(), which is null
     * unless one has been set.
     */
    @NonNull
    public static ActivityInformDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInformDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityInformDetailBinding>inflate(inflater, com.veltalio.R.layout.activity_inform_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInformDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInformDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.veltalio.R.layout.activity_inform_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInformDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInformDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view throws, including
        // one with a null tag or with "layout/activity_list_show_0".
        if (!"layout/activity_inform_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInformDetailBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
