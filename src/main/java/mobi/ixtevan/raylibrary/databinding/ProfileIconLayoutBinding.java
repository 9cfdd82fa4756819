/*
 * Wraps a layout whose root view is itself a ShapeableImageView, so there are no child views to
 * find: bind() casts the given root and getRoot() returns that same instance.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileIconLayoutBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  private ProfileIconLayoutBinding(@NonNull ShapeableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileIconLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any view that is not a ShapeableImageView fails this cast with a ClassCastException.
    return new ProfileIconLayoutBinding((ShapeableImageView) rootView);
  }
}
