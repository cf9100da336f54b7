/*
 * Outcome of an operation as a numeric code, a message and a payload. Code 0 means success:
 * success() builds that with an empty message, and error() builds a raw Result with no data.
 */
package app.core;

public class Result<T> {

  public long code;
  public String message;
  public T data;

  public Result(long code, String message, T data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }

  public static <T> Result<T> success(T data) {
    return new Result<>(0, "", data);
  }

  public static Result error(long error, String message) {
    return new Result(error, message, null);
  }

  public boolean isSuccess() {
    return code == 0;
  }

  public long getCode() {
    return this.code;
  }

  public T getData() {
    return this.data;
  }

  public String getMessage() {
    return this.message;
  }
}
