/*
 * Holds typed references to the views of a coworking item layout, so callers look each view up
 * only once. inflate() creates the layout without attaching it and then calls bind(). bind() looks
 * up each required child by ID in a fixed order inside one labelled block. The first lookup that
 * comes back null breaks out of the block, and the exception names that ID's resource. Only when
 * all nineteen children are found is the binding built. The root must be a ConstraintLayout, and
 * it fills both rootView and container.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import mobi.ixtevan.raylibrary.R;

/** Typed handles to the views of the view_coworking layout (view binding). */
public final class ViewCoworkingBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot(). It is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookedPrice;

  @NonNull
  public final ImageView bookmarkImage;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final ImageView capacityIcon;

  /**
   * Not looked up by ID: bind() fills it with the root itself, so it is always the same view as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout coworkingContainer;

  @NonNull
  public final ImageView coworkingImage;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView fullPrice;

  /**
   * Typed as plain View, so a child of any view class with this ID is accepted.
   */
  @NonNull
  public final View horizontalDividing;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView myBookingStatus;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final ImageView pricingSchemeImage;

  @NonNull
  public final TextView pricingSchemeTag;

  @NonNull
  public final Chip spaceStatus;

  @NonNull
  public final TextView startingFrom;

  @NonNull
  public final TextView subresourceTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unitText;

  /**
   * Private: instances come only from bind(), after every view has been checked for null.
   */
  private ViewCoworkingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookedPrice,
      @NonNull ImageView bookmarkImage, @NonNull TextView capacity, @NonNull ImageView capacityIcon,
      @NonNull ConstraintLayout container, @NonNull LinearLayout coworkingContainer, @NonNull ImageView
      coworkingImage, @NonNull TextView dateTimeText, @NonNull TextView fullPrice, @NonNull View
      horizontalDividing, @NonNull TextView location, @NonNull TextView myBookingStatus, @NonNull
      LinearLayout priceLayout, @NonNull ImageView pricingSchemeImage, @NonNull TextView
      pricingSchemeTag, @NonNull Chip spaceStatus, @NonNull TextView startingFrom, @NonNull TextView
      subresourceTitle, @NonNull TextView title, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.bookedPrice = bookedPrice;
    this.bookmarkImage = bookmarkImage;
    this.capacity = capacity;
    this.capacityIcon = capacityIcon;
    this.container = container;
    this.coworkingContainer = coworkingContainer;
    this.coworkingImage = coworkingImage;
    this.dateTimeText = dateTimeText;
    this.fullPrice = fullPrice;
    this.horizontalDividing = horizontalDividing;
    this.location = location;
    this.myBookingStatus = myBookingStatus;
    this.priceLayout = priceLayout;
    this.pricingSchemeImage = pricingSchemeImage;
    this.pricingSchemeTag = pricingSchemeTag;
    this.spaceStatus = spaceStatus;
    this.startingFrom = startingFrom;
    this.subresourceTitle = subresourceTitle;
    this.title = title;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoworkingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params declared on the layout's root are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCoworkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so a non-null parent still supplies layout params while
    // the add is done by hand below.
    View root = inflater.inflate(R.layout.view_coworking, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCoworkingBinding bind(@NonNull View rootView) {
    // Kept outside the block so that, after a break, it still holds the ID of the view that was
    // missing.
    int id;
    // A null lookup breaks out of this block and falls through to the exception below. A full
    // match returns from inside the block instead.
    missingId: {
      id = R.id.booked_price;
      // findChildViewById searches the root's subtree for the ID. A view of the wrong class
      // carrying a matching ID fails the cast on assignment with ClassCastException rather than
      // returning null.
      TextView bookedPrice = ViewBindings.findChildViewById(rootView, id);
      if (bookedPrice == null) {
        break missingId;
      }

      id = R.id.bookmark_image;
      ImageView bookmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImage == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacity_icon;
      ImageView capacityIcon = ViewBindings.findChildViewById(rootView, id);
      if (capacityIcon == null) {
        break missingId;
      }

      id = R.id.coworking_container;
      LinearLayout coworkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (coworkingContainer == null) {
        break missingId;
      }

      id = R.id.coworking_image;
      ImageView coworkingImage = ViewBindings.findChildViewById(rootView, id);
      if (coworkingImage == null) {
        break missingId;
      }

      id = R.id.date_time_text;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.full_price;
      TextView fullPrice = ViewBindings.findChildViewById(rootView, id);
      if (fullPrice == null) {
        break missingId;
      }

      id = R.id.horizontal_dividing;
      View horizontalDividing = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividing == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.my_booking_status;
      TextView myBookingStatus = ViewBindings.findChildViewById(rootView, id);
      if (myBookingStatus == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.pricing_scheme_image;
      ImageView pricingSchemeImage = ViewBindings.findChildViewById(rootView, id);
      if (pricingSchemeImage == null) {
        break missingId;
      }

      id = R.id.pricing_scheme_tag;
      TextView pricingSchemeTag = ViewBindings.findChildViewById(rootView, id);
      if (pricingSchemeTag == null) {
        break missingId;
      }

      id = R.id.space_status;
      Chip spaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (spaceStatus == null) {
        break missingId;
      }

      id = R.id.starting_from;
      TextView startingFrom = ViewBindings.findChildViewById(rootView, id);
      if (startingFrom == null) {
        break missingId;
      }

      id = R.id.subresource_title;
      TextView subresourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (subresourceTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ViewCoworkingBinding((ConstraintLayout) rootView, bookedPrice, bookmarkImage,
          capacity, capacityIcon, container, coworkingContainer, coworkingImage, dateTimeText,
          fullPrice, horizontalDividing, location, myBookingStatus, priceLayout, pricingSchemeImage,
          pricingSchemeTag, spaceStatus, startingFrom, subresourceTitle, title, unitText);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing unit_text
    // child is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not an inflation error, when the layout lacks a required
    // child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
