/*
 * Carries the Job whose cancellation it reports. It compares, hashes and prints by message, job
 * and cause, and treats a null job as JobDefaults.DEFAULT in each of these.
 */
package app.core;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class JobCancellationException extends CancellationException {
    /**
     * transient keeps the job out of Java serialization of the exception.
     */
    public final transient Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // initCause runs only when a cause was given, so a null cause leaves the cause unset
        // rather than fixing it to null.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof JobCancellationException)) {
                return false;
            }
            JobCancellationException other = (JobCancellationException) obj;
            if (!Intrinsics.areEqual(other.getMessage(), getMessage())
                    || !Intrinsics.areEqual(other.job == null ? JobDefaults.DEFAULT : other.job, this.job == null ? JobDefaults.DEFAULT : this.job)
                    || !Intrinsics.areEqual(other.getCause(), getCause())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Installs an empty trace in place of walking the stack, so no stack frames are recorded.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        int messageHash = getMessage().hashCode();
        Object job = this.job;
        if (job == null) {
            job = JobDefaults.DEFAULT;
        }
        Throwable cause = getCause();
        // For example, a message hash of 7, a job hash of 2 and no cause give (2 + 7 * 31) * 31 +
        // 0 = 6789.
        return ((job.hashCode() + (messageHash * 31)) * 31) + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder().append(super.toString()).append("; job=");
        Object job = this.job;
        if (job == null) {
            job = JobDefaults.DEFAULT;
        }
        return sb.append(job).toString();
    }
}
