/*
 * Loads price, guide and red-package configuration into AppSdkManager's config, either from a copy
 * cached in SpStorage or from the configured server address. requestServerConfig rejects
 * non-forced calls within 5 seconds of the last one. It then restores the cached copy through
 * syncLocalConfig and sends the request. A usable reply is copied into the config, stored by
 * persistConfig and passed to the caller's callback.
 */
package app.core.util

import android.text.TextUtils
import com.sdk.globals.payment.bean.ServerConfigInfo
import kotlin.math.abs

object ServerConfigRepository {

    /**
     * Starts at 0, so the first request is never throttled.
     */
    private var lastFetchTime: Long = 0

    /** 配置了服务器配置地址时请求服务器配置，随后同步服务器时间 */
    fun loadIfConfigPresent(force: Boolean, callback: RequestCallback<ServerConfigInfo>?) {
        if (!TextUtils.isEmpty(AppSdkManager.getInstance().config.serverConfig)){
            requestServerConfig(force, callback)
        }
        // Runs whether or not a request was sent.
        ServerTimeSync.syncServerTimeByData(null)
    }

    /** 本地缺少价格或引导配置时，从缓存中恢复 */
    fun syncLocalConfig() {
        try {
            // Only price and guide configs are checked; a missing red-package config alone does
            // not trigger a restore.
            if (AppSdkManager.getInstance().config.priceConfig != null &&
                AppSdkManager.getInstance().config.guideConfig != null) {
                return
            }

            val songJosn = SpStorage.getInstance().getString(
                AppSdkManager.getInstance().context,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                ""
            )

            if (TextUtils.isEmpty(songJosn)) return

            songJosn.let {
                // A null parse result throws at !!, and the catch below turns that into an error
                // log.
                val songsRecord = JsonUtils.fromJson<ServerConfigInfo>(
                    StringCodec2.decodeString(songJosn),
                    ServerConfigInfo::class.java
                )!!

                AppSdkManager.getInstance().config.priceConfig = songsRecord.priceConfig
                AppSdkManager.getInstance().config.guideConfig = songsRecord.guideConfig
                AppSdkManager.getInstance().config.redPackageConfig = songsRecord.redPackageConfig

                Logger2.errorLog(StringDecryptor.decrypt(""))
            }
        } catch (e: Exception) {
            Logger2.errorLog(StringDecryptor.decrypt("") + e.message)
        }
    }

    fun requestServerConfig(force: Boolean, callback: RequestCallback<ServerConfigInfo>?) {
        val ms = System.currentTimeMillis()
        // 5 秒内的重复请求（非强制）直接返回错误
        if (abs(ms - lastFetchTime) < 5000 && !force) {
            // Example: with the last fetch at 10,000 ms, a call at 13,000 ms is rejected, while
            // one at 15,000 ms proceeds, since 5,000 is not below 5,000. lastFetchTime stays
            // unchanged on rejection.
            Logger2.logDebug(getString(456))
            callback?.onError(ApiException(111, getString(457)))
            return
        }
        // This is recorded before the request, so a request that fails still throttles the next 5
        // seconds.
        lastFetchTime = ms
        // Restoring the cache first leaves config in memory even if the network call fails.
        syncLocalConfig()

        Logger2.logDebug(getString(458))

        NetworkClient.getInstance().sendRequestCached(
            AppSdkManager.getInstance().config.serverConfig,
            null,
            object : RequestCallback<ServerConfigInfo>() {
                override fun onSuccess(data: ServerConfigInfo?) {
                    Logger2.logDebug(getString(459) + data)
                    // A reply without priceConfig counts as failure: nothing is copied or stored,
                    // even if other configs are present.
                    if (data != null && data.priceConfig != null) {
                        AppSdkManager.getInstance().config.priceConfig = data.priceConfig
                        AppSdkManager.getInstance().config.guideConfig = data.guideConfig
                        AppSdkManager.getInstance().config.redPackageConfig = data.redPackageConfig
                        persistConfig(data)
                        callback?.onSuccess(data)
                    } else {
                        callback?.onError(ApiException(111, getString(457)))
                    }
                }

                override fun onError(apiException: ApiException) {
                    Logger2.logDebug(getString(473) + apiException.message)
                    callback?.onError(apiException)
                }
            },
            ServerConfigInfo::class.java,
            true
        )
    }

    /** Entry [index] of the hidden string table: nothing is decoded here, so every entry reads empty. */
    private fun getString(index: Int): String = ""

    private fun persistConfig(info: ServerConfigInfo) {
        try {
            // A storage failure is only logged, and the in-memory config keeps the new values.
            SpStorage.getInstance().putString(
                AppSdkManager.getInstance().context,
                getString(474),
                getString(475),
                StringCodec2.encodeIfNotEmpty(JsonUtils.toJson(info))
            )
        } catch (e: Exception) {
            Logger2.errorLog(getString(476) + e.message)
        }
    }
}
