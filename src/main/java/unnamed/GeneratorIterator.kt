/*
 * Iterates a generated sequence lazily. The first value is the seed of the initial-value function,
 * and each later value is the next-value function applied to the previous one. A null value ends
 * the iteration.
 */
package unnamed

class GeneratorIterator(
    private val source: GeneratorSequence
) : Iterator<Any?> {
    private var current: Any? = null
    /**
     * -2 means nothing computed yet, -1 means the last value was consumed, 0 means exhausted and 1
     * means a value is ready.
     */
    private var state: Int = -2

    private fun computeNext() {
        current = if (state == -2) {
            // The first element comes from the seed held by the initial value function
            (source.getInitialValue as SeedFunction).seed
        } else {
            source.getNextValue.invoke(current!!)
        }
        state = if (current == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): Any? {
        if (state < 0) {
            computeNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val result = current
        // Resetting to -1 makes the next hasNext or next call compute the following value.
        state = -1
        return result
    }
}
