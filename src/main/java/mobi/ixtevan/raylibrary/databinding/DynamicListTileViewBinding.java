/*
 * Wraps a single MaterialTextView tile that is both the root and the only view; bind checks the
 * view, casts it, and getRoot hands it back.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class DynamicListTileViewBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private DynamicListTileViewBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicListTileViewBinding bind(@NonNull View rootView) {
    // A null view fails at once with the message rootView; a non-null view of another type fails
    // at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DynamicListTileViewBinding((MaterialTextView) rootView);
  }
}
