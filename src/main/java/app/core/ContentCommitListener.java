/*
 * Single-method callback that takes an InputContentInfoCompat, an int and a Bundle, and answers
 * with a boolean.
 */
package app.core;

import android.os.Bundle;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public interface ContentCommitListener {
    boolean onCommitContent(InputContentInfoCompat contentInfo, int i, Bundle bundle);
}
