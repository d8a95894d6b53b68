/*
 * Reads facts about the running app and device from the package manager, resources, connectivity
 * service and a per-pid file: label, version, install time, locale tag, network state and process
 * name. Each method works on its own, apart from isMainProcess, which resolves the process name
 * once into a shared field and compares it with the package name. Several methods catch exceptions
 * and return a fallback (empty string, null or false), but getInstallTime and getLocaleTag let
 * failures propagate.
 */
package app.core.util

import android.app.Application

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.text.TextUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale

import kotlin.jvm.JvmStatic

object AppInfoUtils {
    /**
     * Public mutable cache shared by every isMainProcess call; null or empty counts as unresolved,
     * so a failed lookup is retried on the next call.
     */
    @JvmField
    var cachedProcessName: String? = null
    @JvmStatic
    fun getAppLabel(context: Context): String {
        var label = ""
        try {
            val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The label is resolved through its string resource id, so an app whose label has no
            // resource id ends in the catch and yields an empty string.
            label = context.resources.getString(info.applicationInfo.labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return label
    }
    /**
     * 获取当前进程名称
     * @return 成功返回进程名称，失败返回null
     */
    fun getProcessName(): String? {
        var reader: BufferedReader? = null
        try {
            val file = File(StringDecoder.decodeString("") + Process.myPid() + StringDecoder.decodeString("") + StringDecoder.decodeString(""))
            reader = BufferedReader(FileReader(file))
            val regex = StringDecoder.decodeString("")
            // Only the first line is read, and only the text before the first regex match is kept;
            // an empty file gives a null line, which throws and falls to the catch.
            return reader.readLine().split(regex.toRegex()).toTypedArray()[0]
        } catch (e: Exception) {
            // the path above is hidden: where it gives no name, the name Android gives
            return if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = getProcessName()
        }
        // The package name is non-null, so an unresolved (null) process name always compares as
        // false.
        return TextUtils.equals(cachedProcessName, context.packageName)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        try {
            val manager = SystemServices.get(context, StringDecoder.decodeString(""), ConnectivityManager::class.java)
            val info = manager.activeNetworkInfo
            // activeNetworkInfo is null when no network is active, and a failure to get the
            // service also ends in false.
            return info != null && info.isAvailable
        } catch (e: Exception) {
        }
        return false
    }
    /**
     * 获取当前的系统语言
     */
    @JvmStatic
    fun getLocaleTag(context: Context): String {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        // Language and country are lowercased and joined with a separator, so zh and CN become zh
        // and cn around it; an empty country leaves the separator last.
        return StringBuilder().append(locale.language.lowercase(Locale.getDefault())).append(StringDecoder.decodeString("")).append(locale.country.lowercase(Locale.getDefault())).toString()
    }
    /**
     * 获取安装时间
     */
    @JvmStatic
    fun getInstallTime(context: Context): Long {
        val mRootPm = context.packageManager
        val packageInfo = mRootPm.getPackageInfo(context.packageName, 0)
        return packageInfo.firstInstallTime
    }

    @JvmStatic
    fun getVersionName(context: Context): String? {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo?
        var versionName: String? = ""
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }
}
