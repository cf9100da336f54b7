/*
 * Runs as a CountDownGate task that hands whatever result is stored in a RiskRequestState to a
 * callback.
 */
package app.calmenex;

import app.core.Callback2;
import app.core.CountDownGate;

public class CallbackRunnable extends CountDownGate.Task {
  public final RiskRequestState requestState;
  public final Callback2 callback;

  public CallbackRunnable(RiskRequestState requestState, Callback2 callback) {
    this.requestState = requestState;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Reads the result when run, not when built.
    callback.callback(requestState.result);
  }
}
