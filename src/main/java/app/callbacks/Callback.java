package app.callbacks;

/**
 * Receives a {@link Result}.
 */
public interface Callback<T> {
    /**
     * Called with the result.
     */
    void onResult(Result<T> result);
}
