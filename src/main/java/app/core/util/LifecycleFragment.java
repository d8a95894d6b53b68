/*
 * Fragment that forwards its lifecycle and configuration events to a lazily created
 * ImmersionBarHelper, which lives from the first getDelegate call until onDestroyView resets and
 * drops it.
 */
package app.core.util;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class LifecycleFragment extends Fragment {

	public ImmersionBarHelper delegate;

	public RequestHandle getDelegate(Object requestHandle) {
		// The argument is used only when no helper exists yet; later calls return the existing
		// helper's delegate whatever is passed.
		if (delegate == null) {
			delegate = new ImmersionBarHelper(requestHandle);
		}
		return delegate.getDelegate();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (delegate != null) {
			delegate.onOrientationChanged(getResources().getConfiguration());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (delegate != null) {
			delegate.onConfigChanged(newConfig);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (delegate != null) {
			delegate.reset();
			// Dropping the reference makes the next getDelegate build a fresh helper from its new
			// argument.
			delegate = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (delegate != null) {
			delegate.destroy();
		}
	}
}
