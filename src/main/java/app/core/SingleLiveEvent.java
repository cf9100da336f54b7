/*
 * LiveData that delivers each value passed to setValue at most once. setValue raises the pending
 * flag, and each wrapping observer clears it atomically before forwarding. As a result, only the
 * first active observer to see a value receives it, and the value is not delivered again when an
 * observer re-subscribes.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData {

  public final AtomicBoolean pending = new AtomicBoolean(false);

  @Override
  public void observe(LifecycleOwner owner, Observer observer) {
    if (hasActiveObservers()) {
      Logger.warn("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
    }
    super.observe(owner, value -> {
      if (pending.compareAndSet(true, false)) { // 将 pending 设置为 false
        observer.onChanged(value);
      }
    });
  }

  @Override
  public void setValue(Object value) {
    // 触发数据更改时，将 pending 设置为 true
    pending.set(true);
    super.setValue(value);
  }

}
