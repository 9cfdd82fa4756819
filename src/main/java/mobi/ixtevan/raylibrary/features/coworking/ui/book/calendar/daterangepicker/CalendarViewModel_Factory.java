/*
 * Creates CalendarViewModel instances for injection: get fetches a Context from its provider each
 * time and passes it through newInstance, which callers holding a Context can also use directly.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalendarViewModel_Factory implements Factory<CalendarViewModel> {
  private final Provider<Context> contextProvider;

  public CalendarViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CalendarViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static CalendarViewModel_Factory create(Provider<Context> contextProvider) {
    return new CalendarViewModel_Factory(contextProvider);
  }

  /**
   * Each call constructs a new view model; nothing is cached here.
   */
  public static CalendarViewModel newInstance(Context context) {
    return new CalendarViewModel(context);
  }
}
