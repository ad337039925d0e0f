// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

/** Runs a task on an executor (a FingerprintJS job). */
final class WrappedRunnable implements Runnable {
    final Runnable task;

    WrappedRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
