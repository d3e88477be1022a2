/*
 * A generic interface with no members, typed by a result.
 */
package app.callbacks;

public interface Result<T> {
}
