/*
 * Abstract data-binding class for the date_range_picker_fragment layout. It exposes twelve views,
 * plus the binding of the included legend layout, and holds a CalendarViewModel for the layout's
 * expressions. The views are fixed at construction. The view model is the one mutable piece:
 * getViewModel reads it and only the abstract setViewModel changes it, and in the implementation
 * shown it records the change and schedules a rebind. Every inflate and bind overload goes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's ID. Overloads without
 * a component supply DataBindingUtil.getDefaultComponent().
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import mobi.ixtevan.raylibrary.R;
import mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarViewModel;
import mobi.ixtevan.raylibrary.view.RayToolbar;
import mobi.ixtevan.rayui.calendar.CalendarView;

public abstract class DateRangePickerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookedUnavailableLayout;

  @NonNull
  public final FrameLayout bottomTab;

  @NonNull
  public final LinearLayout bottomText;

  @NonNull
  public final TextView calSlotInfoText;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout headerLinearLayout;

  /**
   * A binding for an included layout, not a view; reach the legend's views through its own fields.
   */
  @NonNull
  public final CalendarDayLegendBinding legendLayout;

  @NonNull
  public final TextView minMaxDaysText;

  @NonNull
  public final TextView numberOfDays;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final RayToolbar toolbar;

  @Bindable
  protected CalendarViewModel mViewModel;

  protected DateRangePickerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull LinearLayout bookedUnavailableLayout,
      @NonNull FrameLayout bottomTab, @NonNull LinearLayout bottomText,
      @NonNull TextView calSlotInfoText, @NonNull CalendarView calendarView,
      @NonNull TextView dateRange, @NonNull ConstraintLayout footerLayout,
      @NonNull LinearLayout headerLinearLayout, @NonNull CalendarDayLegendBinding legendLayout,
      @NonNull TextView minMaxDaysText, @NonNull TextView numberOfDays,
      @NonNull MaterialButton saveButton, @NonNull RayToolbar toolbar) {
    // The concrete class passes 1 here for its single observed field, the view model's
    // loading-overlay event.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookedUnavailableLayout = bookedUnavailableLayout;
    this.bottomTab = bottomTab;
    this.bottomText = bottomText;
    this.calSlotInfoText = calSlotInfoText;
    this.calendarView = calendarView;
    this.dateRange = dateRange;
    this.footerLayout = footerLayout;
    this.headerLinearLayout = headerLinearLayout;
    this.legendLayout = legendLayout;
    this.minMaxDaysText = minMaxDaysText;
    this.numberOfDays = numberOfDays;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the value in mViewModel, because getViewModel reads that field
   * directly.
   */
  public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

  @Nullable
  public CalendarViewModel getViewModel() {
    // Null until setViewModel has been called with a non-null model.
    return mViewModel;
  }

  @NonNull
  public static DateRangePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded, so when it is true the view is attached under root during
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DateRangePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is typed as this abstract class; its concrete type comes from ViewDataBinding's
    // layout lookup.
    return ViewDataBinding.<DateRangePickerFragmentBinding>inflateInternal(inflater, R.layout.date_range_picker_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DateRangePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DateRangePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller must add the root view itself.
    return ViewDataBinding.<DateRangePickerFragmentBinding>inflateInternal(inflater, R.layout.date_range_picker_fragment, null, false, component);
  }

  public static DateRangePickerFragmentBinding bind(@NonNull View view) {
    // Uses the default component, so it behaves like the deprecated overload with
    // DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DateRangePickerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already stored on view if there is one; the cast relies on the layout ID
    // mapping to this class.
    return (DateRangePickerFragmentBinding)bind(component, view, R.layout.date_range_picker_fragment);
  }
}
