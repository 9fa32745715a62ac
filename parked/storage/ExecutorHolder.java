package storage;

import java.util.concurrent.Executor;

import tasks.ParcelReader;

/**
 * After construction the executor field is never null.
 */
public final class ExecutorHolder {
		
	public final Executor executor;

	public ExecutorHolder(Executor executor) {
		super();
		// Fall back to the shared default executor when none is given.
		if (executor == null) {
		    this.executor = ParcelReader.DEFAULT_EXECUTOR;
		} else {
		    this.executor = executor;
		}
	}
}
