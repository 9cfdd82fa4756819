/*
 * Checks the app's User model built from Gson objects and from the HTTP library's JSONObject. It
 * also checks that two data binding layouts inflate under the app theme with their ids and
 * included views in place. json turns text into a Gson JsonObject. inflater wraps the application
 * context in Theme_Ray so that themed layouts can inflate.
 */
package mobi.ixtevan.raylibrary.features.my_profile

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import mobi.ixtevan.http.json.JSONObject
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.authentication.ui.AuthenticationViewModel
import mobi.ixtevan.raylibrary.databinding.BottomSheetAdminVisitorBinding
import mobi.ixtevan.raylibrary.databinding.RegisterFragmentBinding
import mobi.ixtevan.raylibrary.`object`.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAndBindingsTest {
    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    private val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Ray))

    @Test
    fun userFromJsonSkipsMissingKeysAndToleratesOnlyANullEmail() {
        // An empty object leaves the numbers at 0 and email and profile null, so missing keys are
        // skipped rather than failing.
        User(json("{}")).run { assertEquals(listOf(0, 0, null, null), listOf(id, active, email, profile)) }
        val user = User(json("""{"id": 4, "username": "lea", "email": null, "profile": {"id": 4, "first_name": "Lea", "last_name": "Brandt"}}"""))
        assertEquals(listOf(4, "lea", null), listOf(user.id, user.username, user.email))
        // The full name joins the first and last names with a space, and the initials take the
        // first letter of each, giving two letters.
        user.profile.run { assertEquals(listOf(4, "Lea Brandt", "LB"), listOf(id, fullName, initials)) }
        // A JSON null is accepted only for email. The test expects a null username to throw
        // UnsupportedOperationException and a null profile to throw ClassCastException.
        assertThrows(UnsupportedOperationException::class.java) { User(json("""{"username": null}""")) }
        assertThrows(ClassCastException::class.java) { User(json("""{"profile": null}""")) }
    }

    @Test
    fun userParsedFromTheLibraryJsonKeepsItsProfileThroughTheCopy() {
        val parsed = User(JSONObject("""{"id": 2, "app_id": 1, "email": "omar@ray.test", "profile": {"id": 2, "first_name": "Omar", "last_name": "Haddad"}}"""))
        assertEquals("Omar Haddad", parsed.profile.fullName)
        // The copy is expected to carry the id, app id, email and nested profile; the profile is
        // checked through its initials.
        val copy = User(parsed)
        assertEquals(listOf(2, 1, "omar@ray.test", "OH"), listOf(copy.id, copy.appId, copy.email, copy.profile.initials))
        // Without a profile key, the profile stays null.
        assertNull(User(JSONObject("""{"id": 3}""")).profile)
    }

    @Test
    fun registerBindingInflatesAndHoldsItsViewModel() {
        val binding = DataBindingUtil.inflate<RegisterFragmentBinding>(inflater, R.layout.register_fragment, null, false)
        binding.viewmodel = AuthenticationViewModel()
        // Assigning the view model leaves the bindings pending; executePendingBindings applies
        // them at once, so the button text read afterwards is the bound value.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
        assertEquals("Register", binding.registerBtn.text.toString())
        assertEquals(listOf(R.id.dynamic_layout, R.id.loader, R.id.terms_and_conditions_checkbox, R.id.toolbar),
            listOf(binding.dynamicLayout, binding.loader, binding.termsAndConditionsCheckbox, binding.toolbar).map { it.id })
    }

    @Test
    fun adminVisitorBindingInflatesWithItsIncludedTiles() {
        val binding = DataBindingUtil.inflate<BottomSheetAdminVisitorBinding>(inflater, R.layout.bottom_sheet_admin_visitor, null, false)
        // The binding's modalBottomSheet field is the layout root itself.
        assertEquals(binding.root, binding.modalBottomSheet)
        // Each tile is an included layout, so it is compared by the id of its own root view.
        assertEquals(listOf(R.id.profile_icon, R.id.phone_number_text_tile, R.id.nationality_text_tile, R.id.id_number_text_tile),
            listOf(binding.profileIcon, binding.phoneNumberTextTile, binding.nationalityTextTile, binding.idNumberTextTile).map { it.root.id })
        assertEquals("ID image", binding.idImageLabelText.text.toString())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
