package app.core;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonCancellable;

/** The job shown when a cancellation carries none. */
public final class JobDefaults {
    public static final Job DEFAULT = NonCancellable.INSTANCE;

    private JobDefaults() {
    }
}
