/*
 * Holds one lazily built PayRequestService, configured from the SDK's region setting and decrypted
 * credentials and created on first use with the application context.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.content.Context;

public class CloudServiceManager {

    public PayRequestService service;


    /**
     * The nested holder defers creating the singleton until getInstance first touches it, and
     * class initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final CloudServiceManager INSTANCE = new CloudServiceManager();
    }

    public static CloudServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds the service on the first call using the stored application context; later calls reuse
     * the same instance.
     */
    public PayRequestService getService() {
        if (service == null) {
            init(AppContextHolder.appContext);
        }
        return service;
    }

    public void init(Context context) {
        String region =  BackendSettings.region(AppSdkManager.getInstance().getConfig().getCosRegion());//获取配置region
        RequestConfig.Builder builder =
                new RequestConfig.Builder();
        builder.setPath(region);
        builder.setNameByFlag(true);
        RequestConfig conf = builder.build();
        String secretId = StringDecryptor.decrypt("");
        String secretKey = StringDecryptor.decrypt("");
        SignedTokenRequest credentialProviderImpl =
                new SignedTokenRequest(secretId,secretKey, 7*24*3600L);
        this.service = new PayRequestService(context, conf,credentialProviderImpl);
    }
}
