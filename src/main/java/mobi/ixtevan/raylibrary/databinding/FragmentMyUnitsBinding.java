/*
 * Gives typed access to the my-units layout's recycler and toolbar and holds the MyUnitsViewModel
 * it is bound to, while a subclass supplies setViewModel and the binding logic. Each inflate and
 * bind overload ends in inflateInternal or bind with R.layout.fragment_my_units, using the default
 * binding component when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import mobi.ixtevan.raylibrary.R;
import mobi.ixtevan.raylibrary.features.myunits.ui.MyUnitsViewModel;
import mobi.ixtevan.raylibrary.view.RayToolbar;

public abstract class FragmentMyUnitsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView myUnitsRecycler;

  @NonNull
  public final RayToolbar toolbar;

  /**
   * Protected so the subclass setter can store into it; it stays null until a view model is set,
   * and getViewModel just returns it.
   */
  @Bindable
  protected MyUnitsViewModel mViewModel;

  protected FragmentMyUnitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView myUnitsRecycler, RayToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myUnitsRecycler = myUnitsRecycler;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable MyUnitsViewModel viewModel);

  @Nullable
  public MyUnitsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyUnitsBinding>inflateInternal(inflater, R.layout.fragment_my_units, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and the caller must
   * add it to a container.
   */
  @NonNull
  public static FragmentMyUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyUnitsBinding>inflateInternal(inflater, R.layout.fragment_my_units, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of creating one, using the default component.
   */
  public static FragmentMyUnitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyUnitsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyUnitsBinding)bind(component, view, R.layout.fragment_my_units);
  }
}
