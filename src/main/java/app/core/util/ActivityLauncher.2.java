package app.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class ActivityLauncher {

    /**
     * 启动目标应用中的指定界面
     *
     * @param context 调用方 Context
     */
    public static void launch(Context context) {
        // 检查目标应用是否已安装
        if (!AppUtils.isAppInstalled(context, StringLookup.decode(""))) {
            // 没有安装，提示用户
            Toast.makeText(context, StringLookup.decode(""), Toast.LENGTH_SHORT).show();
            return;
        }
        // 构造 intent
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                StringLookup.decode(""),
                StringLookup.decode("")
        ));
        intent.putExtra(StringLookup.decode(""), true);
        intent.setAction(StringLookup.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // 启动 activity
            context.startActivity(intent);
        } catch (Exception e) {
            // 启动失败：打印调用栈并兜底
            Log.d(StringLookup.decode(""), StringLookup.decode("") + Log.getStackTraceString(e));
            e.printStackTrace();
            AppUtils.launchAppOrToast(context, StringLookup.decode(""), StringLookup.decode(""));
        }
    }
}
