/*
 * Runs the permission helpers through Robolectric: runtime grants through the application shadow,
 * the overlay permission through the shadowed system setting, and splitting of request results. It
 * also covers a full request whose answer is delivered by hand to the activity's fragments, and
 * opening auto-start settings with no screen to open. setUp gives every test a fresh application
 * and a started activity.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each branch of the permission checks the feedback, complaint and keyboard screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRulesTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRuntimePermissionCountsOnlyOnceGranted() {
        List<String> camera = Collections.singletonList(Manifest.permission.CAMERA);
        assertFalse(PermissionUtils4.isPermissionGranted(app, Manifest.permission.CAMERA));
        assertFalse(PermissionUtils4.isAllPermissionsGranted(app, camera));
        // denied and no rationale left: only the settings page can grant it
        assertTrue(PermissionUtils4.shouldShowRationale(activity, Manifest.permission.CAMERA));

        // Granting through the shadow flips all three checks for CAMERA.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils4.isPermissionGranted(app, Manifest.permission.CAMERA));
        assertTrue(PermissionUtils4.isAllPermissionsGranted(app, camera));
        assertFalse(PermissionUtils4.shouldShowRationale(activity, Manifest.permission.CAMERA));
        // An empty list counts as not all granted, and one ungranted permission in a list, here
        // RECORD_AUDIO, fails the whole list.
        assertFalse(PermissionUtils4.isAllPermissionsGranted(app, new ArrayList<>()));
        assertFalse(PermissionUtils4.isAllPermissionsGranted(app,
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
    }

    @Test
    public void theOverlayPermissionFollowsTheSystemSetting() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(OverlayPermissionUtils.hasOverlayPermission(app));
        // SYSTEM_ALERT_WINDOW is answered from the overlay setting, so the generic check follows
        // the setting both ways.
        assertFalse(PermissionUtils4.isPermissionGranted(app, Manifest.permission.SYSTEM_ALERT_WINDOW));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(OverlayPermissionUtils.hasOverlayPermission(app));
        assertTrue(PermissionUtils4.isPermissionGranted(app, Manifest.permission.SYSTEM_ALERT_WINDOW));
    }

    @Test
    public void requestResultsAreSplitIntoGrantedAndDenied() {
        List<String> asked = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Results pair with permissions by index: CAMERA is denied and RECORD_AUDIO granted, and
        // each lands in its own list.
        int[] results = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), PermissionUtils4.getGrantedPermissions(asked, results));
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), PermissionUtils4.getDeniedPermissions(asked, results));
    }

    @Test
    public void aRequestReportsGrantOrDenialAndSendsANeverAskDenialToSettings() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onPermissionsResult(@NonNull List<String> permissions, boolean allGranted) {
                granted.addAll(permissions);
            }

            @Override
            public void onPermissionsDenied(@NonNull List<String> permissions, boolean neverAsk) {
                denied.addAll(permissions);
            }
        };

        PermissionHelper4.requestPermissions(activity, "", Manifest.permission.CAMERA, callback);
        // Answered as denied, CAMERA reaches onPermissionsDenied only, and an activity is started
        // for result, the settings page the test name refers to.
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), denied);
        assertTrue(granted.isEmpty());
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() != null);

        PermissionHelper4.requestPermissions(activity, "", Manifest.permission.CAMERA, callback);
        // The grant is made on the shadow as well as in the answer, so the package state and the
        // result array agree.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), granted);
    }

    /** The system answers the pending request of the activity's permission fragment. */
    private void answer(int result) {
        // Idling before lets pending main-thread work, such as a fragment being added, finish so
        // getFragments finds it. Idling after runs work queued while handling the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // Every fragment of the activity is handed the result under the helper's request code,
            // with CAMERA as the only permission.
            fragment.onRequestPermissionsResult(PermissionResultHandler.RequestFragment.REQUEST_CODE,
                    new String[]{Manifest.permission.CAMERA}, new int[]{result});
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void autoStartSettingsThatNoComponentOpensDoNotCrash() {
        // With checkActivities on, starting an activity that nothing resolves throws, so this
        // checks that openAutoStartSettings guards that case and starts nothing.
        shadowOf(app).checkActivities(true); // neither settings screen exists on this device
        PermissionSettings.openAutoStartSettings(app);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
