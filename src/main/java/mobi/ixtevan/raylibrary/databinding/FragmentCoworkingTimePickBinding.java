/*
 * Exposes the views of the coworking time-pick screen, including a ComposeView for the schedule,
 * and holds its TimePickerViewModel. Each public inflate and bind overload fills in
 * DataBindingUtil's default component and forwards to a deprecated overload that takes the
 * component explicitly. That overload calls into ViewDataBinding with this screen's layout id, and
 * the subclass returned there supplies setViewModel.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import mobi.ixtevan.raylibrary.R;
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.timepicker.TimePickerViewModel;
import mobi.ixtevan.raylibrary.view.RayToolbar;

public abstract class FragmentCoworkingTimePickBinding extends ViewDataBinding {
  @NonNull
  public final TextView addSlotInfoText;

  @NonNull
  public final TextView bookPeriodTotalText;

  @NonNull
  public final TextView bookTimeText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final CardView confirmCard;

  @NonNull
  public final TextView minMaxInfoText;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final ComposeView scheduleView;

  @NonNull
  public final AppCompatTextView slotAvailableText;

  @NonNull
  public final TextView slotInfoText;

  @NonNull
  public final AppCompatTextView slotNotAvailableText;

  @NonNull
  public final RayToolbar toolbar;

  /**
   * Null until set; getViewModel returns the value last stored.
   */
  @Bindable
  protected TimePickerViewModel mViewModel;

  /**
   * The subclass must pass the views in exactly this order, because several share the TextView
   * type and a swap would still compile.
   */
  protected FragmentCoworkingTimePickBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull TextView addSlotInfoText,
      @NonNull TextView bookPeriodTotalText, @NonNull TextView bookTimeText,
      @NonNull MaterialButton confirmButton, @NonNull CardView confirmCard,
      @NonNull TextView minMaxInfoText, @NonNull LinearLayout paymentLayout,
      @NonNull ComposeView scheduleView, @NonNull AppCompatTextView slotAvailableText,
      @NonNull TextView slotInfoText, @NonNull AppCompatTextView slotNotAvailableText,
      @NonNull RayToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSlotInfoText = addSlotInfoText;
    this.bookPeriodTotalText = bookPeriodTotalText;
    this.bookTimeText = bookTimeText;
    this.confirmButton = confirmButton;
    this.confirmCard = confirmCard;
    this.minMaxInfoText = minMaxInfoText;
    this.paymentLayout = paymentLayout;
    this.scheduleView = scheduleView;
    this.slotAvailableText = slotAvailableText;
    this.slotInfoText = slotInfoText;
    this.slotNotAvailableText = slotNotAvailableText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable TimePickerViewModel viewModel);

  @Nullable
  public TimePickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCoworkingTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form, so only one place names the layout for rooted inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCoworkingTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; the inflated hierarchy is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentCoworkingTimePickBinding>inflateInternal(inflater, R.layout.fragment_coworking_time_pick, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCoworkingTimePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCoworkingTimePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means no container layout parameters are applied and nothing is
    // attached.
    return ViewDataBinding.<FragmentCoworkingTimePickBinding>inflateInternal(inflater, R.layout.fragment_coworking_time_pick, null, false, component);
  }

  public static FragmentCoworkingTimePickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoworkingTimePickBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_coworking_time_pick, whose id is passed to the
    // superclass's bind.
    return (FragmentCoworkingTimePickBinding)bind(component, view, R.layout.fragment_coworking_time_pick);
  }
}
