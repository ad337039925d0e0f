package app.core

/** A set's slots: one control byte per slot, eight to a word, and the elements. */
class SetSlots(val controlWords: LongArray, val elements: Array<Any?>)

/** A view over the set whose occupied slots occupiedSlotElements walks. */
class SetView(val backingSet: SetSlots)

/** The walk's cursor: the slot index of the element yielded last. */
class SetViewIterator {
    var currentIndex = -1
}
