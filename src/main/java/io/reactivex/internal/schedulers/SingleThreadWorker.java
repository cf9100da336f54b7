package io.reactivex.internal.schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import reactive.Scheduler;

/**
 * The worker that reactive.Scheduler looks for (in RxJava this is NewThreadWorker, which extends
 * io.reactivex.Scheduler.Worker and so cannot be a reactive.Scheduler.Worker): it runs its tasks,
 * one after another, on a single thread of its own.
 */
public class SingleThreadWorker extends Scheduler.Worker {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    volatile boolean disposed;

    /**
     * Runs the task on this worker's thread after the delay; nothing is run once disposed.
     */
    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return Disposables.disposed();
        }
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        Future<?> future = delay <= 0L
                ? executor.submit(decoratedRun)
                : executor.schedule(decoratedRun, delay, unit);
        return Disposables.fromFuture(future);
    }

    /**
     * Shuts the thread down gently: tasks already queued still run, new ones are refused.
     */
    public void shutdown() {
        if (!disposed) {
            disposed = true;
            executor.shutdown();
        }
    }

    /**
     * Shuts the thread down at once, interrupting the running task.
     */
    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
