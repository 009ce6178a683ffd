/*
 * Fills order list rows and can resubmit an order to a chosen driver. getView reuses each row's
 * ViewHolder and writes route, cargo, time and price text from an OrderListBean. The type given at
 * construction decides whether a row shows a colored state label (type 0) or a button that opens
 * PointToOrderActivity with the driver id given at construction. doReOder posts a signed form
 * request through Retrofit and, when the result code is "1", opens OrderDetailActivity for that
 * order.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.home.PointToOrderActivity;
import com.ds.wuliu.user.activity.ship.OrderDetailActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.OrderListBean;
import com.ds.wuliu.user.params.GetDriverParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.Commonutil;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class OrderListAdapter extends MBaseAdapter<OrderListBean> {

    /**
     * Kept next to the base adapter's state for resource lookups, starting activities and building
     * the loading dialog.
     */
    private Context context;
    private String driverId;
    /**
     * Zero is the default and is what the one-argument constructor leaves; it shows order states.
     * Any other value hides the state label and shows the send-to-driver button instead.
     */
    private int type=0;

    /**
     * Leaves driverId null and type 0, so rows show states and no button listener is ever set.
     */
    public OrderListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public OrderListAdapter(Context context,int type,String driverId) {
        super(context);
        this.context = context;
        this.type=type;
        this.driverId=driverId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent without attaching keeps the row's layout params. The holder
            // is stored as the tag so recycled rows skip the view lookups.
            convertView = getInflater().inflate(R.layout.item_orderlist, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderListBean item = getItem(position);

        // One builder is reused for every text field and emptied between them. Each part is
        // appended only when non-empty, so a null or blank city or area simply drops out; for
        // example, city "A" with an empty area shows "A".
        StringBuilder sBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getSend_city_name())) {
            sBuilder.append(item.getSend_city_name());
        }
        if (!TextUtils.isEmpty(item.getSend_area_name())) {
            sBuilder.append(item.getSend_area_name());
        }
        viewHolder.sendTv.setText(sBuilder.toString());

        sBuilder.delete(0, sBuilder.length());

        if (!TextUtils.isEmpty(item.getRecive_city_name())) {
            sBuilder.append(item.getRecive_city_name());
        }
        if (!TextUtils.isEmpty(item.getRecive_area_name())) {
            sBuilder.append(item.getRecive_area_name());
        }

        viewHolder.receiveTv.setText(sBuilder.toString());

        // A money of zero gives the button the quote-and-order label with the orange background
        // and hides the total. Any other value clears the background and shows the total. Both
        // branches set every property, so a recycled row never keeps the other style.
        if (item.getMoney()==0){
            viewHolder.reOrder.setText("报价下单");
            viewHolder.moneyTv.setVisibility(View.GONE);
            viewHolder.reOrder.setBackgroundResource(R.mipmap.orange_out);
            viewHolder.reOrder.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            viewHolder.reOrder.setText("发给该司机");
            viewHolder.moneyTv.setVisibility(View.VISIBLE);
            viewHolder.reOrder.setBackgroundResource(0);
            viewHolder.reOrder.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // A complaint flag of 1 or 2 takes precedence over the order state. Only other flag values
        // fall through to the state switch.
        if (type==0){
            if (item.getIs_complain()==1){
                viewHolder.stateTv.setText("投诉中");
                viewHolder.stateTv.setTextColor(Color.parseColor("#7694A4"));
            }else if (item.getIs_complain()==2){
                viewHolder.stateTv.setText("被投诉");
                viewHolder.stateTv.setTextColor(Color.parseColor("#7694A4"));
            }else {
                switch (item.getState()){
                    case 0:
                        viewHolder.stateTv.setTextColor(Color.parseColor("#F4564B"));
                        viewHolder.stateTv.setText("未达成");
                        break;
                    case 1:
                        viewHolder.stateTv.setText("未开始");
                        viewHolder.stateTv.setTextColor(Color.parseColor("#FF9F24"));
                        break;
                    case 2:
                        viewHolder.stateTv.setText("运输中");
                        viewHolder.stateTv.setTextColor(Color.parseColor("#FF9F24"));
                        break;
                    case 3:
                        // A finished order (state 3) splits on whether the user has evaluated it:
                        // user_eva 0 shows the awaiting-evaluation label, and any other value
                        // shows the completed label, in the same color.
                        if (item.getUser_eva()==0){
                            viewHolder.stateTv.setText("待评价");
                            viewHolder.stateTv.setTextColor(Color.parseColor("#1FB375"));
                        }else {
                            viewHolder.stateTv.setText("已完成");
                            viewHolder.stateTv.setTextColor(Color.parseColor("#1FB375"));
                        }
                        break;
                    case 4:
                        viewHolder.stateTv.setText("已取消");
                        viewHolder.stateTv.setTextColor(Color.parseColor("#7694A4"));
                        break;
                    case 5:
                        viewHolder.stateTv.setText("已关闭");
                        viewHolder.stateTv.setTextColor(Color.parseColor("#7694A4"));
                        break;
                    case 6:
                        viewHolder.stateTv.setText("待确认");
                        viewHolder.stateTv.setTextColor(Color.parseColor("#FF9F24"));
                        break;
                    case 7:
                        viewHolder.stateTv.setText("待取消");
                        viewHolder.stateTv.setTextColor(Color.parseColor("#FF9F24"));
                        break;
                    case 8:
                        viewHolder.stateTv.setText("接货中");
                        viewHolder.stateTv.setTextColor(Color.parseColor("#FF9F24"));
                        break;
                }
            }
        }else {
            viewHolder.stateTv.setVisibility(View.GONE);
            viewHolder.reOrder.setVisibility(View.VISIBLE);
            // The listener captures this row's item, so each bind replaces the previous listener.
            // A click always sends the order id currently shown, together with the adapter's
            // driverId.
            viewHolder.reOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent topoint=new Intent(context,PointToOrderActivity.class);
                    topoint.putExtra("driverId",driverId);
                    topoint.putExtra("order_id",item.getOrder_id());
                    context.startActivity(topoint);
                }
            });

        }

        sBuilder.delete(0, sBuilder.length());

        // Cargo text is written only when a cargo name exists. For example, name "Steel" with 3
        // pieces, 2.5 weight and 4 volume gives "Steel(3件，总重2.5t，总4m³)". Without a name the field
        // is set to empty text.
        if (!TextUtils.isEmpty(item.getCago_name())) {
            sBuilder.append(item.getCago_name());
            sBuilder.append("(");
            sBuilder.append(item.getCago_num());
            sBuilder.append("件，总重");
            sBuilder.append(item.getCago_carry());
            sBuilder.append("t，总");
            sBuilder.append(item.getCago_volume());
            sBuilder.append("m³)");
        }

        viewHolder.typeTv.setText(sBuilder.toString());


        sBuilder.delete(0, sBuilder.length());

        // Times are parsed as long numbers for Commonutil.getDateStringFormat, so a non-numeric
        // value throws NumberFormatException out of getView. The separator is always written, so
        // two missing times still show " ~ ".
        if (!TextUtils.isEmpty(item.getSend_time())) {
            sBuilder.append(Commonutil.getDateStringFormat(Long.parseLong(item.getSend_time())));
        }
        sBuilder.append(" ~ ");

        if (!TextUtils.isEmpty(item.getRecive_time())) {
            sBuilder.append(Commonutil.getDateStringFormat(Long.parseLong(item.getRecive_time())));
        }
        viewHolder.timeTv.setText(sBuilder.toString());

        // Shows total_money, not the money field tested above, between the total prefix and the
        // currency suffix.
        viewHolder.moneyTv.setText("共" + item.getTotal_money() + "元");
        return convertView;
    }

    /**
     * Its fields are filled by the generated injector from the row view passed to the constructor.
     */
    static class ViewHolder {

        @InjectView(R.id.send_tv)
        TextView sendTv;
        @InjectView(R.id.receive_tv)
        TextView receiveTv;
        @InjectView(R.id.state_tv)
        TextView stateTv;
        @InjectView(R.id.type_tv)
        TextView typeTv;
        @InjectView(R.id.time_tv)
        TextView timeTv;
        @InjectView(R.id.money_tv)
        TextView moneyTv;
        @InjectView(R.id.re_order_tv)
        TextView reOrder;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Retrofit service declaration. The relative path is resolved against the base URL given to
     * CommonUtils.buildRetrofit, and the map is sent as form-encoded fields.
     */
    private interface ReOrder {

        @POST("common/orderoperate/reassignOrder")
        @FormUrlEncoded
        Call<BaseResult> reOrder(@FieldMap Map<String, Object> params);
    }


    /**
     * The loading dialog is dismissed on both the response path and the failure path, so it closes
     * however the call ends.
     */
    public void doReOder(final String orderId){
        final LoadingDialog loadingDialog=new LoadingDialog(context);
        loadingDialog.show();
        Retrofit retrofit= CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",context);
        ReOrder reOrder=retrofit.create(ReOrder.class);
        GetDriverParam getDriverParam=new GetDriverParam();
        // MyApplication.mUserInfo is read directly, so it must be non-null when this runs.
        getDriverParam.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        getDriverParam.setDriver_id(driverId);
        getDriverParam.setOrder_id(orderId);
        // The sign is computed from the parameters filled so far and is set before getPostMap, so
        // it goes into the posted map. A field set after this line would not take part in the
        // sign.
        getDriverParam.setSign(CommonUtils.getMapParams(getDriverParam));
        Call<BaseResult> call=reOrder.reOrder(CommonUtils.getPostMap(getDriverParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Only a result code of "1" acts. Other successful results, onNetError and
                        // onError do nothing beyond the already dismissed dialog.
                        if (result.getC().equals("1")){
                            ToastUtil.showToast(context,"下单成功");
                            context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("isMakeOrder",true).putExtra("order_id",orderId+""));
                        }
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String c, String m) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

}
