/*
 * Renders WelcomeView in a Robolectric Compose rule with a blank 4 by 4 bitmap as its image. It
 * checks that the title text shows and that tapping the button text runs the callback exactly
 * once.
 */
package com.belreren.mobile.multiplatform.features.authentication.presentation.view

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeViewTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTitleAndButtonThatCallsBack() {
        var clicks = 0
        compose.setContent { WelcomeView(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).asImageBitmap(), "Welcome to Ray", "Get started") { clicks++ } }
        compose.onNodeWithText("Welcome to Ray").assertExists()
        compose.onNodeWithText("Get started").performClick()
        assertEquals(1, clicks)
    }
}
