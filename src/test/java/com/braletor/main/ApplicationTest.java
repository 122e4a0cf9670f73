package com.braletor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;

import com.braletor.activity.MainActivity;
import com.braletor.ads.AdStarUp;
import com.braletor.ads.JinkeAdType;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.utils.AdSdkConfig;
import com.braletor.utils.TrackSdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    /**
     * Static because Lib.init is static and reached only through its name in jk_library.
     * jkLibraryRunsEachListedInitAndSkipsBadEntries clears it before each use.
     */
    static final List<android.app.Application> libInits = new ArrayList<>();
    /**
     * Restore steps for this test, in the order the values were set.
     */
    private final List<Runnable> undo = new ArrayList<>();

    /** A class listed in jk_library. */
    public static class Lib {
        static void init(android.app.Application application) {
            libInits.add(application);
        }
    }

    private void set(Properties settings, String key, String value) {
        String old = settings.getProperty(key);
        // A key that had no value is restored as "" and not removed, because Properties rejects a
        // null value.
        undo.add(() -> settings.setProperty(key, old == null ? "" : old));
        settings.setProperty(key, value);
    }

    @After
    public void restoreSettings() {
        // Runs in reverse, so a key set several times ends at its first old value. For example,
        // with app_id set to 56, 74 and then 7, the undo steps write 74, then 56, then the
        // original value.
        for (int i = undo.size() - 1; i >= 0; i--) {
            undo.get(i).run();
        }
    }

    /** A fresh Application, attached and created as the system does, with the settings as set. */
    private Application start() {
        // Follows the system's order: the base context is attached before onCreate, and it is
        // taken from Robolectric's application.
        Application app = new Application();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        return app;
    }

    static boolean logged(String text) {
        // Matches a substring in any tag, so a prefix such as "UserCenterImpl.init" also matches
        // lines that carry arguments.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /** Opens an activity and agrees in the consent dialog that it shows. */
    public static Activity agree() {
        // setup() resumes the activity, which is when the consent dialog is shown. The cast fails
        // if the latest dialog is not an AlertDialog.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the agreement before the caller checks the logs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsEverySdkAtOnceWithoutTheAgreement() {
        // The application built from the manifest has already forwarded both calls before the test
        // does anything.
        assertTrue(logged("JKSDKPlugin.attachBaseContext " + RuntimeEnvironment.getApplication()));
        assertTrue(logged("JKSDKPlugin.onApplicationCreate " + RuntimeEnvironment.getApplication()));
        set(SdkConfig.getInstance(), "open_privacy_agreement", "1");
        List<Object> fired = new ArrayList<>();
        // Collects the data of every event fired while the fresh application starts.
        EventBus.getInstance().register(-1000, (id, data) -> fired.add(data));
        Application app = start();
        for (String call : new String[] {"GdtImpl.init", "UserCenterImpl.init", "O7SdkImpl.initApplication",
                "BillStartUp.initApplication", "ToutiaoImpl.init", "TrackingIoImpl.init", "HioImpl.init",
                "KuaishouImpl.init", "AiqiyiImpl.init", "LitePal.initialize", "ShareImpl.init", "UMengPushImpl.init"}) {
            // With open_privacy_agreement set to "1", each listed SDK start is logged without any
            // dialog being answered.
            assertTrue(call, logged(call));
        }
        // The last event fired carries the new application.
        assertEquals(app, fired.get(fired.size() - 1));
    }

    @Test
    public void agreementGatesInitAndIsRemembered() {
        // Before consent, the manifest application has not started the sign-in service.
        assertFalse(logged("UserCenterImpl.init"));
        Activity activity = agree();
        assertTrue(logged("UserCenterImpl.init [" + RuntimeEnvironment.getApplication()));
        // With the default settings, agreeing asks for both storage permissions and the phone
        // state permission.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        ShadowLog.clear();
        // The agreement is remembered, so a fresh start runs the sign-in init without another
        // dialog.
        start();
        assertTrue(logged("UserCenterImpl.init"));
    }

    private String[] permissionsAsked(String external, String phone) {
        set(TrackSdkConfig.getInstance(), "open_permissions_external", external);
        set(TrackSdkConfig.getInstance(), "permissions_external_phone", phone);
        // The fresh start reads the two permission keys before agree() opens the activity.
        start();
        Activity activity = agree();
        // Gives null when no permission request was made.
        return shadowOf(activity).getLastRequestedPermission() == null ? null
                : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void externalPermissionsTakePriority() {
        // With both keys on, only the two storage permissions are asked for, without phone state.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                permissionsAsked("1", "1"));
    }

    @Test
    public void noPermissionsAskedWhenNeitherIsOn() {
        assertNull(permissionsAsked("0", "0"));
    }

    @Test
    public void adStartRegistersTheAdaptersWhoseIdIsSetUnlessOpenAdIsOne() {
        set(SdkConfig.getInstance(), "open_privacy_agreement", "1");
        set(AdSdkConfig.getInstance(), "platform_ad_banner_id", "");
        // With the banner id blank, the banner adapter stays null while the interstitial, native
        // and reward adapters are registered.
        start();
        Object inter = AdStarUp.getAdapter(JinkeAdType.INTER);
        assertNotNull(inter);
        assertNotNull(AdStarUp.getAdapter(JinkeAdType.NATIVE));
        assertNotNull(AdStarUp.getAdapter(JinkeAdType.REWARD));
        assertNull(AdStarUp.getAdapter(JinkeAdType.BANNER));
        start();
        // Each start registers new adapter objects.
        assertNotSame(inter, AdStarUp.getAdapter(JinkeAdType.INTER));
        inter = AdStarUp.getAdapter(JinkeAdType.INTER);
        set(SdkConfig.getInstance(), "open_ad", "1");
        start();
        // With open_ad set to "1", the start leaves the previous adapter in place.
        assertSame(inter, AdStarUp.getAdapter(JinkeAdType.INTER));
    }

    @Test
    public void leBianRunsOnlyForItsAppIds() {
        set(SdkConfig.getInstance(), "open_privacy_agreement", "1");
        for (String appId : new String[] {"56", "74", "7"}) {
            ShadowLog.clear();
            set(TrackSdkConfig.getInstance(), "app_id", appId);
            start();
            // The LeBian calls are not made during start itself; they run from a task posted to
            // the main looper.
            assertFalse(logged("LebianSdk.setPrivacyChecked"));
            shadowOf(Looper.getMainLooper()).idle();
            // After the posted task runs, the calls are logged for app ids 56 and 74 but not for
            // 7. The app id is the assert message, so a failure names its case.
            assertEquals(appId, !appId.equals("7"), logged("PrivacyPolicyHelper.onPrivacyPolicyAccepted"));
            assertEquals(appId, !appId.equals("7"), logged("LebianSdk.setPrivacyChecked"));
        }
    }

    @Test
    public void jkLibraryRunsEachListedInitAndSkipsBadEntries() {
        set(SdkConfig.getInstance(), "open_privacy_agreement", "1");
        set(TrackSdkConfig.getInstance(), "jk_library", Lib.class.getName() + ", ,no.such.Lib," + Lib.class.getName());
        libInits.clear();
        Application app = start();
        assertEquals(2, libInits.size());
        // The second recorded call received the application being started.
        assertSame(app, libInits.get(1));
        assertTrue(logged("LIB ERROR"));
    }

    private int resumedWindowFlags(String screenAlwaysOn) {
        set(TrackSdkConfig.getInstance(), "screen_always_on", screenAlwaysOn);
        // Consent is given first, so the activity built next is created, resumed and paused
        // without a dialog in the way.
        agree();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
        // Both tracking wrappers get the activity's resume and pause.
        assertTrue(logged("ToutiaoImpl.onResume [" + activity));
        assertTrue(logged("KuaishouImpl.onResume [" + activity));
        assertTrue(logged("ToutiaoImpl.onPause [" + activity));
        assertTrue(logged("KuaishouImpl.onPause [" + activity));
        // Masks the window flags down to the keep-screen-on bit, so the result is 0 when the bit
        // is clear.
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    @Test
    public void screenStaysOnWhenSet() {
        // With screen_always_on set to "1", the bit stays set on the paused activity's window.
        assertTrue(resumedWindowFlags("1") != 0);
    }

    @Test
    public void screenMayGoOffWhenNotSet() {
        assertEquals(0, resumedWindowFlags("0"));
    }
}
