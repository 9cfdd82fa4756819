/*
 * Connects the coworking booking screen's views to a BookViewModel. It reads the model's LiveData
 * values into text, visibility and enabled state, and writes edited title and notes text back into
 * the model. Each observed LiveData and each of the two included layout bindings owns one bit in
 * mDirtyFlags. Change callbacks set that bit and schedule a rebind, and executeBindings snapshots
 * and clears the bits, then rereads and applies only the groups whose masks match. Two more bits
 * mark a new view model (0x400) and a full invalidation (0x800), and every mask that reads model
 * values contains both. The booking rules and payment includes receive this binding's
 * invalidation, lifecycle owner and pending work.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import mobi.ixtevan.raylibrary.BR;
import mobi.ixtevan.raylibrary.R;

public class FragmentCoworkingBookBindingImpl extends FragmentCoworkingBookBinding  {

    /**
     * Tells mapBindings which of the 34 slots hold included layouts: the view in slot 0 includes
     * payment_view, bound into slot 15, and the view in slot 1 includes booking_rules_view, bound
     * into slot 14.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, 
            new String[] {"payment_view"},
            new int[] {15},
            new int[] {R.layout.payment_view});
        sIncludes.setIncludes(1, 
            new String[] {"booking_rules_view"},
            new int[] {14},
            new int[] {R.layout.booking_rules_view});
        // Views that carry an id but no binding expression, mapped to slots 16 to 33 so
        // mapBindings can place them in the array handed to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.nested_scroll_view, 17);
        sViewsWithIds.put(R.id.chosen_configuration, 18);
        sViewsWithIds.put(R.id.chosen_configuration_value_text, 19);
        sViewsWithIds.put(R.id.title_input, 20);
        sViewsWithIds.put(R.id.dates_layout, 21);
        sViewsWithIds.put(R.id.select_time_input, 22);
        sViewsWithIds.put(R.id.workspaces_layout, 23);
        sViewsWithIds.put(R.id.workspaces_label_text, 24);
        sViewsWithIds.put(R.id.change_spot_btn, 25);
        sViewsWithIds.put(R.id.invitees_layout, 26);
        sViewsWithIds.put(R.id.invitees_title, 27);
        sViewsWithIds.put(R.id.fab_add_invitees, 28);
        sViewsWithIds.put(R.id.add_invitees, 29);
        sViewsWithIds.put(R.id.recycler_invitees, 30);
        sViewsWithIds.put(R.id.notes_view, 31);
        sViewsWithIds.put(R.id.notes_input, 32);
        sViewsWithIds.put(R.id.terms_conditions_check_view, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 12; its text is two-way bound to viewModel.getNotes().
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText notesEditText;
    /**
     * Slot 13; faded in and out by the loading overlay value.
     */
    @NonNull
    private final android.widget.ProgressBar loadingProgress;
    /**
     * Slot 3; its text is two-way bound to viewModel.getTitle().
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText titleEditText;
    // Inverse Binding Event Handlers
    private InverseBindingListener notesTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of notesEditText once the watcher is attached in the
        // full-rebind step of executeBindings. mViewModel is read once into a local, so the null
        // check and the call below use the same reference.
        @Override
        public void onChange() {
            // Pushes the edited notes text back into viewModel.getNotes()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(notesEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            mobi.ixtevan.raylibrary.features.coworking.ui.book.BookViewModel viewModel = mViewModel;
            // viewModel.getNotes()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNotes = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or no notes LiveData, the edit is dropped and nothing is stored.
            if (viewModelJavaLangObjectNull) {

                // viewModel.getNotes()
                viewModelNotes = viewModel.getNotes();

                if (viewModelNotes != null) {
                    // setValue notifies the observer registered under local id 4, which sets bit
                    // 0x10 and schedules a rebind that writes the same text back. The text
                    // adapter's setText leaves the view alone when the text is unchanged, so the
                    // round trip ends there. LiveData.setValue must run on the main thread, where
                    // text watcher callbacks run.
                    viewModelNotes.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same round trip as the notes listener, for the title field and local id 3 (bit 0x8).
     */
    private InverseBindingListener titleTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the edited title text back into viewModel.getTitle()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTitle()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
            // viewModel
            mobi.ixtevan.raylibrary.features.coworking.ui.book.BookViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // viewModel.getTitle()
                viewModelTitle = viewModel.getTitle();

                // A missing title LiveData drops the edit.
                if (viewModelTitle != null) {
                    viewModelTitle.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    // Dirty flag bits per observed field
    static private final int sViewModelEndDateGroup0 = 0x1;
    /**
     * Bits 0x1 to 0x200 match local field ids 0 to 9 as dispatched in onFieldChange. The two
     * include bits, 0x2 and 0x200, appear in no read or apply mask, so changes inside an include
     * lead only to executeBindingsOn at the end of executeBindings.
     */
    static private final int sBookingRulesViewGroup1 = 0x2;
    static private final int sViewModelDateGetValueGroup2 = 0x4;
    static private final int sViewModelTitleGetValueGroup3 = 0x8;
    static private final int sViewModelNotesGetValueGroup4 = 0x10;
    static private final int sViewModelCoworkingGetValueGroup5 = 0x20;
    static private final int sViewModelEventGetValueGroup6 = 0x40;
    static private final int sViewModelSubResourceGetValueGroup7 = 0x80;
    static private final int sViewModelShowLoadingOverlayGetValueGroup8 = 0x100;
    static private final int sPaymentViewGroup9 = 0x200;
    static private final int ALL_INVALIDATE_FLAG = -1;
    /**
     * Starts as -1, every bit set, until the constructor's invalidateAll replaces it with 0x800.
     * Every read and write of it happens inside synchronized(this).
     */
    private long mDirtyFlags = ALL_INVALIDATE_FLAG;

    public FragmentCoworkingBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills the 34 slots, using sIncludes and
        // sViewsWithIds to place included bindings and id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentCoworkingBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local observable field ids, 0 to 9, that onFieldChange handles. The
        // casts give each slot its view type in the superclass's parameter order, and a slot
        // holding another type throws ClassCastException here.
        super(bindingComponent, root, 10
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (mobi.ixtevan.raylibrary.databinding.BookingRulesViewBinding) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[28]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (mobi.ixtevan.raylibrary.databinding.PaymentViewBinding) bindings[15]
            , (mobi.ixtevan.raylibrary.customviews.RecyclerWithLoaderView) bindings[30]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[33]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[2]
            , (mobi.ixtevan.raylibrary.view.RayToolbar) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            );
        // Clears the tag each bound view carried so mapBindings could find it.
        this.addSpotText.setTag(null);
        this.bookContentLayout.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.bookingRulesView);
        this.fabAddSpot.setTag(null);
        // These four views are kept only in this class's private fields, not passed to the
        // superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.notesEditText = (com.google.android.material.textfield.TextInputEditText) bindings[12];
        this.notesEditText.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[13];
        this.loadingProgress.setTag(null);
        this.titleEditText = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.titleEditText.setTag(null);
        setContainedBinding(this.paymentView);
        this.selectDateInput.setTag(null);
        this.selectDateText.setTag(null);
        this.selectSpotName.setTag(null);
        this.selectTimeText.setTag(null);
        this.selectedSpotViewCard.setTag(null);
        this.spotTagsText.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets bit 0x800, so the first executeBindings attaches the text watchers and reads every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x800 sits in every mask and so already covers
                // any other pending bits.
                mDirtyFlags = 0x800L;
        }
        // Both included bindings are fully invalidated as well, so they redraw in the same pass.
        bookingRulesView.invalidateAll();
        paymentView.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or either included binding still has dirty bits not yet applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bookingRulesView.hasPendingBindings()) {
            return true;
        }
        if (paymentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is recognized here; a value that is not a BookViewModel throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((mobi.ixtevan.raylibrary.features.coworking.ui.book.BookViewModel) variable);
        }
        else {
            // Unknown ids report false so the caller can tell the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable mobi.ixtevan.raylibrary.features.coworking.ui.book.BookViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 is in every read mask, so the next pass rereads every LiveData from the
            // new model and moves each observer registration onto it.
            mDirtyFlags |= 0x400L;
        }
        // Tells listeners of this binding's own viewModel property that it changed.
        notifyPropertyChanged(BR.viewModel);
        // Only schedules the rebind; views still show old values until executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData values are observed against this owner, so the includes receive the same owner
        // to keep their LiveData observed under it.
        super.setLifecycleOwner(lifecycleOwner);
        bookingRulesView.setLifecycleOwner(lifecycleOwner);
        paymentView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEndDate((androidx.lifecycle.LiveData<java.util.Date>) object, fieldId);
            case 1 :
                return onChangeBookingRulesView((mobi.ixtevan.raylibrary.databinding.BookingRulesViewBinding) object, fieldId);
            case 2 :
                return onChangeViewModelDate((androidx.lifecycle.LiveData<java.util.Date>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelNotes((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelCoworking((androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.Coworking>) object, fieldId);
            case 6 :
                return onChangeViewModelEvent((androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event>) object, fieldId);
            case 7 :
                return onChangeViewModelSubResource((androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.CoworkingSubResource>) object, fieldId);
            case 8 :
                return onChangeViewModelShowLoadingOverlay((mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangePaymentView((mobi.ixtevan.raylibrary.databinding.PaymentViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives with fieldId BR._all. For example, an end date update comes in as
     * (0, liveData, BR._all), sets bit 0x1 and returns true. Any other fieldId changes nothing and
     * returns false.
     */
    private boolean onChangeViewModelEndDate(androidx.lifecycle.LiveData<java.util.Date> ViewModelEndDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sViewModelEndDateGroup0;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-binding change of the include counts. Bit 0x2 then matches no value mask in
     * executeBindings, and the work done is executeBindingsOn(bookingRulesView).
     */
    private boolean onChangeBookingRulesView(mobi.ixtevan.raylibrary.databinding.BookingRulesViewBinding BookingRulesView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sBookingRulesViewGroup1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDate(androidx.lifecycle.LiveData<java.util.Date> ViewModelDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sViewModelDateGetValueGroup2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sViewModelTitleGetValueGroup3;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotes(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNotes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sViewModelNotesGetValueGroup4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCoworking(androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.Coworking> ViewModelCoworking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sViewModelCoworkingGetValueGroup5;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEvent(androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event> ViewModelEvent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sViewModelEventGetValueGroup6;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubResource(androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.CoworkingSubResource> ViewModelSubResource, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sViewModelSubResourceGetValueGroup7;
            }
            return true;
        }
        return false;
    }
    /**
     * SingleLiveEvent is dispatched through case 8 like the other LiveData fields and sets bit
     * 0x100.
     */
    private boolean onChangeViewModelShowLoadingOverlay(mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean> ViewModelShowLoadingOverlay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sViewModelShowLoadingOverlayGetValueGroup8;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentView(mobi.ixtevan.raylibrary.databinding.PaymentViewBinding PaymentView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= sPaymentViewGroup9;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under the lock, so a change arriving while this method
        // runs sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each read below treats a null view model or a null LiveData as an empty value, so the
        // views receive null or false rather than failing.
        mobi.ixtevan.raylibrary.features.coworking.ui.book.BookViewModel viewModel = mViewModel;
        java.util.Date viewModelEndDateGetValue = null;
        java.util.Date viewModelDateGetValue = null;
        java.lang.String viewModelNotesGetValue = null;
        boolean viewModelCoworkingGetValueNonnull = false;
        mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event viewModelEventGetValue = null;
        mobi.ixtevan.raylibrary.features.coworking.model.CoworkingSubResource viewModelSubResourceGetValue = null;
        boolean viewModelSubResourceGetValueNull = false;
        java.lang.Boolean viewModelShowLoadingOverlayGetValue = null;
        boolean viewModelShowLoadingOverlayGetValueInvert = false;
        boolean viewModelHideTitleInvert = false;
        java.lang.String viewModelTitleGetValue = null;
        boolean viewModelSubResourceGetValueNonnull = false;
        java.lang.String viewModelSubResourceGetValueGetName = null;

        // 0xdfd is every bit except the include bits 0x2 and 0x200, so a change only inside an
        // include skips all reads.
        if ((dirtyFlags & 0xdfdL) != 0) {

            // Date and end date share one group because bindBookDate needs both. For example, only
            // the end date changes: dirtyFlags 0x1 & 0xc05 is non-zero, so both values are reread.
            if ((dirtyFlags & 0xc05L) != 0) {
                androidx.lifecycle.LiveData<java.util.Date> viewModelEndDate = null;
                androidx.lifecycle.LiveData<java.util.Date> viewModelDate = null;

                if (viewModel != null) {
                    // read viewModel.getEndDate()
                    viewModelEndDate = viewModel.getEndDate();
                    // read viewModel.getDate()
                    viewModelDate = viewModel.getDate();
                }
                // Observes each LiveData under its local id and replaces any earlier registration
                // for that id; null removes it, for example after setViewModel(null).
                updateLiveDataRegistration(0, viewModelEndDate);
                updateLiveDataRegistration(2, viewModelDate);

                if (viewModelEndDate != null) {
                    // read viewModel.getEndDate().getValue()
                    viewModelEndDateGetValue = viewModelEndDate.getValue();
                }
                if (viewModelDate != null) {
                    // read viewModel.getDate().getValue()
                    viewModelDateGetValue = viewModelDate.getValue();
                }
            }
            // Title group: bit 0x8 plus the two rebind bits.
            if ((dirtyFlags & 0xc08L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle1 = null;

                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle1 = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, viewModelTitle1);

                if (viewModelTitle1 != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleGetValue = viewModelTitle1.getValue();
                }
            }
            // Notes group: bit 0x10 plus the two rebind bits.
            if ((dirtyFlags & 0xc10L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNotes = null;

                if (viewModel != null) {
                    // read viewModel.getNotes()
                    viewModelNotes = viewModel.getNotes();
                }
                updateLiveDataRegistration(4, viewModelNotes);

                if (viewModelNotes != null) {
                    // read viewModel.getNotes().getValue()
                    viewModelNotesGetValue = viewModelNotes.getValue();
                }
            }
            // Only whether a coworking value exists is used, to show or hide the payment include.
            if ((dirtyFlags & 0xc20L) != 0) {
                androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.Coworking> viewModelCoworking = null;
                mobi.ixtevan.raylibrary.features.coworking.model.Coworking viewModelCoworkingGetValue = null;

                if (viewModel != null) {
                    // read viewModel.getCoworking()
                    viewModelCoworking = viewModel.getCoworking();
                }
                updateLiveDataRegistration(5, viewModelCoworking);

                if (viewModelCoworking != null) {
                    // read viewModel.getCoworking().getValue()
                    viewModelCoworkingGetValue = viewModelCoworking.getValue();
                }

                // read (viewModel.getCoworking().getValue()) != (null)
                viewModelCoworkingGetValueNonnull = (viewModelCoworkingGetValue) != (null);
            }
            // The event value is handed to bindBookTime as it stands, possibly null.
            if ((dirtyFlags & 0xc40L) != 0) {
                androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.custompicker.model.Event> viewModelEvent = null;

                if (viewModel != null) {
                    // read viewModel.getEvent()
                    viewModelEvent = viewModel.getEvent();
                }
                updateLiveDataRegistration(6, viewModelEvent);

                if (viewModelEvent != null) {
                    // read viewModel.getEvent().getValue()
                    viewModelEventGetValue = viewModelEvent.getValue();
                }
            }
            // Three values come from the subresource: a null flag, a non-null flag and its name.
            // With a subresource present, the spot card shows its name, and the add-spot text and
            // button are hidden. With none, the card is hidden, the add-spot controls show, and
            // the name stays null.
            if ((dirtyFlags & 0xc80L) != 0) {
                androidx.lifecycle.LiveData<mobi.ixtevan.raylibrary.features.coworking.model.CoworkingSubResource> viewModelSubResource = null;

                if (viewModel != null) {
                    // read viewModel.getSubResource()
                    viewModelSubResource = viewModel.getSubResource();
                }
                updateLiveDataRegistration(7, viewModelSubResource);

                if (viewModelSubResource != null) {
                    // read viewModel.getSubResource().getValue()
                    viewModelSubResourceGetValue = viewModelSubResource.getValue();
                }
                // read viewModel.getSubResource().getValue() == null
                viewModelSubResourceGetValueNull = (viewModelSubResourceGetValue) == (null);
                // read viewModel.getSubResource().getValue() != null
                viewModelSubResourceGetValueNonnull = (viewModelSubResourceGetValue) != (null);

                if (viewModelSubResourceGetValue != null) {
                    // read viewModel.getSubResource().getValue().getName()
                    viewModelSubResourceGetValueGetName = viewModelSubResourceGetValue.getName();
                }
            }
            // Mask 0xd00 is bit 0x100 plus the two rebind bits.
            if ((dirtyFlags & 0xd00L) != 0) {
                mobi.ixtevan.raylibrary.base_mvvm.SingleLiveEvent<java.lang.Boolean> viewModelShowLoadingOverlay = null;

                if (viewModel != null) {
                    // read viewModel.getShowLoadingOverlay()
                    viewModelShowLoadingOverlay = viewModel.getShowLoadingOverlay();
                }
                updateLiveDataRegistration(8, viewModelShowLoadingOverlay);

                if (viewModelShowLoadingOverlay != null) {
                    // read viewModel.getShowLoadingOverlay().getValue()
                    viewModelShowLoadingOverlayGetValue = viewModelShowLoadingOverlay.getValue();
                }

                // read !(viewModel.getShowLoadingOverlay().getValue()), a null value counts as false
                viewModelShowLoadingOverlayGetValueInvert = !(viewModelShowLoadingOverlayGetValue != null ? viewModelShowLoadingOverlayGetValue.booleanValue() : false);
            }
            // hideTitle() is a plain call, not LiveData, so it is reread only on a new view model
            // or a full invalidation. A null view model gives false, inverted to true, which keeps
            // the title visible.
            if ((dirtyFlags & 0xc00L) != 0) {
                // read !(viewModel.hideTitle())
                viewModelHideTitleInvert = !(viewModel != null ? viewModel.hideTitle() : false);
            }
        }
        // Each apply block uses the same mask as its read block, so a view is touched only when
        // its values were just reread.
        if ((dirtyFlags & 0xc80L) != 0) {
            mobi.ixtevan.raylibrary.base_mvvm.BindingAdaptersKt.hideViewIf(this.addSpotText, viewModelSubResourceGetValueNonnull);
            mobi.ixtevan.raylibrary.base_mvvm.BindingAdaptersKt.hideViewIf(this.fabAddSpot, viewModelSubResourceGetValueNonnull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectSpotName, viewModelSubResourceGetValueGetName);
            // Hidden exactly when the add-spot controls above are shown.
            mobi.ixtevan.raylibrary.base_mvvm.BindingAdaptersKt.hideViewIf(this.selectedSpotViewCard, viewModelSubResourceGetValueNull);
            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindSubResourceTags(this.spotTagsText, viewModelSubResourceGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // Model-to-view half of the notes two-way binding; the watcher attached in the 0x800
            // block is the view-to-model half.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesEditText, viewModelNotesGetValue);
        }
        // Runs only on a full invalidation, so each invalidateAll attaches the two text watchers
        // once.
        if ((dirtyFlags & 0x800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.notesEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, notesTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleTextAttrChanged);
            // This placeholder is applied first; the 0xc40 block below also runs on 0x800 and
            // calls bindBookTime, whose result is what remains on the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectTimeText, this.selectTimeText.getResources().getString(R.string.select_time));
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // Receives the raw Boolean, which may be null.
            mobi.ixtevan.raylibrary.base_mvvm.BindingAdaptersKt.setFadeVisible(this.loadingProgress, viewModelShowLoadingOverlayGetValue);
            // Worked values: an overlay value of true shows the progress and disables the date
            // input, while false or null leaves the date input enabled.
            this.selectDateInput.setEnabled(viewModelShowLoadingOverlayGetValueInvert);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // Model-to-view half of the title two-way binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEditText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // Shows the payment include only while a coworking value exists.
            this.paymentView.setShowView(viewModelCoworkingGetValueNonnull);
        }
        if ((dirtyFlags & 0xc05L) != 0) {
            // Receives both dates together, either of which may be null.
            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindBookDate(this.selectDateText, viewModelDateGetValue, viewModelEndDateGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // Receives the event, which may be null, and the placeholder string.
            mobi.ixtevan.raylibrary.features.coworking.utils.BindingUtilsKt.bindBookTime(this.selectTimeText, viewModelEventGetValue, this.selectTimeText.getResources().getString(R.string.select_time));
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // The title fades out when hideTitle() is true.
            mobi.ixtevan.raylibrary.base_mvvm.BindingAdaptersKt.setFadeVisible(this.titleView, viewModelHideTitleInvert);
        }
        // The included bindings apply their own pending work after this binding's views, on every
        // pass, including passes started only by an include change.
        executeBindingsOn(bookingRulesView);
        executeBindingsOn(paymentView);
    }
}
