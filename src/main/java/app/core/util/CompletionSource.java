/*
 * Wraps a CompletionState as the producer side: the try-methods forward to it and return whether
 * the state accepted the value. setResult and setException turn a refusal into an
 * IllegalStateException. Consumers read the outcome through getCompletionState, and ensureComplete
 * guards code that needs completion to have happened already.
 */
package app.core.util;

public class CompletionSource<TResult> {
    public final CompletionState<TResult> completionState = new CompletionState<>();

    public CompletionState<TResult> getCompletionState() {
        return completionState;
    }

    public boolean trySetException(Exception exception) {
        return completionState.trySetException(exception);
    }

    public boolean trySetResult(TResult result) {
        return completionState.trySetResult(result);
    }

    /**
     * Throws when trySetException returns false, so the caller learns that the state did not take
     * this exception.
     */
    public void setException(Exception exception) {
        boolean result = trySetException(exception);
        if (!result) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
    }

    public void ensureComplete() {
        if (!isComplete()) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
    }

    public void setResult(TResult result) {
        boolean completed = trySetResult(result);
        if (!completed) {
            throw new IllegalStateException(StringLookup.decode(""));
        }
    }

    public boolean isComplete() {
        return completionState.isComplete();
    }
}
