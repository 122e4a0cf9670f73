/*
 * Adapts Vivo's rewarded video SDK to the RewardAdapter base. setUp initializes the SDK with the
 * activity, realFetch creates and loads a VivoVideoAd with this object as its listener, and
 * realShow plays it. SDK callbacks become the base class's load, show, complete and close events,
 * all carrying one resultMap. That map holds the position id, plus ad_errcode/ad_errmsg on failure
 * and is_complete on close. realFetch creates both the ad and the map, so it must run before
 * realShow, and the SDK can only call back after it.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.RewardAdapter;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import java.util.HashMap;
import java.util.Map;

public class VivoRewardAdapter extends RewardAdapter implements VideoAdListener {
    private final String TAG = "LogUtils_"+ VivoRewardAdapter.class.getName();
    private Activity activity;
    private VivoVideoAd mVivoVideoAd;
    /**
     * Created on the first fetch and reused, so every load requests the same reward position id
     * from Constant.
     */
    private VideoAdParams.Builder vivoBuilder;
    private  Map<Object, Object> resultMap;
    private boolean shouldReward;
    /**
     * Whether the current video played to the end; reset when a video caches or starts, and
     * reported as is_complete on close.
     */
    private boolean isComplete = false;

    public VivoRewardAdapter(Context mContext, String name, JinkeAdType type) {
        super(mContext, name, type);
    }

    @Override
    public void setUp(Activity activity) {
        super.setUp(activity);
        this.activity = activity;
        VivoInit.init(activity, Constant.CHANNEL_AD_APP_ID);
        VOpenLog.setEnableLog(true);
        Log.i(TAG, "Setup Reward AD adapter");
    }

    @Override
    public void realFetch(String key) {
        Log.i(TAG, "Start fetch Vivo Reward");
        // A fresh map for each fetch, so errors or is_complete from an earlier round are not
        // reported with this load.
        resultMap = new HashMap<>();
        resultMap.put("adPositionId", key);
        if(vivoBuilder == null){
            vivoBuilder = new VideoAdParams.Builder(Constant.CHANNEL_AD_REWARD_ID);
        }
        // Each fetch replaces the previous ad object; load results arrive on this object's
        // VideoAdListener methods.
        mVivoVideoAd = new VivoVideoAd(activity,vivoBuilder.build() , this);
        mVivoVideoAd.loadAd();
    }

    @Override
    public void realFetch(String key, int w, int h) { }

    @Override
    public void realShow(String key){
        Log.i(TAG, "Start show Vivo Reward");
        // Clears the load-phase entries but keeps the same map object, which later playback
        // callbacks add to.
        if(resultMap == null){
            resultMap = new HashMap<>();
        }else{
            resultMap.clear();
        }
        resultMap.put("adPositionId", key);
        if(mVivoVideoAd != null){
            mVivoVideoAd.showAd(activity);
        }else{
            // With no ad loaded, or after recycle or onVideoCloseAfterComplete dropped it, the
            // show fails at once with code -1.
            resultMap.put("ad_errcode","-1");
            resultMap.put("ad_errmsg","VivoVideoAd is null");
            onAdShowFail(resultMap);
        }
    }

    @Override
    public void hide() {
        Log.i(TAG, "hide");
    }

    @Override
    public void close(){

    }

    @Override
    public void recycle(){
        try {
            mVivoVideoAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoad() {
    }

    @Override
    public void onAdFailed(String msg) {
        Log.i(TAG, "onAdFailed:"+msg);
        resultMap.put("ad_errcode","-1");
        resultMap.put("ad_errmsg",msg);
        onAdLoadFail(resultMap);
    }

    @Override
    public void onVideoStart() {
        // Playback start reports show success on the map that realShow filled.
        isComplete = false;
        onAdShowSuccess(resultMap);
    }

    @Override
    public void onVideoCompletion() {
        Log.i(TAG, "onVideoCompletion");
        isComplete = true;
        onAdShowComplete(resultMap);
    }

    @Override
    public void onVideoClose(int position) {
        Log.i(TAG, "onVideoClose");
        // Reports whether onVideoCompletion was seen; the position argument is not used.
        resultMap.put("is_complete",isComplete);
        onAdClosed(resultMap);
    }

    @Override
    public void onVideoCloseAfterComplete() {
        Log.i(TAG, "onVideoCloseAfterComplete");
        // The ad is dropped after a full view, so another realShow fails until the next fetch.
        mVivoVideoAd = null;
        resultMap.put("is_complete",true);
        onAdClosed(resultMap);
    }

    @Override
    public void onVideoError(String msg) {
        // A playback error is reported as a show failure, not a load failure.
        resultMap.put("ad_errcode","-1");
        resultMap.put("ad_errmsg",msg);
        onAdShowFail(resultMap);
    }

    @Override
    public void onFrequency() {
        resultMap.put("ad_errcode","-1");
        resultMap.put("ad_errmsg","onFrequency onAdLoadFail");
        onAdLoadFail(resultMap);
    }

    @Override
    public void onNetError(String msg) {
        resultMap.put("ad_errcode","-1");
        resultMap.put("ad_errmsg",msg);
        onAdLoadFail(resultMap);
    }

    @Override
    public void onRequestLimit() {
        resultMap.put("ad_errcode","-1");
        resultMap.put("ad_errmsg","onRequestLimit onAdLoadFail");
        onAdLoadFail(resultMap);
    }

    @Override
    public void onVideoCached() {
        isComplete = false;
        onAdLoadSuccess(resultMap);
    }

    @Override
    public void onRewardVerify() {
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onAdLoadSuccess(Map<Object, Object> data) {
        // Forwards resultMap instead of the data argument; the shown caller, onVideoCached, passes
        // that same map.
        super.onAdLoadSuccess(resultMap);
        Log.i(TAG, "onAdLoadSuccess");
    }

    /**
     * 广告加载失败
     */
    @Override
    public void onAdLoadFail(Map<Object, Object> data) {
        super.onAdLoadFail(data);
        Log.i(TAG, "onAdLoadFail");
    }


    /**
     * 广告弹出成功
     */
    @Override
    public void onAdShowSuccess(Map<Object, Object> data) {
        super.onAdShowSuccess(data);
        Log.i(TAG, "onAdShowSuccess");
    }

    /**
     * 广告弹出失败
     */
    @Override
    public void onAdShowFail(Map<Object, Object> data) {
        super.onAdShowFail(data);
        Log.i(TAG, "onAdShowFail");
    }


    @Override
    public void onAdShowComplete(Map<Object, Object> data){
        super.onAdShowComplete(data);
        Log.i(TAG, "onAdShowComplete");
    }


    /**
     * 广告关闭
     */
    @Override
    public void onAdClosed(Map<Object, Object> data) {
        super.onAdClosed(data);
        Log.i(TAG, "onAdClosed");
    }

    @Override
    public void onAdClicked(Map<Object, Object> data){
        super.onAdClicked(data);
        Log.i(TAG, "onAdClicked");
    }
}
