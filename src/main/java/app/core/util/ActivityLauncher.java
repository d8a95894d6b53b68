package app.core.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Starts activities for a result and, when starting fails, retries with the intent nested
 * inside the failed one.
 */
public final class ActivityLauncher {

    public static final String nestedIntentKey = StringLookup.decode("");

    public static @Nullable Intent attachNestedIntent(@Nullable Intent intentToAttachTo,
                                                      @Nullable Intent intentToAttach){
        if(intentToAttachTo == null && intentToAttach != null){
            return intentToAttach;
        } else if(intentToAttach == null){
            return intentToAttachTo;
        } else {

            unwrapIntent(intentToAttachTo)
                    .putExtra(nestedIntentKey, intentToAttach);
            return intentToAttachTo;
        }
    }

    public static boolean startWithFallback(@NonNull Starter starter,
                                                           @NonNull Intent intent,
                                                           int requestCode){
        try {
            starter.startForResult(intent, requestCode);
            return true;
        } catch (Exception anfe) {
            anfe.printStackTrace();
            Intent fallback = getNestedIntent(intent);
            if(fallback == null)
                return false;
            return startWithFallback(starter,fallback,requestCode);
        }
    }

    public static Intent getNestedIntent(@NonNull Intent intent){
        if(ChannelGate.isAtLeastTiramisu())
            return intent.getParcelableExtra(nestedIntentKey,Intent.class);
        else
            return intent.getParcelableExtra(nestedIntentKey);
    }

    public static Intent unwrapIntent(@NonNull Intent intent){
        Intent un = getNestedIntent(intent);
        return un != null ? unwrapIntent(un) : intent;
    }

    public static boolean startFromActivity(@NonNull Activity activity, @NonNull Intent intent,
                                            int requestCode){
        Starter starter = new ActivityStarter(activity);
        return startWithFallback(starter,intent,requestCode);
    }

    public static boolean startFromFragment(@NonNull Fragment fragment, @NonNull Intent intent,
                                            int requestCode){
        Starter starter = new FragmentStarter(fragment);
        return startWithFallback(starter,intent,requestCode);
    }

    public static class FragmentStarter implements Starter {
        public final Fragment fragment;

        public FragmentStarter(@NonNull Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void startForResult(@NonNull Intent intent, int requestCode) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static class ActivityStarter implements Starter {
        public final Activity activity;

        public ActivityStarter(@NonNull Activity activity) {
            this.activity = activity;
        }

        @Override
        public void startForResult(@NonNull Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Abstraction around {@link Activity#startActivityForResult} and
     * {@code Fragment#startActivityForResult}
     */
    public interface Starter {
        void startForResult(@NonNull Intent intent, int requestCode);
    }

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
