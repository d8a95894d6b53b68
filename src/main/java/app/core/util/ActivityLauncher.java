package app.core.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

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
}
