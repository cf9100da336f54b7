/*
 * Gate that runs its queued tasks once a fixed number of countdowns have arrived, or when an
 * optional main-thread timeout fires first. reset arms the gate: it restores the counter, queues
 * the finish runnable as the first task, and schedules the timeout. countDownThen and addCallback
 * add to the task list, and runCallbacks drains it. Each Task runs at most once, because its done
 * flag is checked and set under the gate's lock before it runs.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多线程执行回调
 * 需要等待多个异步任务回调之后, 再统一触发回调, 之类的场景
 * <li> 任务可以在任意线程CountDown</li>
 * <li> 回调可以在任意线程Add</li>
 */
public class CountDownGate {

  public final int count; // 计数
  public List<Task> callbacks = new ArrayList<>();
  public final Runnable onFinish; //完成之后的回调
  public AtomicInteger pendingCount; // 线程安全的计数器
  public Handler handler = new Handler(Looper.getMainLooper());
  public final int timeoutMillis;

  public abstract static class Task implements Runnable {

    public String name;
    public boolean done;
  }

  /**
   * @param resourceCount 计数值
   * @param timeoutMillis 超时时间, ms, <=0表示无超时
   * @param onFinish      完成之后的回调
   */
  public CountDownGate(int resourceCount, int timeoutMillis, Runnable onFinish) {
    // A count of zero or less is rejected, because the decrement must land exactly on 0 for the
    // tasks to fire.
    if (resourceCount <= 0) {
      throw new IllegalArgumentException("resourceCount <= 0");
    }
    // 信号数
    this.count = resourceCount;
    this.timeoutMillis = timeoutMillis;
    this.onFinish = onFinish;
    this.reset();
  }

  private void forceFinish() {
    // Forcing 0 makes isDone true and makes later addCallback calls run their task at once. Later
    // countdowns go negative, miss 0, and run nothing.
    pendingCount.set(0);
    this.runCallbacks();
  }

  public final void runCallbacks() {
    List<Task> list;
    synchronized (CountDownGate.this) {
      // The list is copied under the lock, so tasks added from another thread during the loop do
      // not disturb the iteration.
      list = new ArrayList<>(callbacks);
    }
    for (Task task : list) {
      synchronized (CountDownGate.this) {
        if (task.done) {
          continue;
        } else {
          task.done = true;
        }
      }
      // The task runs outside the lock, on whichever thread reached this point, or on the main
      // thread after a timeout.
      task.run();
    }
  }

  public final void reset() {
    pendingCount = new AtomicInteger(count);
    callbacks.clear();
    if (this.onFinish != null) {
      callbacks.add(new Task() { // 第一个固定为外部回调
        @Override
        public void run() {
          if (onFinish != null) {
            onFinish.run();
          }
        }
      });
    }
    // Passing null removes every pending message of this handler, which includes a timeout left
    // over from an earlier arm.
    handler.removeCallbacksAndMessages(null);
    if (timeoutMillis > 0) {
      handler.postDelayed(this::forceFinish, timeoutMillis);
    }
  }

  public boolean isDone() {
    return pendingCount.get() <= 0;
  }

  /**
   * 设置信号, 将计数器-1
   */
  public void countDown() {
    countDownThen(null);
  }

  public void countDownThen(Runnable runnable) {
    // pendingCount.decrementAndGet() 方法是原子操作
    if (pendingCount.decrementAndGet() == 0) {
      // Only the final call's runnable is queued; a runnable passed on an earlier call is not
      // kept.
      if (runnable != null) {
        // 加入回调列表
        synchronized (CountDownGate.this) {
          callbacks.add(new Task() {

            @Override
            public void run() {
              if (runnable != null) {
                runnable.run();
              }
            }
          });
        }
      }
      this.runCallbacks();
    }
  }

  public void addCallback(Task task) {
    synchronized (CountDownGate.this) {
      if (task != null) {
        if (task.name == null || task.name.trim().equals("")) {
          // An unnamed task gets the thread name plus the current list size, for example main3.
          task.name = Thread.currentThread().getName() + this.callbacks.size();
        }
        callbacks.add(task);
      }
    }
    // If the gate is already open, the new task runs right away on the calling thread.
    if (pendingCount.get() <= 0) {
      this.runCallbacks();
    }
  }

}
