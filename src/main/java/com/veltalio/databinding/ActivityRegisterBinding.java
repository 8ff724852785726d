/*
 * Binds the registration form layout and routes clicks on sixteen of its views to one
 * Login_RegisterActivity handler. The constructor maps forty view slots into fields: the root, the
 * clickable layouts, buttons and photo views, the included toolbar binding, and a group of views
 * found only by id (edit texts, text views, images and a chronometer). setHandler or invalidateAll
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then clears those bits under the
 * lock and gives every clickable view the same cached listener. The nested toolbar binding shares
 * invalidation, pending state, lifecycle owner and execution with this one.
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
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalio.R;
import com.veltalio.module.login.Login_RegisterActivity;

public class ActivityRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built on the first rebind that has a non-null handler and reused afterwards; setValue only
     * changes the handler it forwards to.
     */
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;
    /**
     * Bits: 1 means the toolbar changed, 2 means a handler was set, 4 means a full invalidation.
     * The starting value of -1 sets every bit until the constructor's invalidateAll replaces it
     * with 4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Login_RegisterActivity mHandler;
    /**
     * Like the other fields without a setTag call in the constructor, this view is found by its id
     * and is not touched again by executeBindings.
     */
    @NonNull
    public final Chronometer chronometer;
    @NonNull
    public final ImageView cityImageView;
    @NonNull
    public final LinearLayout cityLayout;
    @NonNull
    public final TextView cityTextView;
    @NonNull
    public final ImageView doctorImage;
    @NonNull
    public final LinearLayout doctorLayout;
    @NonNull
    public final LinearLayout doctorNeedLayout;
    @NonNull
    public final Button getSureButton;
    @NonNull
    public final TextView hospitalTextView;
    @NonNull
    public final ImageView illImage;
    @NonNull
    public final LinearLayout illLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView positionImageView;
    @NonNull
    public final LinearLayout positionLayout;
    @NonNull
    public final TextView positionTextView;
    @NonNull
    public final EditText rCheckEditText;
    @NonNull
    public final ImageView rChooserPhoto1;
    @NonNull
    public final ImageView rChooserPhoto2;
    @NonNull
    public final ImageView rChooserPhoto3;
    @NonNull
    public final LinearLayout rHospitalLayout;
    @NonNull
    public final EditText rIdentityCardEditText;
    @NonNull
    public final EditText rNameEditText;
    @NonNull
    public final LinearLayout rOfficeLayout;
    @NonNull
    public final TextView rOfficeText;
    @NonNull
    public final EditText rPhoneEditText;
    @NonNull
    public final EditText rResetEditText;
    @NonNull
    public final LinearLayout rSpecialityLayout;
    @NonNull
    public final TextView rSpecialityTextView;
    @NonNull
    public final EditText rSureEditText;
    @NonNull
    public final Button registerButton;
    @NonNull
    public final LinearLayout rfeesLayout;
    @NonNull
    public final TextView rfeesTextView;
    @NonNull
    public final ImageView stateImageView;
    @NonNull
    public final LinearLayout stateLayout;
    @NonNull
    public final TextView stateTextView;
    @NonNull
    public final TextView textView2;
    /**
     * Included toolbar binding; this class forwards invalidation, lifecycle owner and execution to
     * it without checking it for null.
     */
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final LinearLayout uploadImageClickLayout;
    @NonNull
    public final LinearLayout uploadImageLayout;
    @NonNull
    public final LinearLayout uploadLayout;
    
    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields; the toolbar is local field 0.
        super(bindingComponent, root, 1);
        // Slot 0 is the root, slots 1 to 16 are the clickable views, slot 17 is the toolbar
        // include and slots 18 to 39 are the views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.chronometer = (Chronometer)bindings[21];
        this.cityImageView = (ImageView)bindings[33];
        this.cityLayout = (LinearLayout)bindings[6];
        // Binding tags are cleared on each view that carries a click binding once it has been
        // mapped; views found by id keep their tags.
        this.cityLayout.setTag(null);
        this.cityTextView = (TextView)bindings[32];
        this.doctorImage = (ImageView)bindings[19];
        this.doctorLayout = (LinearLayout)bindings[2];
        this.doctorLayout.setTag(null);
        this.doctorNeedLayout = (LinearLayout)bindings[26];
        this.getSureButton = (Button)bindings[3];
        this.getSureButton.setTag(null);
        this.hospitalTextView = (TextView)bindings[34];
        this.illImage = (ImageView)bindings[18];
        this.illLayout = (LinearLayout)bindings[1];
        this.illLayout.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.positionImageView = (ImageView)bindings[29];
        this.positionLayout = (LinearLayout)bindings[4];
        this.positionLayout.setTag(null);
        this.positionTextView = (TextView)bindings[28];
        this.rCheckEditText = (EditText)bindings[22];
        this.rChooserPhoto1 = (ImageView)bindings[13];
        this.rChooserPhoto1.setTag(null);
        this.rChooserPhoto2 = (ImageView)bindings[14];
        this.rChooserPhoto2.setTag(null);
        this.rChooserPhoto3 = (ImageView)bindings[15];
        this.rChooserPhoto3.setTag(null);
        this.rHospitalLayout = (LinearLayout)bindings[7];
        this.rHospitalLayout.setTag(null);
        this.rIdentityCardEditText = (EditText)bindings[27];
        this.rNameEditText = (EditText)bindings[25];
        this.rOfficeLayout = (LinearLayout)bindings[8];
        this.rOfficeLayout.setTag(null);
        this.rOfficeText = (TextView)bindings[35];
        this.rPhoneEditText = (EditText)bindings[20];
        this.rResetEditText = (EditText)bindings[23];
        this.rSpecialityLayout = (LinearLayout)bindings[9];
        this.rSpecialityLayout.setTag(null);
        this.rSpecialityTextView = (TextView)bindings[36];
        this.rSureEditText = (EditText)bindings[24];
        this.registerButton = (Button)bindings[16];
        this.registerButton.setTag(null);
        this.rfeesLayout = (LinearLayout)bindings[10];
        this.rfeesLayout.setTag(null);
        this.rfeesTextView = (TextView)bindings[37];
        this.stateImageView = (ImageView)bindings[31];
        this.stateLayout = (LinearLayout)bindings[5];
        this.stateLayout.setTag(null);
        this.stateTextView = (TextView)bindings[30];
        this.textView2 = (TextView)bindings[38];
        this.toolbar = (ToolbarDefaultBinding)bindings[17];
        // Registers the toolbar as a child binding so that its changes reach onFieldChange as
        // local field 0.
        this.setContainedBinding(this.toolbar);
        this.uploadImageClickLayout = (LinearLayout)bindings[11];
        this.uploadImageClickLayout.setTag(null);
        // Found by id only and never given a listener, unlike uploadImageClickLayout and
        // uploadLayout, which get one.
        this.uploadImageLayout = (LinearLayout)bindings[39];
        this.uploadLayout = (LinearLayout)bindings[12];
        this.uploadLayout.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so the first executeBindings assigns listeners to all sixteen
        // views, which is null if no handler is set yet.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
            // This is a plain assignment and not an OR, so pending bits 1 and 2 are dropped; bit 4
            // by itself is enough to refresh the listeners.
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
        
        // The toolbar is asked outside the lock; pending work in it makes this binding report
        // pending too.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else  {
            return false;
        }
    }
    
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled, the same id that setHandler notifies. Any other id
        // returns false and leaves the state unchanged. A value of the wrong type throws
        // ClassCastException.
        if (1 == variableId) {
            this.setHandler((Login_RegisterActivity)variable);
        } else  {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setHandler(@Nullable Login_RegisterActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 2 makes the next executeBindings reassign the listener on all sixteen clickable
            // views.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Nullable
    public Login_RegisterActivity getHandler() {
        return this.mHandler;
    }
    
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner so that both bindings follow one lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
    
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            // Only local field 0, the toolbar, is observed; any other id returns false and
            // schedules no rebind.
            return this.onChangeToolbar((ToolbarDefaultBinding)object, fieldId);
        default:
            return false;
        }
    }
    
    private boolean onChangeToolbar(ToolbarDefaultBinding Toolbar, int fieldId) {
        switch(fieldId) {
        // Field id 0 from the toolbar sets bit 1; that bit keeps hasPendingBindings true but does
        // not by itself pass the listener mask.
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
            // The flags are copied and reset together under the lock, so a setter that runs during
            // this pass sets bits for the next rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OnClickListenerImpl androidViewViewOnClickListener = null;
        Login_RegisterActivity handler = this.mHandler;
        // Mask 6 is bits 2 and 4. Flags of 5 (invalidate plus toolbar) give 4, so the listeners
        // are refreshed. Flags of 1 give 0, so the listener block is skipped and only the toolbar
        // runs.
        long handlerFlagLocalOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener1androidViewViewOnClickListener = dirtyFlags & 6L;
        // The handler is read once into a local. If it is null, the listener stays null and the
        // assignments below clear every click listener.
        if (handlerFlagLocalOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener1androidViewViewOnClickListener != 0L && handler != null) {
            if (this.mHandlerOnClickViewAndroidViewViewOnClickListener == null) {
                this.mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            androidViewViewOnClickListener = this.mHandlerOnClickViewAndroidViewViewOnClickListener.setValue(handler);
        }
        
        if (handlerFlagLocalOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener1androidViewViewOnClickListener != 0L) {
            // All sixteen views share one listener instance, so Login_RegisterActivity.onClickView
            // gets the clicked view and must branch on it.
            this.cityLayout.setOnClickListener(androidViewViewOnClickListener);
            this.doctorLayout.setOnClickListener(androidViewViewOnClickListener);
            this.getSureButton.setOnClickListener(androidViewViewOnClickListener);
            this.illLayout.setOnClickListener(androidViewViewOnClickListener);
            this.positionLayout.setOnClickListener(androidViewViewOnClickListener);
            this.rChooserPhoto1.setOnClickListener(androidViewViewOnClickListener);
            this.rChooserPhoto2.setOnClickListener(androidViewViewOnClickListener);
            this.rChooserPhoto3.setOnClickListener(androidViewViewOnClickListener);
            this.rHospitalLayout.setOnClickListener(androidViewViewOnClickListener);
            this.rOfficeLayout.setOnClickListener(androidViewViewOnClickListener);
            this.rSpecialityLayout.setOnClickListener(androidViewViewOnClickListener);
            this.registerButton.setOnClickListener(androidViewViewOnClickListener);
            this.rfeesLayout.setOnClickListener(androidViewViewOnClickListener);
            this.stateLayout.setOnClickListener(androidViewViewOnClickListener);
            this.uploadImageClickLayout.setOnClickListener(androidViewViewOnClickListener);
            this.uploadLayout.setOnClickListener(androidViewViewOnClickListener);
        }
        // Runs the toolbar's own pending bindings after this layout's listeners are set, including
        // when the mask above skipped them.
        this.executeBindingsOn(this.toolbar);
    }
    
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // The parent is passed through to DataBindingUtil, which inflates the layout and builds
        // this binding.
        return (ActivityRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register, parent, attachToParent, bindingComponent);
    }
    
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; the root's layout tag is then checked by bind.
        return bind(inflater.inflate( R.layout.activity_register, null, false), bindingComponent);
    }
    
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one that has no tag, is rejected with a
        // RuntimeException.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityRegisterBinding(bindingComponent, view);
        }
    }
    
    static {
        // Forty slots in total, matching the array size passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        // The toolbar_default include lives under root slot 0 and fills slot 17.
        sIncludes.setIncludes(0, new String[] {"toolbar_default"}, new int[] {17}, new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot, for the views that have ids but no click binding;
        // they fill slots 18 through 39.
        sViewsWithIds.put(R.id.illImage, 18);
        sViewsWithIds.put(R.id.doctorImage, 19);
        sViewsWithIds.put(R.id.rPhoneEditText, 20);
        sViewsWithIds.put(R.id.chronometer, 21);
        sViewsWithIds.put(R.id.rCheckEditText, 22);
        sViewsWithIds.put(R.id.rResetEditText, 23);
        sViewsWithIds.put(R.id.rSureEditText, 24);
        sViewsWithIds.put(R.id.rNameEditText, 25);
        sViewsWithIds.put(R.id.doctorNeedLayout, 26);
        sViewsWithIds.put(R.id.rIdentityCardEditText, 27);
        sViewsWithIds.put(R.id.positionTextView, 28);
        sViewsWithIds.put(R.id.positionImageView, 29);
        sViewsWithIds.put(R.id.stateTextView, 30);
        sViewsWithIds.put(R.id.stateImageView, 31);
        sViewsWithIds.put(R.id.cityTextView, 32);
        sViewsWithIds.put(R.id.cityImageView, 33);
        sViewsWithIds.put(R.id.hospitalTextView, 34);
        sViewsWithIds.put(R.id.rOfficeText, 35);
        sViewsWithIds.put(R.id.rSpecialityTextView, 36);
        sViewsWithIds.put(R.id.rfeesTextView, 37);
        sViewsWithIds.put(R.id.textView2, 38);
        sViewsWithIds.put(R.id.uploadImageLayout, 39);
    }
    
    /**
     * Adapts the handler to View.OnClickListener; a single instance is shared across every
     * clickable view in the layout.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private Login_RegisterActivity value;
        
        public OnClickListenerImpl setValue(Login_RegisterActivity value) {
            this.value = value;
            // Returns null for a null handler, so executeBindings would attach no listener instead
            // of one that fails when clicked.
            return (value == null)?null:this;
        }
        
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings passes
            // setValue a non-null handler only.
            this.value.onClickView(arg0);
        }
    }
}
