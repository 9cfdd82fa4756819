/*
 * Gives access to the single ComposeView of the compose layout. inflate never attaches the view:
 * it passes a null parent and false, so the caller must add the root to a container itself.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mobi.ixtevan.raylibrary.R;

public abstract class FragmentComposeBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  protected FragmentComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters from a container are applied.
    return ViewDataBinding.<FragmentComposeBinding>inflateInternal(inflater, R.layout.fragment_compose, null, false, DataBindingUtil.getDefaultComponent());
  }
}
