/*
 * Receives a provider's token result. On failure it asks a fresh provider again with the same
 * params up to three more times, and otherwise stores the result in the shared RiskRequestState
 * and counts down its gate.
 */
package app.calmenex;

import app.core.Callback2;
import app.core.Result;

public class RetryingTokenCallback implements Callback2<Result<String>> {
  public final RiskRequestState requestState;
  public final String token;

  public RetryingTokenCallback(RiskRequestState requestState, String token) {
    this.requestState = requestState;
    this.token = token;
  }

  @Override
  public void callback(Result<String> result) {
    // Results that arrive after the gate is done are dropped.
    if (requestState.task.isDone()) return;
    RiskRequestState.setLoading(requestState, false);
    if (!result.isSuccess() && requestState.retryCount < 3) {
      requestState.retryCount++;
      RiskRequestState.setLoading(requestState, true);
      CalmeNexManager.getProvider().requestToken(token, this::callback);
    } else {
      requestState.result = result;
      requestState.task.countDown();
    }
  }
}
