/*
 * Bounds contract for integer ranges; the raw Comparable lets compareTo take any Object.
 */
package util.range;

public interface Range extends Comparable {
    int getStart();
    int getEnd();
}
