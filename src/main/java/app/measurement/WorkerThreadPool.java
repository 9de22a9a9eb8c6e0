/*
 * ThreadPoolExecutor subclass whose constructor passes core size, maximum size, keep-alive, unit
 * and queue straight to the superclass.
 */
package app.measurement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public final class WorkerThreadPool extends java.util.concurrent.ThreadPoolExecutor {
	public WorkerThreadPool(int i, int i2, long j, TimeUnit timeUnit, BlockingQueue blockingQueue) {
		super(i, i2, j, timeUnit, blockingQueue);
	}
}
