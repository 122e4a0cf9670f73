/*
 * Starts the app process. It installs MultiDex, loads several config singletons and starts many
 * SDK wrappers. It also forwards attachBaseContext and onApplicationCreate to a plugin class found
 * by reflection. Most setup lives in init(), which runs at once or only after the user accepts a
 * privacy agreement, depending on a config key. init() also loads further libraries named in
 * config, runs an optional startup step for two app ids, and registers lifecycle callbacks that
 * keep the screen on and pass resume and pause to two SDKs.
 */
package com.braletor.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.jinke.demand.agreement.JkPrivacyAgreement;
import com.jinke.demand.agreement.JkPrivacyAgreementSDK;
import com.jinke.demand.agreement.util.PrivacyAgreementBuild;
import com.braletor.annotationlib.AptAnnotation;
import com.braletor.engine_common.SdkImpl.AiqiyiImpl;
import com.braletor.engine_common.SdkImpl.GdtImpl;
import com.braletor.engine_common.SdkImpl.HioImpl;
import com.braletor.engine_common.SdkImpl.KuaishouImpl;
import com.braletor.engine_common.SdkImpl.O7SdkImpl;
import com.braletor.engine_common.SdkImpl.ShareImpl;
import com.braletor.engine_common.SdkImpl.ToutiaoImpl;
import com.braletor.engine_common.SdkImpl.TrackingIoImpl;
import com.braletor.engine_common.SdkImpl.UMengPushImpl;
import com.braletor.engine_common.SdkImpl.UserCenterImpl;
import com.braletor.engine_common.event.EventBus;
import com.braletor.engine_common.utils.LogConfig;
import com.braletor.engine_common.utils.LogUtils;
import com.braletor.engine_common.utils.SdkConfig;
import com.braletor.lib_billing.common.BillStartUp;
import com.braletor.utils.AdSdkConfig;
import com.braletor.utils.TrackSdkConfig;

import java.lang.reflect.Method;

import org.litepal.LitePal;

/**
 * The annotation names a WXEntryActivity class in the given package and leaves both superclass
 * fields empty.
 */
@AptAnnotation(className = "WXEntryActivity", classPath = "com.jinke.rzkp.vivo.wxapi", superClassName = "", superClassPath = "")
public class  Application extends android.app.Application
{
    /**
     * Fully qualified name of the plugin class that reflect() loads when JKApplication is absent.
     */
    private static final String COM_BRALETOR_CALL_JKSDKPLUGIN = "com.braletor.call.JKSDKPlugin";
    public static ToutiaoImpl mToutiaoImpl;
    /**
     * The plugin class and its instance are created on the first reflect call and reused by later
     * calls.
     */
    private Class<?> sJKSDKPluginClass;
    private Object sJKSDKPluginObject;
    /**
     * Permission sets handed to the privacy agreement builder. The second adds phone state to the
     * two storage permissions.
     */
    private String[] permissionsExternal = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private String[] permissionsExternalPhone = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Set in onCreate, so getAppContext returns null before then, for example during
     * attachBaseContext.
     */
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex is installed here, before onCreate, so that classes from secondary dex
            // files can load during the rest of startup.
            MultiDex.install(base);
        }catch (Exception e) {
            e.printStackTrace();
        }
        reflect("attachBaseContext", new Class[] { android.app.Application.class }, this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = this;
        LogConfig.init(getApplicationContext());
        SdkConfig.getInstance();
        SdkConfig.init(getApplicationContext());
        TrackSdkConfig.getInstance().init(getApplicationContext());
        AdSdkConfig.getInstance().init(getApplicationContext());

        // This SDK starts before the agreement check, unlike the wrappers started inside init().
        GdtImpl.getInstance().init(this);

        // When the key reads "0", init() is held back until the agreement listener fires. Any
        // other value, including a missing key, runs init() at once.
        if ("0".equals(SdkConfig.getInstance().getKey("open_privacy_agreement"))) {
            PrivacyAgreementBuild build = new PrivacyAgreementBuild();
            build.setDebug(true);
            // The first matching flag wins. If neither flag is "1", no permissions are set on the
            // builder.
            if("1".equals(TrackSdkConfig.getInstance().get("open_permissions_external"))){
                build.setPermissions(permissionsExternal);
            }else if("1".equals(TrackSdkConfig.getInstance().get("permissions_external_phone"))){
                build.setPermissions(permissionsExternalPhone);
            }
            JkPrivacyAgreementSDK.registerInit(this, build);
            JkPrivacyAgreementSDK.registerApplicationListener(new JkPrivacyAgreement.ApplicationListener() {
                @Override
                public void agreementAccept() {
                    LogUtils.d("Application--init");
                    init();
                }
            });
        } else {
            init();
        }
        // The plugin hook runs here whether or not init() has run yet.
        reflect("onApplicationCreate", new Class[] { android.app.Application.class }, this);
    }

    private void init() {
        UserCenterImpl.getInstance().init(getApplicationContext());

        O7SdkImpl.getInstance().initApplication(this,true,"vivo");
        BillStartUp.initApplication(this);
        // Kept in a static field because the lifecycle callbacks below call it on every resume and
        // pause.
        mToutiaoImpl = ToutiaoImpl.getInstance();
        mToutiaoImpl.init(this);
        TrackingIoImpl.getInstance().init(this);
        HioImpl.getInstance().init(this);
        KuaishouImpl.getInstance().init(this);
        AiqiyiImpl.getInstance().init(this);

        LitePal.initialize(this);

        ShareImpl.getInstance().init(this);

        UMengPushImpl.getInstance().init(this);

        adInit();

        initLeBian();

        // Fires event id -1000 with the application as its argument, after all SDK setup above.
        EventBus.getInstance().fireEvent(-1000, this);

        // Read once here and captured by the callbacks, so a later config change has no effect on
        // them.
        boolean screenAlwaysOn = "1".equals(TrackSdkConfig.getInstance().get("screen_always_on"));
        LogUtils.i("screenAlwaysOn: " + screenAlwaysOn);
        callLibrary();
        // These callbacks are registered only inside init(), so activities started before the
        // agreement is accepted get none of these hooks.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                UMengPushImpl.getInstance().onCreate();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if(screenAlwaysOn) {
                    Window window = activity.getWindow();
                    // Returning here also skips the two SDK onResume calls below for an activity
                    // without a window.
                    if (window == null) {
                        LogUtils.i("activity no window " + activity);
                        return;
                    }
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                mToutiaoImpl.onResume(activity);
                KuaishouImpl.getInstance().onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mToutiaoImpl.onPause(activity);
                KuaishouImpl.getInstance().onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    /**
     * Synchronized because it lazily fills the two cached plugin fields. It returns the invoked
     * method's result, or null when JKApplication exists or any step fails.
     */
    private synchronized Object reflect(String funcName, Class<?>[] funcParams, Object... funcParamValues) {
        LogUtils.i("App--reflect--" + funcName);
        Class jkApplicationClass = null;
        Object object = null;
        try {
            jkApplicationClass = Class.forName("com.braletor.call.JKApplication");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When JKApplication is on the classpath, the plugin is not called at all and null is
        // returned.
        if (jkApplicationClass != null) {
            LogUtils.i(
              "found JKApplication");
            object = null;
        } else {
            try {
                if (this.sJKSDKPluginClass == null) {
                    this.sJKSDKPluginClass =
                      Class.forName(COM_BRALETOR_CALL_JKSDKPLUGIN);
                }
                if (this.sJKSDKPluginObject == null) {
                    // newInstance needs an accessible no-argument constructor, and a failure here
                    // is caught below like any other.
                    this.sJKSDKPluginObject = this.sJKSDKPluginClass.newInstance();
                }
                Method method =
                  this.sJKSDKPluginClass.getDeclaredMethod(funcName, funcParams);
                method.setAccessible(true);
                object = method.invoke(this.sJKSDKPluginObject, funcParamValues);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(funcName + " error : " + e.getCause());
                object = null;
            }
        }
        return object;
    }

    /**
     * Reads a comma-separated class list and calls a static init(Application) on each entry. For
     * example, "a.B, c.D" is trimmed into a.B and c.D. A failing entry is logged and the loop
     * moves on to the next one.
     */
    private void callLibrary() {
        String libStr = TrackSdkConfig.getInstance().get("jk_library");
        if (libStr != null) {
            String[] items = libStr.split(",");
            for (String item : items) {
                if (item == null) continue;
                item = item.trim();
                if (TextUtils.isEmpty(item)) continue;
                Class libClass = null;
                Method method = null;
                try {
                    libClass = Class.forName(item);
                    method = libClass.getDeclaredMethod("init", android.app.Application.class);
                    method.setAccessible(true);
                    // The null receiver means init must be static. An instance method would throw
                    // here and only be logged.
                    method.invoke(null, Application.this);
                } catch (Exception e) {
                    Log.e("UNITYCALL", "LIB ERROR", e);
                }

            }
        }
    }

    private void adInit(){
        // Ad startup runs whenever open_ad is anything but "1", including when the key is missing.
        if(!"1".equals(SdkConfig.getInstance().getKey("open_ad"))) {
            try {
                Class adStarUpClass = Class.forName("com.braletor.ads.AdStarUp");
                // getMethod finds only public methods, and the method name is looked up exactly as
                // written.
                Method method = adStarUpClass.getMethod("initApplicatcion", android.app.Application.class);
                method.invoke(null, Application.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initLeBian() {
        // This step runs only when app_id is "56" or "74".
        if ("56".equals(TrackSdkConfig.getInstance().get("app_id")) || "74"
          .equals(TrackSdkConfig.getInstance().get("app_id"))) {
            // A false result, which also covers a missing class or a failed call, leads to exactly
            // one more attempt.
            if (!setPrivacyPolicyAccepted()) {
                setPrivacyPolicyAccepted();
            }
            // Posting to the main looper runs the call on the main thread after the current
            // message finishes, even when init() was reached from the agreement listener.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() {
                    Method method = null;
                    try {
                        Class lebianSdkClass =
                          Class.forName("com.excelliance.lbsdk.LebianSdk");
                        method =
                          lebianSdkClass.getDeclaredMethod("setPrivacyChecked",
                            android.app.Application.class, Context.class);
                        method.setAccessible(true);
                        // The static method receives this application as both the Application and
                        // the Context argument.
                        Object res = method.invoke(null, Application.this, Application.this);
                        Log.d("UNITYCALL", "initLeBian--" + res);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("UNITYCALL", "initLeBian: " + e);
                    }
                }
            });
        }
    }


    /**
     * Returns the boolean from the static onPrivacyPolicyAccepted method, or false when the class
     * or method is missing or the call throws.
     */
    private boolean setPrivacyPolicyAccepted() {
        boolean res = false;
        try {
            Class privacyPolicyHelperClass = Class.forName("com.excelliance.kxqp.nat.PrivacyPolicyHelper");
            Method onPrivacyPolicyAccepted = privacyPolicyHelperClass.getDeclaredMethod("onPrivacyPolicyAccepted");
            res = (boolean) onPrivacyPolicyAccepted.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
