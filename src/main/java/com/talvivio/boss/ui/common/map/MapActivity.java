/*
 * Shows a map screen that either displays the location carried by a chat message or lets the user
 * pick a place and returns it to the caller. In display mode the message is loaded by the "msgId"
 * extra, the camera is centred on its coordinates with one marker, and the editing controls are
 * hidden. In pick mode the device is located. Each successful fix lands in onLocationChanged,
 * which fills the address fields, records lastLocation and sets the city that the search popup
 * starts from. Choosing a search result sets pickedPoi and moves the marker. tv_ok returns both
 * values as extras. The activity forwards its lifecycle calls to the MapView.
 */
package com.talvivio.boss.ui.common.map;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.lxj.xpopup.XPopup;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.listener.ListItemClick;

public class MapActivity extends BaseActivity implements  LocationSource, AMapLocationListener {

    AMap aMap;
    MapView mMapView;
    EditText et_address,et_addressx;
    TextView tv_ok;
    ImageView iv_search ,back_iv;
    RelativeLayout rl_a;

    /**
     * Default search city; replaced by the city of each successful location fix and passed to
     * every new SearchPop.
     */
    String city="北京市";
    private SearchPop searchPop;
    OnLocationChangedListener mListener;
    /**
     * Client created by activate() for the map's location layer, separate from mLocationClient
     * below; both report to onLocationChanged.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    public AMapLocationClient mLocationClient=null;

    /**
     * Last successful fix and last tapped search result; tv_ok sends both, and either may still be
     * null.
     */
    AMapLocation lastLocation;
    PoiItem pickedPoi;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        mMapView = findViewById(R.id.map);
        et_address = findViewById(R.id.et_address);
        et_addressx = findViewById(R.id.et_addressx);
        tv_ok = findViewById(R.id.tv_ok);
        iv_search = findViewById(R.id.iv_search);
        back_iv = findViewById(R.id.back_iv);
        rl_a = findViewById(R.id.rl_a);

        //在activity执行onCreate时执行mMapView.onCreate(mOnCreateSavedInstanceState)，创建地图
        mMapView.onCreate(mOnCreateSavedInstanceState);
        initMapView();

        // A "msgId" extra selects read-only display of that chat message's location; without it
        // the screen locates the device for picking.
        String id = getIntent().getStringExtra("msgId");
        if (id!=null){
            //show the location carried by the chat message
            EMMessage message = EMClient.getInstance().chatManager().getMessage(id);
            // The cast expects the message to hold a location body.
            EMLocationMessageBody locBody =
                    (EMLocationMessageBody) message.getBody();
            LatLng latLng  = new LatLng(locBody.getLatitude(), locBody.getLongitude());
            // Zoom 18, tilt 30 degrees, bearing 0; the same camera is used for search results and
            // location fixes.
            CameraPosition cameraPosition =new CameraPosition(latLng, 18, 30, 0);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // Clearing first leaves exactly one marker on the map.
            aMap.clear();
            aMap.addMarker(new MarkerOptions().position(latLng));
            et_address.setText(locBody.getAddress());
            // Hides search, detail field and confirm button and locks the address field, so the
            // screen can only be viewed or closed.
            iv_search.setVisibility(View.GONE);
            et_address.setEnabled(false);
            et_addressx.setVisibility(View.GONE);
            tv_ok.setVisibility(View.GONE);
        }else {
            initLocation();
        }

    }

    @Override
    protected void initListener() {
        iv_search.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.iv_search:
                initPop();
                break;
            case R.id.tv_ok:
                // Either extra can be null: lastLocation until a successful fix, pickedPoi until a
                // search result is tapped. With neither, nothing was picked and the pick is cancelled.
                Intent intent = new Intent();
                intent.putExtra("amapLocationx",lastLocation);
                intent.putExtra("poiItemx",pickedPoi);
                // For example, after a fix but no search pick, the result is RESULT_OK with
                // lastLocation set and "poiItemx" null.
                setResult(lastLocation == null && pickedPoi == null ? RESULT_CANCELED : RESULT_OK,intent);
                finish();
                break;
        }
    }
    /**
     * 搜索位置
     */
    private void initPop() {
        // A new popup is built on each tap so it starts from the current city; isDestroyOnDismiss
        // below discards it after one use.
        searchPop = new SearchPop(MapActivity.this,city);
        if (searchPop!=null){
            new XPopup.Builder(this)
                    .hasShadowBg(false)// 去掉半透明背景
                    .moveUpToKeyboard(false) //是否移动到软键盘上面，默认为true
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .asCustom(searchPop)
                    .show();
        }
        // The item callback copies the tapped result into this screen: pickedPoi, both text fields
        // and a single titled marker.
        searchPop.setClick(new ListItemClick() {
            @Override
            public void OnItemClick(PoiItem poiItem, int position) {
                pickedPoi = poiItem;
                // Province, city and district names joined without separators, as the location fix
                // does for et_address.
                et_address.setText(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName());
                et_addressx.setText(poiItem.getSnippet()+poiItem.getTitle());
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,18,30,0)));
                aMap.clear();
                aMap.addMarker(new MarkerOptions().position(latLng).title(poiItem.getProvinceName()).snippet(poiItem.getTitle()));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState ) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases both location clients as well as the map view; either may be null if it was
        // never created.
        super.onDestroy();
        mMapView.onDestroy();
        if(null != mlocationClient){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        if(null != mLocationClient){
            mLocationClient.onDestroy();
        }
    }

    /**
     * initial map
     */
    private void initMapView(){
        // Reuses the map if it was already obtained.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，

        // The style is changed after it has been passed to setMyLocationStyle.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
    }

    private void initLocation(){
        // Registering this class as the location source lets the map call activate() and
        // deactivate().
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        try {
            // Second client for pick mode; its results also arrive in onLocationChanged.
            mLocationClient=new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The client is null when its constructor threw, e.g. before privacy consent.
        if(null!=mLocationClient) mLocationClient.setLocationListener(this);
        // High-accuracy mode with the sign-in purpose; activate() reuses the same option object
        // for its own client.
        mLocationOption=new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if(null!=mLocationClient){
            mLocationClient.setLocationOption(mLocationOption);
            //restart locating; the result arrives in onLocationChanged
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        // Lets the user pan and zoom freely in pick mode.
        aMap.getUiSettings().setAllGesturesEnabled(true);
    }

    MyLocationStyle myLocationStyle;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map's listener is kept so onLocationChanged can pass fixes on to draw the location
        // dot.
        mListener=onLocationChangedListener;
        // Creates the client only once per activation; deactivate() nulls it so the next
        // activate() builds a fresh one.
        if(mlocationClient==null){
            try {
                mlocationClient=new AMapLocationClient(this);
                mlocationClient.setLocationListener(this);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then clears the reference so a later activate() creates a
        // new one.
        mListener=null;
        if(mlocationClient!=null){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient=null;
    }

    /**
     * location interface callback
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Both location clients deliver here. A nonzero error code is only logged, and
        // lastLocation, city and the text fields stay as they were.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //location success,return amapLocation pass
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Later search popups start from this city instead of the default.
                city = amapLocation.getCity();

                lastLocation = amapLocation;
                //init text
                et_address.setText(amapLocation.getProvince()+amapLocation.getCity()+amapLocation.getDistrict());
                et_addressx.setText(amapLocation.getStreet()+amapLocation.getStreetNum());
                // Stops activate()'s client after its first good fix so further updates don't
                // overwrite the fields.
                mlocationClient.stopLocation();

                //location
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude()),18,30,0)));
            } else {
                //location failure
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


}
