/*
 * Turns each delete key into a DeleteSurroundingTextCommand measured from the selection end.
 * Backward keys delete (end minus the found offset) characters before the cursor, and forward keys
 * delete (the found offset minus end) characters after it. A lookup result of -1 (character keys)
 * or null (word and line keys) yields a null command.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.core

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.EditCommand

/** TextFieldKeyInput's delete keys: what to delete around the cursor, or null when there is nothing. */
object TextFieldDeleteCommands {
    /**
     * With the selection end at 5 and the preceding code point or emoji starting at 3, this
     * deletes 2 characters before the cursor and none after.
     */
    @JvmStatic
    fun prevChar(s: TextFieldPreparedSelection): EditCommand? =
        s.getPrecedingCodePointOrEmojiStartIndex().takeIf { it != -1 }?.let { DeleteSurroundingTextCommand(s.selection.end - it, 0) }

    @JvmStatic
    fun nextChar(s: TextFieldPreparedSelection): EditCommand? =
        s.getNextCharacterIndex().takeIf { it != -1 }?.let { DeleteSurroundingTextCommand(0, it - s.selection.end) }

    @JvmStatic
    fun prevWord(s: TextFieldPreparedSelection): EditCommand? =
        s.getPreviousWordOffset()?.let { DeleteSurroundingTextCommand(s.selection.end - it, 0) }

    @JvmStatic
    fun nextWord(s: TextFieldPreparedSelection): EditCommand? =
        s.getNextWordOffset()?.let { DeleteSurroundingTextCommand(0, it - s.selection.end) }

    @JvmStatic
    fun lineStart(s: TextFieldPreparedSelection): EditCommand? =
        s.getLineStartByOffset()?.let { DeleteSurroundingTextCommand(s.selection.end - it, 0) }

    @JvmStatic
    fun lineEnd(s: TextFieldPreparedSelection): EditCommand? =
        s.getLineEndByOffset()?.let { DeleteSurroundingTextCommand(0, it - s.selection.end) }
}
