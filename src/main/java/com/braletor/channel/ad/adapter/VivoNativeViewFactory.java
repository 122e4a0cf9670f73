/*
 * Builds Vivo native ad views from a NativeResponse: a big-image card and a splash screen. Each
 * view is inflated from a layout and filled with a scaled image, a title or description, an action
 * button and a logo or tag, then registered with the response. Both builders use the same
 * branching on ad type, the same Picasso transformation and the same logo/tag renderer. The splash
 * builder also starts a main-thread countdown that closes the ad through NativeAdCloseListener.
 * Its remaining seconds, skip flag and handler are static, so starting a new splash cancels the
 * previous splash's pending ticks.
 */
package com.braletor.channel.ad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletor.ads.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

public class VivoNativeViewFactory {

    /**
     * Ad type codes compared against getAdType(). Type 1 shows only a description, type 8 hides
     * the action button, and any other type gets a button labelled by app status.
     */
    public static int AD_WEBSITE = 1;
    public static int AD_APP_DOWNLOADER = 2;
    public static int AD_RPK = 8;

    /**
     * Remaining countdown seconds, shared by every splash; createSplashAdView sets it to 6 before
     * each countdown reads it.
     */
    public static int SplashTime = 5;
    /**
     * Handler of the current splash countdown, kept so the next splash can remove its pending
     * ticks.
     */
    private static Handler handlerCounter;
    /**
     * Set by the skip button so the countdown's expiry does not close the splash again; reset for
     * each new splash.
     */
    private static boolean isClick = false;

    /**
     * Inflates the big-image card and returns it unattached. The close icon only notifies listener
     * and does not remove the view itself.
     */
    public static View createBigImgAdView(final NativeResponse nativeResponse, final Context context, final NativeAdCloseListener listener) {
        final View adView =  LayoutInflater.from(context).inflate(R.layout.native_ad_big_image_view, null);
        VivoNativeAdContainer nativeView = adView.findViewById(R.id.native_ad_container);
        ImageView iv = adView.findViewById(R.id.native_ad_big_image_iv);
        Button actionBn = adView.findViewById(R.id.native_ad_big_image_click_bn);
        TextView desText = adView.findViewById(R.id.native_ad_big_image_desc_tv);
        TextView titleText = adView.findViewById(R.id.native_ad_big_image_title_tv);
        ImageView closeIv = adView.findViewById(R.id.native_ad_big_image_close_iv);

        // Only the first image URL is loaded; with an empty list the ImageView keeps its layout
        // content.
        if (!nativeResponse.getImgUrl().isEmpty()) {
            Picasso.with(context)
                    .load(nativeResponse.getImgUrl().get(0))
                    .transform(transformation)
                    .into(iv);
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNativeClose();
            }
        });

        Log.d("LogUtils", "--getAdType: "+nativeResponse.getAdType());
        // Website ads put the title in the description view and hide both the title and the
        // button. Other types show the title, and only non-RPK types get a labelled action button.
        if (nativeResponse.getAdType() == AD_WEBSITE) {
            desText.setText(nativeResponse.getTitle());
            titleText.setVisibility(View.GONE);
            actionBn.setVisibility(View.GONE);
        } else {
            titleText.setText(nativeResponse.getTitle());
            desText.setVisibility(View.GONE);
            if (nativeResponse.getAdType() == AD_RPK) {
                actionBn.setVisibility(View.GONE);
            } else {
                // 设置交互区域文案
                setButton(nativeResponse, actionBn, context);
            }
        }
        // 渲染 logo 和标签文案区域
        renderAdLogoAndTag(adView, nativeResponse);

        // 调用 registerView 进行广告注册
        nativeResponse.registerView(nativeView, null, actionBn);
        return adView;
    }


    /**
     * Inflates the splash view with the same content rules as the big-image card, plus a skip
     * button that also displays the countdown. The countdown starts as soon as this method runs.
     */
    public static View createSplashAdView(final NativeResponse nativeResponse, final Context context, final NativeAdCloseListener listener) {
        final View splashView =  LayoutInflater.from(context).inflate(R.layout.native_ad_splash_view, null);
        VivoNativeAdContainer nativeView = splashView.findViewById(R.id.native_ad_container);
        ImageView iv = splashView.findViewById(R.id.native_ad_big_image_splash_img_iv);
        TextView titleText = splashView.findViewById(R.id.native_ad_big_image_splash_title_tv);
        TextView desText = splashView.findViewById(R.id.native_ad_big_image_splash_desc_tv);
        Button actionBn = splashView.findViewById(R.id.native_ad_big_image_splash_click_bn);
        Button skipBtn  = splashView.findViewById(R.id.native_ad_big_image_splash_skip_btn);

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the splash as skipped so the still-running countdown does not also close
                // it when it expires.
                isClick = true;
                listener.onNativeClose();
            }
        });

        if (!nativeResponse.getImgUrl().isEmpty()) {
            // noFade draws the image without Picasso's fade-in, unlike the big-image card.
            Picasso.with(context)
                    .load(nativeResponse.getImgUrl().get(0))
                    .transform(transformation).noFade()
                    .into(iv);
        }
        if (nativeResponse.getAdType() == AD_WEBSITE) {
            desText.setText(nativeResponse.getTitle());
            titleText.setVisibility(View.GONE);
            actionBn.setVisibility(View.GONE);
        } else {
            titleText.setText(nativeResponse.getTitle());
            desText.setVisibility(View.GONE);
            if (nativeResponse.getAdType() == AD_RPK) {
                actionBn.setVisibility(View.GONE);
            } else {
                // 设置交互区域文案
                setButton(nativeResponse, actionBn, context);
            }
        }
        // 渲染 logo 和标签文案区域
        renderAdLogoAndTag(splashView, nativeResponse);
        // 调用 registerView 进行广告注册
        nativeResponse.registerView(nativeView, null, actionBn);
        //开启计时
        isClick = false;
        // Set to 6 so the first tick, which is sent at once, decrements to 5. The button then
        // shows 5, 4, 3, 2 and 1 one second apart, and the close fires one second after 1, about
        // five seconds in.
        SplashTime = 6;
        startCountdown(skipBtn, listener);
        return splashView;
    }



    /**
     * Picks the ad marker by priority: the response's logo bitmap, else an image loaded from the
     * mark URL, else a text label. The text comes from the mark text, then the ad tag, then the
     * default "广告" (ad). Exactly one of the logo image and the text view is left visible.
     */
    private static void renderAdLogoAndTag(View adView, NativeResponse nativeResponse) {
        ImageView adLogo = adView.findViewById(R.id.native_ad_big_image_mark_logo_iv);
        TextView adMark = adView.findViewById(R.id.native_ad_big_image_mark_text_tv);
        if (nativeResponse.getAdLogo() != null) { // adLogo 可选加载
            adLogo.setVisibility(View.VISIBLE);
            adMark.setVisibility(View.GONE);
            adLogo.setImageBitmap(nativeResponse.getAdLogo());
        } else if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) { // adMarkUrl 可选加载
            adLogo.setVisibility(View.VISIBLE);
            adMark.setVisibility(View.GONE);
            Picasso.with(adView.getContext()).load(nativeResponse.getAdMarkUrl()).into(adLogo);
        } else {
            String text = "广告";
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkText())) {
                text = nativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(nativeResponse.getAdTag())) {
                text = nativeResponse.getAdTag();
            }
            adMark.setVisibility(View.VISIBLE);
            adLogo.setVisibility(View.GONE);
            adMark.setText(text);
        }
    }

    /**
     * Labels the action button by app status: 0 gives the install label, 1 the open label, and any
     * other value the view-details label. The context is only logged.
     */
    private static void setButton(final NativeResponse nativeResponse, Button actionBn, Context context){
        Log.d("LogUtils", "--setButton : "+nativeResponse.getAPPStatus() +"---"+context);
        switch (nativeResponse.getAPPStatus()) {
            case 0:
                actionBn.setText("点击安装");
                break;
            case 1:
                actionBn.setText("立即打开");
                break;
            default:
                actionBn.setText("查看详情");
        }
    }

    /**
     * Runs the countdown on the main looper using message code -1. Each tick decrements
     * SplashTime, reschedules itself 1000 ms later and shows the remaining seconds on the skip
     * button.
     */
    private static void startCountdown(final Button skipBtn, final NativeAdCloseListener listener) {
        // Stops the previous splash's countdown, which shares SplashTime and isClick.
        if (handlerCounter != null) handlerCounter.removeMessages(-1);
        handlerCounter = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == -1) {
                    // Post-decrement compares the old value. With SplashTime 2 the tick shows 1
                    // and schedules one more tick; that tick sees 1, sets it to 0 and stops
                    // rescheduling.
                    if (SplashTime-- > 1) {
                        handlerCounter.sendEmptyMessageDelayed(-1, 1000);
                        skipBtn.setText("跳过" + "   "+SplashTime);
                    } else {
                        // On expiry the ad is closed only if skip was not pressed, so a skipped
                        // splash is not closed a second time by the timer.
                        if (!isClick && listener != null) {
                            listener.onNativeClose();
                        }
                    }
                }
            }
        };
        // The first tick is sent with no delay so the label updates at once.
        handlerCounter.sendEmptyMessage(-1);
    }

    /**
     * Shared by both builders; halves the image width and keeps the aspect ratio. For example,
     * 1080x720 gives targetWidth 540, ratio 0.667 and targetHeight 360.
     */
    static Transformation transformation = new Transformation() {

        @Override public Bitmap transform(Bitmap source) {
            Log.d("LogUtils", "transformation--width:"+source.getWidth());
            Log.d("LogUtils", "transformation--height:"+source.getHeight());
            int targetWidth = source.getWidth() / 2;
            double aspectRatio = (double) source.getHeight() / source.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            // A source 1 pixel wide gives width 0, and a very flat image can give height 0.
            // createScaledBitmap rejects zero sizes, so in those cases the source is returned
            // unscaled.
            if (targetHeight != 0 && targetWidth != 0) {
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                Log.d("LogUtils", "transformation--result--width:"+result.getWidth());
                Log.d("LogUtils", "transformation--result--height:"+result.getHeight());
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            } else {
                return source;
            }
        }

        // The key is constant because the scaling depends only on the source bitmap, so there is
        // no parameter to include in Picasso's cache key.
        @Override public String key() {
            return "transformation" + " desiredWidth";
        }
    };
    /**
     * Called by the big-image close icon, the splash skip button and the countdown expiring.
     */
    public interface NativeAdCloseListener {
        void onNativeClose();
    }
}
