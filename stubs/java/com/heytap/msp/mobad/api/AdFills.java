/*
 * Stand-in for the ad SDK (com.heytap.msp.mobad.api): no ad network is reachable here.
 * Only the members that the project calls; see README.md.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The stand-in's fill queue, which takes the place of the ad network: a test queues fills for a
 * position id, and each load of that id takes one. Nothing is queued unless a test does it.
 */
public final class AdFills {
    public static final int NO_FILL = 1001;
    private static final Map<String, Queue<List<INativeAdvanceData>>> FILLS = new HashMap<>();

    private AdFills() {
    }

    /** Queues one fill for posId: one answer to one load, holding these ads (none for a splash or interstitial). */
    public static void queue(String posId, INativeAdvanceData... ads) {
        Queue<List<INativeAdvanceData>> fills = FILLS.get(posId);
        if (fills == null) {
            fills = new ArrayDeque<>();
            FILLS.put(posId, fills);
        }
        fills.add(Arrays.asList(ads));
    }

    public static void clear() {
        FILLS.clear();
    }

    public interface Answer {
        void onFill(List<INativeAdvanceData> ads);

        void onNoFill(int code, String msg);
    }

    /** Answers a load later on the main looper, like a network answer. */
    public static void answer(final String posId, final Answer answer) {
        Queue<List<INativeAdvanceData>> fills = FILLS.get(posId);
        final List<INativeAdvanceData> fill = fills == null ? null : fills.poll();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill != null) {
                    answer.onFill(fill);
                } else {
                    answer.onNoFill(NO_FILL, "no ad for " + posId);
                }
            }
        });
    }

    /** A native ad: counts clicks on the views that it is bound to. */
    public static class NativeAd implements INativeAdvanceData {
        public int clicks;
        private final String title;
        private final String desc;
        private final List<INativeAdFile> imgFiles;
        private final List<INativeAdFile> iconFiles;
        private boolean valid = true;

        public NativeAd(String title, String desc, String imgUrl, String iconUrl) {
            this.title = title;
            this.desc = desc;
            this.imgFiles = files(imgUrl);
            this.iconFiles = files(iconUrl);
        }

        private static List<INativeAdFile> files(final String url) {
            if (url == null) {
                return Collections.emptyList();
            }
            List<INativeAdFile> list = new ArrayList<>();
            list.add(new INativeAdFile() {
                @Override
                public String getUrl() {
                    return url;
                }
            });
            return list;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks++;
                    }
                });
            }
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return imgFiles;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return iconFiles;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public void release() {
            valid = false;
        }

        @Override
        public boolean isAdValid() {
            return valid;
        }
    }
}
