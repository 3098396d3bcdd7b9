/*
 * Shows a tappable ad image with a small close button, kept hidden until an ad arrives.
 * Construction adds the two child image views, wires their click handlers and starts an
 * asynchronous ad request. When the request succeeds, the response fills the shared entity field,
 * the view becomes visible and Glide loads the image. A tap on the image uses entity.type to open
 * either a web link or an app-store page, then reports the tap through HttpEngine.statistical. The
 * static loadDialogAd places a new instance at the bottom-end corner of a container.
 */
package com.rallalio.audioshare.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rallalio.audioshare.App;
import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.bean.AdEntity;
import com.rallalio.mylibrary.bean.AdvertingResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import java.util.List;

public class AdView extends FrameLayout {
    private ImageView icon;
    private ImageView close;
    /**
     * Read from the adType XML attribute when attrs is given, falling back to 2; setType can
     * overwrite it later.
     */
    private int type = 2;

    /**
     * Null until the ad request succeeds; the click handler checks it, so taps before then do
     * nothing and send no report.
     */
    private AdEntity entity;

    public AdView(@NonNull Context context) {
        this(context, null);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs,
                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // The TypedArray is recycled right after reading, as the platform requires, and before
            // init runs.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            type = typedArray.getInt(R.styleable.AdView_adType, 2);
            typedArray.recycle();
        }
        init();
        // Starts hidden; only the ad request's success callback shows it, so a failed request
        // leaves the view gone.
        setVisibility(GONE);
    }

    private void init() {
        icon = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(params);
        addView(icon);
        close = new ImageView(getContext());
        // A 20dp square with END gravity and the default top edge, so it sits in the top-end
        // corner. It is added after the full-size image, so FrameLayout draws it on top.
        LayoutParams closeParams = new LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        closeParams.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(closeParams);
        addView(close);
        icon.setOnClickListener(view -> {
            if (entity == null) {
                return;
            }
            // Type 1 treats url as a web address, and type 2 treats it as an app package id inside
            // a market: link. Any other type opens nothing but is still reported below.
            if (entity.type == 1) {
                Uri uri = Uri.parse(entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets startActivity work even when getContext() is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else if (entity.type == 2) {
                Uri uri = Uri.parse("market://details?id=" + entity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without an app store nothing takes the link, and the tap opens nothing.
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
            // Every tap with a loaded entity is reported along with the device model, brand and OS
            // level. Both observer callbacks are empty, so the outcome of the report has no
            // effect.
            HttpEngine.statistical(entity.type, Build.MODEL, Build.BRAND, Build.VERSION.SDK_INT,
                    Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {

                        @Override
                        public void onSuccess(List<Object> result) {

                        }

                        @Override
                        public void onFail(String s) {

                        }
                    });

        });
        close.setOnClickListener(view -> setVisibility(GONE));
        // Fired from the constructor, so each AdView instance fetches its own ad.
        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse advertingResponse) {
                // A fresh entity replaces any earlier one. For example, response type 3 takes the
                // banner image, type 1 the plain image, and 2 or any other value the home image.
                entity = new AdEntity();
                setVisibility(VISIBLE);
                // The image shown is the one for the ad's type.
                if (advertingResponse.getInfo().getType() == 1) {
                    entity.image = advertingResponse.getInfo().getImage();
                } else if (advertingResponse.getInfo().getType() == 3) {
                    entity.image = advertingResponse.getInfo().getImage_banner();
                } else {
                    entity.image = advertingResponse.getInfo().getImage_home();
                }
                // Copying the type here is what makes the click handler choose web or market.
                entity.type = advertingResponse.getInfo().getType();
                entity.url = advertingResponse.getInfo().getUrl();
                // Glide is bound to the application instance rather than this view's context, so
                // the load follows the application lifecycle, not an activity's.
                Glide.with(App.getInstance())
                        .load(entity.image)
                        .into(icon);
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public static void loadDialogAd(Context context, ViewGroup container) {
        // Default placement: an 80dp square, 180dp above the container's bottom edge.
        loadDialogAd(context, container, 80, 180);
    }

    public static void loadDialogAd(Context context, ViewGroup container,
                                    int width, int marginBottom) {
        AdView adView = new AdView(context);
        // width is in dp and sets both sides; for example, the defaults give an 80x80 dp view.
        LayoutParams params = new LayoutParams(DeviceUtils.dip2px(width),
                DeviceUtils.dip2px(width));
        params.bottomMargin = DeviceUtils.dip2px(marginBottom);
        // These are FrameLayout params, so gravity and bottomMargin take effect in a container
        // that reads them, such as a FrameLayout.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        adView.setLayoutParams(params);
        container.addView(adView);
    }
}
