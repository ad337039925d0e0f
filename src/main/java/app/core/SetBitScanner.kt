package app.core

/**
 * Builds an iterator over the elements held by the backing set of [view].
 *
 * The backing set keeps one control byte per slot, packed eight to a word; a byte below 0x80
 * marks a slot that holds an element. Right before an element is yielded, its slot index is
 * stored in [cursor].
 */
fun occupiedSlotElements(view: SetView, cursor: SetViewIterator): Iterator<Any?> = iterator {
    val controlWords = view.backingSet.controlWords
    // The final control word is never scanned; with fewer than two words the range is empty and
    // nothing is yielded.
    val lastGroup = controlWords.size - 2
    for (group in 0..lastGroup) {
        var word = controlWords[group]
        // Skip words in which every control byte has the high bit set and the low bit clear.
        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
            // The last word only carries seven usable control bytes.
            val slotsInGroup = 8 - ((group - lastGroup).inv() ushr 31)
            for (slot in 0 until slotsInGroup) {
                if ((word and 0xffL) < 128L) {
                    // Eight slots per word, so slot 5 of group 3 is index 29.
                    val index = (group shl 3) + slot
                    cursor.currentIndex = index
                    yield(view.backingSet.elements[index])
                }
                // Moves the next slot's control byte into the low eight bits tested above.
                word = word shr 8
            }
            if (slotsInGroup != 8) {
                return@iterator
            }
        }
    }
}
