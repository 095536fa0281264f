/*
 * Bottom popup that searches points of interest by keyword inside one city and hands a tapped
 * result back. The city comes from the constructor, is shown in tv_address and can be changed
 * through a two-level province/city picker built from App.mCityDataX. tv_search starts an
 * asynchronous search with the trimmed keyword, and onPoiSearched replaces the adapter's list or
 * shows tv_null. A tapped row is passed to the ListItemClick given to setClick and the popup
 * closes, so setClick must be called before the user can tap a result.
 */
package com.talvivio.boss.ui.common.map;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.base.BaseItemClickListener;
import com.talvivio.boss.bean.JsonBean;
import com.talvivio.boss.listener.ListItemClick;
import com.talvivio.boss.widget.recyclerview.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

class SearchPop extends BottomPopupView implements PoiSearch.OnPoiSearchListener {

    //声明地点搜索的实体类
    PoiSearch.Query query;
    PoiSearch poiSearch;
    SearchAdapter searchAdapter;
    TextView tv_address,tv_null;
    EditText et_address;
    RefreshLayout refresh;
    RecyclerView rv;
    /**
     * Current search city: starts as the constructor's city, is replaced by the picker and is
     * passed to every query.
     */
    String address;
    ListItemClick listItemClick;

    private Context mContext;
    private View view;

    public SearchPop(@NonNull Context context,String city) {
        super(context);
        mContext = context;
        address=city;

    }
    @Override
    protected void onCreate() {
        super.onCreate();

        tv_address = findViewById(R.id.tv_address);
        et_address = findViewById(R.id.et_address);
        refresh = findViewById(R.id.refresh);
        tv_null = findViewById(R.id.tv_null);
        rv = findViewById(R.id.rv);

        tv_address.setText(address);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new ClassicsHeader(mContext));
        refresh.setRefreshFooter(new ClassicsFooter(mContext));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addItemDecoration(new SpacesItemDecoration(14));
        searchAdapter = new SearchAdapter(mContext);
        rv.setAdapter(searchAdapter);

        tv_address.setText(address);

        // The back icon only closes the popup; no result is reported.
        findViewById(R.id.iv_back).setOnClickListener(view -> dismiss());
        tv_address.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initOption();
            }
        });
        // Spaces around the keyword are trimmed before the search.
        findViewById(R.id.tv_search).setOnClickListener(view -> initSearchMap(et_address.getText().toString().trim()));

        // Casts the row's item to PoiItem, hands it to the setClick callback, then closes the
        // popup.
        searchAdapter.setListener(new BaseItemClickListener() {
            @Override
            public void onClick(Object data, int position) {
                PoiItem poiItem=(PoiItem)data;
                listItemClick.OnItemClick(poiItem,position);
                dismiss();
            }
        });

    }

    public void setClick(ListItemClick listItemClick){
        this.listItemClick=listItemClick;
    }

    /**
     * 开始搜索地址  其实是兴趣点（建筑物或店铺）
     */
    private void initSearchMap(String s) {

        // Keyword search with an empty POI type, limited to the current city name.
        query = new PoiSearch.Query(s, "",address);
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码（而非文字）
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        // With the page size of 10 above, this asks for at most the first ten matches.
        query.setPageNum(1);//设置查询页码
        // If building the search throws, the method returns and the current list stays on screen.
        try {
            poiSearch = new PoiSearch(mContext, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        // The listener is registered before the asynchronous search starts, so its result reaches
        // onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);
        //异步搜索
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Each search replaces the whole list. An empty or failed result shows tv_null in its place.
        ArrayList<PoiItem> pois = i == AMapException.CODE_AMAP_SUCCESS && poiResult != null ? poiResult.getPois() : new ArrayList<>();

        // For example, three results hide tv_null and show three rows; a failure code shows
        // tv_null over an emptied list.
        tv_null.setVisibility(pois.size()>0?View.GONE:View.VISIBLE);
        searchAdapter.setData(pois);

    }



    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void initOption() {

        // Copies the shared province list. The second list holds each province's cities at the
        // same index, which the picker needs to pair its two wheels.
        List<JsonBean> options1Items_Bean = new ArrayList<>(App.mCityDataX);
        List<List<JsonBean.CityListDTO>> options2Items = new ArrayList<>();
        for (int i=0;i<options1Items_Bean.size();i++){
            options2Items.add(options1Items_Bean.get(i).getCityList());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //options1省 options2市 options3区
                address=options2Items.get(options1).get(options2).getCityName();
                tv_address.setText(address);
            }
        })
                .isDialog(true)
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Only two levels are passed, so the picker shows province and city wheels.
        pvOptions.setPicker(options1Items_Bean, options2Items);
        pvOptions.show();
    }

    @Override
    protected int getImplLayoutId() {
        // Layout inflated for the popup's content; onCreate looks up its views by id.
        return R.layout.search_pop;
    }
}
