/*
 * Callback interface receiving a finish notice and an IOverlayService response.
 */
package app.core.util;

import android.os.IInterface;

public interface AidlCallback extends IInterface {
	public void onFinished();

	/**
	* 响应返回。
	*/
	public void onResponse(IOverlayService response);
}
