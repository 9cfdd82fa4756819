/*
 * Draws a full-screen welcome image with a title and one full-width button stacked at the bottom,
 * over a gradient that fades the image into the theme's surface colour. The caller supplies the
 * image, both texts and the click callback. The composable keeps no state of its own and passes
 * button taps straight to onButtonClick.
 */
package com.belreren.mobile.multiplatform.features.authentication.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeGestures
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun WelcomeView(
    image: ImageBitmap,
    title: String,
    buttonText: String,
    onButtonClick: () -> Unit
) {

    // Density is read once here and reused to convert between dp and pixels for the gradient
    // length and the bottom inset.
    val density = LocalDensity.current
    Box(modifier = Modifier.fillMaxSize()) {

        // Drawn first so the column below is layered on top of it; Crop scales the bitmap to cover
        // the whole box and clips whatever overflows.
        Image(
            bitmap = image,
            contentDescription = "Splash Screen Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // A zero-alpha copy of surface means the gradient only changes alpha, rather than blending
        // in the black of a fully transparent colour.
        val gradientTransparentColor = MaterialTheme.colorScheme.surface.copy(alpha = 0f)
        // Gradient fades in across the top spacing and a further 40dp
        val gradientLength = with(density) { 150.dp.toPx() } + with(density) { 40.dp.toPx() }
        // Background comes before the paddings, so the gradient spans the 150dp top space and the
        // bottom inset. The horizontal padding comes after it, so only the content is inset. With
        // density 2, endY is 300 + 80 = 380px, and below that the brush clamps to solid surface.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            gradientTransparentColor,
                            MaterialTheme.colorScheme.surface
                        ),
                        startY = 0f, endY = gradientLength
                    ),
                )
                .padding(
                    top = 150.dp,
                    bottom = with(density) { WindowInsets.safeGestures.getBottom(density).toDp() })
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp)
            ,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // SemiBold is layered onto the theme's displayMedium style.
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.displayMedium.copy(
                    fontWeight = FontWeight.SemiBold
                ),
            )
            Button(
                onClick = onButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                    disabledContainerColor = Color.Black,
                    disabledContentColor = Color.White
                )
            ) {
                // The label repeats onPrimary in its style, matching the button's contentColor.
                Text(
                    text = buttonText,
                    modifier = Modifier.padding(8.dp),
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                )
            }
        }

    }
}
