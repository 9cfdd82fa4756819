/*
 * Connects the coworking time-picker screen to a TimePickerViewModel. Four LiveData sources on the
 * view model (coworking, event, loading overlay, coworking location) are observed, and their
 * current values are pushed through binding adapter functions into text views, the confirm button
 * and a progress bar. Each source owns one bit of mDirtyFlags, bit 0x10 marks a new view model and
 * 0x20 a full refresh. setViewModel, invalidateAll and onFieldChange set bits under the object
 * lock and ask for a rebind. executeBindings then takes and clears the flags, re-reads only the
 * sources whose bits are set, and updates only the views that depend on them.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.ixtevan.raylibrary.BR;
import mobi.ixtevan.raylibrary.R;

public class FragmentCoworkingTimePickBindingImpl extends FragmentCoworkingTimePickBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts to map, so no include table is passed to mapBindings.
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots 8 to 13 of the bindings
        // array; slots 0 to 7 hold the views that this class or its superclass writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.slot_available_text, 9);
        sViewsWithIds.put(R.id.slot_not_available_text, 10);
        sViewsWithIds.put(R.id.schedule_view, 11);
        sViewsWithIds.put(R.id.confirm_card, 12);
        sViewsWithIds.put(R.id.payment_layout, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The progress bar has no field in the superclass; it is kept here only so executeBindings can
     * fade it in and out with the loading overlay value.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView7;

    public FragmentCoworkingTimePickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 14 slots, one for each index 0 to 13 used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCoworkingTimePickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching ids 0 to 3 in onFieldChange and
        // updateLiveDataRegistration. The views after it must follow the order of the superclass
        // constructor's parameters, so reordering either side swaps views silently or fails the
        // casts.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.compose.ui.platform.ComposeView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (mobi.ixtevan.raylibrary.view.RayToolbar) bindings[8]
            );
        // Once each view is captured in a field, its tag is reset to null.
        this.addSlotInfoText.setTag(null);
        this.bookPeriodTotalText.setTag(null);
        this.bookTimeText.setTag(null);
        this.confirmButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.minMaxInfoText.setTag(null);
        this.slotInfoText.setTag(null);
        // Stores this binding on the root view so the root can be traced back to it.
        setRootTag(root);
        // Marks the full-refresh bit so the first executeBindings reads all four sources and fills
        // every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, which is harmless because
                // 0x20 is part of every mask in executeBindings (0x31, 0x32, 0x34, 0x38).
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // it was ignored. An object of the wrong type fails at the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerViewModel ViewModel) {
        // There is no check for the same instance, so setting the same view model again still sets
        // 0x10, which forces all four sources to be re-read and re-registered.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passes to updateLiveDataRegistration: 0
        // coworking, 1 event, 2 loading overlay, 3 coworking location. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCoworking((androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.Coworking>) object, fieldId);
            case 1 :
                return onChangeViewModelEvent((androidx.lifecycle.MutableLiveData<mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event>) object, fieldId);
            case 2 :
                return onChangeViewModelShowLoadingOverlay((mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCoworkingLocation((androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.CoworkingLocation>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCoworking(androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.Coworking> ViewModelCoworking, int fieldId) {
        // Only a whole-object change (BR._all) marks the coworking bit. Returning true tells the
        // base class this binding now needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEvent(androidx.lifecycle.MutableLiveData<mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event> ViewModelEvent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoadingOverlay(mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean> ViewModelShowLoadingOverlay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCoworkingLocation(androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.CoworkingLocation> ViewModelCoworkingLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A change that arrives after this
            // point sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mobi.ixtevan.raylibrary.features.coworking.model.Coworking viewModelCoworkingGetValue = null;
        mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean> viewModelShowLoadingOverlay = null;
        mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event viewModelEventGetValue = null;
        androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.Coworking> viewModelCoworking = null;
        androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.CoworkingLocation> viewModelCoworkingLocation = null;
        androidx.lifecycle.MutableLiveData<mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event> viewModelEvent = null;
        mobi.ixtevan.raylibrary.features.coworking.model.CoworkingLocation viewModelCoworkingLocationGetValue = null;
        mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowLoadingOverlayGetValue = null;

        // 0x3f covers all six bits; with none set, no source is read and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is full refresh, new view model or coworking changed. Example: if only the
            // event changed, the flags are 0x02, and 0x02 & 0x31 is 0, so coworking is skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.coworking
                    viewModelCoworking = viewModel.getCoworking();
                }
                // Runs even when the source is null, which happens when there is no view model. A
                // later change to the observed source reaches onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelCoworking);


                if (viewModelCoworking != null) {
                    // read viewModel.coworking.getValue()
                    viewModelCoworkingGetValue = viewModelCoworking.getValue();
                }
            }
            // 0x32 is full refresh, new view model or event changed (bit 0x02).
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.event
                    viewModelEvent = viewModel.getEvent();
                }
                updateLiveDataRegistration(1, viewModelEvent);


                if (viewModelEvent != null) {
                    // read viewModel.event.getValue()
                    viewModelEventGetValue = viewModelEvent.getValue();
                }
            }
            // 0x34 is full refresh, new view model or loading overlay changed (bit 0x04).
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showLoadingOverlay
                    viewModelShowLoadingOverlay = viewModel.getShowLoadingOverlay();
                }
                updateLiveDataRegistration(2, viewModelShowLoadingOverlay);


                if (viewModelShowLoadingOverlay != null) {
                    // read viewModel.showLoadingOverlay.getValue()
                    viewModelShowLoadingOverlayGetValue = viewModelShowLoadingOverlay.getValue();
                }
            }
            // 0x38 is full refresh, new view model or coworking location changed (bit 0x08).
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.coworkingLocation
                    viewModelCoworkingLocation = viewModel.getCoworkingLocation();
                }
                updateLiveDataRegistration(3, viewModelCoworkingLocation);


                if (viewModelCoworkingLocation != null) {
                    // read viewModel.coworkingLocation.getValue()
                    viewModelCoworkingLocationGetValue = viewModelCoworkingLocation.getValue();
                }
            }
        }
        // The view updates use the same masks as the reads, so a view is only rebound when its
        // source was read in this pass. With no view model, the adapters receive null.
        if ((dirtyFlags & 0x38L) != 0) {

            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindAddSlotInfo(this.addSlotInfoText, viewModelCoworkingLocationGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Both coworking-dependent texts are fed from the same value, so they always refresh
            // together.
            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindTimePickerMinMaxInfo(this.minMaxInfoText, viewModelCoworkingGetValue);
            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindTimePickerSlotInfo(this.slotInfoText, viewModelCoworkingGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The period text, time text and confirm button all depend only on the event value and
            // are refreshed as one group.
            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindBookPeriod(this.bookPeriodTotalText, viewModelEventGetValue);
            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindBookTime(this.bookTimeText, viewModelEventGetValue, "-- : --");
            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindEnableConfirmTime(this.confirmButton, viewModelEventGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The value is a boxed Boolean and may be null when there is no view model or the
            // event holds no value.
            mobi.ixtevan.raylibrary.base_mvvm.BindingAdaptersKt.setFadeVisible(this.mboundView7, viewModelShowLoadingOverlayGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
