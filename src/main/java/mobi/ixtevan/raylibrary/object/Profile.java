/*
 * Adapts the user shapes of several sources into the one Profile type. Each constructor copies
 * whatever id and names its source offers into the fields of the base class. getFullName and
 * getInitials derive display text from the names and cope with either name being missing.
 */
package mobi.ixtevan.raylibrary.object;

import com.belreren.mobile.multiplatform.features.community.shared.domain.model.CommunityUser;
import com.google.gson.JsonObject;

import mobi.ixtevan.http.json.JSONObject;
import mobi.ixtevan.raylibrary.features.followership.model.Followership;
import mobi.ixtevan.raylibrary.features.my_profile.model.UserProfile;

/**
 * The app's profile of a user, built from each source that carries one.
 */
public class Profile extends mobi.ixtevan.http.objects.Profile {

    /**
     * Only keys present in the object are copied. A missing key leaves that field at the base
     * class default.
     */
    public Profile(JsonObject profile) {
        if (profile.get("id") != null)
            setId(profile.get("id").getAsInt());

        if (profile.get("first_name") != null)
            setFirstName(profile.get("first_name").getAsString());

        if (profile.get("last_name") != null)
            setLastName(profile.get("last_name").getAsString());
    }

    public Profile(JSONObject profile) {
        super(profile);
    }

    public Profile(mobi.ixtevan.http.objects.Profile profile) {
        setId(profile.getId());
        setFirstName(profile.getFirstName());
        setLastName(profile.getLastName());
    }

    public Profile(UserProfile profile, int id) {
        setId(id);
        setFirstName(profile.getFirstName());
        setLastName(profile.getLastName());
    }

    public Profile(CommunityUser communityUser) {
        // Only the id is set, parsed from text. An id that is not a whole number throws
        // NumberFormatException.
        setId(Integer.parseInt(communityUser.getId()));
    }

    public Profile(Followership followership) {
        setId(followership.getUserId());
        setFirstName(followership.getFirstName());
        setLastName(followership.getLastName());
    }

    public String getFullName() {
        // Missing names count as empty and the result is trimmed. A first name alone gives just
        // that name, and both missing give an empty string.
        return (orEmpty(getFirstName()) + " " + orEmpty(getLastName())).trim();
    }

    public String getInitials() {
        // Takes the first letter of each present, non-empty name, upper-cased. Names starting with
        // a and l give AL, and a missing last name gives only the first letter.
        return initial(getFirstName()) + initial(getLastName());
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static String initial(String name) {
        return name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
    }
}
