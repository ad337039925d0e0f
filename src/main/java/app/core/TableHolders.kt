package app.core

/** An open-addressing map's slots: keys, values and one control byte per slot, eight to a word. */
class TableMap(val keys: Array<Any?>, val values: Array<Any?>, val controls: LongArray)

/** An open-addressing set's slots: keys and control words. */
class TableSet(val keys: Array<Any?>, val controls: LongArray)

/** Holders that TableWalkCoroutine walks: entries or keys of a map, elements of a set, values of a map. */
class MapHolder(val map: TableMap)

class SetHolder(val set: TableSet)

class MapValuesHolder(val map: TableMap)
