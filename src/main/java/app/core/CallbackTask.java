package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Lazy and callback bodies: kind 12 opens the handle of a SupportDatabaseHolder with its
 * write-ahead flag; kind 15 tells an InvalidationTracker's table tracker whether it may refresh.
 */
public final class CallbackTask implements Function0 {
    private final Object owner;
    private final int kind;

    public CallbackTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 12) {
            SupportDatabaseHolder holder = (SupportDatabaseHolder) owner;
            SqliteDatabaseHandle handle = new SqliteDatabaseHandle(holder.context, holder.databaseName, holder.callback);
            handle.setWriteAheadLoggingEnabled(holder.writeAheadLoggingEnabled);
            return handle;
        }
        InvalidationTracker tracker = (InvalidationTracker) owner;
        return !tracker.database.inCompatibilityMode$room_runtime_release() || tracker.database.isOpenInternal();
    }
}
