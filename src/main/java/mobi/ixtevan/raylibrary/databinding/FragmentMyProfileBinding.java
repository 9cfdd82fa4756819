/*
 * Holds typed references to the named views of the fragment_my_profile layout, together with the
 * MyProfileViewModel bound to it. The static inflate and bind methods create or attach an instance
 * through ViewDataBinding. ViewDataBinding picks the concrete subclass, maps the view tree and
 * hands each view to the protected constructor. The view model is kept in mViewModel: setting it
 * is left to the subclass, while getViewModel just returns the stored reference.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;

import mobi.ixtevan.raylibrary.R;
import mobi.ixtevan.raylibrary.features.my_profile.ui.MyProfileViewModel;
import mobi.ixtevan.raylibrary.view.RayToolbar;

/**
 * Abstract: a concrete subclass supplies setViewModel and the logic that pushes view model values
 * into these views.
 */
public abstract class FragmentMyProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowDownImage;

  @NonNull
  public final ImageView arrowRightImage;

  /**
   * The three barriers are ConstraintLayout helpers that position other views; they are exposed
   * like any other view but show no content of their own.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierHorizontal;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final TextView billingAddressText;

  @NonNull
  public final ShapeableImageView companyLeaseImage;

  @NonNull
  public final TextView companyNameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView creditCardText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView idNumText;

  @NonNull
  public final ImageView idQrImage;

  @NonNull
  public final MaterialCardView initialsCard;

  @NonNull
  public final TextView initialsText;

  @NonNull
  public final TextView landlordText;

  @NonNull
  public final ConstraintLayout layoutLogo;

  @NonNull
  public final LinearLayout leaseExpiryLayout;

  @NonNull
  public final TextView leaseExpiryText;

  @NonNull
  public final MaterialCardView locationSwitcherCard;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final MaterialDivider moreFeaturesDivider;

  /**
   * The recycler is exposed as-is; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView moreFeaturesRecycler;

  @NonNull
  public final TextView myBookingsText;

  @NonNull
  public final TextView myCompanyText;

  @NonNull
  public final MaterialDivider myInfoDivider;

  @NonNull
  public final TextView myOrdersText;

  @NonNull
  public final TextView myPostsText;

  @NonNull
  public final TextView mySubmissionsText;

  @NonNull
  public final TextView mySubsText;

  @NonNull
  public final TextView personalInfoText;

  @NonNull
  public final ConstraintLayout profileIdLayout;

  @NonNull
  public final MaterialCardView profileInfoCard;

  @NonNull
  public final ImageView rayLogoImage;

  @NonNull
  public final TextView referralsText;

  @NonNull
  public final MaterialCardView roleSwitcherCard;

  @NonNull
  public final TextView saltoKeyText;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final MaterialButton switchLocationBtn;

  @NonNull
  public final MaterialButton switchRoleBtn;

  @NonNull
  public final TextView textViewJoinAnExistingCommunity;

  @NonNull
  public final TextView textViewLogout;

  /**
   * The toolbar is the library's own RayToolbar type, not a platform toolbar.
   */
  @NonNull
  public final RayToolbar toolbar;

  @NonNull
  public final TextView unitNameText;

  @NonNull
  public final ShapeableImageView userImage;

  @NonNull
  public final MaterialDivider userInfoDivider;

  @NonNull
  public final TextView userLocationText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userRoleText;

  @NonNull
  public final TextView versionTextView;

  @Bindable
  protected MyProfileViewModel mViewModel;

  /**
   * Only the concrete subclass calls this. It passes the views mapped from the layout, in exactly
   * this parameter order, plus the number of observed local fields.
   */
  protected FragmentMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowDownImage, ImageView arrowRightImage, Barrier barrier,
      Barrier barrierHorizontal, Barrier barrierTop, TextView billingAddressText,
      ShapeableImageView companyLeaseImage, TextView companyNameText,
      ConstraintLayout contentLayout, TextView creditCardText, TextView emailText,
      TextView idNumText, ImageView idQrImage, MaterialCardView initialsCard, TextView initialsText,
      TextView landlordText, ConstraintLayout layoutLogo, LinearLayout leaseExpiryLayout,
      TextView leaseExpiryText, MaterialCardView locationSwitcherCard, TextView logoText,
      MaterialDivider moreFeaturesDivider, RecyclerView moreFeaturesRecycler,
      TextView myBookingsText, TextView myCompanyText, MaterialDivider myInfoDivider,
      TextView myOrdersText, TextView myPostsText, TextView mySubmissionsText, TextView mySubsText,
      TextView personalInfoText, ConstraintLayout profileIdLayout,
      MaterialCardView profileInfoCard, ImageView rayLogoImage, TextView referralsText,
      MaterialCardView roleSwitcherCard, TextView saltoKeyText, TextView settingsText,
      MaterialButton switchLocationBtn, MaterialButton switchRoleBtn,
      TextView textViewJoinAnExistingCommunity, TextView textViewLogout, RayToolbar toolbar,
      TextView unitNameText, ShapeableImageView userImage, MaterialDivider userInfoDivider,
      TextView userLocationText, TextView userNameText, TextView userRoleText,
      TextView versionTextView) {
    // _localFieldCount tells the base class how many observable fields to track before any view is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Every view is stored in a final field, so each reference stays fixed for the whole life of
    // the binding.
    this.arrowDownImage = arrowDownImage;
    this.arrowRightImage = arrowRightImage;
    this.barrier = barrier;
    this.barrierHorizontal = barrierHorizontal;
    this.barrierTop = barrierTop;
    this.billingAddressText = billingAddressText;
    this.companyLeaseImage = companyLeaseImage;
    this.companyNameText = companyNameText;
    this.contentLayout = contentLayout;
    this.creditCardText = creditCardText;
    this.emailText = emailText;
    this.idNumText = idNumText;
    this.idQrImage = idQrImage;
    this.initialsCard = initialsCard;
    this.initialsText = initialsText;
    this.landlordText = landlordText;
    this.layoutLogo = layoutLogo;
    this.leaseExpiryLayout = leaseExpiryLayout;
    this.leaseExpiryText = leaseExpiryText;
    this.locationSwitcherCard = locationSwitcherCard;
    this.logoText = logoText;
    this.moreFeaturesDivider = moreFeaturesDivider;
    this.moreFeaturesRecycler = moreFeaturesRecycler;
    this.myBookingsText = myBookingsText;
    this.myCompanyText = myCompanyText;
    this.myInfoDivider = myInfoDivider;
    this.myOrdersText = myOrdersText;
    this.myPostsText = myPostsText;
    this.mySubmissionsText = mySubmissionsText;
    this.mySubsText = mySubsText;
    this.personalInfoText = personalInfoText;
    this.profileIdLayout = profileIdLayout;
    this.profileInfoCard = profileInfoCard;
    this.rayLogoImage = rayLogoImage;
    this.referralsText = referralsText;
    this.roleSwitcherCard = roleSwitcherCard;
    this.saltoKeyText = saltoKeyText;
    this.settingsText = settingsText;
    this.switchLocationBtn = switchLocationBtn;
    this.switchRoleBtn = switchRoleBtn;
    this.textViewJoinAnExistingCommunity = textViewJoinAnExistingCommunity;
    this.textViewLogout = textViewLogout;
    this.toolbar = toolbar;
    this.unitNameText = unitNameText;
    this.userImage = userImage;
    this.userInfoDivider = userInfoDivider;
    this.userLocationText = userLocationText;
    this.userNameText = userNameText;
    this.userRoleText = userRoleText;
    this.versionTextView = versionTextView;
  }

  /**
   * The subclass stores the model, marks its bindings dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable MyProfileViewModel viewModel);

  @Nullable
  public MyProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. As with LayoutInflater, root supplies layout parameters,
    // and attachToRoot decides whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated variant that takes the component as a plain Object. The layout id is fixed, so
    // the result is always a fragment_my_profile binding.
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the view is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false leaves the inflated view detached; the caller
    // must add it to a parent.
    return ViewDataBinding.<FragmentMyProfileBinding>inflateInternal(inflater, R.layout.fragment_my_profile, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_my_profile without binding, for example by a
   * plain inflater, using the default component.
   */
  public static FragmentMyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is given the fixed layout id, and its result is cast to this binding
    // type.
    return (FragmentMyProfileBinding)bind(component, view, R.layout.fragment_my_profile);
  }
}
