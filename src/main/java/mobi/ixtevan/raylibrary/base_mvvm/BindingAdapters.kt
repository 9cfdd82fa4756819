/*
 * Data-binding adapters for the XML attributes fadeVisible and hideViewIf. Both switch a view
 * between visible and gone.
 */
package mobi.ixtevan.raylibrary.base_mvvm

import android.view.View
import androidx.databinding.BindingAdapter
import mobi.ixtevan.raylibrary.utils.kotlin.setGone
import mobi.ixtevan.raylibrary.utils.kotlin.setVisible

/** Fades the view in when visible is true; hides it otherwise (null included). */
@BindingAdapter("fadeVisible")
fun setFadeVisible(view: View, visible: Boolean?) {
    if (visible == true) {
        // Because alpha is reset to 0, every true value replays the fade, even when the view was
        // already shown.
        view.alpha = 0f
        view.setVisible()
        view.animate().alpha(1f)
    } else {
        view.setGone()
    }
}

@BindingAdapter("hideViewIf")
fun hideViewIf(view: View, hide: Boolean) {
    // hide is a non-null Boolean, so the bound expression must not be null.
    if (hide) view.setGone() else view.setVisible()
}
