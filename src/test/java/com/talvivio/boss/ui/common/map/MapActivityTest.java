/*
 * Walks the map screen's place search through to a result. It checks the address fields filled
 * from the current fix, searches in the located city and checks the empty state. It then switches
 * city through the picker, picks a result, and checks the place returned as the activity result.
 */
package com.talvivio.boss.ui.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.ui.release.ReleaseTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class MapActivityTest extends ReleaseTestCase {

    /**
     * The map shows the current fix; its search finds places only in the located city until
     * another city is picked, shows 暂无搜索结果 when nothing matches, and 确定 returns the place tapped.
     */
    @Test
    public void searchesInTheChosenCity() {
        MapActivity map = start(MapActivity.class);
        assertEquals("北京市北京市东城区", text(map.getWindow().getDecorView(), R.id.et_address));
        assertEquals("东长安街1号", text(map.getWindow().getDecorView(), R.id.et_addressx));

        click(map, R.id.iv_search);
        View search = popup(map);
        assertEquals("北京市", text(search, R.id.tv_address));
        RecyclerView results = search.findViewById(R.id.rv);
        type(search, R.id.et_address, "站");
        search.findViewById(R.id.tv_search).performClick();
        idle();
        // Both names are joined so the check covers order as well as content.
        assertEquals("北京站 北京西站", String.join(" ", text(row(results, 0), R.id.tv_name), text(row(results, 1), R.id.tv_name)));
        assertEquals(2, results.getAdapter().getItemCount());

        type(search, R.id.et_address, "港");
        search.findViewById(R.id.tv_search).performClick();
        idle();
        // The empty-result view shows when a search finds nothing in the current city.
        assertTrue(search.findViewById(R.id.tv_null).isShown());

        // The city picker reads App.mCityDataX, which arrives later on the main looper, so the
        // test waits before opening it.
        waitUntil("the city list", () -> App.mCityDataX != null);
        search.findViewById(R.id.tv_address).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Sets the first wheel to index 3; the assertion after confirming checks that this index
        // is 上海市.
        wheels(picker, new ArrayList<>()).get(0).setValue(3);
        clickText(picker, "确定");
        assertEquals("上海市", text(search, R.id.tv_address));
        search.findViewById(R.id.tv_search).performClick();
        idle();
        // The same kind of search now runs in the new city and finds results.
        assertFalse(search.findViewById(R.id.tv_null).isShown());
        clickRow(results, 0, 0);
        // Tapping a result closes the popup and fills both address fields from that place.
        assertNull(popup(map));
        assertEquals("上海市上海市浦东新区", text(map.getWindow().getDecorView(), R.id.et_address));
        assertEquals("同汇路1号洋山深水港", text(map.getWindow().getDecorView(), R.id.et_addressx));

        click(map, R.id.tv_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The picked place comes back as a parcelable extra under the key poiItemx.
        PoiItem picked = shadowOf(map).getResultIntent().getParcelableExtra("poiItemx");
        assertEquals("洋山深水港", picked.getTitle());
    }
}
