package app.core

import java.util.AbstractMap

/**
 * Sequence body that yields every occupied slot of an open-addressing table: the entries or
 * keys of a [MapHolder]'s map, the elements of a [SetHolder]'s set, or the values of a
 * [MapValuesHolder]'s map.
 */
class TableWalkCoroutine(
    private val kind: Int,
    private val receiver: Any,
) {
    /**
     * kind 0 walks entries, 1 keys, 2 set elements, any other value map values; a receiver of the
     * wrong holder type fails the cast.
     */
    suspend fun SequenceScope<Any?>.walk() {
        when (kind) {
            0 -> { // entries
                val map = (receiver as MapHolder).map
                walkTable(map.controls) { i -> AbstractMap.SimpleImmutableEntry(map.keys[i], map.values[i]) }
            }
            1 -> { // keys
                val map = (receiver as MapHolder).map
                walkTable(map.controls) { i -> map.keys[i] }
            }
            2 -> { // set elements
                val set = (receiver as SetHolder).set
                walkTable(set.controls) { i -> set.keys[i] }
            }
            else -> { // values
                val map = (receiver as MapValuesHolder).map
                walkTable(map.controls) { i -> map.values[i] }
            }
        }
    }

    private suspend fun SequenceScope<Any?>.walkTable(
        controls: LongArray,
        entryAt: (Int) -> Any?,
    ) {
        // Fewer than two control words yields nothing.
        if (controls.size < 2) return
        val lastIndex = controls.size - 2
        for (group in 0..lastIndex) {
            var word = controls[group]
            // Skip groups whose slots are all empty or deleted
            if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                // The last group has only 7 slots
                val slotsInGroup = 8 - ((group - lastIndex).inv() ushr 31)
                // Example with lastIndex 3: groups 0 to 2 get 8 slots each, group 3 gets 7.
                for (slot in 0 until slotsInGroup) {
                    // A control byte below 0x80 marks a full slot
                    if ((word and 0xffL) < 128L) {
                        // The slot index is group times 8 plus byte position, so group 2, byte 3
                        // is slot 19.
                        yield(entryAt((group shl 3) + slot))
                    }
                    word = word shr 8
                }
                // Only the final group has fewer than 8 slots, so the walk ends after it.
                if (slotsInGroup != 8) return
            }
        }
    }
}
