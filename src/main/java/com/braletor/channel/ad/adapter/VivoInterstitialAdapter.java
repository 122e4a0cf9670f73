/*
 * Connects the Vivo interstitial SDK to the InterAdapter lifecycle. setUp stores the activity and
 * initializes Vivo, a realFetch overload builds and loads an ad, and the matching realShow
 * displays it or reports a show failure. Every fetch and show clears and refills one shared
 * resultMap. SDK callbacks then add error codes or a completion flag to that map before passing it
 * to the base class reporters. setUp must run before any fetch, because each load hands mActivity
 * to the SDK.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.InterAdapter;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves two Vivo ad paths. The single-key overloads use VivoInterstitialAd, whose callbacks
 * arrive on this class as IAdListener. The sub-type overloads use UnifiedVivoInterstitialAd, whose
 * callbacks arrive on imageListener and mediaListener.
 */
public class VivoInterstitialAdapter extends InterAdapter implements IAdListener {

    private final String TAG = "LIBADS_" + VivoInterstitialAdapter.class.getName();

    /**
     * Set by the single-key realFetch and cleared by recycle. realShow(placeKey) reports a show
     * failure while it is null.
     */
    private VivoInterstitialAd mVivoInterstitialAd;
    /**
     * Replaced on every sub-type fetch and never cleared by recycle.
     */
    private UnifiedVivoInterstitialAd mUnifiedVivoInterstitialAd;

    /**
     * Null until setUp runs, and every SDK constructor here receives it.
     */
    private Activity mActivity;
    /**
     * One map shared by every request and callback. Fetches and shows clear it in place rather
     * than replacing it, so a callback that arrives late reports the keys of the most recent call.
     */
    private Map<Object, Object> resultMap;
    private InterstitialAdParams.Builder vivoBuilder;
    private AdParams.Builder builder;
    /**
     * Ready flag per sub type, indexed by Integer.parseInt(subType), so sub types must be numeric
     * strings in 0..49. Null means never fetched, false means loading, failed or closed after a
     * show, and true means loaded.
     */
    private Boolean adStatus[] = new Boolean[50];
    private String currentSubType;

    public VivoInterstitialAdapter(Context context, String configItemKey, JinkeAdType initType) {
        super(context, configItemKey, initType);
    }

    @Override
    public void setUp(Activity activity) {
        mActivity = activity;
        Log.i(TAG, "setUp");
        // Initializes the Vivo SDK with the channel app id before any ad object is built.
        VivoInit.init(activity, Constant.CHANNEL_AD_APP_ID);
    }

    @Override
    public void realFetch(String placeKey) {
        Log.d(TAG, "Start fetch Vivo Intertstitial");
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", placeKey);

        vivoBuilder = new InterstitialAdParams.Builder(Constant.CHANNEL_AD_INTER_ID);
        // A new ad object replaces the previous one on each fetch, and its load result arrives
        // through this class's IAdListener methods.
        mVivoInterstitialAd = new VivoInterstitialAd(mActivity, vivoBuilder.build(), this);
        mVivoInterstitialAd.load();
    }

    @Override
    public void realFetch(String posKey, String adSubType) {
        Log.d(TAG, "Start fetch Vivo Intertstitial");
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("sub_type", adSubType);
        resultMap.put("adPositionId", posKey);

        // imageListener finds its slot through this field rather than through the request.
        // Callbacks are therefore credited to the sub type of the latest fetch.
        currentSubType = adSubType;
        builder = new AdParams.Builder(Constant.CHANNEL_AD_INTER_ID);
        mUnifiedVivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), imageListener);
        // The slot is marked as loading before the load starts, so a show in between reports "no
        // inter ad cached". For example, sub type "3" sets adStatus[3] = false. A non-numeric sub
        // type throws NumberFormatException, and 50 or above throws
        // ArrayIndexOutOfBoundsException.
        adStatus[Integer.parseInt(adSubType)] = false;
        // The full-screen video sub type registers mediaListener before loadVideoAd, so video
        // playback errors come back as show failures. Every other sub type uses the plain loadAd.
        if (adSubType.equals(Constant.AdSubType.FULL_VIDEO_INTER.getTypeId())) { //全屏视频广告
            mUnifiedVivoInterstitialAd.setMediaListener(mediaListener);
            mUnifiedVivoInterstitialAd.loadVideoAd();
        } else {//插屏广告
            mUnifiedVivoInterstitialAd.loadAd();
        }
    }

    /**
     * Sized fetches are accepted and do nothing: no load starts and no callback follows.
     */
    @Override
    public void realFetch(String placeKey, int width, int height) {

    }

    @Override
    public void realShow(String placeKey) {
        Log.d(TAG, "Let's show Vivo Interstitial");
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", placeKey);

        if (mVivoInterstitialAd != null) {
            mVivoInterstitialAd.showAd();
        } else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "mVivoInterstitialAd is null");
            this.onAdShowFail(resultMap);
            return;
        }
    }

    @Override
    public void realShow(String placeKey, String adSubType) {
        // Parses the sub type as an index, so the same numeric limits as the fetch apply here.
        Log.d(TAG, "Let's show Vivo Interstitial" + adStatus[Integer.parseInt(adSubType)]);
        if (resultMap == null) {
            resultMap = new HashMap<>();
        } else {
            resultMap.clear();
        }
        resultMap.put("sub_type", adSubType);
        resultMap.put("adPositionId", placeKey);


        // A null slot means this sub type was never fetched, which is reported the same way as a
        // missing ad object.
        if (mUnifiedVivoInterstitialAd == null || adStatus[Integer.parseInt(adSubType)] == null) {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "mVivoInterstitialAd is null");
            this.onAdShowFail(resultMap);
        } else {
            // False covers a pending load, a failed load and a closed ad. All report "no inter ad
            // cached".
            if (!adStatus[Integer.parseInt(adSubType)]) {
                resultMap.put("ad_errcode", "-1");
                resultMap.put("ad_errmsg", "no inter ad cached");
                this.onAdShowFail(resultMap);
            } else {
                // The show call must match the load call made in realFetch: video-loaded ads use
                // showVideoAd with the activity.
                if (adSubType.equals(Constant.AdSubType.FULL_VIDEO_INTER.getTypeId())) { //全屏视频广告
                    mUnifiedVivoInterstitialAd.showVideoAd(mActivity);
                } else {//插屏广告
                    mUnifiedVivoInterstitialAd.showAd();
                }
            }
        }
    }


    @Override
    public void hide() {
        Log.i(TAG, "hide");
    }

    @Override
    public void close() {
    }

    /**
     * Drops only the single-key ad. The unified ad and the adStatus slots are kept.
     */
    @Override
    public void recycle() {
        try {
            mVivoInterstitialAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This method and the IAdListener callbacks below serve only the single-key path. They forward
     * the shared resultMap unchanged, except that errors and closes add fields first.
     */
    @Override
    public void onAdShow() {
        this.onAdShowSuccess(resultMap);
    }

    @Override
    public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
        Log.d(TAG, "VivoAdError Msg: " + vivoAdError.getErrorMsg());
        // The SDK error code is stored as returned, not converted to a string.
        resultMap.put("ad_errcode", vivoAdError.getErrorCode());
        resultMap.put("ad_errmsg", vivoAdError.getErrorMsg());
        this.onAdLoadFail(resultMap);
    }

    @Override
    public void onAdReady() {
        this.onAdLoadSuccess(resultMap);
    }

    @Override
    public void onAdClick() {
        this.onAdClicked(resultMap);
    }

    @Override
    public void onAdClosed() {
        // is_complete is always false on close, because this path does not track completion.
        resultMap.put("is_complete", false);
        this.onAdClosed(resultMap);
    }

    @Override
    public void onAdLoadSuccess(Map<Object, Object> result) {
        super.onAdLoadSuccess(result);
        Log.i(TAG, "onAdLoadSuccess");
    }

    @Override
    public void onAdLoadFail(Map<Object, Object> result) {
        super.onAdLoadFail(result);
        Log.i(TAG, "onAdLoadFail");
    }

    @Override
    public void onAdShowSuccess(Map<Object, Object> result) {
        super.onAdShowSuccess(resultMap);
        Log.i(TAG, "onAdShowSuccess");
    }

    @Override
    public void onAdShowFail(Map<Object, Object> result) {
        super.onAdShowFail(result);
        Log.i(TAG, "onAdShowFail");
    }

    @Override
    public void onAdClosed(Map<Object, Object> result) {
        super.onAdClosed(result);
        Log.i(TAG, "onAdClosed");
    }

    @Override
    public void onAdClicked(Map<Object, Object> result) {
        super.onAdClicked(result);
        Log.i(TAG, "onAdClicked");
    }

    /**
     * Serves the sub-type path. Each callback indexes adStatus by currentSubType, so the slot of
     * the latest fetch changes with load, failure and close.
     */
    UnifiedVivoInterstitialAdListener imageListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady(boolean isReady) {
            // The slot is set to true before success is reported, so a realShow call made from the
            // success handler finds the ad ready.
            adStatus[Integer.parseInt(currentSubType)] = true;
            onAdLoadSuccess(resultMap);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "VivoAdError Msg: " + vivoAdError.toString());
            adStatus[Integer.parseInt(currentSubType)] = false;
            resultMap.put("ad_errcode", vivoAdError.getCode());
            resultMap.put("ad_errmsg", vivoAdError.getMsg());
            onAdLoadFail(resultMap);
        }

        @Override
        public void onAdClick() {
            // Routes clicks through the outer IAdListener method, so both paths report clicks the
            // same way.
            VivoInterstitialAdapter.this.onAdClick();

        }

        @Override
        public void onAdShow() {
            onAdShowSuccess(resultMap);

        }

        @Override
        public void onAdClose() {
            // The closed ad is used up, so its slot needs a new fetch.
            adStatus[Integer.parseInt(currentSubType)] = false;
            resultMap.put("is_complete", false);
            onAdClosed(resultMap);
        }
    };

    /**
     * Attached only for the full-screen video sub type. Only onVideoError acts, and it reports a
     * show failure rather than a load failure.
     */
    MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoPlay() {
            // Show success is reported once, from imageListener.onAdShow.
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d(TAG, "onVideoError Msg: " + vivoAdError.toString());
            resultMap.put("ad_errcode", vivoAdError.getCode());
            resultMap.put("ad_errmsg", vivoAdError.getMsg());
            onAdShowFail(resultMap);
        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoCached() {

        }
    };


}
