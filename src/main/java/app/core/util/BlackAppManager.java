/*
 * Keeps a blocklist of package names in two static forms: blackAppList, which applyConfig and
 * saveBlackApps fill and also write to KvStore under blackAppCacheKey, and blackAppSet, which
 * reloadBlackApps builds from ROM-dependent defaults plus the list stored under blackAppListKey.
 * refresh links them by rebuilding the set only when it is null or empty, then reloading the list
 * from memory or from the cache. The fields are public and static, and only reloadBlackApps locks
 * on the class.
 */
package app.core.util;

import com.galbenex.bean.XAPMO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 黑名单应用管理类.
 */
public class BlackAppManager {

    public static final String blackAppCacheKey = StringDecryptor.decrypt("");

    public static final String blackAppListKey = StringDecryptor.decrypt("");

    public static HashSet<String> blackAppSet = null;

    public static List<String> blackAppList = null;

    /**
     * 黑名单应用列表.
     *
     * @return 内存中的黑名单列表，为空时从缓存读取
     */
    public static List<String> loadBlackApps() {
        // An empty in-memory list counts as unset, so the cache is read instead; that result may
        // be null and is not assigned back to blackAppList here.
        if (blackAppList == null || blackAppList.isEmpty()) {
            Type type = new TypeHolder<List<String>>() {
            }.getType();
            return (List<String>) KvStore.getObject(blackAppCacheKey, type);
        }
        return blackAppList;
    }

    /**
     * 保存黑名单应用到缓存.
     *
     * @param appPackages 包名列表
     */
    public static void saveBlackApps(List<String> appPackages) {
        // Null or empty input is written as an empty string rather than a JSON array, while
        // blackAppList still takes the given value.
        String jsonString = (appPackages == null || appPackages.isEmpty())
                ? "" : new JsonConverter2().toJson(appPackages);
        KvStore.putValue(blackAppCacheKey, jsonString);
        blackAppList = appPackages;
    }

    /**
     * 应用配置.
     *
     * @param configApps 配置应用列表
     */
    public static void applyConfig(List<XAPMO> configApps) {
        AppLogger.INSTANCE.debug(StringDecryptor.decrypt("") + configApps);
        if (configApps == null || configApps.isEmpty()) {
            return;
        }
        // The first entry whose channel list contains this app's channel wins at once; entries
        // with no channels are fallbacks, and the last such entry is used. For example, with [A:
        // none, B: none, C: ["x"]] and channel "y", B's list is saved.
        String channel = SdkHelper.getConfig().getChannel();
        XAPMO defaultConfig = null;
        for (XAPMO config : configApps) {
            List<String> channels = config.getChannel();
            if (channels == null || channels.isEmpty()) {
                defaultConfig = config;
            }
            if (channels != null && channels.contains(channel)) {
                saveBlackApps(config.getBlackApp());
                return;
            }
        }
        if (defaultConfig != null) {
            saveBlackApps(defaultConfig.getBlackApp());
        }
    }

    /**
     * 默认黑名单应用列表。
     *
     * @return 默认黑名单包名列表
     */
    public static ArrayList<String> getDefaultBlackApps() {
        // At most one ROM-specific list is added, chosen in this fixed order, and the first list
        // is always appended, so duplicates are possible until the set removes them.
        ArrayList<String> apps = new ArrayList<>();
        if (RomDetector.isRomTwo()) {
            apps.addAll(StringLists.getThirdList());
        } else if (RomDetector.isRomThree()) {
            apps.addAll(StringLists.getFifthList());
        } else if (RomDetector.isRomSix()) {
            apps.addAll(StringLists.getFourthList());
        } else if (RomDetector.isRomFour()) {
            apps.addAll(StringLists.getSecondList());
        }
        apps.addAll(StringLists.getFirstList());
        return apps;
    }

    /**
     * 缓存中获取已设置的黑名单包名.
     *
     * @return 已设置的黑名单包名列表
     */
    public static List<String> loadSavedAppList() {
        Type type = new TypeHolder<List<String>>() {
        }.getType();
        List<String> cachedData = (List<String>) KvStore.getObject(blackAppListKey, type);
        if (AppLogger.INSTANCE.isEnabled() && cachedData != null) {
            AppLogger.INSTANCE.debugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cachedData.size());
        }
        // Returns a new empty list instead of null, so reloadBlackApps can pass the result
        // straight to addAll.
        return cachedData == null ? new ArrayList<>() : cachedData;
    }

    /**
     * 刷新.
     */
    public static void refresh() {
        if (blackAppSet == null || blackAppSet.isEmpty()) {
            reloadBlackApps();
        }
        blackAppList = loadBlackApps();
    }

    /**
     * 重新加载黑名单列表.
     * <p>
     * 合并默认黑名单和保存的应用列表.
     */
    public static void reloadBlackApps() {
        try {
            synchronized (BlackAppManager.class) {
                // Rebuilding inside the class lock keeps two reloads from interleaving, but
                // refresh reads blackAppSet without taking the lock.
                blackAppSet = new HashSet<>(getDefaultBlackApps());
                AppLogger.INSTANCE.debugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + blackAppSet.size());
                List<String> userAppList = loadSavedAppList();
                // 合并默认黑名单和用户配置的黑名单
                if (null == blackAppSet) {
                    blackAppSet = new HashSet<>(getDefaultBlackApps());
                }
                blackAppSet.addAll(userAppList);
                AppLogger.INSTANCE.debugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + userAppList.size());
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.debugWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + blackAppSet.size());
        }
    }
}
