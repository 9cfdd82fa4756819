/*
 * A Material toolbar with an optional text action on its end side. setup applies a ToolbarConfig:
 * the title, a back arrow or none, and it hides the text action. setRightText then shows the
 * action with its label, colour and click handler, so for each screen call it after setup.
 */
package mobi.ixtevan.raylibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.utils.ToolbarConfig
import mobi.ixtevan.raylibrary.utils.kotlin.setGone
import mobi.ixtevan.raylibrary.utils.kotlin.setVisible

class RayToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialToolbar(context, attrs) {

    enum class Type { MAIN }

    /**
     * Built and added during construction, and hidden until setRightText shows it.
     */
    private val rightText = MaterialTextView(context).apply {
        setPadding(24, 0, 48, 0)
        setGone()
        this@RayToolbar.addView(this, Toolbar.LayoutParams(Gravity.END))
    }

    fun setup(config: ToolbarConfig) {
        title = config.title
        rightText.setGone()
        if (config.showBack) {
            setNavigationIcon(R.drawable.ic_back)
            // Back only works when the context is itself a ComponentActivity. Otherwise the tap
            // does nothing.
            setNavigationOnClickListener { (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
        } else {
            navigationIcon = null
        }
    }

    fun setRightText(text: String, isPrimary: Boolean, action: () -> Unit) = rightText.run {
        this.text = text
        // Uses the primary colour for a primary action and the surface text colour otherwise. Each
        // call replaces the earlier click handler.
        setTextColor(context.getColor(if (isPrimary) R.color.primary else R.color.on_surface))
        setOnClickListener { action() }
        setVisible()
    }
}
