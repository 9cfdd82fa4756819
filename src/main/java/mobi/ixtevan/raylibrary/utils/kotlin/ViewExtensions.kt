/*
 * Small view helpers: toggling visibility, turning a drawable resource into a Compose image, and
 * loading an image URL into an ImageView with Glide.
 */
package mobi.ixtevan.raylibrary.utils.kotlin

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun Context.drawableResToImageBitmap(@DrawableRes id: Int): ImageBitmap? =
    ContextCompat.getDrawable(this, id)?.toBitmap()?.asImageBitmap()

fun ImageView.setGlideImageUrl(url: String?, @DrawableRes placeHolder: Int) {
    // The same drawable shows while loading, on failure and for a null URL.
    Glide.with(this).load(url).placeholder(placeHolder).error(placeHolder).into(this)
}
