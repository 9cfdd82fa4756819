// Replacement for the maker's HTTP library profile: the id and names of a user's profile.
package mobi.ixtevan.http.objects;

import java.io.Serializable;

import mobi.ixtevan.http.json.JSONObject;

public class Profile implements Serializable {
    private int id;
    private String firstName;
    private String lastName;

    public Profile() {
    }

    public Profile(JSONObject json) {
        id = json.optInt("id");
        firstName = json.optString("first_name", null);
        lastName = json.optString("last_name", null);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
