package com.pelronex.util;

import java.util.concurrent.ExecutionException;

/**
 * A handle to a task that may be cancelled, awaited or queried for its result.
 */
public interface Cancelable<T> {
    /** Requests to cancel the currently running task. */
    public boolean requestCancel();

    /** Waits for the task to become completed. */
    public void await() throws InterruptedException;

    /** Gets the result. */
    public T get() throws ExecutionException, InterruptedException;
}
