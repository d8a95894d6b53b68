/*
 * Requests the server configuration from ServerConfigRepository and hands it to the attached view.
 * Both callbacks call showDialog first, then either show a toast or deliver the result.
 */
package app.core.util;

import com.sdk.globals.payment.bean.ServerConfigInfo;

public class ServerConfigPresenter extends BasePresenter<ServerConfigListener> {
    public ServerConfigPresenter(ServerConfigListener view) {
        super(view);
    }

    public void loadServerConfig() {
        log(StringDecryptor.decrypt(""));
        ServerConfigRepository.INSTANCE.requestServerConfig(true, new IndexedItem<ServerConfigInfo>() {
            @Override
            public void bindTo(ApiException error) {
                ServerConfigPresenter.this.showDialog();
                ToastUtils.showLongToast(StringDecryptor.decrypt(""));
            }

            @Override
            public void onData(ServerConfigInfo serverConfigInfo) {
                ServerConfigPresenter.this.showDialog();

                // A null config, or one without a price config, counts as a failure: a toast is
                // shown and the view is not notified.
                if (serverConfigInfo == null || serverConfigInfo.getPriceConfig() == null) {
                    ToastUtils.showLongToast(StringDecryptor.decrypt(""));
                    return;
                }
                // Delivery is skipped if the host is no longer alive when the response arrives.
                if (ServerConfigPresenter.this.isHostAlive()) {
                    ServerConfigPresenter.this.host.onServerConfigLoaded(serverConfigInfo);
                }
            }
        });
    }
}
