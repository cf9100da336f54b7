/*
 * Picks one runner per process: when android.os.Build loads and reports a nonzero SDK level, tasks
 * are posted to the main thread's looper, otherwise they run on a cached thread pool.
 */
package app.util5;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskRunner {
	private static final TaskRunner instance = createInstance();

	public static TaskRunner getInstance() {
		return instance;
	}

	private static TaskRunner createInstance() {
		try {
			Class.forName("android.os.Build");
			if (Build.VERSION.SDK_INT != 0) {
				return new MainThreadRunner();
			}
		} catch (ClassNotFoundException e) {
			// ignored
		}
		return new TaskRunner();
	}

	/**
	 * createExecutor runs for every task, so the base runner builds a fresh pool each time.
	 */
	public void execute2(Runnable runnable) {
		createExecutor().execute(runnable);
	}

	public Executor createExecutor() {
		return Executors.newCachedThreadPool();
	}

	static class MainThreadRunner extends TaskRunner {
		@Override
		public Executor createExecutor() {
			return new HandlerExecutor();
		}

		static class HandlerExecutor implements Executor {
			private final Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
		}
	}
}
