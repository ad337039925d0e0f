/*
 * Suspend lambda for a preferences edit that writes stringValue under AnnouncementCache.key.
 * invoke makes a fresh copy through create, binds the MutablePreferences to that copy, then runs
 * invokeSuspend on it, which has no suspension point and returns Unit in one call.
 */
package app.core;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreferenceWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String stringValue;
    public Object preferences;

    public PreferenceWriter(String stringValue, Continuation continuation) {
        super(2, continuation);
        this.stringValue = stringValue;
    }

    /**
     * Each call yields a new instance, so the preferences slot of this template object is never
     * written.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PreferenceWriter writer = new PreferenceWriter(this.stringValue, continuation);
        writer.preferences = value;
        return writer;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PreferenceWriter) create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // A failed resume result is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
        mutablePreferences.set(AnnouncementCache.key, this.stringValue);
        return Unit.INSTANCE;
    }
}
