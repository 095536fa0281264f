// Stand-in for the AMap POI search service: answers keyword + city queries from /amap_pois.txt, one page per search, on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static List<PoiItem> sPois;

    private final Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) throws AMapException {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    // 标题或地址包含关键字、且在所查城市（城市为空则全国）的POI，按页码和每页条数取一页
    public void searchPOIAsyn() {
        // The matching, and on the first search the loading of the file, run on the calling
        // thread. Only the listener call is posted to the main looper, whereas the SDK's async
        // search does its work in the background.
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem poi : pois()) {
            if ((poi.getTitle().contains(mQuery.mKeyword) || poi.getSnippet().contains(mQuery.mKeyword))
                    && (TextUtils.isEmpty(mQuery.mCity) || poi.getCityName().equals(mQuery.mCity))) {
                found.add(poi);
            }
        }
        int from = Math.min(found.size(), (mQuery.mPageNum - 1) * mQuery.mPageSize);
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + mQuery.mPageSize))));
        // The result code here is always 1000, even when nothing matches. The SDK reports failed
        // searches with other codes.
        new Handler(Looper.getMainLooper()).post(() -> mListener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    // 每行：名称、地址、省、市、区、纬度、经度，以制表符分隔；#开头为注释
    private static synchronized List<PoiItem> pois() {
        if (sPois == null) {
            sPois = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(PoiSearch.class.getResourceAsStream("/amap_pois.txt"), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] fields = line.split("\t");
                    sPois.add(new PoiItem(fields[0], fields[1], fields[2], fields[3], fields[4], new LatLonPoint(Double.parseDouble(fields[5]), Double.parseDouble(fields[6]))));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sPois;
    }

    public static class Query {

        private final String mKeyword;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum = 1;

        /** category 未使用：替身只按关键字和城市查 */
        public Query(String keyword, String category, String city) {
            mKeyword = keyword;
            mCity = city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        /** 页码从1开始 */
        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
