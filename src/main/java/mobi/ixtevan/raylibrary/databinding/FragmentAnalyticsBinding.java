/*
 * Exposes the tab strip and web view of the analytics screen and holds an AnalyticsViewModel for
 * it. inflate returns a subclass instance through ViewDataBinding, and that subclass implements
 * setViewModel, which stores the model that getViewModel returns.
 */
package mobi.ixtevan.raylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import mobi.ixtevan.raylibrary.R;
import mobi.ixtevan.raylibrary.features.analytics.AnalyticsViewModel;

public abstract class FragmentAnalyticsBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final WebView webView;

  /**
   * Stays null until setViewModel is called; getViewModel returns whatever was last set, null
   * included.
   */
  @Bindable
  protected AnalyticsViewModel mViewModel;

  protected FragmentAnalyticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable AnalyticsViewModel viewModel);

  @Nullable
  public AnalyticsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<FragmentAnalyticsBinding>inflateInternal(inflater, R.layout.fragment_analytics, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
