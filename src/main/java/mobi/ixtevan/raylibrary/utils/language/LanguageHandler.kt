/*
 * Reads the first locale of the app's current resource configuration, its preferred display
 * locale.
 */
package mobi.ixtevan.raylibrary.utils.language

import java.util.Locale
import mobi.ixtevan.raylibrary.App

object LanguageHandler {
    fun getCurrentLocale(): Locale = App.mContext.resources.configuration.locales[0]
}
