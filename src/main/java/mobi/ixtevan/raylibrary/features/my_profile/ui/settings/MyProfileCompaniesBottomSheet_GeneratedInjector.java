/*
 * Declares the injection entry point that fills a MyProfileCompaniesBottomSheet's dependencies.
 */
package mobi.ixtevan.raylibrary.features.my_profile.ui.settings;

public interface MyProfileCompaniesBottomSheet_GeneratedInjector {
  void injectMyProfileCompaniesBottomSheet(
      MyProfileCompaniesBottomSheet myProfileCompaniesBottomSheet);
}
