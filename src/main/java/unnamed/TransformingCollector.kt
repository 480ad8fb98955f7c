/*
 * Implements three collector behaviours in one class, chosen by the constructor and recorded in
 * type. The fields are untyped, and emit casts them back according to type: filtering repeats
 * against a stored value, dropping a leading run of values, or handing each value on with a stored
 * context.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class TransformingCollector : FlowCollector<Any?> {
    val type: Int
    val source: Any?
    val state: Any?
    val collector: Any?

    constructor(filter: FilterSource, v: GestureHolder, downstream: FlowCollector<Any?>) {
        type = 0
        source = filter
        state = v
        collector = downstream
    }

    constructor(v: FlagHolder, downstream: FlowCollector<Any?>, c: Predicate) {
        type = 1
        source = v
        state = c
        collector = downstream
    }

    constructor(downstream: FlowCollector<Any?>, context: ContinuationRef) {
        type = 2
        source = context
        // The state is derived from the context once, at construction.
        state = ClassNames.contextState(context)
        collector = EmitCoroutine(downstream, null)
    }

    override suspend fun emit(value: Any?) {
        when (type) {
            // Passes a value on only if it differs from the previous one
            0 -> {
                val v = state as GestureHolder
                val previous = v.value
                // The NO_VALUE sentinel lets the first value through. A value that
                // Equivalence.DEFAULT finds equal is dropped, and the stored value is left
                // unchanged.
                if (previous === MetadataDecoder.NO_VALUE || !(Equivalence.DEFAULT.invoke(previous, value) as Boolean)) {
                    v.value = value
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }
            // Skips values while the predicate holds, then passes everything on
            1 -> {
                val flag = source as FlagHolder
                if (!flag.value) {
                    // Once the flag is set it stays true, so the predicate is not called again.
                    if ((state as Predicate).invoke(value) as Boolean) return
                    flag.value = true
                }
                (collector as FlowCollector<Any?>).emit(value)
            }
            // Emits the value within the stored context
            else -> DrawableHelper.runInContext(
                source as ContinuationRef,
                value,
                state,
                collector as EmitCoroutine
            )
        }
    }
}
