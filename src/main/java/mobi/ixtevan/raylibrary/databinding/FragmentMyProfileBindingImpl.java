/*
 * Drives the my-profile layout from a MyProfileViewModel, where the only bound value is the view
 * model's showLoading live data, which feeds the progress bar. The constructor resolves 52 views
 * into one array and hands them to the superclass. It locates most views through the static id
 * table and the root and progress bar through their binding tags, then schedules a first pass.
 * setViewModel, a live-data change and invalidateAll each set their own bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, re-registers the observer
 * on the current live data and applies its value.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.BR;
import mobi.ixtevan.raylibrary.R;

public class FragmentMyProfileBindingImpl extends FragmentMyProfileBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings builds no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slots 0 and 1 are absent
        // because the root and progress bar are read directly from bindings[0] and bindings[1].
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.toolbar maps to 2, so the toolbar arrives as bindings[2] and is cast to
        // RayToolbar in the constructor.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.profile_info_card, 4);
        sViewsWithIds.put(R.id.barrier_top, 5);
        sViewsWithIds.put(R.id.barrier, 6);
        sViewsWithIds.put(R.id.barrier_horizontal, 7);
        sViewsWithIds.put(R.id.user_image, 8);
        sViewsWithIds.put(R.id.initials_card, 9);
        sViewsWithIds.put(R.id.initials_text, 10);
        sViewsWithIds.put(R.id.user_name_text, 11);
        sViewsWithIds.put(R.id.email_text, 12);
        sViewsWithIds.put(R.id.arrow_right_image, 13);
        sViewsWithIds.put(R.id.arrow_down_image, 14);
        sViewsWithIds.put(R.id.profile_id_layout, 15);
        sViewsWithIds.put(R.id.id_num_text, 16);
        sViewsWithIds.put(R.id.company_name_text, 17);
        sViewsWithIds.put(R.id.unit_name_text, 18);
        sViewsWithIds.put(R.id.lease_expiry_layout, 19);
        sViewsWithIds.put(R.id.lease_expiry_text, 20);
        sViewsWithIds.put(R.id.company_lease_image, 21);
        sViewsWithIds.put(R.id.id_qr_image, 22);
        sViewsWithIds.put(R.id.location_switcher_card, 23);
        sViewsWithIds.put(R.id.user_location_text, 24);
        sViewsWithIds.put(R.id.switch_location_btn, 25);
        sViewsWithIds.put(R.id.role_switcher_card, 26);
        sViewsWithIds.put(R.id.user_role_text, 27);
        sViewsWithIds.put(R.id.switch_role_btn, 28);
        sViewsWithIds.put(R.id.more_features_recycler, 29);
        sViewsWithIds.put(R.id.more_features_divider, 30);
        sViewsWithIds.put(R.id.personal_info_text, 31);
        sViewsWithIds.put(R.id.credit_card_text, 32);
        sViewsWithIds.put(R.id.my_company_text, 33);
        sViewsWithIds.put(R.id.billing_address_text, 34);
        sViewsWithIds.put(R.id.referrals_text, 35);
        sViewsWithIds.put(R.id.user_info_divider, 36);
        sViewsWithIds.put(R.id.my_posts_text, 37);
        sViewsWithIds.put(R.id.my_orders_text, 38);
        sViewsWithIds.put(R.id.my_submissions_text, 39);
        sViewsWithIds.put(R.id.my_bookings_text, 40);
        sViewsWithIds.put(R.id.my_subs_text, 41);
        sViewsWithIds.put(R.id.landlord_text, 42);
        sViewsWithIds.put(R.id.my_info_divider, 43);
        sViewsWithIds.put(R.id.textView_join_an_existing_community, 44);
        sViewsWithIds.put(R.id.salto_key_text, 45);
        sViewsWithIds.put(R.id.settings_text, 46);
        sViewsWithIds.put(R.id.textView_logout, 47);
        sViewsWithIds.put(R.id.layout_logo, 48);
        sViewsWithIds.put(R.id.logo_text, 49);
        sViewsWithIds.put(R.id.ray_logo_image, 50);
        // The highest slot is 51, which is why the constructor asks mapBindings for an array of
        // 52; a view with a larger slot needs that size raised too.
        sViewsWithIds.put(R.id.version_textView, 51);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public FragmentMyProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private FragmentMyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, here only showLoading under local id 0;
        // the view arguments follow the superclass parameter order, not slot order, so each index
        // must stay paired with its parameter.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.google.android.material.card.MaterialCardView) bindings[23]
            , (android.widget.TextView) bindings[49]
            , (com.google.android.material.divider.MaterialDivider) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[33]
            , (com.google.android.material.divider.MaterialDivider) bindings[43]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.TextView) bindings[35]
            , (com.google.android.material.card.MaterialCardView) bindings[26]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[28]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[47]
            , (mobi.ixtevan.raylibrary.view.RayToolbar) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (com.google.android.material.divider.MaterialDivider) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[51]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view,
        // and invalidateAll then marks everything dirty so the first pass sets the progress bar.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites all bits with 0x4 alone; that is enough because executeBindings tests the 0x7
        // mask, so any single bit causes a full re-read.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A set bit means a change was recorded that executeBindings has not consumed yet; the
        // read uses the same lock as every writer of the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false so the caller learns the
        // layout has no such variable, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((mobi.ixtevan.raylibrary.features.my_profile.ui.MyProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable mobi.ixtevan.raylibrary.features.my_profile.ui.MyProfileViewModel ViewModel) {
        // Reading showLoading is deferred to executeBindings through bit 0x2; a null view model is
        // allowed and results in false being passed for the progress bar.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the showLoading live data registered in executeBindings; returning
        // true tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        // Only BR._all counts as a change; for any other field id false is returned and the flags
        // stay as they were.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change arriving while views are
        // updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mobi.ixtevan.raylibrary.features.my_profile.ui.MyProfileViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowLoading1 = null;
        boolean viewModelShowLoadingGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading1 = viewModel.getShowLoading();
                }
                // Called even with a null live data so an observer on a previous view model's live
                // data is dropped; local id 0 routes later changes to onFieldChange.
                updateLiveDataRegistration(0, viewModelShowLoading1);


                if (viewModelShowLoading1 != null) {
                    // read viewModel.showLoading.getValue()
                    viewModelShowLoading = viewModelShowLoading1.getValue();
                }


                // safeUnbox turns a null Boolean into false, so with no view model, no live data
                // or no value yet, setFadeVisible receives false; showLoading holding true passes
                // true.
                viewModelShowLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoading);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            mobi.ixtevan.raylibrary.base_mvvm.BindingAdaptersKt.setFadeVisible(this.mboundView1, viewModelShowLoadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
