package reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.SingleThreadWorker;

/**
 * Represents an object that schedules units of work.
 */
public abstract class Scheduler {

    /**
     * Read from the system property in minutes and stored in nanoseconds. The default 15 gives
     * 900,000,000,000 ns.
     */
    static final long DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));

    /**
     * Schedules a Runnable for execution without any time delay.
     * @param run the runnable to schedule
     * @return the Disposable that lets one cancel this task.
     */
    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Schedules a Runnable for execution with the specified time delay on a newly created worker.
     *
     * @param run the Runnable to schedule
     * @param delay the time delay to use
     * @param unit the unit of measure of the delay time
     * @return the Disposable that lets one cancel this task.
     */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // Every direct call creates its own worker, which the returned handle later disposes.
        final Worker w = createWorker();

        // The hook runs before wrapping, so the worker runs the decorated runnable.
        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, w);

        // The ScheduledRunnable is returned, not the worker's Disposable, so disposing it also
        // disposes the worker.
        w.schedule(sr, delay, unit);

        return sr;
    }

    /**
     * Creates a Worker that executes the tasks submitted to it.
     * @return the Worker instance
     */
    public abstract Worker createWorker();


    /**
     * A Worker executes the tasks scheduled on it.
     */
    public abstract static class Worker implements Disposable {

        /**
         * Returns the current time in the specified time unit.
         * @param unit the time unit of the returned timestamp
         * @return the current time
         */
        public long now(TimeUnit unit) {
            // Wall-clock milliseconds converted down or up. now(SECONDS) at 1,500 ms returns 1.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        /**
         * Schedules the given task on this worker without any time delay.
         *
         * @param run the task to execute
         * @return a Disposable to be able to cancel the task
         */
        public Disposable scheduleDirect(Runnable run) {
            // A zero delay in nanoseconds still goes through the abstract schedule.
            return schedule(run, 0, TimeUnit.NANOSECONDS);
        }

        /**
         * Schedules the execution of the action after the given delay with the time unit.
         * @param run the Runnable action
         * @param delay the time delay to wait before running the task
         * @param unit the time unit of the delay
         * @return a Disposable to be able to cancel the task
         */
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

    }

    /**
     * Wrapper Runnable that records the running thread and disposes its worker once the task finishes.
     */
    static final class ScheduledRunnable implements Disposable, Runnable {
        final Runnable task;
        final Worker worker;

        /**
         * Set only while run is executing, so dispose can tell it is called from the task's own
         * thread.
         */
        Thread runner;

        ScheduledRunnable(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            // Set before the task runs so that a dispose from inside the task sees its own thread.
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // The worker is released even when the task throws. runner is cleared only after
                // dispose has checked it.
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            // On the running thread with a SingleThreadWorker, it calls shutdown instead of dispose.
            if (runner == Thread.currentThread() && worker instanceof SingleThreadWorker) {
                ((SingleThreadWorker) worker).shutdown();
            } else {
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            // Done once the worker that runs the task is disposed.
            return worker.isDisposed();
        }

    }
}
