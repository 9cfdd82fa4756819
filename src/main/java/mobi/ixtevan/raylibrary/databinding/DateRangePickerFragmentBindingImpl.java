/*
 * Concrete binding for the date range picker layout that shows or hides a ProgressBar from the
 * view model's showLoadingOverlay event. mapBindings fills a 15-slot array. Slots 2 through 14
 * come from sViewsWithIds and go to the superclass, while slots 0 and 1, which that table does not
 * list, are kept here as a LinearLayout and the ProgressBar. setViewModel and observed changes to
 * showLoadingOverlay set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, re-registers the observer on the event the current view model
 * returns, and passes its value to setFadeVisible.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.BR;
import mobi.ixtevan.raylibrary.R;

public class DateRangePickerFragmentBindingImpl extends DateRangePickerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID maps to the array slot whose cast in the private constructor receives it; e.g.
        // slot 2 becomes the legend binding, so the order here and there must stay in step.
        sViewsWithIds.put(R.id.legendLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.header_linear_layout, 4);
        sViewsWithIds.put(R.id.booked_unavailable_layout, 5);
        sViewsWithIds.put(R.id.cal_slot_info_text, 6);
        sViewsWithIds.put(R.id.min_max_days_text, 7);
        sViewsWithIds.put(R.id.calendar_view, 8);
        sViewsWithIds.put(R.id.bottom_tab, 9);
        sViewsWithIds.put(R.id.footer_layout, 10);
        sViewsWithIds.put(R.id.bottom_text, 11);
        sViewsWithIds.put(R.id.number_of_days, 12);
        sViewsWithIds.put(R.id.date_range, 13);
        sViewsWithIds.put(R.id.save_button, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    /**
     * Bit 0x1 means showLoadingOverlay changed, 0x2 means the view model was replaced and 0x4
     * means invalidate all; -1L starts with every bit set until invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public DateRangePickerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private DateRangePickerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0, which executeBindings registers the
        // showLoadingOverlay event in and onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (mobi.ixtevan.rayui.calendar.CalendarView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , bindings[2] != null ? mobi.ixtevan.raylibrary.databinding.CalendarDayLegendBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (mobi.ixtevan.raylibrary.view.RayToolbar) bindings[3]
            );
        // Slot 0 has no superclass field, so it is kept here and its inflation tag is cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The ProgressBar that setFadeVisible drives from the loading-overlay value.
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask executeBindings tests, so a full invalidate
                // re-reads everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other ID returns false so the caller can tell the
        // variable is not part of this layout.
        if (BR.viewModel == variableId) {
            // A value that is not a CalendarViewModel throws ClassCastException here.
            setViewModel((mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x2 so the next executeBindings pass re-reads showLoadingOverlay from the
            // new model.
            mDirtyFlags |= 0x2L;
        }
        // Reports the property change to listeners of this binding before scheduling the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the event registered by updateLiveDataRegistration(0,
        // ...).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoadingOverlay((mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoadingOverlay(mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean> ViewModelShowLoadingOverlay, int fieldId) {
        // LiveData changes arrive with BR._all; returning true after setting 0x1 asks for a
        // rebind, and any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so bits set by another thread during
            // this pass trigger a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowLoadingOverlay = null;
        mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarViewModel viewModel = mViewModel;
        mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean> viewModelShowLoadingOverlay1 = null;

        // The 0x7 mask covers all three bits, so any dirty state re-reads the event and its value.
        if ((dirtyFlags & 0x7L) != 0) {

                // With no view model the event stays null.
                if (viewModel != null) {
                    // read viewModel.showLoadingOverlay
                    viewModelShowLoadingOverlay1 = viewModel.getShowLoadingOverlay();
                }
                // Passing null drops any earlier registration; passing a new event moves
                // observation to it, so a replaced view model stops being watched.
                updateLiveDataRegistration(0, viewModelShowLoadingOverlay1);

                // getValue() is null until the event has a value, so setFadeVisible can receive
                // null even with a view model present.
                if (viewModelShowLoadingOverlay1 != null) {
                    // read viewModel.showLoadingOverlay.getValue()
                    viewModelShowLoadingOverlay = viewModelShowLoadingOverlay1.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: if the view model is null, both locals stay null, so setFadeVisible is
            // called with the ProgressBar and a null Boolean.
            mobi.ixtevan.raylibrary.base_mvvm.BindingAdaptersKt.setFadeVisible(this.mboundView1, viewModelShowLoadingOverlay);
        }
    }
}
