/*
 * Runs each submitted task on a new thread started at once, with no pooling or queueing.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
	@Override
	public final void execute(Runnable command) {
		new Thread(command).start();
	}
}
