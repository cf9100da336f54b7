/*
 * Receives one loaded BaseBean-typed result from an asynchronous load.
 */
package app.checkout;

import com.wellafen.app.data.BaseBean;

public interface DataCallback<T extends BaseBean> {
  void onData(T data);
}
