/*
 * Reads the active domain id through S.prefs, and clears it by storing null there.
 */
package mobi.ixtevan.raylibrary.Domain

import mobi.ixtevan.raylibrary.utils.S

object DomainManager {
    fun getActiveDomainId(): String? = S.prefs.getActiveDomainId()

    fun clearActiveDomain() = S.prefs.setActiveDomainId(null)
}
