/*
 * Executes a Coil image request and turns an ErrorResult into a thrown exception, so a normal
 * return means the request did not fail.
 */
package unnamed

import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest

class CommandRunner(
    val source: ImageLoader,
    val request: ImageRequest
) {

    suspend fun run() {
        val result = source.execute(request)
        if (result is ErrorResult) {
            throw result.throwable
        }
    }
}
