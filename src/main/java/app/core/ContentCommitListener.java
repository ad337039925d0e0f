package app.core;

import android.os.Bundle;

public interface ContentCommitListener {
    /**
     * The result reports whether this listener accepted the committed content.
     */
    boolean onCommitContent(ContentInfo contentInfo, int i, Bundle bundle);
}
