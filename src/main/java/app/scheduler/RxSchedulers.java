package app.scheduler;

import reactive.Scheduler;

import io.reactivex.internal.schedulers.i_2;

import plugins.RxHooks;

import java.util.concurrent.Callable;

public final class RxSchedulers {

    /**
     * Each Callable reads a holder class, so that scheduler's holder is initialized only when
     * call() runs.
     */
    static final Scheduler SINGLE = RxHooks.initSingleScheduler(new SingleCallable());

    static final Scheduler COMPUTATION = RxHooks.initComputationScheduler(new ComputationCallable());

    static final Scheduler IO = RxHooks.initIoScheduler(new IoCallable());

    /**
     * Unlike the other schedulers, this is not passed through an RxHooks init call.
     */
    static final Scheduler TRAMPOLINE = i_2.d();

    static final Scheduler NEW_THREAD = RxHooks.initNewThreadScheduler(new NewThreadCallable());

    public static Scheduler computation() {
        // RxHooks is consulted on every call, not once, so each call hands it the stored
        // scheduler.
        return RxHooks.onComputationScheduler(COMPUTATION);
    }

    public static Scheduler io() {
        return RxHooks.onIoScheduler(IO);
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
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.d_2();
    }

    static final class IoHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.c_2();
    }

    static final class ComputationHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.b_2();
    }

    static final class SingleHolder {
        static final Scheduler INSTANCE = new io.reactivex.internal.schedulers.h_2();
    }
}
