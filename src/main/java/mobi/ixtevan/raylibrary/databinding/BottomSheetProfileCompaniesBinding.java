/*
 * Binds the bottom_sheet_profile_companies layout to typed fields: a RecyclerView, a drag handle,
 * a label and the sheet container. The inflate overloads inflate without attaching, attach
 * manually when asked, and hand the root to bind. bind finds the three required children by ID and
 * throws, naming the first one that is absent. modalBottomSheet and rootView both hold the root
 * view cast to ConstraintLayout, so getRoot() and modalBottomSheet are the same object.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import mobi.ixtevan.raylibrary.R;

public final class BottomSheetProfileCompaniesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView actionsRecycler;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  /**
   * The layout's root itself rather than a child, so it is never looked up by ID and cannot be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout modalBottomSheet;

  @NonNull
  public final TextView myCompaniesLabelText;

  private BottomSheetProfileCompaniesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actionsRecycler, @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull ConstraintLayout modalBottomSheet, @NonNull TextView myCompaniesLabelText) {
    this.rootView = rootView;
    this.actionsRecycler = actionsRecycler;
    this.dragHandle = dragHandle;
    this.modalBottomSheet = modalBottomSheet;
    this.myCompaniesLabelText = myCompaniesLabelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProfileCompaniesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProfileCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_profile_companies, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProfileCompaniesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break leaves it naming the missing view; reaching the
    // return means all three lookups succeeded.
    missingId: {
      id = R.id.actions_recycler;
      RecyclerView actionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (actionsRecycler == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // Takes the root directly, with no lookup and no null check; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout modalBottomSheet = (ConstraintLayout) rootView;

      id = R.id.my_companies_label_text;
      TextView myCompaniesLabelText = ViewBindings.findChildViewById(rootView, id);
      if (myCompaniesLabelText == null) {
        break missingId;
      }

      return new BottomSheetProfileCompaniesBinding((ConstraintLayout) rootView, actionsRecycler,
          dragHandle, modalBottomSheet, myCompaniesLabelText);
    }
    // Example: if drag_handle is absent, id still holds R.id.drag_handle and the message ends in
    // id/drag_handle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
