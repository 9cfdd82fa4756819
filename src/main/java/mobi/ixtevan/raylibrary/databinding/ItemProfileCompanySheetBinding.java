/*
 * Gives typed access to the item_profile_company_sheet layout's single contentText view; the
 * layout declares no variables, so there is no setter and no view model field. Every inflate and
 * bind overload ends in inflateInternal or bind with that layout id, using the default binding
 * component when the caller gives none.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.R;

public abstract class ItemProfileCompanySheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  /**
   * Stores the text view resolved from the inflated layout; the local field count is supplied by
   * the subclass.
   */
  protected ItemProfileCompanySheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
  }

  @NonNull
  public static ItemProfileCompanySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileCompanySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileCompanySheetBinding>inflateInternal(inflater, R.layout.item_profile_company_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the returned root is detached and must be
   * added to a container by the caller.
   */
  @NonNull
  public static ItemProfileCompanySheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileCompanySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProfileCompanySheetBinding>inflateInternal(inflater, R.layout.item_profile_company_sheet, null, false, component);
  }

  /**
   * Binds a view that already exists instead of inflating one, with the default component.
   */
  public static ItemProfileCompanySheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileCompanySheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemProfileCompanySheetBinding)bind(component, view, R.layout.item_profile_company_sheet);
  }
}
