/*
 * View callback that receives the loaded server configuration.
 */
package app.core.util;

import com.sdk.globals.payment.bean.ServerConfigInfo;

public interface ServerConfigListener extends MvpView {
    void onServerConfigLoaded(ServerConfigInfo serverConfigInfo);
}
