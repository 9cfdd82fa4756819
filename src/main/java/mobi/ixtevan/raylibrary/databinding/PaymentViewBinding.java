/*
 * Exposes the payment views and one boolean, showView, that a subclass ties to the root's
 * visibility. setShowView is abstract so that the subclass can store the flag and schedule a
 * rebind, and getShowView reads the stored value.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/** Base binding for payment_view: the price, how to pay and the Book button, shown while showView is true. */
public abstract class PaymentViewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bookButton;

  @NonNull
  public final RadioButton payCard;

  @NonNull
  public final RadioButton payCredits;

  @NonNull
  public final RadioGroup paymentMethods;

  @NonNull
  public final TextView priceText;

  /**
   * A primitive, so it reads false until setShowView is first called.
   */
  @Bindable
  protected boolean mShowView;

  protected PaymentViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton bookButton, RadioButton payCard, RadioButton payCredits, RadioGroup paymentMethods,
      TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookButton = bookButton;
    this.payCard = payCard;
    this.payCredits = payCredits;
    this.paymentMethods = paymentMethods;
    this.priceText = priceText;
  }

  public abstract void setShowView(boolean showView);

  /**
   * Returns the stored flag, not the view's current visibility.
   */
  public boolean getShowView() {
    return mShowView;
  }
}
