/*
 * Gives typed access to the views of the activity_home layout: a frame root, a main frame, a
 * bottom bar, three tab text views and a linear layout. It has no includes, no variables and no
 * observed fields. The constructor locates everything by id through one table and marks the
 * binding dirty once. executeBindings has nothing to bind and only clears that mark. Instances
 * come from the static inflate and bind helpers, which check the root's tag before building the
 * object.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityHomeBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final com.roughike.bottombar.BottomBar bottomBar;
    @NonNull
    public final android.widget.FrameLayout mainLayout;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout rStartLayout;
    @NonNull
    public final android.widget.TextView tabFavorites;
    @NonNull
    public final android.widget.TextView tabFriends;
    @NonNull
    public final android.widget.TextView tabNearby;

    static {
        sIncludes = null;
        // Six ids map to slots 1 to 6; slot 0 is left for the root, so the array passed to
        // mapBindings has seven entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.mainLayout, 1);
        sViewsWithIds.put(com.veltalio.R.id.bottomBar, 2);
        sViewsWithIds.put(com.veltalio.R.id.tab_favorites, 3);
        sViewsWithIds.put(com.veltalio.R.id.tab_nearby, 4);
        sViewsWithIds.put(com.veltalio.R.id.tab_friends, 5);
        sViewsWithIds.put(com.veltalio.R.id.rStartLayout, 6);
    }

    public ActivityHomeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomBar = (com.roughike.bottombar.BottomBar) bindings[2];
        this.mainLayout = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root is cleared of its tag; the other six views were found by id and keep their
        // tags.
        this.mboundView0.setTag(null);
        this.rStartLayout = (android.widget.LinearLayout) bindings[6];
        this.tabFavorites = (android.widget.TextView) bindings[3];
        this.tabFriends = (android.widget.TextView) bindings[5];
        this.tabNearby = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Sets the single dirty bit so a first, empty pass is scheduled.
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag this binding uses.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports only this binding's own bit; there are no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false: no observed objects are registered, so no change can need a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables exist, so any id and value is accepted and ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Clearing the flags under the lock is the whole pass; hasPendingBindings turns false
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the view is added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityHomeBinding>inflate(inflater, com.veltalio.R.layout.activity_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag and builds the binding through bind.
        return bind(inflater.inflate(com.veltalio.R.layout.activity_home, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws a RuntimeException that shows the tag it found.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
