/*
 * Replaces the app's Application for tests: it sets the context and a loopback URL set before the
 * parent's start-up runs, so whatever App.onCreate builds is created with these URLs.
 */
package mobi.ixtevan.raylibrary

import mobi.ixtevan.raylibrary.authentication.model.RayUrls
import mobi.ixtevan.raylibrary.utils.RayUrlServer

/** The app as the tests start it: its first Koin start goes to this machine (a closed port), never to a preset. */
class TestApp : App() {
    override fun onCreate() {
        // Both assignments come before super.onCreate so that the parent's start-up already sees
        // them.
        mContext = this
        RayUrlServer.setUrls(RayUrls.Custom(CLOSED_PORT, CLOSED_PORT, CLOSED_PORT, CLOSED_PORT))
        super.onCreate()
    }

    private companion object {
        const val CLOSED_PORT = "http://127.0.0.1:9"
    }
}
