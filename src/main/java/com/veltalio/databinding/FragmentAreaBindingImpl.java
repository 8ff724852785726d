/*
 * Binds the area fragment's layout, whose root is exposed as backgroundLayout. Inside it are an
 * inner LinearLayout, a search view, a button, a roll view and an included toolbar. There are no
 * variables, so the flag bits only track invalidation and toolbar changes. Each pass clears those
 * bits and runs the toolbar's bindings.
 */
package com.veltalio.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veltalio.R;
import com.veltalio.widget.RollView;

public class FragmentAreaBindingImpl extends FragmentAreaBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root is 0, the inner layout is 1 and the toolbar include is 3. By id, the
        // search view is 2, the button is 4 and the roll view is 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {3},
            new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchView, 2);
        sViewsWithIds.put(R.id.sureButton, 4);
        sViewsWithIds.put(R.id.rollView, 5);
    }
    // views
    private final LinearLayout mboundView1;

    public FragmentAreaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root view, passed on as backgroundLayout; slot 2 is typed only as View.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (RollView) bindings[5]
            , (View) bindings[2]
            , (Button) bindings[4]
            , (ToolbarDefaultBinding) bindings[3]
            );
        this.backgroundLayout.setTag(null);
        // The inner layout at slot 1 has no id mapping and is not an include, so mapBindings finds
        // it through its binding tag. It is kept only as a private field.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits. Together with the toolbar's own invalidation, it
                // makes the next pass rebind everything.
                mDirtyFlags = 0x2L;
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
        // There are no variables, so any id is accepted and true is returned with nothing stored.
        boolean variableSet = true;
            return variableSet;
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
        // Field id 0 sets 0x1. Since executeBindings reads no bits, the only effect is a pending
        // pass, not a change to any view.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
