/*
 * Builds the Room invalidation tracker for the history database. A trigger-based helper watches
 * the given tables, resolving shadow and view tables through the two maps, and reports changed
 * table sets back through notifyInvalidatedObservers. The constructor also creates the observer
 * map, the lock and two tasks tagged 15 and 16, then registers an allow-refresh callback.
 */
package app.core;

import com.obnotra.storage.history.HistoryDatabase_Impl;
import androidx.room.TriggerBasedInvalidationTracker;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class InvalidationTracker {
    public final HistoryDatabase_Impl database;
    public final InvalidationTrackerTask notifyTask;
    public final InvalidationTrackerTask refreshTask;
    public final TriggerBasedInvalidationTracker observerHelper;
    public final LinkedHashMap observerMap;
    public final ReentrantLock lock;
    public final Object observerLock;

    public InvalidationTracker(HistoryDatabase_Impl database, LinkedHashMap shadowTablesMap, LinkedHashMap viewTablesMap, String... tableNames) {
        this.database = database;
        // The helper holds a function reference to this tracker, so it can report invalidated
        // tables as a Set while the rest of the constructor is still running.
        this.observerHelper = new TriggerBasedInvalidationTracker(database, shadowTablesMap, viewTablesMap, tableNames, database.trackerOption, new FunctionReference(1, this, InvalidationTracker.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, 0));
        this.observerMap = new LinkedHashMap();
        this.lock = new ReentrantLock();
        this.refreshTask = new InvalidationTrackerTask(this, 15);
        this.notifyTask = new InvalidationTrackerTask(this, 16);
        Collections.newSetFromMap(new IdentityHashMap()).getClass();
        this.observerLock = new Object();
        // Registered last, once every field the callback could reach through this is already set.
        this.observerHelper.setOnAllowRefresh$room_runtime_release(new CallbackTask(this, 15));
    }
}
