/*
 * Holds typed references to the views of the admin's visitor bottom sheet, so callers read final
 * fields instead of searching the hierarchy. A subclass locates each view and hands it to the
 * protected constructor, which stores it unchanged. Three tiles and the profile icon are held as
 * bindings of their own layouts, so their inner views are reached through those objects' fields or
 * getRoot.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base of the admin's visitor sheet; it has no variables, and DataBindingUtil makes its Impl.
 */
public abstract class BottomSheetAdminVisitorBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailText;

  @NonNull
  public final ShapeableImageView idImage;

  @NonNull
  public final TextView idImageLabelText;

  /**
   * A child binding rather than a view; its getRoot returns the tile's MaterialTextView.
   */
  @NonNull
  public final DynamicListTileViewBinding idNumberTextTile;

  @NonNull
  public final ConstraintLayout modalBottomSheet;

  @NonNull
  public final DynamicListTileViewBinding nationalityTextTile;

  @NonNull
  public final DynamicListTileViewBinding phoneNumberTextTile;

  @NonNull
  public final ProfileIconLayoutBinding profileIcon;

  @NonNull
  public final Chip statusChip;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final MaterialDivider visitorProfileDivider;

  /**
   * Only stores what it is given, with no null checks; _localFieldCount goes to the superclass,
   * which sizes its observable-field tracking from it.
   */
  protected BottomSheetAdminVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailText, ShapeableImageView idImage, TextView idImageLabelText,
      DynamicListTileViewBinding idNumberTextTile, ConstraintLayout modalBottomSheet,
      DynamicListTileViewBinding nationalityTextTile, DynamicListTileViewBinding phoneNumberTextTile,
      ProfileIconLayoutBinding profileIcon, Chip statusChip, TextView userNameText,
      MaterialDivider visitorProfileDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailText = emailText;
    this.idImage = idImage;
    this.idImageLabelText = idImageLabelText;
    this.idNumberTextTile = idNumberTextTile;
    this.modalBottomSheet = modalBottomSheet;
    this.nationalityTextTile = nationalityTextTile;
    this.phoneNumberTextTile = phoneNumberTextTile;
    this.profileIcon = profileIcon;
    this.statusChip = statusChip;
    this.userNameText = userNameText;
    this.visitorProfileDivider = visitorProfileDivider;
  }
}
