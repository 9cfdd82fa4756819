/*
 * Lets UI models carry either a literal string or a resource id and resolve it late: in plain code
 * with a Context, or in a composable through LocalContext.
 */
package mobi.ixtevan.raylibrary.base_compose.components

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** A text given as it is or as a string resource, resolved where a Context is at hand. */
sealed class DynamicTextResource {
    data class DynamicString(val value: String) : DynamicTextResource()
    data class StringResource(@StringRes val resId: Int) : DynamicTextResource()

    /**
     * The when covers both subclasses exhaustively, so any new subclass has to add a branch here
     * before the code compiles.
     */
    fun asString(context: Context): String = when (this) {
        is DynamicString -> value
        is StringResource -> context.getString(resId)
    }

    /**
     * It reads LocalContext, so it can only be called during composition.
     */
    @Composable
    fun asString(): String = asString(LocalContext.current)
}
