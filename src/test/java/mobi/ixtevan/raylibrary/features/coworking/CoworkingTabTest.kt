/*
 * Drives MainActivity's Coworking tab against StubApiServer and reads the CoworkingView cards
 * placed in three containers: resources, bookmarks and bookings. Setup waits until four resource
 * cards exist, so every test starts with the list already loaded. Helpers read a card's visible
 * texts, with hidden views mapped to null. Bookmark changes are checked both on screen and in the
 * server's bookmark map. The @After step closes the scenario before stopping the server.
 */
package mobi.ixtevan.raylibrary.features.coworking

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.chip.Chip
import mobi.ixtevan.raylibrary.MainActivity
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.await
import mobi.ixtevan.raylibrary.features.coworking.ui.home.CoworkingFragment
import mobi.ixtevan.raylibrary.features.coworking.ui.home.CoworkingView
import mobi.ixtevan.raylibrary.launchMain
import mobi.ixtevan.raylibrary.startStubbedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class CoworkingTabTest {
    private lateinit var server: StubApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun openTheCoworkingTabSignedIn() {
        server = startStubbedApp()
        scenario = launchMain("Coworking").onActivity { activity = it }
        await { cards(R.id.resources_layout).size == 4 }
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    /**
     * Casts every child to CoworkingView, so any other view type in the container throws
     * ClassCastException.
     */
    private fun cards(layout: Int) = activity.findViewById<ViewGroup>(layout).let { l -> List(l.childCount) { l.getChildAt(it) as CoworkingView } }

    /**
     * Returns null unless the view is VISIBLE, so a hidden field (INVISIBLE or GONE) can be told
     * apart from one showing empty text.
     */
    private fun CoworkingView.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    private fun CoworkingView.texts(vararg ids: Int) = ids.map { text(it) }

    /**
     * single fails if no card or more than one card has the title.
     */
    private fun card(layout: Int, name: String) = cards(layout).single { it.text(R.id.title) == name }

    @Test
    fun theTabListsTheSeededResourcesWithTheirDetails() {
        val focus = card(R.id.resources_layout, "Focus Room")
        assertEquals(listOf("Harbour, floor 2", "4", "Dedicated space", "EUR 25", "/ hour", "Starting from"),
            focus.texts(R.id.location, R.id.capacity, R.id.space_status, R.id.full_price, R.id.unit_text, R.id.starting_from))
        val desks = card(R.id.resources_layout, "Window Desks")
        // The desks card hides capacity and "Starting from". It joins the money and credit prices
        // with " | " and shows the scheme's tag.
        assertEquals(listOf("Designated spot", null, "EUR 30 | 3 credits", "/ day", "Flex pass", null),
            desks.texts(R.id.space_status, R.id.capacity, R.id.full_price, R.id.unit_text, R.id.pricing_scheme_tag, R.id.starting_from))
        assertEquals(listOf("Shared space", "2 credits"), card(R.id.resources_layout, "Open Desk Area").texts(R.id.space_status, R.id.full_price))
        // Each space kind gets its own chip icon, compared through the resource id the shadow
        // drawable was created from.
        assertEquals(listOf(R.drawable.rounded_table_restaurant_24, R.drawable.rounded_event_seat_24, R.drawable.outline_people_alt_24),
            listOf("Focus Room", "Window Desks", "Open Desk Area").map { shadowOf(card(R.id.resources_layout, it).findViewById<Chip>(R.id.space_status).chipIcon).createdFromResId })
        val booth = card(R.id.resources_layout, "Phone Booth")
        // The Phone Booth reads "Free", shows no unit and is marked "Unavailable".
        assertEquals(listOf("Free", null, "Unavailable"), booth.texts(R.id.full_price, R.id.unit_text, R.id.my_booking_status))

        // Tapping the Focus Room card selects it, with id 1, in the fragment's view model.
        focus.performClick()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container) as CoworkingFragment
        assertEquals(1, fragment.viewModel.selectedResource.value?.id)
    }

    @Test
    fun bookmarkingMovesAResourceIntoTheCompactListAndTheServer() {
        // The seeded data has one bookmark, Window Desks.
        assertEquals(listOf("Window Desks"), cards(R.id.bookmarks_layout).map { it.text(R.id.title) })
        card(R.id.resources_layout, "Focus Room").findViewById<View>(R.id.bookmark_image).performClick()
        await { cards(R.id.bookmarks_layout).size == 2 }
        // Bookmarking reaches the server, whose entry 1 then holds resources 3 and 1.
        assertEquals(setOf(3, 1), server.coworking.bookmarks[1])
        val icon = card(R.id.resources_layout, "Focus Room").findViewById<ImageView>(R.id.bookmark_image)
        assertEquals(R.drawable.ic_bookmark_active, shadowOf(icon.drawable).createdFromResId)

        // Removing the bookmark from the compact list also updates the server and leaves only the
        // Focus Room.
        card(R.id.bookmarks_layout, "Window Desks").findViewById<View>(R.id.bookmark_image).performClick()
        await { cards(R.id.bookmarks_layout).map { it.text(R.id.title) } == listOf("Focus Room") }
        assertEquals(setOf(1), server.coworking.bookmarks[1])
    }

    @Test
    fun upcomingBookingsShowTheirTimesSpotAndPaidAmount() {
        // Bookings load after the resources, so this waits for the two booking cards separately.
        await { cards(R.id.bookings_layout).size == 2 }
        val (desk, room) = cards(R.id.bookings_layout)
        // A multi-day desk booking shows dates only, the desk name and credits with one decimal.
        assertEquals(listOf("Window Desks", "May 4 - May 5", "Desk A1", "6.0 credits", "Confirmed"),
            desk.texts(R.id.title, R.id.date_time_text, R.id.subresource_title, R.id.booked_price, R.id.my_booking_status))
        // The hourly room booking shows its times, no sub-resource and the money amount with one
        // decimal.
        assertEquals(listOf("Focus Room", "May 6, 11:00 AM - 1:00 PM", null, "EUR 50.0"),
            room.texts(R.id.title, R.id.date_time_text, R.id.subresource_title, R.id.booked_price))
        // Booking cards hide the bookmark icon.
        assertEquals(View.GONE, room.findViewById<View>(R.id.bookmark_image).visibility)
    }
}
