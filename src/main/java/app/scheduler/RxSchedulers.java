/*
 * Holds RxJava's standard schedulers and hands out computation and io through the RxJavaPlugins
 * hooks. Each default scheduler sits in its own holder class and reaches the plugin layer through
 * a Callable passed to the matching init call, so an installed init handler can replace it. The
 * static fields are filled when RxSchedulers is initialized, so init handlers only take effect if
 * they are set before that.
 */
package app.scheduler;

import io.reactivex.Scheduler;

import io.reactivex.internal.schedulers.TrampolineScheduler;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class RxSchedulers {

    static final Scheduler SINGLE = RxJavaPlugins.initSingleScheduler(new SingleCallable());

    static final Scheduler COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationCallable());

    static final Scheduler IO = RxJavaPlugins.initIoScheduler(new IoCallable());

    /**
     * Unlike the other schedulers, this is not passed through an RxJavaPlugins init call.
     */
    static final Scheduler TRAMPOLINE = TrampolineScheduler.instance();

    static final Scheduler NEW_THREAD = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());

    public static Scheduler computation() {
        // RxJavaPlugins is consulted on every call, not once, so each call hands it the stored
        // scheduler.
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    /**
     * Same pattern as computation: an installed io handler may return a different scheduler than
     * IO.
     */
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(IO);
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    static final class NewThreadHolder {
        /**
         * Created only when NewThreadHolder is first touched, which happens when NewThreadCallable
         * runs.
         */
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    static final class IoHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.IoScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    static final class SingleHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.SingleScheduler();
    }
}
