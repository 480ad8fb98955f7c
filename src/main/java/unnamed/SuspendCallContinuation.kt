/*
 * Lets a coroutine run a Coil image request by suspending on execute.
 */
package unnamed

import coil.ImageLoader
import coil.request.ImageRequest

suspend fun ImageLoader.callRequest(request: ImageRequest): Any?
        = this.execute(request)
