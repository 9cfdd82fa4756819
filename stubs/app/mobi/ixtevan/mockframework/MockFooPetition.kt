// Replacement for the maker's mock-request library: it keeps the server addresses that mock petitions go to.
package mobi.ixtevan.mockframework

object MockFooPetition {
    var server: String? = null
        private set
    var serverSandbox: String? = null
        private set

    fun setServer(url: String) {
        server = url
    }

    fun setServersandbox(url: String) {
        serverSandbox = url
    }
}
