/*
 * Formats reason with args, then always throws IllegalArgumentException.
 */
package app.util5;

public class ArgChecks {
	public static void throwIllegal(String reason, Object... args) {
		throw new IllegalArgumentException(String.format(reason, args));
	}
}
