/*
 * Publishes one dynamic launcher shortcut, labeled with the given name, that opens
 * PriceShortCutAct. publishShortcuts builds the ShortcutInfo through createShortcut, sets it as
 * the app's dynamic shortcut list, then logs the per-activity maximum shortcut count.
 */
package app.core.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import androidx.annotation.RequiresApi

import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.ui.activity.PriceShortCutAct

/**
 *
 *快捷方式相关操作
 */
class ShortcutHelper {
    companion object {
        @RequiresApi(api = Build.VERSION_CODES.N_MR1)
        fun createShortcut(context: Context, name: String): ShortcutInfo {
            // The explicit intent targets PriceShortCutAct; ShortcutInfo requires the intent to
            // carry an action, which is set next.
            val intent = Intent(context, PriceShortCutAct::class.java)
            intent.action = StringDecoder.decode("")
            return ShortcutInfo.Builder(context, StringDecoder.decode(""))
                .setShortLabel(name)
                .setLongLabel(name)
                .setIcon(Icon.createWithResource(context, R.mipmap.voice_vip_guide_short_cut))
                .setIntent(intent)
                .build()
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        fun publishShortcuts(context: Context, name: String) {
            // The method is marked for API M, but ShortcutManager needs N_MR1, so on API 23 and 24
            // the call does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = context.getSystemService(
                    ShortcutManager::class.java
                )
                val maxShortcuts = shortcutManager.maxShortcutCountPerActivity
                val shortcutlist = ArrayList<ShortcutInfo>()
                shortcutlist.add(createShortcut(context, name))
                // Assigning dynamicShortcuts replaces any existing dynamic shortcuts rather than
                // adding to them.
                shortcutManager.dynamicShortcuts = shortcutlist
                Logger.logTagged(StringDecoder.decode("") + maxShortcuts)
            }
        }
    }

}
