/*
 * Drives each vivo adapter through the adapter API as the game does, and checks the events that
 * reach the static listener, in order. A typical test shows before fetching to get the failure,
 * then fetches and idles the main looper so the load callbacks run. It then shows, acts on the
 * shown view or dialog, and checks the click and close events. Events are recorded as text joining
 * the type, the event name and the result map, so asserts match map entries such as adPositionId=p
 * by substring.
 */
package com.braletor.channel.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.activity.MainActivity;
import com.braletor.ads.AdStarUp;
import com.braletor.ads.Constant;
import com.braletor.ads.JinkeAdType;
import com.braletor.ads.R;
import com.braletor.ads.adapter.BannerAdapter;
import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.ads.adapter.InterAdapter;
import com.braletor.ads.adapter.NativeAdapter;
import com.braletor.ads.adapter.RewardAdapter;
import com.braletor.main.ApplicationTest;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The adapters as the game uses them: registered by AdStarUp once the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * One line per event, newest last. assertLast reads only the newest.
     */
    private final List<String> events = new ArrayList<>();
    private Activity game;

    @Before
    public void startGame() {
        BaseAdapter.setAdListener((type, event, data) -> events.add(type + " " + event + " " + data));
        ApplicationTest.agree();
        // Built after agree, so the adapters AdStarUp holds by then receive this activity through
        // onActivityCreated.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper. Load and close callbacks arrive this way,
        // which is why the asserts on them follow idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last event starts with this and holds each of the parts. */
    private void assertLast(String event, String... parts) {
        // Throws if no event has arrived yet. The event text is the assert message, so a failure
        // prints it.
        String last = events.get(events.size() - 1);
        assertTrue(last, last.startsWith(event));
        for (String part : parts) {
            assertTrue(last, last.contains(part));
        }
    }

    /**
     * Clicks the first child of the dialog's content view, which the interstitial test treats as
     * the ad.
     */
    private static void tap(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /**
     * addContentView appends views, so the last child of content is the one the adapter added most
     * recently.
     */
    private View lastContentChild() {
        ViewGroup content = game.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void interstitialByKey() {
        InterAdapter inter = (InterAdapter) AdStarUp.getAdapter(JinkeAdType.INTER);
        // Before any fetch the adapter has no ad, so the show fails at once, without idle.
        inter.realShow("p");
        assertLast("INTER onAdShowFail", "mVivoInterstitialAd is null");
        inter.realFetch("p");
        idle();
        assertLast("INTER onAdLoadSuccess", "adPositionId=p");
        inter.realShow("p");
        assertLast("INTER onAdShowSuccess");
        Dialog ad = ShadowDialog.getLatestDialog();
        // The tap reports only a click. The close event comes from the dismiss below, with
        // is_complete false.
        tap(ad);
        assertLast("INTER onAdClicked");
        ad.dismiss();
        idle();
        assertLast("INTER onAdClosed", "is_complete=false");
        // Clearing the id makes the next load fail. The test expects code 40001 together with the
        // empty-id message.
        Constant.CHANNEL_AD_INTER_ID = "";
        inter.realFetch("p");
        idle();
        assertLast("INTER onAdLoadFail", "ad_errcode=40001", "ad position id is empty");
    }

    @Test
    public void interstitialBySubTypeKeepsAReadyFlagPerSubType() {
        InterAdapter inter = (InterAdapter) AdStarUp.getAdapter(JinkeAdType.INTER);
        String video = Constant.AdSubType.FULL_VIDEO_INTER.getTypeId();
        inter.realShow("p", "0");
        assertLast("INTER onAdShowFail", "mVivoInterstitialAd is null");
        inter.realFetch("p", "0");
        // Shown before idle, so the load has not finished and the sub type is not yet ready.
        inter.realShow("p", "0");
        assertLast("INTER onAdShowFail", "no inter ad cached");
        idle();
        assertLast("INTER onAdLoadSuccess", "sub_type=0");
        // Only sub type 0 has loaded, so the video sub type still has no ad.
        inter.realShow("p", video);
        assertLast("INTER onAdShowFail", "mVivoInterstitialAd is null");
        inter.realShow("p", "0");
        assertLast("INTER onAdShowSuccess", "sub_type=0");
        inter.realFetch("p", video);
        idle();
        inter.realShow("p", video);
        assertLast("INTER onAdShowSuccess", "sub_type=" + video);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertLast("INTER onAdClosed", "is_complete=false");
        inter.realFetch("p", video);
        idle();
        // With the activity finishing, the show fails even though the video sub type has just
        // loaded.
        game.finish();
        inter.realShow("p", video);
        assertLast("INTER onAdShowFail", "activity is finishing");

        Constant.CHANNEL_AD_INTER_ID = "";
        inter.realFetch("p", "0");
        idle();
        assertLast("INTER onAdLoadFail", "ad position id is empty");
        // After the failed load, showing sub type 0 reports that no inter ad is cached.
        inter.realShow("p", "0");
        assertLast("INTER onAdShowFail", "no inter ad cached");
    }

    @Test
    public void floatIcon() {
        NativeAdapter nativeAd = (NativeAdapter) AdStarUp.getAdapter(JinkeAdType.NATIVE);
        String icon = Constant.AdSubType.NATIVE_ICON.getTypeId();
        // The position is given in px and py, and is checked below as leftMargin 10 and topMargin
        // 20.
        String place = "{\"px\":10,\"py\":20}";
        // The icon has not been fetched yet, so the show fails.
        nativeAd.realShow(game, "p", icon, place);
        assertLast("NATIVE onAdShowFail", "native ad show fail");
        nativeAd.realFetch("p", icon);
        idle();
        assertLast("NATIVE onAdLoadSuccess");
        nativeAd.realShow(game, "p", icon, place);
        assertLast("NATIVE onAdShowSuccess");
        ViewGroup shown = (ViewGroup) lastContentChild();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shown.getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        // Child 0 is the clickable icon and child 1 is its close control. Closing removes the
        // whole icon view from content.
        shown.getChildAt(0).performClick();
        assertLast("NATIVE onAdClicked");
        shown.getChildAt(1).performClick();
        assertLast("NATIVE onAdClosed", "is_complete=false");
        assertNull(shown.getParent());

        nativeAd.realFetch("p", icon);
        idle();
        nativeAd.realShow(game, "p", icon, place);
        shown = (ViewGroup) lastContentChild();
        // showNativeView(false) also takes the shown icon off, without a close click.
        nativeAd.showNativeView(false);
        assertNull(shown.getParent());
    }

    @Test
    public void nativeImageInterstitialsInAPanelWindow() {
        NativeAdapter nativeAd = (NativeAdapter) AdStarUp.getAdapter(JinkeAdType.NATIVE);
        // The panel windows are counted through the shadow window manager, not through the
        // activity's content.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        String big = Constant.AdSubType.NATIVE_BIG_IMAGE_INTER.getTypeId();
        nativeAd.realShow(game, "p", big, "{}");
        assertLast("NATIVE onAdShowFail", "native ad show fail");
        // Re-initialising the SDK with an empty app id makes the next native load fail with 40001.
        // The real id is restored right after.
        VivoAdManager.getInstance().init(game.getApplication(), "");
        nativeAd.realFetch("p", big);
        idle();
        assertLast("NATIVE onAdLoadFail", "ad_errcode=40001");
        VivoAdManager.getInstance().init(game.getApplication(), Constant.CHANNEL_AD_APP_ID);
        nativeAd.realFetch("p", big);
        idle();
        assertLast("NATIVE onAdLoadSuccess");
        // The small sub type is shown without a fetch of its own, after only the big one was
        // loaded. Each show adds a panel window, which its close control removes.
        for (String subType : new String[] {big, Constant.AdSubType.NATIVE_SMALL_IMAGE_INTER.getTypeId()}) {
            nativeAd.realShow(game, "p", subType, "{}");
            List<View> shown = windows.getViews();
            View panel = shown.get(shown.size() - 1);
            panel.findViewById(R.id.native_ad_big_image_click_bn).performClick();
            assertLast("NATIVE onAdClicked");
            panel.findViewById(R.id.native_ad_big_image_close_iv).performClick();
            assertTrue(!windows.getViews().contains(panel));
        }
        // The icon sub type goes into the activity's content, so the window count stays the same.
        int open = windows.getViews().size();
        String icon = Constant.AdSubType.NATIVE_ICON.getTypeId();
        nativeAd.realFetch("p", icon);
        idle();
        nativeAd.realShow(game, "p", icon, "{}");
        assertEquals(open, windows.getViews().size());
    }

    @Test
    public void rewardVideo() {
        RewardAdapter reward = (RewardAdapter) AdStarUp.getAdapter(JinkeAdType.REWARD);
        reward.realFetch("p");
        idle();
        assertLast("REWARD onAdLoadSuccess", "adPositionId=p");
        reward.realShow("p");
        assertLast("REWARD onAdShowSuccess");
        // Advancing the clock three seconds brings onAdShowComplete before any close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertLast("REWARD onAdShowComplete");
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Closed after completion, so is_complete is true.
        assertLast("REWARD onAdClosed", "is_complete=true");
        // A shown video is used up, so without a new fetch the next show fails.
        reward.realShow("p");
        assertLast("REWARD onAdShowFail", "VivoVideoAd is null");

        reward.realFetch("p");
        idle();
        reward.realShow("p");
        // Dismissed before the three seconds pass, so the close reports is_complete false.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertLast("REWARD onAdClosed", "is_complete=false");
    }

    @Test
    public void bannerAtTheBottom() {
        BannerAdapter banner = (BannerAdapter) AdStarUp.getAdapter(JinkeAdType.BANNER);
        banner.realShow("p");
        assertLast("BANNER onAdShowFail", "banner ad is null");
        banner.realFetch("p");
        idle();
        assertLast("BANNER onAdLoadSuccess");
        banner.realShow("p");
        // The show success comes from the SDK callback, so the looper must run before the assert.
        idle();
        assertLast("BANNER onAdShowSuccess");
        View shown = lastContentChild();
        // realShow attaches the banner with bottom gravity across the full width.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) shown.getLayoutParams()).gravity);
        shown.performClick();
        assertLast("BANNER onAdClicked");
        // hide only detaches the view; the adapter keeps it for a later show.
        banner.hide();
        assertNull(shown.getParent());
    }
}
