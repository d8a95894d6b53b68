/*
 * Asks for runtime permissions by adding a headless RequestFragment to the activity. The fragment
 * calls requestPermissions in onCreate and, when the system answers, splits the permissions into
 * granted and denied lists. Those lists go to the handler's onPermissionGranted and
 * onPermissionDenied, which by default pass them to the PermissionCallback, and
 * onPermissionForbidden always runs last. Implementers override the default methods to intercept
 * any stage.
 */
package app.core.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a permission request and reports its outcome to the caller's {@link PermissionCallback}.
 * The request goes through a headless fragment that receives the system's answer.
 */
public interface PermissionResultHandler {

    default void requestPermissions(Activity activity, List<String> permissions, PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        // The list is copied, so later changes to the caller's list don't alter the request.
        fragment.permissions = new ArrayList<>(permissions);
        fragment.handler = this;
        fragment.callback = callback;
        // Committing with state loss lets the request start even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    default void onPermissionGranted(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                     boolean allGranted, PermissionCallback callback) {
        if (callback != null) {
            callback.onPermissionsResult(grantedPermissions, allGranted);
        }
    }

    default void onPermissionDenied(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                    boolean neverAsk, PermissionCallback callback) {
        if (callback != null) {
            callback.onPermissionsDenied(deniedPermissions, neverAsk);
        }
    }

    /** The request has ended; {@code skipRequest} when everything was granted before asking. */
    default void onPermissionForbidden(Activity activity, List<String> allPermissions, boolean skipRequest,
                                       PermissionCallback callback) {
    }

    final class RequestFragment extends Fragment {
        public static final int REQUEST_CODE = 1024;
        public List<String> permissions;
        public PermissionResultHandler handler;
        public PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fields are set directly rather than through arguments, so a fragment the framework
            // re-creates arrives without them and just removes itself.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // Answers with another request code, or arriving after the fragment has finished, are
            // ignored.
            if (requestCode != REQUEST_CODE || permissions == null) {
                return;
            }
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.size(); i++) {
                String permission = permissions.get(i);
                // Walks the stored list rather than the returned names. A missing result counts as
                // not granted, and PermissionUtils4.checkPermission has the final say on each
                // entry.
                boolean result = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                (PermissionUtils4.checkPermission(activity, permission, result) ? granted : denied).add(permission);
            }
            // With A judged granted and B denied, onPermissionGranted gets [A] with allGranted
            // false, then onPermissionDenied gets [B]; either call is skipped when its list is
            // empty.
            if (!granted.isEmpty()) {
                handler.onPermissionGranted(activity, permissions, granted, denied.isEmpty(), callback);
            }
            // The neverAsk flag is whatever PermissionUtils4.anyShouldShowRationale reports for
            // the denied list.
            if (!denied.isEmpty()) {
                handler.onPermissionDenied(activity, permissions, denied,
                        PermissionUtils4.anyShouldShowRationale(activity, denied), callback);
            }
            // Always reached after a delivered answer, and always with skipRequest false on this
            // path.
            handler.onPermissionForbidden(activity, permissions, false, callback);
            // Clearing the list makes any repeated delivery fall to the guard above while the
            // removal is still pending.
            permissions = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
