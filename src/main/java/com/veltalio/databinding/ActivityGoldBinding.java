/*
 * Binds the activity_gold layout: a root layout with an included toolbar and a frame container,
 * and no variables of its own. The constructor maps three slots, registers the toolbar as a child
 * binding and marks everything dirty. The dirty bits are bookkeeping only. executeBindings clears
 * them and runs the toolbar's bindings, so all visible binding work happens in the toolbar.
 * Instances come from the static inflate and bind helpers, which check the root's tag.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityGoldBinding extends android.databinding.ViewDataBinding  {

    /**
     * One include: at root slot 0 the toolbar_default layout goes into slot 1, in a three-slot
     * table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The container is found by id and stored in slot 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.FrameLayout container;
    /**
     * Root view in slot 0; its binding tag is cleared in the constructor, while the id-found
     * container keeps its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {1},
            new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.container, 2);
    }

    public ActivityGoldBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves the single observed field, handled in onFieldChange as local id 0, the
        // toolbar.
        super(bindingComponent, root, 1);
        // Slots here: 0 root, 1 toolbar binding, 2 container.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[1];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks the binding dirty so a first pass is scheduled and the toolbar is bound.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, the refresh bit, replacing any earlier bits, and invalidates the toolbar
     * so both refresh together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if any bit is set here or the toolbar reports its own work; the lock guards
     * mDirtyFlags against onChangeToolbar.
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
     * Field id 0 sets bit 0x1 and returns true. No code here reads that bit, so it only keeps
     * hasPendingBindings true until the next pass.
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
     * This layout has no variables, so it returns true for any id and value and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Clears the bits under the lock; with nothing bound locally, the toolbar's bindings are the
     * whole pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityGoldBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the view is added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoldBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityGoldBinding>inflate(inflater, com.veltalio.R.layout.activity_gold, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGoldBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoldBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag and builds the binding through bind.
        return bind(inflater.inflate(com.veltalio.R.layout.activity_gold, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGoldBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoldBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws a RuntimeException that shows the tag it found.
        if (!"layout/activity_gold_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGoldBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
