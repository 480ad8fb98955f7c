package unnamed

/**
 * A LIFO pool: acquire returns the most recently released instance, or null when the pool is
 * empty.
 */
open class ObjectPool<T : Any>(maxPoolSize: Int) {
    constructor() : this(256)

    @JvmField
    var size: Int = 0

    /**
     * A fixed size array that holds the elements in the pool.
     */
    @JvmField
    val pool: Array<Any?>

    /**
     * Initializes the object pool container with a max size.
     *
     * @param maxPoolSize The maximum size of the queue that holds a
     * reference to the elements that can be acquired.
     */
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }

        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    fun acquire(): T? {
        var result: T? = null

        val currentSize = size
        if (currentSize > 0) {
            val lastPooledIndex: Int = currentSize - 1

            val pool = pool


            @Suppress("UNCHECKED_CAST")
            result = pool[lastPooledIndex] as T
            // The slot is cleared so the pool keeps no reference to a handed-out instance.
            pool[lastPooledIndex] = null

            size -= 1
        }

        return result
    }


    /**
     * Unlike releaseIfAbsent, this does no duplicate check. When the pool is full, the instance is
     * silently dropped.
     */
    fun release(instance: T) {
        val currentSize = size

        val pool = pool

        if (currentSize < pool.size) {
            pool[currentSize] = instance
            size = currentSize + 1
        }
    }

    /**
     * Add [instance] back into the pool, so that it can be reused, unless it is already in the pool.
     *
     * Returns `true` if it has been added back to the pool, or `false` if it is not added because
     * the pool is full and does not accept new instances.
     *
     * @throws IllegalStateException If the [instance] is already in the pool.
     */
    fun releaseIfAbsent(instance: T): Boolean {
        val currentSize = size
        val pool = pool
        var has = false
        // The duplicate scan is linear in the current size, up to 256 with the default
        // constructor.
        for (i in 0 until currentSize) {
            if (pool[i] === instance) {
                has = true
                break
            }
        }
        check(!has) { "Already in the pool!" }

        val freeIndex = size
        if (freeIndex < pool.size) {
            pool[freeIndex] = instance
            size = freeIndex + 1
            return true
        } else {
            return false
        }
    }
}
