/*
 * Holds typed references to the views of the activity_launcher layout so callers do not have to
 * look them up by ID. Both inflate overloads inflate the layout and then hand its root to bind,
 * and a caller with an already inflated root can call bind directly. bind finds each of the seven
 * required children by ID in a fixed order. It then either builds the binding from all of them or
 * throws, naming the first ID it could not find. Every field is final and set once in the private
 * constructor, so a binding keeps pointing at the same view tree.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import mobi.ixtevan.raylibrary.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final FrameLayout launcherLayout;

  @NonNull
  public final LottieAnimationView locationLottie;

  @NonNull
  public final MaterialTextView locationSwitchText;

  @NonNull
  public final ConstraintLayout locationSwitcherLayout;

  @NonNull
  public final LottieAnimationView roleLottie;

  @NonNull
  public final ConstraintLayout roleSwitcherLayout;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSplash,
      @NonNull FrameLayout launcherLayout, @NonNull LottieAnimationView locationLottie,
      @NonNull MaterialTextView locationSwitchText,
      @NonNull ConstraintLayout locationSwitcherLayout, @NonNull LottieAnimationView roleLottie,
      @NonNull ConstraintLayout roleSwitcherLayout) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.launcherLayout = launcherLayout;
    this.locationLottie = locationLottie;
    this.locationSwitchText = locationSwitchText;
    this.locationSwitcherLayout = locationSwitcherLayout;
    this.roleLottie = roleLottie;
    this.roleSwitcherLayout = roleSwitcherLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type so callers get the ConstraintLayout without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot apply layout params from the root element, so the
    // caller must supply its own when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view itself, so root is the layout's
    // own root rather than parent; parent only supplies layout params. If attachToParent is true
    // with a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the missing
    // view's ID; the success path returns inside the block, so the lines after it run only on
    // failure.
    missingId: {
      id = R.id.ivSplash;
      // Returns null when no child of rootView has this ID, which sends control to the error path.
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.launcher_layout;
      FrameLayout launcherLayout = ViewBindings.findChildViewById(rootView, id);
      if (launcherLayout == null) {
        break missingId;
      }

      id = R.id.location_lottie;
      LottieAnimationView locationLottie = ViewBindings.findChildViewById(rootView, id);
      if (locationLottie == null) {
        break missingId;
      }

      id = R.id.location_switch_text;
      MaterialTextView locationSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitchText == null) {
        break missingId;
      }

      id = R.id.location_switcher_layout;
      ConstraintLayout locationSwitcherLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitcherLayout == null) {
        break missingId;
      }

      id = R.id.role_lottie;
      LottieAnimationView roleLottie = ViewBindings.findChildViewById(rootView, id);
      if (roleLottie == null) {
        break missingId;
      }

      id = R.id.role_switcher_layout;
      ConstraintLayout roleSwitcherLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleSwitcherLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the root is some other
      // view class.
      return new ActivityLauncherBinding((ConstraintLayout) rootView, ivSplash, launcherLayout,
          locationLottie, locationSwitchText, locationSwitcherLayout, roleLottie,
          roleSwitcherLayout);
    }
    // Turns the numeric ID into its full resource name for the message; e.g. if role_lottie were
    // absent, id would still hold R.id.role_lottie and the name would end in id/role_lottie.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
