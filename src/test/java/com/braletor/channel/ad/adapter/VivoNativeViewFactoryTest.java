/*
 * Pins the views VivoNativeViewFactory builds from a native response: the action button text, the
 * choice of ad mark, the image transformation and the splash countdown. Each case builds a
 * NativeResponse whose getters return the values under test, and counts close callbacks in closes.
 * JUnit creates a new instance for each test, so every test gets a fresh activity and closes
 * starts at zero.
 */
package com.braletor.channel.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braletor.activity.MainActivity;
import com.braletor.ads.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeViewFactoryTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private int closes;

    /**
     * The listener ignores everything. Only the six getters vary, so one call sets the ad type,
     * app status, logo, mark url, mark text and tag.
     */
    private NativeResponse response(int adType, int status, Bitmap logo, String markUrl, String markText, String tag) {
        return new NativeResponse(activity, "p", new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
            }

            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
            }
        }) {
            @Override
            public int getAdType() {
                return adType;
            }

            @Override
            public int getAPPStatus() {
                return status;
            }

            @Override
            public Bitmap getAdLogo() {
                return logo;
            }

            @Override
            public String getAdMarkUrl() {
                return markUrl;
            }

            @Override
            public String getAdMarkText() {
                return markText;
            }

            @Override
            public String getAdTag() {
                return tag;
            }
        };
    }

    private View bigView(NativeResponse response) {
        // Every close callback of a built view adds one to closes.
        return VivoNativeViewFactory.createBigImgAdView(response, activity, () -> closes++);
    }

    private String text(View view, int id) {
        TextView textView = view.findViewById(id);
        // Any view that is not VISIBLE reads as gone, so shown text and hidden views compare in
        // one assert.
        return textView.getVisibility() == View.VISIBLE ? textView.getText().toString() : "gone";
    }

    @Test
    public void buttonTextFollowsTheAdTypeAndAppStatus() {
        int button = R.id.native_ad_big_image_click_bn;
        // With ad type 2, the button text depends on the app status: statuses 0, 1 and 5 each give
        // their own label.
        assertEquals("点击安装", text(bigView(response(2, 0, null, "", "", "")), button));
        assertEquals("立即打开", text(bigView(response(2, 1, null, "", "", "")), button));
        assertEquals("查看详情", text(bigView(response(2, 5, null, "", "", "")), button));
        // Ad type 8 hides the button whatever the status.
        assertEquals("gone", text(bigView(response(8, 0, null, "", "", "")), button));
        // Ad type 1 hides both the button and the title but still shows the description.
        View website = bigView(response(1, 0, null, "", "", ""));
        assertEquals("gone", text(website, button));
        assertEquals("gone", text(website, R.id.native_ad_big_image_title_tv));
        assertEquals("vivo native ad p", text(website, R.id.native_ad_big_image_desc_tv));
        // One click on the close control calls the callback once.
        bigView(response(2, 0, null, "", "", "")).findViewById(R.id.native_ad_big_image_close_iv).performClick();
        assertEquals(1, closes);
    }

    @Test
    public void adMarkByPriority() {
        int mark = R.id.native_ad_big_image_mark_text_tv;
        int logo = R.id.native_ad_big_image_mark_logo_iv;
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A logo bitmap takes the mark place, so the mark text is hidden even though url, text and
        // tag are all set.
        View withLogo = bigView(response(2, 0, bitmap, "file:///mark.png", "text", "tag"));
        assertEquals("gone", text(withLogo, mark));
        assertEquals(View.VISIBLE, withLogo.findViewById(logo).getVisibility());
        // Without a bitmap, a mark url still makes the logo view visible.
        View withUrl = bigView(response(2, 0, null, "file:///mark.png", "text", "tag"));
        assertEquals("gone", text(withUrl, mark));
        assertEquals(View.VISIBLE, withUrl.findViewById(logo).getVisibility());
        // With neither a bitmap nor a url, the mark shows the mark text, then the tag, then a
        // fixed label. In the last case the logo view is gone.
        assertEquals("text", text(bigView(response(2, 0, null, "", "text", "tag")), mark));
        assertEquals("tag", text(bigView(response(2, 0, null, "", "", "tag")), mark));
        View plain = bigView(response(2, 0, null, "", "", ""));
        assertEquals("广告", text(plain, mark));
        assertEquals(View.GONE, plain.findViewById(logo).getVisibility());
    }

    @Test
    public void transformationHalvesTheImage() {
        // Each side is halved: 1280 by 720 becomes 640 by 360.
        Bitmap result = VivoNativeViewFactory.transformation.transform(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        assertEquals(640, result.getWidth());
        assertEquals(360, result.getHeight());
        Bitmap tiny = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A 1 by 1 bitmap, which halving by integer division would take to 0, comes back as the
        // result.
        assertEquals(tiny, VivoNativeViewFactory.transformation.transform(tiny));
    }

    @Test
    public void splashSkipCountsDownAndClosesOnce() {
        View splash = VivoNativeViewFactory.createSplashAdView(response(2, 0, null, "", "", ""), activity, () -> closes++);
        Button skip = splash.findViewById(R.id.native_ad_big_image_splash_skip_btn);
        // The first check runs without advancing time, and each later check advances one second,
        // so the label counts 5, 4, 3, 2, 1.
        for (int left = 5; left >= 1; left--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left == 5 ? 0 : 1000));
            assertEquals("跳过   " + left, skip.getText().toString());
        }
        assertEquals(0, closes);
        // When the count runs out, the splash closes by itself, exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, closes);

        splash = VivoNativeViewFactory.createSplashAdView(response(2, 0, null, "", "", ""), activity, () -> closes++);
        splash.findViewById(R.id.native_ad_big_image_splash_skip_btn).performClick();
        // A skip closes at once, and ten more seconds add no close from the skipped countdown, so
        // closes reaches 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, closes);

        // A splash skipped within five seconds of the next one leaves the new countdown alone.
        VivoNativeViewFactory.createSplashAdView(response(2, 0, null, "", "", ""), activity, () -> closes++)
                .findViewById(R.id.native_ad_big_image_splash_skip_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This splash adds 10 per close, which tells its close apart from the skipped splash's 1.
        skip = VivoNativeViewFactory.createSplashAdView(response(2, 0, null, "", "", ""), activity, () -> closes += 10)
                .findViewById(R.id.native_ad_big_image_splash_skip_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Created 1.5 seconds earlier, the new countdown has moved from 5 to 4.
        assertEquals("跳过   4", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 2 from before, plus 1 from the skip, plus 10 when the new countdown ends, gives 13.
        assertEquals(13, closes);
    }
}
