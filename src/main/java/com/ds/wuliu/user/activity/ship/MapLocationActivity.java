/*
 * Map screen for one driver: it reads the driver id and optional bean from the intent, asks the
 * server for the location with a form-encoded Retrofit POST, and on success places a named marker
 * on the MapView. The request starts in requestOnCreate, the last step of BaseActivity's onCreate,
 * so mapView already exists when the reply arrives, and the map follows the activity's resume,
 * pause and destroy callbacks.
 */
package com.ds.wuliu.user.activity.ship;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.ds.wuliu.user.Common.Constants;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.DriverBean;
import com.ds.wuliu.user.params.GetDriverParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.DriverLocationResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Shows a driver's position on the map. Extras: "driverId" (a String), optional "list" (the
 * DriverBean, whose name titles the marker).
 */
public class MapLocationActivity extends BaseActivity {
    private ImageView back;
    private MapView mapView;
    private String driverId;
    private DriverBean driverBean;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // String.valueOf accepts an extra of any type; for example, an int 12 becomes "12". The
        // intent must carry extras, since getExtras() is read directly.
        driverId = String.valueOf(getIntent().getExtras().get("driverId"));
        driverBean = (DriverBean) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        back = (ImageView) findViewById(R.id.back);
        mapView = (MapView) findViewById(R.id.map_view);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        doGetDriverLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    private interface DriverLocation {
        @FormUrlEncoded
        @POST(Constants.DRIVERLOCATION)
        Call<BaseResult> getDriverLocation(@FieldMap Map<String, Object> params);
    }

    /**
     * Asks the server where the driver is and marks it with the driver's name.
     */
    private void doGetDriverLocation() {
        DriverLocation service = CommonUtils.buildRetrofit(Constants.BASE_URL, mBaseActivity).create(DriverLocation.class);
        GetDriverParam param = new GetDriverParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setDriver_id(driverId);
        // The sign is set last, after the fields of param it is computed from are in place.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = service.getDriverLocation(CommonUtils.getPostMap(param));
        // enqueue runs the request off the main thread; on Android, Retrofit delivers the
        // callbacks on the main thread, so mapView may be touched there.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // ResultHandler decides from the body whether onSuccess runs; Retrofit's body() is
                // null for a non-success HTTP status.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.SimpleOnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The payload from getR() is parsed a second time with Gson, into
                        // latitude, longitude and name.
                        DriverLocationResult location = GsonTools.changeGsonToBean(result.getR(), DriverLocationResult.class);
                        // The name from the intent's DriverBean takes precedence; the server's
                        // name is used only when no bean was passed.
                        String name = driverBean != null ? driverBean.getName() : location.getName();
                        mapView.showMarker(new LatLng(location.getLatitude(), location.getLongitude()), name);
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Only transport failures arrive here; a reply the server rejects goes through
                // ResultHandler instead.
                ToastUtil.showToast(mBaseActivity, "网络连接失败，请稍后再试");
            }
        });
    }
}
