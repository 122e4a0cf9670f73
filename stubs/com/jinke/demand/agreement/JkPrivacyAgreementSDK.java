package com.jinke.demand.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.jinke.demand.agreement.util.PrivacyAgreementBuild;

/**
 * Stand-in for the privacy agreement library: a small consent dialog. While the user has not
 * agreed, each activity that comes to the front asks; agreeing is remembered, the build's
 * permissions are requested and the listener is called. Once agreed, the listener is called as
 * soon as it is registered.
 */
public class JkPrivacyAgreementSDK {
    private static final String TAG = "JkPrivacyAgreement";
    private static SharedPreferences prefs;
    private static PrivacyAgreementBuild build;
    private static JkPrivacyAgreement.ApplicationListener listener;
    private static AlertDialog dialog;
    private static Activity asking;

    public static void registerInit(Application application, PrivacyAgreementBuild agreementBuild) {
        prefs = application.getSharedPreferences("jk_privacy_agreement", 0);
        build = agreementBuild;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ask(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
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

    public static void registerApplicationListener(JkPrivacyAgreement.ApplicationListener applicationListener) {
        listener = applicationListener;
        if (prefs.getBoolean("agreed", false)) {
            listener.agreementAccept();
        }
    }

    private static void ask(final Activity activity) {
        if (prefs.getBoolean("agreed", false) || (asking == activity && dialog.isShowing())) {
            return;
        }
        asking = activity;
        if (build.debug) {
            Log.d(TAG, "asking " + activity);
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("User agreement and privacy policy")
                .setMessage("Please read and agree to the user agreement and the privacy policy to go on.")
                .setCancelable(false)
                .setPositiveButton("Agree", (d, which) -> {
                    prefs.edit().putBoolean("agreed", true).apply();
                    if (build.permissions != null) {
                        activity.requestPermissions(build.permissions, 1);
                    }
                    if (listener != null) {
                        listener.agreementAccept();
                    }
                })
                .show();
    }
}
