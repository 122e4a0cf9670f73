/*
 * Handles one banner at a time. realFetch drops any current banner and starts a vivo load, and
 * onAdReady keeps the returned view. realShow attaches that view to the activity and hide detaches
 * it without dropping it. All events share resultMap, and each fetch starts a fresh map holding
 * only the position key. A successful show is reported by the SDK's onAdShow, not by realShow;
 * realShow reports only its own failure.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.BannerAdapter;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps vivo unified banner callbacks to BannerAdapter events. The banner view handed over on
 * ready is added at the bottom of the activity by realShow and removed by hide.
 */
public class VivoBannerAdapter extends BannerAdapter implements UnifiedVivoBannerAdListener {
    private final String TAG = "LogUtils_" + VivoBannerAdapter.class.getName();
    /**
     * The activity from the latest setUp. Both realFetch and realShow use it, so the banner is
     * built for and attached to whichever activity was created last.
     */
    private Activity activity;
    private UnifiedVivoBannerAd mBannerAd;
    private View bannerView;
    private Map<Object, Object> resultMap;

    public VivoBannerAdapter(Context context, String name, JinkeAdType type) {
        super(context, name, type);
    }

    @Override
    public void setUp(Activity activity) {
        super.setUp(activity);
        this.activity = activity;
        // VivoInit runs the SDK init only once, whichever adapter is set up first.
        VivoInit.init(activity, Constant.CHANNEL_AD_APP_ID);
        Log.i(TAG, "Setup Banner AD adapter");
    }

    @Override
    public void realFetch(String key) {
        Log.i(TAG, "Start fetch Vivo Banner");
        // Callbacks of this load write into the new map, and realShow reuses it.
        resultMap = new HashMap<>();
        resultMap.put("adPositionId", key);
        // A new fetch replaces the banner, so an old one still shown is taken down first.
        recycle();
        mBannerAd = new UnifiedVivoBannerAd(activity, new AdParams.Builder(Constant.CHANNEL_AD_BANNER_ID).build(), this);
        mBannerAd.loadAd();
    }

    @Override
    public void realShow(String key) {
        Log.i(TAG, "Start show Vivo Banner");
        // A show before any fetch has no map yet, so one is created to carry the failure.
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }
        resultMap.put("adPositionId", key);
        // There is no view until onAdReady, so a show before a finished load fails with code -1.
        if (bannerView == null) {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "banner ad is null");
            onAdShowFail(resultMap);
            return;
        }
        // A view that still has a parent cannot be added again. Taking it off first lets a
        // repeated realShow move the banner instead of failing.
        hide();
        activity.addContentView(bannerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void hide() {
        Log.i(TAG, "hide");
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void recycle() {
        // Detached before the references are cleared, so the old view does not stay on screen with
        // nothing able to remove it.
        hide();
        bannerView = null;
        mBannerAd = null;
    }

    @Override
    public void onAdReady(View view) {
        // Kept until recycle or the next fetch. hide leaves this reference in place so the banner
        // can be shown again.
        bannerView = view;
        onAdLoadSuccess(resultMap);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.i(TAG, "onAdFailed:" + vivoAdError);
        // The code is stored as a string, in the same form as the -1 that realShow uses.
        resultMap.put("ad_errcode", "" + vivoAdError.getCode());
        resultMap.put("ad_errmsg", vivoAdError.getMsg());
        onAdLoadFail(resultMap);
    }

    @Override
    public void onAdShow() {
        onAdShowSuccess(resultMap);
    }

    @Override
    public void onAdClick() {
        onAdClicked(resultMap);
    }
}
