/*
 * Keeps a list of strings as one JSON array in a key-value store reached through BadgeManager,
 * under fixed store and key names. add and remove each read the whole array, change it in memory
 * and write it all back, while contains only reads. An empty stored value or a null parse result
 * counts as an empty list.
 */
package app.core.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalStringListStore {
    public static final String storeName = StringLookup.decode("");
    public static final String storeKey = StringLookup.decode("");

    /**
     * Duplicates are kept: adding "a" to ["a"] stores ["a","a"].
     */
    public static void add(String str){
        Context context = AppContextHolder3.getInstance().getContext();
        String json = BadgeManager.getInstance().getString(context, storeName, storeKey, "");
        List<String> registerUsers;
        if(TextUtils.isEmpty(json)){
            registerUsers = new ArrayList<>();
        }else{
            registerUsers = JsonUtils2.fromJson(json, ArrayList.class);
            if(registerUsers == null){
                registerUsers = new ArrayList<>();
            }
        }
        registerUsers.add(str);
        json = JsonUtils2.toJson(registerUsers);
        BadgeManager.getInstance().putString(context, storeName, storeKey, json);
    }

    /**
     * List.remove(Object) drops only the first match, so ["a","a"] becomes ["a"]; a string not in
     * the list leaves it unchanged, but it is still written back.
     */
    public static void remove(String str){
        Context context = AppContextHolder3.getInstance().getContext();
        String json = BadgeManager.getInstance().getString(context, storeName, storeKey, "");
        List<String> registerUsers;
        if(TextUtils.isEmpty(json)){
            registerUsers = new ArrayList<>();
        }else{
            registerUsers = JsonUtils2.fromJson(json, ArrayList.class);
            if(registerUsers == null){
                registerUsers = new ArrayList<>();
            }
        }
        registerUsers.remove(str);
        json = JsonUtils2.toJson(registerUsers);
        BadgeManager.getInstance().putString(context, storeName, storeKey, json);
    }

    /**
     * An empty value or a null parse result gives false.
     */
    public static boolean contains(String str){
        Context context = AppContextHolder3.getInstance().getContext();
        String json = BadgeManager.getInstance().getString(context, storeName, storeKey, "");
        if(TextUtils.isEmpty(json)){
            return false;
        }else{
            List<String> registerUsers = JsonUtils2.fromJson(json, ArrayList.class);
            if(registerUsers != null){
                return registerUsers.contains(str);
            }
        }
        return false;
    }
}
