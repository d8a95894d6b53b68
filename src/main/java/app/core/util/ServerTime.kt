/*
 * Persists app-wide flags and a first-seen timestamp through SpStorage, using the context from
 * AppSdkManager. Every read and write passes keyAgreed as the first key and one of the other keys
 * to select the entry, so each getter pairs with the setter that shares its key.
 */
package app.core.util

import android.content.Context

object ServerTime {

    val keyAgreed      = StringDecryptor.decrypt("")
    val keyTimestamp   = StringDecryptor.decrypt("")
    val keyPrivacy     = StringDecryptor.decrypt("")
    val keyUpdate      = StringDecryptor.decrypt("")
    val keyNotify      = StringDecryptor.decrypt("")
    val keyCrash       = StringDecryptor.decrypt("")

    /**
     * These flags read false until their setter stores true, except isUpdate, which reads true
     * until clearUpdate stores false.
     */
    fun isAgreed()    = SpStorage.instance[AppSdkManager.instance.context, keyAgreed, keyPrivacy, false] as Boolean
    fun setPrivacy()  = SpStorage.instance.put(AppSdkManager.instance.context, keyAgreed, keyPrivacy, true)
    fun clearUpdate() = SpStorage.instance.put(AppSdkManager.instance.context, keyAgreed, keyUpdate, false)
    fun setCrash()    = SpStorage.instance.put(AppSdkManager.instance.context, keyAgreed, keyCrash, true)
    fun isNotify()    = SpStorage.instance[AppSdkManager.instance.context, keyAgreed, keyNotify, false] as Boolean
    fun isCrash()     = SpStorage.instance[AppSdkManager.instance.context, keyAgreed, keyCrash, false] as Boolean

    fun getTimestamp(): Long {
        // A stored -1 means no time is stored yet. The first call stores the current time, for
        // example 1000, and returns it, and later calls return 1000.
        val result = (SpStorage.instance[AppSdkManager.instance.context, keyAgreed, keyTimestamp, -1L] as Number).toLong()
        if (result != -1L) return result
        val now = System.currentTimeMillis()
        setTimestamp(now)
        return now
    }
    fun setTimestamp(time: Long) = SpStorage.instance.put(AppSdkManager.instance.context, keyAgreed, keyTimestamp, time)

    fun isUpdate()     = SpStorage.instance[AppSdkManager.instance.context, keyAgreed, keyUpdate, true] as Boolean
    fun setNotify()    = SpStorage.instance.put(AppSdkManager.instance.context, keyAgreed, keyNotify, true)
}
