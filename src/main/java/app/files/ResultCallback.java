/*
 * Receives the FileResult of an asynchronous file operation once it completes.
 */
package app.files;

public interface ResultCallback<T> {

	void onResult(FileResult<T> result);
}
