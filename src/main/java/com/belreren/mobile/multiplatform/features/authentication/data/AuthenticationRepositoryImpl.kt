/*
 * Implements the authentication repository by combining a remote API with encrypted local storage.
 * Login sends credentials to the API and, on success, saves the returned token; logout calls clear
 * on the encrypted storage. Construction registers a callback so an unauthenticated API response
 * also triggers logout. User, legacy token and settings are read and written as properties of that
 * same storage.
 */
package com.belreren.mobile.multiplatform.features.authentication.data

import com.belreren.mobile.multiplatform.features.authentication.data.model.LegacyToken
import com.belreren.mobile.multiplatform.features.authentication.data.model.Settings
import com.belreren.mobile.multiplatform.features.authentication.data.model.Token
import com.belreren.mobile.multiplatform.features.authentication.data.source.AuthenticationApiServices
import com.belreren.mobile.multiplatform.features.authentication.domain.AuthenticationRepository
import com.belreren.mobile.multiplatform.shared.data.source.local.encrypted.EncryptedStorage
import com.belreren.mobile.multiplatform.shared.di.utils.AppSettingsContainer
import com.belreren.mobile.multiplatform.shared.domain.model.user.RayUser
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthenticationRepositoryImpl(
    private val encryptedStorage: EncryptedStorage,
    private val api: AuthenticationApiServices,
) : AuthenticationRepository, KoinComponent {
    val tokenContainer: AppSettingsContainer by inject()

    init {
        // Log the user out whenever the API reports an unauthenticated response
        runBlocking {
            // runBlocking holds the constructing thread until the callback registration returns,
            // so the hook is in place before the repository is used.
            api.unauthenticatedInterceptor {
                logout()
            }
        }
    }

    /**
     * The token is stored only on success; a failed API result is passed on with its original
     * exception.
     */
    override suspend fun login(
        email: String,
        password: String,
    ): Result<Unit> = api.login(email, password).fold(
        { token ->
            updateToken(token)
            Result.success(Unit)
        },
        {
            Result.failure(it)
        },
    )

    override suspend fun logout(): Result<Unit> {
        clearCaches()
        return Result.success(Unit)
    }

    override suspend fun test(): Result<Unit> = api.test()

    override fun saveUserInfo(user: RayUser) {
        encryptedStorage.rayUser = user
    }

    /**
     * Throws IllegalStateException when the storage holds no user.
     */
    override fun getUser(): RayUser = encryptedStorage.rayUser ?: throw IllegalStateException("User not found")

    override fun addOldToken(token: LegacyToken) {
        encryptedStorage.legacyToken = token
    }

    /**
     * Only "ar", "de" and "fr" get their own language; any other code, such as "es", maps to
     * English.
     */
    override fun changeLanguage(language: String) {
        val currentLanguage =
            when (language) {
                "ar" -> Settings.Language.Arabic
                "de" -> Settings.Language.German
                "fr" -> Settings.Language.French
                else -> Settings.Language.English
            }
        // copy keeps the stored id and other fields; with no stored settings, a new Settings with
        // only the language set is written.
        val settings = encryptedStorage.settings?.copy(language = currentLanguage)
        encryptedStorage.settings = settings ?: Settings(language = currentLanguage)
    }

    override fun changeDomainLocation(id: String?) {
        // A null id is stored as is, replacing any previous id.
        val settings = encryptedStorage.settings?.copy(id = id)
        encryptedStorage.settings = settings ?: Settings(id = id)
    }

    private fun updateToken(token: Token) {
        encryptedStorage.token = token
    }

    private fun clearCaches() {
        encryptedStorage.clear()
    }
}
