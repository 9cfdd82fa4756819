/*
 * Groups four base URLs into one value: EU, Dev, KSA and ET are fixed sets, and Custom holds any
 * other set. getClassFromUrl maps four stored URLs back to one of these.
 */
package mobi.ixtevan.raylibrary.authentication.model

sealed class RayUrls(
    val mainUrl: String,
    val subscriptionUrl: String,
    val gatewayUrl: String,
    val authenticationUrl: String
) {
    data object EU : RayUrls(
        "https://api.eu.ray.example", "https://subscription.eu.ray.example",
        "https://gateway.eu.ray.example", "https://auth.eu.ray.example"
    )

    data object Dev : RayUrls(
        "https://api.dev.ray.example", "https://subscription.dev.ray.example",
        "https://gateway.dev.ray.example", "https://auth.dev.ray.example"
    )

    data object KSA : RayUrls(
        "https://api.ksa.ray.example", "https://subscription.ksa.ray.example",
        "https://gateway.ksa.ray.example", "https://auth.ksa.ray.example"
    )

    data object ET : RayUrls(
        "https://api.et.ray.example", "https://subscription.et.ray.example",
        "https://gateway.et.ray.example", "https://auth.et.ray.example"
    )

    /**
     * The parameters default to empty strings. getClassFromUrl never builds a Custom whose mainUrl
     * is blank.
     */
    class Custom(
        mainUrl: String = "",
        subscriptionUrl: String = "",
        gatewayUrl: String = "",
        authenticationUrl: String = ""
    ) : RayUrls(mainUrl, subscriptionUrl, gatewayUrl, authenticationUrl)

    companion object {
        /**
         * A fixed set matches only when all four URLs are equal to it. Otherwise a non-blank
         * mainUrl yields a Custom with the four given values, and a blank one yields null. For
         * example, the EU main URL combined with any other gateway URL gives a Custom, not EU.
         */
        fun getClassFromUrl(
            mainUrl: String,
            subscriptionUrl: String,
            gatewayUrl: String,
            authenticationUrl: String
        ): RayUrls? = listOf(EU, Dev, KSA, ET).firstOrNull {
            it.mainUrl == mainUrl && it.subscriptionUrl == subscriptionUrl &&
                it.gatewayUrl == gatewayUrl && it.authenticationUrl == authenticationUrl
        } ?: mainUrl.takeIf { it.isNotBlank() }?.let { Custom(mainUrl, subscriptionUrl, gatewayUrl, authenticationUrl) }
    }
}
