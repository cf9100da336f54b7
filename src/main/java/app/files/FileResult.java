/*
 * Carries an operation's outcome: a code where 0 means success, a message, an optional reason, a
 * payload, and per-item codes for batches. The static factories build each kind. isSuccess looks
 * only at code, so a partial failure counts as failed because its code is the error count.
 */
package app.files;

import java.util.Collections;
import java.util.List;

public class FileResult<T> {

	public String msg = "unknown";

	public int code;

	public String reason = "";

	public T data;

	public List<Integer> codes;

	/**
	 * The empty list is cast to T without a check, so this fits only where T is a List type.
	 */
	public static <T> FileResult<T> emptySuccess() {
		return (FileResult<T>) success(Collections.emptyList());
	}

	public static <T> FileResult<T> failure(int code, String message) {
		return failureWithReason(code, message, "");
	}

	public static <T> FileResult<T> failureWithReason(int code, String message, String reason) {
		FileResult<T> fileResult = new FileResult<>();
		fileResult.code = code;
		if (message != null) {
			fileResult.msg = message;
		}
		fileResult.reason = reason;
		return fileResult;
	}

	/**
	 * code holds the failure count and data stays null. codes is a read-only view over the
	 * caller's list, so later changes to that list still show through.
	 */
	public static <T> FileResult<T> partialFailure(int errors, List<Integer> codes, String message) {
		FileResult<T> fileResult = new FileResult<>();
		fileResult.code = errors;
		fileResult.codes = Collections.unmodifiableList(codes);
		if (message != null) {
			fileResult.msg = message;
		}
		return fileResult;
	}

	/**
	 * Keeps only code, msg and reason; data and codes are dropped, and a null msg falls back to
	 * "unknown".
	 */
	public static <T> FileResult<T> copyOf(FileResult other) {
		return FileResult.failureWithReason(other.code, other.msg, other.reason);
	}

	public static <T> FileResult<T> success(T data) {
		FileResult<T> fileResult = new FileResult<>();
		fileResult.code = 0;
		fileResult.msg = "ok";
		fileResult.data = data;
		return fileResult;
	}

	public int getCode() {
		return code;
	}

	public T getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public String getReason() {
		return reason;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	@Override
	public String toString() {
		return "FileResult{" +
				"msg='" + msg + '\'' +
				", code=" + code +
				", reason='" + reason + '\'' +
				", data=" + data +
				'}';
	}
}
