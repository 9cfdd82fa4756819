/*
 * Abstract data-binding class for the booking_rules_view layout that exposes two of its views,
 * bookingPolicies and titleText. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's ID, and the result is
 * typed or cast as this class. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.R;

public abstract class BookingRulesViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookingPolicies;

  @NonNull
  public final AppCompatTextView titleText;

  protected BookingRulesViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bookingPolicies, AppCompatTextView titleText) {
    // _localFieldCount tells ViewDataBinding how many observed field slots to reserve for the
    // concrete binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingPolicies = bookingPolicies;
    this.titleText = titleText;
  }

  @NonNull
  public static BookingRulesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookingRulesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through, so when it is true inflateInternal both inflates
    // under root and attaches the view.
    return ViewDataBinding.<BookingRulesViewBinding>inflateInternal(inflater, R.layout.booking_rules_view, root, attachToRoot, component);
  }

  @NonNull
  public static BookingRulesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookingRulesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller is responsible for adding the root
    // view somewhere.
    return ViewDataBinding.<BookingRulesViewBinding>inflateInternal(inflater, R.layout.booking_rules_view, null, false, component);
  }

  public static BookingRulesViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookingRulesViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout ID via ViewDataBinding's static bind; the cast relies
    // on that layout mapping to this class.
    return (BookingRulesViewBinding)bind(component, view, R.layout.booking_rules_view);
  }
}
