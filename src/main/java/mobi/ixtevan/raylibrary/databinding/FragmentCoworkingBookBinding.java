/*
 * Gathers every view of the coworking booking screen into final fields and holds its
 * BookViewModel. A subclass locates the views and passes them to the constructor in a fixed order,
 * and each is stored unchanged. inflate is the entry point: it returns that subclass through
 * ViewDataBinding, after which setViewModel supplies the model that getViewModel reads back.
 * bookingRulesView and paymentView are bindings of nested layouts rather than views, so their
 * parts are reached through them.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.R;
import mobi.ixtevan.raylibrary.features.coworking.ui.book.BookViewModel;

/** Base binding for fragment_coworking_book; the Impl binds it to a BookViewModel. */
public abstract class FragmentCoworkingBookBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView addInvitees;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView addSpotText;

  @NonNull
  public final android.widget.LinearLayout bookContentLayout;

  /**
   * A binding, not a view: use its fields or getRoot to reach the rules views.
   */
  @NonNull
  public final BookingRulesViewBinding bookingRulesView;

  @NonNull
  public final com.google.android.material.button.MaterialButton changeSpotBtn;

  @NonNull
  public final com.google.android.material.card.MaterialCardView chosenConfiguration;

  @NonNull
  public final android.widget.TextView chosenConfigurationValueText;

  @NonNull
  public final android.widget.LinearLayout datesLayout;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabAddInvitees;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabAddSpot;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout inviteesLayout;

  @NonNull
  public final android.widget.TextView inviteesTitle;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScrollView;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout notesInput;

  @NonNull
  public final android.widget.LinearLayout notesView;

  /**
   * A PaymentViewBinding with its own showView variable, which reads false until it is set;
   * PaymentViewBindingImpl passes !showView for that layout's root to hideViewIf.
   */
  @NonNull
  public final PaymentViewBinding paymentView;

  @NonNull
  public final mobi.ixtevan.raylibrary.customviews.RecyclerWithLoaderView recyclerInvitees;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout selectDateInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText selectDateText;

  @NonNull
  public final android.widget.TextView selectSpotName;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout selectTimeInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText selectTimeText;

  @NonNull
  public final com.google.android.material.card.MaterialCardView selectedSpotViewCard;

  @NonNull
  public final android.widget.TextView spotTagsText;

  @NonNull
  public final android.widget.CheckBox termsConditionsCheckView;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout titleInput;

  @NonNull
  public final android.widget.LinearLayout titleView;

  @NonNull
  public final mobi.ixtevan.raylibrary.view.RayToolbar toolbar;

  @NonNull
  public final android.widget.TextView workspacesLabelText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout workspacesLayout;

  @Bindable
  protected BookViewModel mViewModel;

  protected FragmentCoworkingBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView addInvitees,
      androidx.appcompat.widget.AppCompatTextView addSpotText,
      android.widget.LinearLayout bookContentLayout,
      BookingRulesViewBinding bookingRulesView,
      com.google.android.material.button.MaterialButton changeSpotBtn,
      com.google.android.material.card.MaterialCardView chosenConfiguration,
      android.widget.TextView chosenConfigurationValueText,
      android.widget.LinearLayout datesLayout,
      com.google.android.material.floatingactionbutton.FloatingActionButton fabAddInvitees,
      com.google.android.material.floatingactionbutton.FloatingActionButton fabAddSpot,
      androidx.constraintlayout.widget.ConstraintLayout inviteesLayout,
      android.widget.TextView inviteesTitle,
      androidx.core.widget.NestedScrollView nestedScrollView,
      com.google.android.material.textfield.TextInputLayout notesInput,
      android.widget.LinearLayout notesView,
      PaymentViewBinding paymentView,
      mobi.ixtevan.raylibrary.customviews.RecyclerWithLoaderView recyclerInvitees,
      com.google.android.material.textfield.TextInputLayout selectDateInput,
      com.google.android.material.textfield.TextInputEditText selectDateText,
      android.widget.TextView selectSpotName,
      com.google.android.material.textfield.TextInputLayout selectTimeInput,
      com.google.android.material.textfield.TextInputEditText selectTimeText,
      com.google.android.material.card.MaterialCardView selectedSpotViewCard,
      android.widget.TextView spotTagsText,
      android.widget.CheckBox termsConditionsCheckView,
      com.google.android.material.textfield.TextInputLayout titleInput,
      android.widget.LinearLayout titleView,
      mobi.ixtevan.raylibrary.view.RayToolbar toolbar,
      android.widget.TextView workspacesLabelText,
      androidx.constraintlayout.widget.ConstraintLayout workspacesLayout) {
    // Must come first: the superclass records the binding component and root, and sizes its
    // listener slots from _localFieldCount, before any field is filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.addInvitees = addInvitees;
    this.addSpotText = addSpotText;
    this.bookContentLayout = bookContentLayout;
    this.bookingRulesView = bookingRulesView;
    this.changeSpotBtn = changeSpotBtn;
    this.chosenConfiguration = chosenConfiguration;
    this.chosenConfigurationValueText = chosenConfigurationValueText;
    this.datesLayout = datesLayout;
    this.fabAddInvitees = fabAddInvitees;
    this.fabAddSpot = fabAddSpot;
    this.inviteesLayout = inviteesLayout;
    this.inviteesTitle = inviteesTitle;
    this.nestedScrollView = nestedScrollView;
    this.notesInput = notesInput;
    this.notesView = notesView;
    this.paymentView = paymentView;
    this.recyclerInvitees = recyclerInvitees;
    this.selectDateInput = selectDateInput;
    this.selectDateText = selectDateText;
    this.selectSpotName = selectSpotName;
    this.selectTimeInput = selectTimeInput;
    this.selectTimeText = selectTimeText;
    this.selectedSpotViewCard = selectedSpotViewCard;
    this.spotTagsText = spotTagsText;
    this.termsConditionsCheckView = termsConditionsCheckView;
    this.titleInput = titleInput;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.workspacesLabelText = workspacesLabelText;
    this.workspacesLayout = workspacesLayout;
  }

  /**
   * Abstract here so that the subclass decides how a new model is stored and bound; callers reach
   * it through this base type.
   */
  public abstract void setViewModel(@Nullable BookViewModel viewModel);

  /**
   * Returns the last model set, or null if none has been.
   */
  @Nullable
  public BookViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes DataBindingUtil's default component. With attachToRoot true the view is added to root;
   * with a null root the view gets no layout parameters from a parent.
   */
  @NonNull
  public static FragmentCoworkingBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentCoworkingBookBinding>inflateInternal(inflater, R.layout.fragment_coworking_book, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
