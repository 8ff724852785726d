/*
 * Binds the activity_people_information layout, a screen of rows whose clicks all go to one
 * PeopleInformationActivity handler. After bind checks the root tag, the constructor maps 40 slots
 * into typed fields and schedules a first bind. The handler is set by setHandler, or by
 * setVariable with id 1, and is kept in mHandler. executeBindings wraps it in one cached
 * OnClickListenerImpl and installs that listener on the 15 tagged views, and each click calls the
 * handler's onClickView with the clicked view. A long dirty mask guarded by the object lock ties
 * these steps together: bit 0x1 marks a toolbar change, 0x2 a new handler and 0x4 a full refresh.
 */
package com.veltalio.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityPeopleInformationBinding extends android.databinding.ViewDataBinding {

    /**
     * Tells mapBindings that the toolbar include lives under the root and fills slot 16.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view ids of slots 17 to 39, which are found by id and get no bound listener.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final android.widget.ImageView arrowImageView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 11 and 12 are absent from sViewsWithIds and kept private. They are reached only
     * through these fields, yet they receive the shared click listener like the public rows.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    @NonNull
    public final android.widget.RelativeLayout rAreaLayout;
    @NonNull
    public final android.widget.ImageView rAreaLayoutImageView;
    @NonNull
    public final android.widget.TextView rAreaTextView;
    /**
     * The three photo views share one listener; the handler can tell them apart only by the view
     * passed to onClickView.
     */
    @NonNull
    public final android.widget.ImageView rChooserPhoto1;
    @NonNull
    public final android.widget.ImageView rChooserPhoto2;
    @NonNull
    public final android.widget.ImageView rChooserPhoto3;
    @NonNull
    public final android.widget.RelativeLayout rDepartmentLayout;
    @NonNull
    public final android.widget.ImageView rDepartmentLayoutImageView;
    @NonNull
    public final android.widget.TextView rDepartmentTextView;
    /**
     * Found by id only, so executeBindings never touches it.
     */
    @NonNull
    public final android.widget.LinearLayout rDocImage;
    @NonNull
    public final android.widget.ImageView rDoctorJobLayoutImageView;
    @NonNull
    public final android.widget.TextView rDoctorJobTextView;
    @NonNull
    public final android.widget.LinearLayout rDoctorLayout;
    @NonNull
    public final android.widget.RelativeLayout rDoctorobLayout;
    @NonNull
    public final android.widget.RelativeLayout rExpertiseNameLayout;
    @NonNull
    public final android.widget.ImageView rExpertiseNameLayoutImageView;
    @NonNull
    public final android.widget.TextView rExpertiseNameTextView1;
    @NonNull
    public final android.widget.RelativeLayout rFeesLayout;
    @NonNull
    public final android.widget.TextView rFeesTextView;
    @NonNull
    public final android.widget.TextView rGoodTextView1;
    @NonNull
    public final android.widget.TextView rGoodTextView2;
    @NonNull
    public final android.widget.TextView rGoodTextView3;
    @NonNull
    public final android.widget.ImageView rHeardImage;
    @NonNull
    public final android.widget.RelativeLayout rHeardLayout;
    @NonNull
    public final android.widget.RelativeLayout rHospitalLayout;
    @NonNull
    public final android.widget.ImageView rHospitalLayoutImageView;
    @NonNull
    public final android.widget.TextView rHospitalTextView;
    @NonNull
    public final android.widget.RelativeLayout rNameLayout;
    @NonNull
    public final android.widget.TextView rNameTextView;
    @NonNull
    public final android.widget.RelativeLayout rPhoneLayout;
    @NonNull
    public final android.widget.TextView rPhoneTextView;
    @NonNull
    public final android.widget.RelativeLayout rUserCardIdentity;
    @NonNull
    public final android.widget.ImageView rUserCardIdentityImageView;
    @NonNull
    public final android.widget.TextView rUserCardIdentityTextView;
    /**
     * Child binding for the included toolbar. invalidateAll, hasPendingBindings, setLifecycleOwner
     * and executeBindings all forward to it.
     */
    @Nullable
    public final com.veltalio.databinding.ToolbarDefaultBinding toolbar;
    @NonNull
    public final android.widget.LinearLayout uploadImageLayout;
    // variables
    @Nullable
    private com.veltalio.module.information.setting.PeopleInformationActivity mHandler;
    // listeners
    @Nullable
    private OnClickListenerImpl mHandlerOnClickViewAndroidViewViewOnClickListener;

    static {
        // Forty slots: 0 is the root, 1 to 15 the tagged clickable views, 16 the toolbar include
        // and 17 to 39 the id-only views.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(40);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {16},
            new int[] {com.veltalio.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.veltalio.R.id.rHeardImage, 17);
        sViewsWithIds.put(com.veltalio.R.id.arrowImageView, 18);
        sViewsWithIds.put(com.veltalio.R.id.rNameTextView, 19);
        sViewsWithIds.put(com.veltalio.R.id.rPhoneTextView, 20);
        sViewsWithIds.put(com.veltalio.R.id.rDoctorLayout, 21);
        sViewsWithIds.put(com.veltalio.R.id.rUserCardIdentityTextView, 22);
        sViewsWithIds.put(com.veltalio.R.id.rUserCardIdentityImageView, 23);
        sViewsWithIds.put(com.veltalio.R.id.rAreaTextView, 24);
        sViewsWithIds.put(com.veltalio.R.id.rAreaLayoutImageView, 25);
        sViewsWithIds.put(com.veltalio.R.id.rHospitalTextView, 26);
        sViewsWithIds.put(com.veltalio.R.id.rHospitalLayoutImageView, 27);
        sViewsWithIds.put(com.veltalio.R.id.rDepartmentTextView, 28);
        sViewsWithIds.put(com.veltalio.R.id.rDepartmentLayoutImageView, 29);
        sViewsWithIds.put(com.veltalio.R.id.rExpertiseNameTextView1, 30);
        sViewsWithIds.put(com.veltalio.R.id.rExpertiseNameLayoutImageView, 31);
        sViewsWithIds.put(com.veltalio.R.id.rDoctorJobTextView, 32);
        sViewsWithIds.put(com.veltalio.R.id.rDoctorJobLayoutImageView, 33);
        sViewsWithIds.put(com.veltalio.R.id.rFeesTextView, 34);
        sViewsWithIds.put(com.veltalio.R.id.rGoodTextView1, 35);
        sViewsWithIds.put(com.veltalio.R.id.rGoodTextView2, 36);
        sViewsWithIds.put(com.veltalio.R.id.rGoodTextView3, 37);
        sViewsWithIds.put(com.veltalio.R.id.rDocImage, 38);
        sViewsWithIds.put(com.veltalio.R.id.uploadImageLayout, 39);
    }

    public ActivityPeopleInformationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the toolbar, which arrives in onFieldChange as local field 0.
        super(bindingComponent, root, 1);
        // The returned array is indexed by the slot numbers above, so each cast below must match
        // the view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.arrowImageView = (android.widget.ImageView) bindings[18];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tagged view in slots 0 to 15 has its mapping tag cleared once it has been found.
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.rAreaLayout = (android.widget.RelativeLayout) bindings[5];
        this.rAreaLayout.setTag(null);
        this.rAreaLayoutImageView = (android.widget.ImageView) bindings[25];
        this.rAreaTextView = (android.widget.TextView) bindings[24];
        this.rChooserPhoto1 = (android.widget.ImageView) bindings[13];
        this.rChooserPhoto1.setTag(null);
        this.rChooserPhoto2 = (android.widget.ImageView) bindings[14];
        this.rChooserPhoto2.setTag(null);
        this.rChooserPhoto3 = (android.widget.ImageView) bindings[15];
        this.rChooserPhoto3.setTag(null);
        this.rDepartmentLayout = (android.widget.RelativeLayout) bindings[7];
        this.rDepartmentLayout.setTag(null);
        this.rDepartmentLayoutImageView = (android.widget.ImageView) bindings[29];
        this.rDepartmentTextView = (android.widget.TextView) bindings[28];
        this.rDocImage = (android.widget.LinearLayout) bindings[38];
        this.rDoctorJobLayoutImageView = (android.widget.ImageView) bindings[33];
        this.rDoctorJobTextView = (android.widget.TextView) bindings[32];
        this.rDoctorLayout = (android.widget.LinearLayout) bindings[21];
        this.rDoctorobLayout = (android.widget.RelativeLayout) bindings[9];
        this.rDoctorobLayout.setTag(null);
        this.rExpertiseNameLayout = (android.widget.RelativeLayout) bindings[8];
        this.rExpertiseNameLayout.setTag(null);
        this.rExpertiseNameLayoutImageView = (android.widget.ImageView) bindings[31];
        this.rExpertiseNameTextView1 = (android.widget.TextView) bindings[30];
        this.rFeesLayout = (android.widget.RelativeLayout) bindings[10];
        this.rFeesLayout.setTag(null);
        this.rFeesTextView = (android.widget.TextView) bindings[34];
        this.rGoodTextView1 = (android.widget.TextView) bindings[35];
        this.rGoodTextView2 = (android.widget.TextView) bindings[36];
        this.rGoodTextView3 = (android.widget.TextView) bindings[37];
        this.rHeardImage = (android.widget.ImageView) bindings[17];
        this.rHeardLayout = (android.widget.RelativeLayout) bindings[1];
        this.rHeardLayout.setTag(null);
        this.rHospitalLayout = (android.widget.RelativeLayout) bindings[6];
        this.rHospitalLayout.setTag(null);
        this.rHospitalLayoutImageView = (android.widget.ImageView) bindings[27];
        this.rHospitalTextView = (android.widget.TextView) bindings[26];
        this.rNameLayout = (android.widget.RelativeLayout) bindings[2];
        this.rNameLayout.setTag(null);
        this.rNameTextView = (android.widget.TextView) bindings[19];
        this.rPhoneLayout = (android.widget.RelativeLayout) bindings[3];
        this.rPhoneLayout.setTag(null);
        this.rPhoneTextView = (android.widget.TextView) bindings[20];
        this.rUserCardIdentity = (android.widget.RelativeLayout) bindings[4];
        this.rUserCardIdentity.setTag(null);
        this.rUserCardIdentityImageView = (android.widget.ImageView) bindings[23];
        this.rUserCardIdentityTextView = (android.widget.TextView) bindings[22];
        this.toolbar = (com.veltalio.databinding.ToolbarDefaultBinding) bindings[16];
        // Registers the toolbar as local field 0 so its whole-object changes set bit 0x1.
        setContainedBinding(this.toolbar);
        this.uploadImageLayout = (android.widget.LinearLayout) bindings[39];
        // Stores this binding on the root view so DataBindingUtil can return it later.
        setRootTag(root);
        // Drops the all-ones initial mask to 0x4 and schedules the first pass, which installs
        // listeners even before a handler is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Because 0x4 & 0x6 is nonzero, the next pass
                // reinstalls every listener.
                mDirtyFlags = 0x4L;
        }
        // The toolbar has its own mask, so it is refreshed separately.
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
        // Work pending in the toolbar also keeps this binding pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding shares the same lifecycle owner.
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
     * Only fieldId 0, a change of the whole toolbar binding, sets bit 0x1 and returns true so a
     * rebind is requested. Bit 0x1 alone does not reinstall listeners.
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
        boolean variableSet = true;
        // Id 1 is the handler variable, the same id setHandler announces. Any other id leaves
        // state untouched and returns false.
        if (1 == variableId) {
            setHandler((com.veltalio.module.information.setting.PeopleInformationActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new value is not compared with the old one, so setting the same handler again still
     * flags 0x2 and schedules a pass.
     */
    public void setHandler(@Nullable com.veltalio.module.information.setting.PeopleInformationActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told that property 1 changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it now, so several sets before the pass
        // cost one rebind.
        super.requestRebind();
    }
    @Nullable
    public com.veltalio.module.information.setting.PeopleInformationActivity getHandler() {
        return mHandler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a setHandler during the pass leaves
        // 0x2 set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the listener setup and every install below use the same
        // handler reference.
        com.veltalio.module.information.setting.PeopleInformationActivity handler = mHandler;
        OnClickListenerImpl handlerOnClickViewAndroidViewViewOnClickListener = null;

        // 0x6 combines the handler bit 0x2 with the refresh bit 0x4. After setHandler the mask is
        // 0x2, and 0x2 & 0x6 = 0x2, so listeners are rebuilt. After only a toolbar change the mask
        // is 0x1, and 0x1 & 0x6 = 0, so this block and the next are skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null handler the local listener stays null.
                if (handler != null) {
                    // reuse the cached listener, pointed at the current handler
                    handlerOnClickViewAndroidViewViewOnClickListener = (((mHandlerOnClickViewAndroidViewViewOnClickListener == null) ? (mHandlerOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickViewAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        // The same mask test as above. With a null handler, null is installed on all 15 views,
        // which removes any earlier listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rAreaLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rChooserPhoto1.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rChooserPhoto2.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rChooserPhoto3.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rDepartmentLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rDoctorobLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rExpertiseNameLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rFeesLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rHeardLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rHospitalLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rNameLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rPhoneLayout.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
            this.rUserCardIdentity.setOnClickListener(handlerOnClickViewAndroidViewViewOnClickListener);
        }
        // The toolbar is rebound after the listeners, on every pass whatever the mask holds.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityPeopleInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPeopleInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ActivityPeopleInformationBinding>inflate(inflater, com.veltalio.R.layout.activity_people_information, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPeopleInformationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPeopleInformationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then passes through bind so the tag check
        // applies.
        return bind(inflater.inflate(com.veltalio.R.layout.activity_people_information, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPeopleInformationBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPeopleInformationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root without this layout's tag, a null tag included, makes bind throw.
        if (!"layout/activity_people_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPeopleInformationBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to; each setValue replaces it on the one shared
         * instance.
         */
        private com.veltalio.module.information.setting.PeopleInformationActivity value;
        /**
         * Returns null for a null handler, so the caller installs no listener; otherwise returns
         * this same object. Because the instance is reused, every view already holding it sees the
         * new handler at once.
         */
        public OnClickListenerImpl setValue(com.veltalio.module.information.setting.PeopleInformationActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on, so onClickView can tell which of the 15 views was
            // pressed.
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
}
