package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's native ad: an app download ad whose title names the ad id and
 * whose image is a small solid PNG written under the app's cache, so it loads without a network.
 */
public class NativeResponse {
    private static final int IMG_WIDTH = 64;
    private static final int IMG_HEIGHT = 36;
    private final String positionId;
    private final NativeAdListener listener;
    private final String imgUrl;

    public NativeResponse(Context context, String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
        File file = new File(context.getCacheDir(), "vivo_native_ad.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(IMG_WIDTH, IMG_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF4CAF50);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imgUrl = "file://" + file.getAbsolutePath();
    }

    /**
     * getAdType, getAPPStatus and getMaterialMode return fixed values here, and the ad mark text,
     * tag and logo are empty or null, where the real SDK fills them from the ad it fetched.
     */
    public int getAdType() {
        return 2;
    }

    public String getTitle() {
        return "vivo native ad " + positionId;
    }

    public String getDesc() {
        return "A vivo native ad";
    }

    public String getAdMarkText() {
        return "";
    }

    public String getAdMarkUrl() {
        return "";
    }

    public String getAdTag() {
        return "";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getIconUrl() {
        return imgUrl;
    }

    public int getAPPStatus() {
        return 0;
    }

    public int[] getImgDimensions() {
        return new int[] {IMG_WIDTH, IMG_HEIGHT};
    }

    public List<String> getImgUrl() {
        return Collections.singletonList(imgUrl);
    }

    public int getMaterialMode() {
        return 1;
    }

    /** The container and the button click the ad; registering counts as the ad's show. */
    public void registerView(VivoNativeAdContainer container, View logoView, View button) {
        container.setOnClickListener(v -> listener.onClick(this));
        button.setOnClickListener(v -> listener.onClick(this));
        listener.onAdShow(this);
    }
}
