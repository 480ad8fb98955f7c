package unnamed

/**
 * The files service's address (moved from the shrinker-merged ServiceLauncher, which App
 * created as ServiceLauncher(27) for it).
 */
class FilesServiceHost : FileHostProvider {
    override fun getBaseUrl() = "https://files.example"

    override fun getHost() = "files.example"
}
