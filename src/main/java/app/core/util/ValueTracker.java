/*
 * While enabled, records float values per key into ValueHolder objects created on first use.
 * Registered listeners are told about changes to one decoded key only.
 */
package app.core.util;

import androidx.collection.ArraySet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ValueTracker {

	/**
	 * ArraySet keeps each listener at most once, so adding the same listener twice still notifies
	 * it once.
	 */
	public final Set<Listener> listeners = new ArraySet<>();
	public final Map<String, ValueHolder> values = new HashMap<>();

	public boolean enabled = false;

	public void setValue(String key, float value) {
		// Disabled by default, so every call is ignored until setEnabled(true).
		if (!enabled) {
			return;
		}
		ValueHolder valueHolder = values.get(key);
		if (valueHolder == null) {
			valueHolder = new ValueHolder();
			values.put(key, valueHolder);
		}
		valueHolder.record(value);

		// Only this one key reaches listeners; values for other keys are recorded without
		// notification.
		if (key.equals(StringDecoder.decode(""))) {
			for (Listener listener : listeners) {
				listener.onValueChanged(value);
			}
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public interface Listener {
		void onValueChanged(float value);
	}

}
