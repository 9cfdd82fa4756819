// Replacement for the maker's HTTP library user: the account fields and their parsing from JSON.
package mobi.ixtevan.http.objects;

import java.io.Serializable;

import mobi.ixtevan.http.json.JSONObject;

public class User implements Serializable {
    private int id;
    private int appId;
    private int clientId;
    private int active;
    private String username;
    private String email;
    private String lastLogin;
    private Profile profile;

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optInt("id");
        appId = json.optInt("app_id");
        username = json.optString("username", null);
        email = json.optString("email", null);
        lastLogin = json.optString("lastlogin", null);
        active = json.optInt("active");
        JSONObject profileObject = json.optJSONObject("profile");
        if (profileObject != null) {
            profile = new Profile(profileObject);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Profile getProfile() {
        return profile;
    }
}
