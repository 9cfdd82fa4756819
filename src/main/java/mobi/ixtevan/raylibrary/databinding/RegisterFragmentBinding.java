/*
 * Gives typed access to the register layout's dynamic container, loader, register button, terms
 * checkbox and toolbar, and holds the AuthenticationViewModel bound under the name viewmodel. A
 * subclass implements setViewmodel and the binding logic, and getViewmodel returns whatever was
 * stored. The static inflate and bind overloads all lead to inflateInternal or bind with
 * R.layout.register_fragment, taking the default binding component when none is passed.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import mobi.ixtevan.raylibrary.R;
import mobi.ixtevan.raylibrary.authentication.ui.AuthenticationViewModel;
import mobi.ixtevan.raylibrary.view.RayToolbar;

public abstract class RegisterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dynamicLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final MaterialButton registerBtn;

  @NonNull
  public final MaterialCheckBox termsAndConditionsCheckbox;

  @NonNull
  public final RayToolbar toolbar;

  /**
   * Null until setViewmodel runs; protected so the subclass setter can write it.
   */
  @Bindable
  protected AuthenticationViewModel mViewmodel;

  /**
   * The view parameters must keep this order, since the subclass passes views positionally from
   * its bindings array.
   */
  protected RegisterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dynamicLayout, ProgressBar loader, MaterialButton registerBtn,
      MaterialCheckBox termsAndConditionsCheckbox, RayToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dynamicLayout = dynamicLayout;
    this.loader = loader;
    this.registerBtn = registerBtn;
    this.termsAndConditionsCheckbox = termsAndConditionsCheckbox;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable AuthenticationViewModel viewmodel);

  @Nullable
  public AuthenticationViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component, while the others forward the default
   * component from DataBindingUtil.
   */
  @NonNull
  @Deprecated
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegisterFragmentBinding>inflateInternal(inflater, R.layout.register_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and attachToRoot false, the returned root is detached and must be added to
   * a container by the caller.
   */
  @NonNull
  @Deprecated
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegisterFragmentBinding>inflateInternal(inflater, R.layout.register_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating the layout, using the default component.
   */
  public static RegisterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegisterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RegisterFragmentBinding)bind(component, view, R.layout.register_fragment);
  }
}
