/*
 * Holds the four views of a balance list item and the UnitBalance shown in it. The public inflate
 * and bind methods supply DataBindingUtil's default component and forward to deprecated overloads
 * that take it explicitly. Those overloads reach ViewDataBinding with the item_balance layout id
 * and return a subclass that implements setUnitBalance, whose stored value getUnitBalance then
 * returns.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import mobi.ixtevan.raylibrary.R;
import mobi.ixtevan.raylibrary.features.leasemanagement.model.UnitBalance;

public abstract class ItemBalanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceLastUpdate;

  @NonNull
  public final TextView balanceName;

  @NonNull
  public final MaterialButton balanceSettleBtn;

  @NonNull
  public final TextView balanceValue;

  @Bindable
  protected UnitBalance mUnitBalance;

  protected ItemBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceLastUpdate, TextView balanceName, MaterialButton balanceSettleBtn,
      TextView balanceValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceLastUpdate = balanceLastUpdate;
    this.balanceName = balanceName;
    this.balanceSettleBtn = balanceSettleBtn;
    this.balanceValue = balanceValue;
  }

  public abstract void setUnitBalance(@Nullable UnitBalance unitBalance);

  @Nullable
  public UnitBalance getUnitBalance() {
    return mUnitBalance;
  }

  @NonNull
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Given a parent and false, the row takes the parent's layout parameters but is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBalanceBinding>inflateInternal(inflater, R.layout.item_balance, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no container layout parameters until it is added to
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBalanceBinding>inflateInternal(inflater, R.layout.item_balance, null, false, component);
  }

  /**
   * Takes a view already inflated from item_balance; no new view is created.
   */
  public static ItemBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast of the superclass's result assumes the view belongs to item_balance.
    return (ItemBalanceBinding)bind(component, view, R.layout.item_balance);
  }
}
