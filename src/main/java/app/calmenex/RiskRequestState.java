/*
 * Mutable state shared by one token request's callbacks: the gate to release, the final result,
 * the retries used and a loading flag.
 */
package app.calmenex;

import app.core.CountDownGate;
import app.core.Result;

public class RiskRequestState {
  // 任务
  public CountDownGate task;
  // 结果
  public Result<String> result;
  // 重试次数
  public int retryCount;
  public static boolean setLoading(RiskRequestState task, boolean b) {
    task.loading = b;
    return b;
  }
  // 是否正在加载
  public boolean loading;
}
