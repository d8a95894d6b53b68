/*
 * Callback receiving a string result, with an optional failure hook.
 */
package app.core.util;

public interface ResultCallback4 {

	void onResult(String result);

	/**
	 * A default no-op, so implementers override it only when they react to failure.
	 */
	default void onFailure() {
	}

}
