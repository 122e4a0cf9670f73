/*
 * Connects the Vivo native SDK to NativeAdapter and has two show paths. The floating-icon sub type
 * loads a UnifiedVivoFloatIconAd and shows it at coordinates read from JSON. Other sub types load
 * a VivoNativeAd and keep its first NativeResponse. The big-image and small-image inter sub types
 * wrap that response in a view from VivoNativeViewFactory and add it to the screen as a full-size
 * panel window. A single resultMap is cleared on each fetch and show and then forwarded by both
 * listeners. showNativeView(false) removes the panel and destroys the icon ad.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.NativeAdapter;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.util.VOpenLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoNativeAdapter extends NativeAdapter {
    private final String TAG = "LogUtils_" + VivoNativeAdapter.class.getName();
    private VivoNativeAd nativeAd;
    /**
     * Holds the first ad of the last native load. It is set back to null when a load returns
     * nothing, and the inter show refuses to run while it is null.
     */
    private NativeResponse nativeResponse;
    /**
     * The panel view currently added to the window, or null. realShow sets it and
     * showNativeView(false) clears it.
     */
    private View adViewContainer;
    private Activity activity;
    private Map<Object, Object> resultMap;
    private NativeAdParams.Builder vivoBuilder;
    /**
     * Set by an icon fetch and cleared once it is hidden through showNativeView(false).
     */
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    public VivoNativeAdapter(Context context, String configItemKey, JinkeAdType initType) {
        super(context, configItemKey, initType);
    }

    @Override
    public void setUp(Activity activity) {
        Log.i(TAG, "native setUp");
        this.activity = activity;
        VivoInit.init(activity, Constant.CHANNEL_AD_APP_ID);
        // Turns on the Vivo SDK's own logging for every session of this adapter.
        VOpenLog.setEnableLog(true);
    }

    @Override
    public void realFetch(String placeKey, String adSubType) {
        Log.i(TAG, "realFetch = " + adSubType);
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", placeKey);

        // Built once and reused by every later non-icon fetch.
        if (vivoBuilder == null) {
            vivoBuilder = new NativeAdParams.Builder(Constant.CHANNEL_AD_NATIVE_ID);
        }

        if (adSubType.equals(Constant.AdSubType.NATIVE_ICON.getTypeId())) {//漂浮图标广告
            Log.i(TAG, "NATIVE_ICON = " + adSubType);
            // The icon ad uses the unified AdParams with the same native placement id.
            AdParams adParams = new AdParams.Builder(Constant.CHANNEL_AD_NATIVE_ID).build();
            unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(activity, adParams, floatIconListener);
            unifiedVivoFloatIconAd.loadAd();
        } else {
            // Each non-icon fetch creates a new VivoNativeAd, and its result arrives in
            // nativeAdListener.
            nativeAd = new VivoNativeAd(activity, vivoBuilder.build(), nativeAdListener);
            nativeAd.loadAd();
        }
    }

    @Override
    public void realShow(Activity activity, String placeKey, String adSubType, String locationParams) {
        Log.i(TAG, "realShow = " + adSubType);

        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", placeKey);

        if (adSubType.equals(Constant.AdSubType.NATIVE_ICON.getTypeId())) {//漂浮图标广告
            try {
                // locationParams must be a JSON object. Missing px or py become 0 through optInt.
                // Malformed JSON is reported as a show failure.
                JSONObject json = new JSONObject(locationParams);
                // For example, {"px":100,"py":200} shows the icon at x 100 and y 200.
                int x = json.optInt("px");
                int y = json.optInt("py");
                if (unifiedVivoFloatIconAd != null) {
                    unifiedVivoFloatIconAd.showAd(activity, x, y);
                } else {
                    resultMap.put("ad_errcode", "-1");
                    resultMap.put("ad_errmsg", "native ad show fail");
                    this.onAdShowFail(resultMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                resultMap.put("ad_errcode", "-1");
                resultMap.put("ad_errmsg", "native ad show fail");
                this.onAdShowFail(resultMap);
            }
        } else if (adSubType.equals(Constant.AdSubType.NATIVE_BIG_IMAGE_INTER.getTypeId())
                || adSubType.equals(Constant.AdSubType.NATIVE_SMALL_IMAGE_INTER.getTypeId())) {//插屏类广告
            if (nativeResponse == null) {
                resultMap.put("ad_errcode", "-1");
                resultMap.put("ad_errmsg", "native ad show fail");
                onAdShowFail(resultMap);
                return;
            }

            // Closing from inside the view goes through showNativeView(false), which removes the
            // panel and clears adViewContainer.
            adViewContainer = VivoNativeViewFactory.createBigImgAdView(nativeResponse, activity, new VivoNativeViewFactory.NativeAdCloseListener() {
                @Override
                public void onNativeClose() {
                    showNativeView(false);
                }
            });

        }
        // Runs for every sub type after the branch. When adViewContainer is null it only logs, so
        // for the icon path nothing is added here.
        showNativeView(true);
    }

    /**
     * Builds new layout params on each call. Adding uses them, while removing needs only the view.
     */
    private void showNativeInter(boolean isShow) {
        // Taken from the activity, so the panel window type attaches to that activity's window.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        //配置layoutParams
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //窗体不获得焦点
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; //窗口可超出屏幕范围
        layoutParams.dimAmount = 0.2f;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL; //设置窗口类型
        layoutParams.format = PixelFormat.TRANSLUCENT;//半透明
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Width and height come from the default display size in pixels, so the panel covers the
        // screen.
        layoutParams.width = point.x;
        layoutParams.height = point.y;
        if (isShow)
            windowManager.addView(adViewContainer, layoutParams);
        else {
            windowManager.removeView(adViewContainer);
        }
    }


    @Override
    public void showNativeView(boolean show) {
        Log.i(TAG, "showNativeView = " + show);
        // Hiding drops the panel and destroys the icon ad, so an icon needs a new fetch before it
        // can be shown again, and a later icon show adds no old panel.
        if (adViewContainer != null) showNativeInter(show);
        if (!show) adViewContainer = null;
        //消除漂浮
        if (unifiedVivoFloatIconAd != null && !show) {
            unifiedVivoFloatIconAd.destroy();
            unifiedVivoFloatIconAd = null;
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void close() {

    }

    @Override
    public void recycle() {
        // Drops the native ad reference and destroys the icon ad. Any panel still shown stays in
        // the window.
        nativeAd = null;
        if (unifiedVivoFloatIconAd != null) unifiedVivoFloatIconAd.destroy();
    }


    private NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(final List<NativeResponse> adList) {
            // A null list, an empty list or a null first entry counts as a load failure. In that
            // case the old response is cleared so it cannot be shown later.
            if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                nativeResponse = null;
                resultMap.put("ad_errcode", "-1");
                resultMap.put("ad_errmsg", "native ad load fail");
                onAdLoadFail(resultMap);
                return;
            }
            nativeResponse = adList.get(0);

            Log.i(TAG, "getAdType:" + nativeResponse.getAdType());
            Log.i(TAG, "getAdMarkText:" + nativeResponse.getAdMarkText());
            Log.i(TAG, "getAdMarkUrl:" + nativeResponse.getAdMarkUrl());
            Log.i(TAG, "getAdTag:" + nativeResponse.getAdTag());
            Log.i(TAG, "getDesc:" + nativeResponse.getDesc());
            Log.i(TAG, "getIconUrl:" + nativeResponse.getIconUrl());
            Log.i(TAG, "getTitle:" + nativeResponse.getTitle());
            Log.i(TAG, "getAdLogo:" + nativeResponse.getAdLogo());
            Log.i(TAG, "getAPPStatus:" + nativeResponse.getAPPStatus());
            Log.i(TAG, "getImgDimensions:" + nativeResponse.getImgDimensions()[0] + nativeResponse.getImgDimensions()[1]);
            Log.i(TAG, "getImgUrl:" + nativeResponse.getImgUrl());
            Log.i(TAG, "getMaterialMode:" + nativeResponse.getMaterialMode());
            onAdLoadSuccess(resultMap);
        }

        @Override
        public void onNoAD(AdError error) {
            // The error code is converted to a string here, and the float icon listener does the
            // same.
            resultMap.put("ad_errcode", "" + error.getErrorCode());
            resultMap.put("ad_errmsg", error.getErrorMsg());
            onAdLoadFail(resultMap);
        }


        @Override
        public void onAdShow(NativeResponse nativeResponse) {
        }


        @Override
        public void onClick(NativeResponse nativeResponse) {
            onAdClicked(resultMap);
        }
    };

    /**
     * Callbacks for the floating icon. A load failure is reported through onAdLoadFail, and a
     * close always sets is_complete to false.
     */
    private UnifiedVivoFloatIconAdListener floatIconListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
            onAdShowSuccess(resultMap);
        }

        @Override
        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
            Log.i(TAG, "onAdFailed:" + vivoAdError.toString());
            resultMap.put("ad_errcode", "" + vivoAdError.getCode());
            resultMap.put("ad_errmsg", vivoAdError.getMsg());
            onAdLoadFail(resultMap);
        }

        @Override
        public void onAdReady() {
            Log.i(TAG, "onAdReady");
            onAdLoadSuccess(resultMap);
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
            onAdClicked(resultMap);
        }

        @Override
        public void onAdClose() {
            Log.i(TAG, "onAdClose");
            resultMap.put("is_complete", false);
            onAdClosed(resultMap);
        }
    };

}
