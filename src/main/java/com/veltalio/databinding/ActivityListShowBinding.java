/*
 * Binds the activity_list_show layout to typed fields: a root LinearLayout, a search background
 * LinearLayout, a plain search View, a SwipeRefreshLayout wrapping a RecyclerView, and the binding
 * of the included toolbar_default layout. It holds no variables, so each rebind only runs the
 * toolbar binding's pending work. A long dirty mask, guarded by the object lock, records that
 * work. Bit 0x1 is set when the toolbar changes as a whole, and bit 0x2 is set by invalidateAll.
 * Instances come from bind or inflate, which check the root tag before the constructor maps the
 * views.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityListShowBinding extends android.databinding.ViewDataBinding  {

    /**
     * Tells mapBindings which slot under which parent holds the included toolbar.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of untagged views to slots 2, 4 and 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout searchBackgroundLayout;
    /**
     * Typed as a plain View, so any widget behaviour must be reached by casting.
     */
    @Nullable
    public final android.view.View searchView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;

    static {
        // Six slots: 0 is the root, 1 the search background, 2 the search view, 3 the toolbar, 4
        // the swipe layout and 5 the recycler view.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include lives under the slot-0 view and takes slot 3, between the id-mapped slots.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {3},
            new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.searchView, 2);
        sViewsWithIds.put(com.veltalio.R.id.swipeLayout, 4);
        sViewsWithIds.put(com.veltalio.R.id.recyclerView, 5);
    }

    public ActivityListShowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the toolbar, handled as local field 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // One pass over the tree under root fills the slot array described by the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.searchBackgroundLayout = (android.widget.LinearLayout) bindings[1];
        // Slot 1 was found by its layout tag rather than an id, so that tag is cleared once
        // mapping is done.
        this.searchBackgroundLayout.setTag(null);
        this.searchView = (android.view.View) bindings[2];
        this.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[3];
        // Makes the toolbar local field 0 so its changes are reported to onFieldChange.
        setContainedBinding(this.toolbar);
        // Attaches this binding to the root view for later lookup through DataBindingUtil.
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar as well makes its views refresh on the same pass.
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
        // hasPendingBindings returns true while either this mask or the toolbar has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe the same lifecycle.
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
     * Only fieldId 0, a change of the whole toolbar binding, sets bit 0x1 and asks for a rebind by
     * returning true.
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
        // The copy and clear happen under the lock, so changes that arrive during the pass stay
        // flagged.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Rebinding here consists only of running the toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }

    /**
     * Inflate variants without a component fall back to DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static ActivityListShowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityListShowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only if attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ActivityListShowBinding>inflate(inflater, com.veltalio.R.layout.activity_list_show, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityListShowBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityListShowBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach; bind then checks the tag and builds the binding.
        return bind(inflater.inflate(com.veltalio.R.layout.activity_list_show, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityListShowBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityListShowBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is anything but this layout's tag, or null, makes bind throw instead of
        // mapping a wrong tree.
        if (!"layout/activity_list_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityListShowBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
