/*
 * Chooses a server base URL, points the app at it through pointAppAt, then launches the launcher
 * screen and reports what it shows in two ways. The screen is shown as a PNG drawn from the
 * window's decor view, and as a text listing taken from the Compose semantics tree. The empty
 * compose rule has no activity of its own, so it attaches to whatever ActivityScenario starts, and
 * it can only be queried after the launch.
 */
package mobi.ixtevan.raylibrary

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import java.io.File
import mobi.ixtevan.raylibrary.features.launcher.LauncherActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubApiServer

/**
 * The host's part of a start: runs the app under Robolectric against the stub API server (the one at
 * -Dapp.server, else one started here), launches LauncherActivity, prints what the screen shows and
 * writes target/app-host.png. Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Port 0 lets the stub server pick any free port, and the real port is read back from it;
        // a system property, when set, takes precedence and no server is started.
        val base = System.getProperty("app.server") ?: "http://127.0.0.1:${StubApiServer.start(0).port}"
        pointAppAt(base)
        // The drawing happens inside onActivity, on the main thread, once the activity is running,
        // so the decor view already has its laid-out size; Bitmap.createBitmap throws on a width
        // or height of zero.
        ActivityScenario.launch(LauncherActivity::class.java).onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // PNG is lossless, so the quality of 100 is ignored; the relative path resolves
            // against the working directory of the test run.
            File("target/app-host.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("LauncherActivity against $base shows:")
        // onRoot expects exactly one Compose root, and fetchSemanticsNode takes its merged node,
        // which texts then walks.
        texts(compose.onRoot().fetchSemanticsNode()).forEach { println("  $it") }
    }

    /**
     * Depth-first and pre-order: a node's own Text values come first, then those of each child in
     * turn. getOrNull gives null when a node has no Text, and orEmpty turns that into an empty
     * list, so layout-only nodes add nothing. For a column holding "A" and a row holding "B", the
     * result is ["A", "B"].
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
