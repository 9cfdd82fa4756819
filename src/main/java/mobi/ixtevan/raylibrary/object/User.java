/*
 * Models an app user on top of the HTTP library's User base, adding a Profile, moderator settings,
 * a landlord flag and follower counts. Each constructor starts from an empty base object and
 * copies fields from one source: a JSONObject through parse, a Gson JsonObject, a base User, two
 * authentication response types, or feed, community, followership and comment records. The feed,
 * community, followership and comment sources set only the id and profile, leaving other fields at
 * their defaults.
 */
package mobi.ixtevan.raylibrary.object;

import com.belreren.mobile.multiplatform.features.community.shared.domain.model.CommunityUser;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Objects;

import mobi.ixtevan.http.json.JSONObject;
import mobi.ixtevan.raylibrary.authentication.api.response.ProfileUser;
import mobi.ixtevan.raylibrary.data.api.model.feed.Feed;
import mobi.ixtevan.raylibrary.features.comments.model.Comment;
import mobi.ixtevan.raylibrary.features.followership.model.Followership;
import mobi.ixtevan.raylibrary.features.moderation.model.ModeratorSettings;

/**
 * The User class
 */

public class User extends mobi.ixtevan.http.objects.User {

    private static final long serialVersionUID = 8935227036091725732L;

    /**
     * Instantiates a new User.
     *
     * @param json the json object
     */
    public User(JSONObject json) {
        super();
        // parse runs after super(), so the base fields and then the nested profile are both read
        // from this one object.
        parse(json);

    }

    public User(JsonObject user) {
        super();

        // A null JsonObject yields a User holding only default values.
        if (user != null) {
            if (user.get("id") != null)
                setId(user.get("id").getAsInt());

            if (user.get("app_id") != null)
                setAppId(user.get("app_id").getAsInt());

            if (user.get("username") != null)
                setUsername(user.get("username").getAsString());

            // email alone also skips an explicit JSON null, leaving the email unset in that case.
            if (user.get("email") != null && !(user.get("email") instanceof JsonNull))
                setEmail(user.get("email").getAsString());

            if (user.get("lastlogin") != null)
                setLastLogin(user.get("lastlogin").getAsString());

            if (user.get("active") != null)
                setActive(user.get("active").getAsInt());

            // The profile is built only when the nested profile key is present.
            if( user.getAsJsonObject("profile") != null)
                setProfile(new Profile(user.getAsJsonObject("profile")));
        }
    }

    public User(mobi.ixtevan.http.objects.User user) {
        super();
        setEmail(user.getEmail());
        setAppId(user.getAppId());
        setClientId(user.getClientId());
        setLastLogin(user.getLastLogin());
        setActive(user.getActive());
        setId(user.getId());
        setProfile(new Profile(user.getProfile()));
        setUsername(user.getUsername());
    }

    public User(mobi.ixtevan.raylibrary.authentication.api.response.User user) {
        super();
        setEmail(user.getEmail());
        setAppId(user.getAppId());
        // The client id is copied from the user's id here, unlike the base-User constructor, which
        // copies the source's client id.
        setClientId(user.getId());
        setLastLogin(user.getLastLogin());
        setActive(user.getActive());
        setId(user.getId());
        // Profile also receives the user id.
        setProfile(new Profile(user.getProfile(), user.getId()));
        setUsername(user.getUsername());
    }

    public User(ProfileUser user) {
        super();
        setEmail(user.getEmail());
        setAppId(user.getAppId());
        setClientId(user.getId());
        setLastLogin(user.getLastlogin());
        setActive(user.getActive());
        setId(user.getId());
        setProfile(new Profile(user.getProfile(), user.getId()));
        setUsername(user.getUsername());
    }

    public User(CommunityUser communityUser) {
        super();
        // The id arrives as a string: requireNonNull throws NullPointerException when it is
        // missing and parseInt throws NumberFormatException when it is not numeric, so "42"
        // becomes 42.
        setId(Integer.parseInt(Objects.requireNonNull(communityUser.getId())));
        setProfile(new Profile(communityUser));
    }

    public User(Feed feed) {
        super();
        setId(Integer.parseInt(Objects.requireNonNull(feed.getUserId())));
        // The profile is built from the feed's poster.
        setProfile(new Profile(feed.getPostedBy()));
    }

    public User(Followership followership) {
        super();
        setId(followership.getUserId());
        setProfile(new Profile(followership));
    }

    public User(Comment comment) {
        super();
        // parseInt throws NumberFormatException for a null or non-numeric id.
        setId(Integer.parseInt(comment.getUserId()));
        // Without a poster the profile stays null.
        if (comment.getPostedBy() != null) {
            setProfile(new Profile(comment.getPostedBy()));
        }
    }

    @Override
    public void parse(JSONObject json) {
        // The superclass fills the common fields first; the profile is then replaced only when a
        // profile object is present, so a missing one keeps any profile already set.
        super.parse(json);

        if (json != null) {
            JSONObject profileObject = json.optJSONObject("profile");

            if (profileObject != null) {
                profile = new Profile(profileObject);
            }
        }
    }

    /**
     * Gets the Profile of the User.
     *
     * @return the Profile
     */
    @Override
    public Profile getProfile() {
        // Returns this class's profile field, the one the constructors and parse fill.
        return profile;
    }

    /**
     * Sets the Profile of the User.
     *
     * @param profile the profile
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Whether the user is a landlord
     *
     * @return true if the user is a landlord
     */
    public boolean isLandlord() {
        return isLandlord;
    }

    /**
     * Set landlord status
     *
     * @param landlord the landlord status
     */
    public void setLandlord(boolean landlord) {
        isLandlord = landlord;
    }

    public ModeratorSettings getModeratorSettings() {
        return moderatorSettings;
    }

    public void setModeratorSettings(ModeratorSettings moderatorSettings) {
        this.moderatorSettings = moderatorSettings;
    }

    /**
     * private profile
     */
    private Profile profile;
    private ModeratorSettings moderatorSettings;
    private boolean isLandlord;

    /**
     * Both counts are zero until setFollowershipCount or a direct assignment changes them.
     */
    public int followersCount;
    public int followeesCount;

    /**
     * Sets both counts at once so they are always updated as a pair by this method.
     */
    public void setFollowershipCount(int followersCount, int followeesCount){
        this.followersCount = followersCount;
        this.followeesCount = followeesCount;
    }
}
