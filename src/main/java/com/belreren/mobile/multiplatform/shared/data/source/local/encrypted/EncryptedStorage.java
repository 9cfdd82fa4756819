/*
 * Keeps a Token, a LegacyToken, Settings and a RayUser as JSON strings under fixed keys in the
 * SharedPreferences it is given. Every getter and setter goes through read and write with that
 * type's kotlinx serializer, so a stored value decodes back to the same class. clear empties the
 * whole preferences file, including keys this class never wrote.
 */
package com.belreren.mobile.multiplatform.shared.data.source.local.encrypted;

import android.content.SharedPreferences;

import com.belreren.mobile.multiplatform.features.authentication.data.model.LegacyToken;
import com.belreren.mobile.multiplatform.features.authentication.data.model.Settings;
import com.belreren.mobile.multiplatform.features.authentication.data.model.Token;
import com.belreren.mobile.multiplatform.shared.domain.model.user.RayUser;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

// Java getters and setters, so Kotlin callers may write both getToken() and token.
public class EncryptedStorage {
    private final SharedPreferences prefs;

    public EncryptedStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public Token getToken() {
        return read("token", Token.Companion.serializer());
    }

    public void setToken(Token value) {
        write("token", Token.Companion.serializer(), value);
    }

    public LegacyToken getLegacyToken() {
        return read("legacy_token", LegacyToken.Companion.serializer());
    }

    public void setLegacyToken(LegacyToken value) {
        write("legacy_token", LegacyToken.Companion.serializer(), value);
    }

    public Settings getSettings() {
        return read("settings", Settings.Companion.serializer());
    }

    public void setSettings(Settings value) {
        write("settings", Settings.Companion.serializer(), value);
    }

    public RayUser getRayUser() {
        return read("ray_user", RayUser.Companion.serializer());
    }

    public void setRayUser(RayUser value) {
        write("ray_user", RayUser.Companion.serializer(), value);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    private <T> T read(String key, KSerializer<T> serializer) {
        // A missing key gives null, while stored text that is not valid JSON for the type makes
        // decodeFromString throw.
        String value = prefs.getString(key, null);
        return value == null ? null : Json.Default.decodeFromString(serializer, value);
    }

    private <T> void write(String key, KSerializer<T> serializer, T value) {
        // Putting null removes the key in SharedPreferences, so a later read returns null; apply
        // updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value == null ? null : Json.Default.encodeToString(serializer, value)).apply();
    }
}
