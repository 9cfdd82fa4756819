/*
 * Holds, as a plain string, CalendarViewModel's fully qualified name, used as the KeyModule lazy
 * class key; it must stay equal to the BindsModule key name.
 */
package mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker;

public final class CalendarViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "mobi.ixtevan.raylibrary.features.coworking.ui.book.calendar.daterangepicker.CalendarViewModel";

  static CalendarViewModel keepFieldType;
}
