/*
 * What RayToolbar shows: a title, a toolbar type and whether a back arrow appears.
 */
package mobi.ixtevan.raylibrary.utils

import mobi.ixtevan.raylibrary.view.RayToolbar

data class ToolbarConfig(val title: String, val type: RayToolbar.Type, val showBack: Boolean = false)
