/*
 * Fills each row of a list of drivers attached to one order, choosing which action row to show
 * from an integer mode and a received flag set by the host screen. In the mode with the send row,
 * the row's two buttons start network calls: one assigns the driver to the order, and the other
 * fetches the driver's details and opens the phone dialer on the returned number. Both calls share
 * one loading dialog created on first use, sign their form parameters, and post them through a
 * Retrofit service built for each call. The host must set the order ID, and the refresh callback
 * if assignment can succeed inside an OrderDetailActivity, before any row is clicked.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.home.DriverDetailActivity;
import com.ds.wuliu.user.activity.ship.OrderDetailActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.CarBean;
import com.ds.wuliu.user.dataBean.DriverBean;
import com.ds.wuliu.user.params.GetDriverParam;
import com.ds.wuliu.user.params.SetDriverParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.DriverDetailResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GlideCircleTransform;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ImageViewPlus;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.RatingBar;

import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class OrderDetailDriverAdapter extends MBaseAdapter<DriverBean> {

    /**
     * Caches a row's child views so getView can reuse an inflated row; the generated injector
     * fills these fields when ButterKnife.inject runs in the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.ava_iv)
        ImageViewPlus avaIv;
        @InjectView(R.id.name_tv)
        TextView nameTv;
        @InjectView(R.id.car_num)
        TextView carNum;
        @InjectView(R.id.time_tv)
        TextView timeTv;
        @InjectView(R.id.info_tv)
        TextView infoTv;
        @InjectView(R.id.point_tv)
        TextView pointTv;
        @InjectView(R.id.notice_tv)
        TextView noticeTv;
        @InjectView(R.id.ratingBar)
        RatingBar ratingBar;
        @InjectView(R.id.send_ll)
        LinearLayout sendLl;
        @InjectView(R.id.waite_ll)
        LinearLayout waiteLL;
        @InjectView(R.id.refuse_ll)
        LinearLayout refuseLL;
        @InjectView(R.id.driver_money)
        TextView driver_money;
        @InjectView(R.id.station_name)
        TextView station_name;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Display mode for every row: 1 hides all action rows, 2 shows the price and the send row, 3
     * the wait row, and 4 and 5 the refuse row. Any other value changes none of those rows.
     */
    private int type;
    /**
     * When true, it hides the send row in mode 2, keeps the notice hidden in modes 4 and 5, and is
     * passed to the driver detail screen as viewInfo.
     */
    private boolean isReceive = false;
    private IsReturn isReturn;
    private LoadingDialog loadingDialog;
    private Context context;
    /**
     * Order these drivers belong to; it is sent with an assignment request and, in mode 2, passed
     * to the detail screen.
     */
    private String order_id;

    public OrderDetailDriverAdapter(Context context) {
        super(context);
        // Kept for creating the loading dialog.
        this.context = context;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    /*
    *设置接口，用于刷新页面
    * */
    public void setIsReturn(IsReturn isReturn) {
        this.isReturn = isReturn;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_orderdetail_driver, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DriverBean item = getItem(position);
        if (item != null) {
            if (type == 1) {
                viewHolder.waiteLL.setVisibility(View.GONE);
                viewHolder.sendLl.setVisibility(View.GONE);
                viewHolder.refuseLL.setVisibility(View.GONE);
            } else if (type == 3) {
                viewHolder.waiteLL.setVisibility(View.VISIBLE);
                viewHolder.sendLl.setVisibility(View.GONE);
                viewHolder.refuseLL.setVisibility(View.GONE);
            } else if (type == 2) {
                viewHolder.driver_money.setVisibility(View.VISIBLE);
                // Prefixes the total with a currency sign; for example, a total of 350 shows as
                // ￥350.
                viewHolder.driver_money.setText("￥" + item.getTotal_money());
                viewHolder.waiteLL.setVisibility(View.GONE);
                if (isReceive)
                    viewHolder.sendLl.setVisibility(View.GONE);
                else
                    viewHolder.sendLl.setVisibility(View.VISIBLE);
                viewHolder.refuseLL.setVisibility(View.GONE);
                //指派司机
                viewHolder.sendLl.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDriver(item.getDriver_id() + "");
                    }
                });
                //电话联系司机
                viewHolder.sendLl.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String car_id;
                        if (item.getCar() == null) {
                            car_id = "";
                        } else {
                            car_id = item.getCar().getCar_id() + "";
                        }
                        doGetDriverDetailData(item.getDriver_id() + "", car_id);
                    }
                });

            } else if (type == 4) {
                viewHolder.waiteLL.setVisibility(View.GONE);
                viewHolder.sendLl.setVisibility(View.GONE);
                viewHolder.refuseLL.setVisibility(View.VISIBLE);
            } else if (type == 5) {
                viewHolder.waiteLL.setVisibility(View.GONE);
                viewHolder.sendLl.setVisibility(View.GONE);
                viewHolder.refuseLL.setVisibility(View.VISIBLE);
                ((TextView) viewHolder.refuseLL.getChildAt(0)).setText("超时未接单");
            }
            // The notice shows only in modes 4 and 5 while isReceive is false; every other case
            // hides it.
            if ((type == 4 || type == 5) && isReceive != true)
                viewHolder.noticeTv.setVisibility(View.VISIBLE);
            else
                viewHolder.noticeTv.setVisibility(View.GONE);

            // Loads the avatar only for a non-empty URL, cropped to a circle, with the same
            // default image as both placeholder and error image.
            if (!CommonUtils.isEmpty(item.getAvatar_url())) {
                Glide.with(getContext()).load(item.getAvatar_url()).transform(new GlideCircleTransform(getContext())).error(R.mipmap.mine_avbg).placeholder(R.mipmap.mine_avbg).into(viewHolder.avaIv);
            }
            if (!CommonUtils.isEmpty(item.getName())) {
                viewHolder.nameTv.setText(item.getName());
            }
            // An add time of 0 is treated as absent; any other value is read as epoch milliseconds
            // and shown as month-day hour:minute.
            if (item.getAdd_time() != 0) {
                viewHolder.timeTv.setText(CommonUtils.getTimeFormat(new Date(item.getAdd_time()), "MM-dd HH:mm"));
            }

            viewHolder.pointTv.setText(item.getEva_point() + "分");
            // The bar takes a whole number of stars, so the score is rounded: 3.6 gives 4 stars
            // and 3.4 gives 3, while the text shows the exact score.
            viewHolder.ratingBar.setStar(Math.round(item.getEva_point()));

            // A null company name shows as empty text, not as the word null that string
            // concatenation would produce.
            if (item.getIs_company_name() == null)
                viewHolder.station_name.setText("");
            else
                viewHolder.station_name.setText("" + item.getIs_company_name());
            Log.v("托运站name", "" + item.getIs_company_name());
            //go detail
            viewHolder.avaIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every mode opens the driver detail screen with the driver ID and the car ID,
                    // which is empty when there is no car. Mode 2 also passes the send flag, the
                    // received state as viewInfo, and the order ID.
                    if (type != 2) {
                        getContext().startActivity(new Intent(getContext(), DriverDetailActivity.class).putExtra("driverId", item.getDriver_id() + "").putExtra("car_id", item.getCar() == null ? "" : "" + item.getCar().getCar_id()));
                    } else {
                        getContext().startActivity(new Intent(getContext(), DriverDetailActivity.class).putExtra("driverId", item.getDriver_id() + "").putExtra("car_id", item.getCar() == null ? "" : "" + item.getCar().getCar_id()).putExtra("isSendOrder", true).putExtra("viewInfo", isReceive).putExtra("orderId", order_id));
                    }
                }
            });
            CarBean car = item.getCar();
            if (car != null) {
                if (!CommonUtils.isEmpty(car.getCar_number())) {
                    viewHolder.carNum.setText(car.getCar_number());
                }
                // Builds length/type/carry/volume; for example, length 4.2, type T, carry 2 and
                // volume 16 give 4.2m/T/2t/16m³. An empty type name drops its segment, giving
                // 4.2m/2t/16m³.
                StringBuilder sb = new StringBuilder();
                sb.append(car.getCar_length()).append("m/");
                if (!CommonUtils.isEmpty(car.getType_name()))
                    sb.append(car.getType_name()).append("/");
                sb.append(car.getCar_carry()).append("t/").append(car.getCar_volume()).append("m³");
                viewHolder.infoTv.setText(sb.toString());
                // For this one type name, the dimensions are replaced by the type name alone.
                if ("小型家用车".equals(car.getType_name()))
                    viewHolder.infoTv.setText("小型家用车");
            }

        }
        return convertView;
    }

    /**
     * Phone number from the most recent successful detail lookup; null until a lookup succeeds.
     */
    public String driver_phone;

    //指派司机
    private void setDriver(String driver_id) {
        // Assigns the driver to the current order. The dialog is created once and reused by both
        // network calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        SetDriver setDriver = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", getContext()).create(SetDriver.class);
        //参数
        SetDriverParam param = new SetDriverParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setDriver_id(driver_id);
        param.setOrder_id(order_id);
        // The sign is computed from the fields set above, so it must be set last; changing a field
        // after this line would leave the sign computed from the old values.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = setDriver.setDriver(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // The dialog is dismissed before the result is handled, and it is also dismissed
                // on transport failure below.
                loadingDialog.dismiss();
                ResultHandler.Handle(getContext(), response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(getContext(), "指派成功");
                        // The follow-up runs only when the adapter's context is an
                        // OrderDetailActivity: that screen is refreshed, its receive_order view is
                        // shown, and the IsReturn callback is invoked.
                        if (getContext() instanceof OrderDetailActivity) {
                            ((OrderDetailActivity) getContext()).refresh();
                            ((OrderDetailActivity) getContext()).receive_order.setVisibility(View.VISIBLE);
                            isReturn.returnFresh();
                        }
                    }

                    // Nothing beyond what ResultHandler itself does happens on a network or server
                    // error.
                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    /*
    *获取司机详情
    * */
    public void doGetDriverDetailData(String driver_id, final String carId) {
        // Fetches the details for the given driver and car and, on success, opens the dialer on
        // the driver's phone number.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        DriverDetailData driverDetailData = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", getContext()).create(DriverDetailData.class);
        GetDriverParam params = new GetDriverParam();
        params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        params.setDriver_id(driver_id);
        params.setCar_id(carId);
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = driverDetailData.getDriverDetailData(CommonUtils.getPostMap(params));

        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();

                ResultHandler.Handle(getContext(), response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Acts only when the c field equals "1" and the r field is non-empty. The
                        // r field holds the detail as a JSON string, which Gson parses into
                        // DriverDetailResult.
                        if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                            DriverDetailResult driverDetailResult = GsonTools.changeGsonToBean(result.getR(), DriverDetailResult.class);
                            DriverBean driverBean = driverDetailResult.getDriver();

                            driver_phone = driverBean.getPhone();

                            String telStr = driver_phone;
                            Uri uri = Uri.parse("tel:" + telStr);
                            Intent it = new Intent();
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call.
                            it.setAction(Intent.ACTION_DIAL);
                            it.setData(uri);
                            getContext().startActivity(it);
                        }
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Unlike setDriver, this path dismisses the dialog on failure only if it is still
                // showing.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Form-encoded POST, relative to the base URL given to buildRetrofit, that sends the signed
     * parameter map as form fields.
     */
    private interface SetDriver {
        @FormUrlEncoded
        @POST("common/orderoperate/setDriver")
        Call<BaseResult> setDriver(@FieldMap Map<String, Object> params);
    }

    /**
     * 接口，刷新页面
     */
    public interface IsReturn {
        /**
         * Called after a successful assignment so the host can reload its data.
         */
        public void returnFresh();
    }

    /**
     * Same form-encoded POST pattern, used for the driver detail lookup.
     */
    private interface DriverDetailData {
        @FormUrlEncoded
        @POST("user/home/driver")
        Call<BaseResult> getDriverDetailData(@FieldMap Map<String, Object> params);
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
