/*
 * Shows a list of saved addresses, one row per PlaceBean, and lets the user edit or delete each
 * entry. The adapter's fixed type decides which name field is shown, whether the edit icon appears
 * and which delete endpoint is called. getView binds a recycled ViewHolder and attaches click
 * listeners. Edit opens AddPlaceActivity with the item. Delete asks for confirmation, sends an
 * asynchronous Retrofit POST through delAddress or delContactAddress, and drops the row from the
 * local list. Both delete methods share one LoadingDialog, which is shown while a request is in
 * flight.
 */
package com.ds.wuliu.user.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.mine.AddPlaceActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.PlaceBean;
import com.ds.wuliu.user.params.AddPlaceParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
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

public class PlaceAdapter extends MBaseAdapter<PlaceBean> {
    private Context context;
    /**
     * Set once in the constructor and read by getView and by the delete dialog; a value outside 1
     * to 4 shows no name, keeps the edit icon and still removes the row locally without sending
     * any request.
     */
    private final int type;       //1、我的发货人地址 2、我的收货人地址 3、新增发货人地址 4、新增收货人地址
    /**
     * Created with the adapter's context and shared by both delete requests, each of which shows
     * it before enqueueing and dismisses it in both onResponse and onFailure.
     */
    private LoadingDialog loadingDialog;

    public PlaceAdapter(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a view is inflated only when the list passes none, and the holder is
        // stored as the view's tag so later binds skip the id lookups.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_place, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PlaceBean item = getItem(position);

        // Only the two add modes write the name line: type 3 uses getName and skips an empty name,
        // while type 4 shows getReceiveNo unconditionally; types 1 and 2 never set it here.
        if (type == 3) {  //新增发货人地址
            if (!TextUtils.isEmpty(item.getName())) {
                viewHolder.nameTv.setText(item.getName());
            }
        } else if (type == 4) {  //新增收货人地址
            viewHolder.nameTv.setText(item.getReceiveNo());
        }

        // The phone is cleared explicitly when empty, so a recycled row does not keep the previous
        // entry's number.
        if (!TextUtils.isEmpty(item.getPhone())) {
            viewHolder.phoneTv.setText(item.getPhone());
        } else {
            viewHolder.phoneTv.setText("");
        }

        // Joins province, city, area and detail with no separator except two spaces after the
        // area, and skips the city when it equals the province; for example province X, city X,
        // area Y and detail Z give "XY  Z".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getProvinve_name())) {
            stringBuilder.append(item.getProvinve_name());
        }
        if(!TextUtils.isEmpty(item.getCity_name())){
            if(!item.getCity_name().equals(item.getProvinve_name())){
                stringBuilder.append(item.getCity_name());
            }
        }
        if (!TextUtils.isEmpty(item.getArea_name())) {
            stringBuilder.append(item.getArea_name());
            stringBuilder.append("  ");
        }
        if (!TextUtils.isEmpty(item.getDetail())) {
            stringBuilder.append(item.getDetail());
        }

        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            viewHolder.addressTv.setText(stringBuilder.toString());
        }

        // Editing is offered only for types 1 and 2; because type never changes, hiding the icon
        // affects every row of this adapter alike.
        if (type == 3 || type == 4) {
            viewHolder.changeIv.setVisibility(View.GONE);
        }

        viewHolder.changeIv.setOnClickListener(new View.OnClickListener() {  //修改
            @Override
            public void onClick(View v) {

                // Passes the whole PlaceBean as the "address" extra, which requires PlaceBean to
                // be Serializable or Parcelable, together with this adapter's type.
                Intent intent = new Intent(getContext(), AddPlaceActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("address", item);
                getContext().startActivity(intent);
            }
        });

        viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {  //删除
            @Override
            public void onClick(View v) {
                Dialog alertDialog = new AlertDialog.Builder(getContext()).
                        setTitle("确定删除？").
                        setMessage("您确定删除该条地址吗？").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Types 1 and 3 delete by address_id through delAddress, and types
                                // 2 and 4 delete by contact_address_id through delContactAddress.
                                switch (type) {
                                    case 1:
                                        delAddress(item.getAddress_id());
                                        break;
                                    case 2:
                                        delContactAddress(item.getContact_address_id());
                                        break;
                                    case 3:
                                        delAddress(item.getAddress_id());
                                        break;
                                    case 4:
                                        delContactAddress(item.getContact_address_id());
                                        break;
                                }
                                // The row is removed from the data and the list is redrawn as soon
                                // as the request is enqueued, without waiting for the server's
                                // answer, so the row disappears whatever the request's outcome.
                                getDatas().remove(item);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                        create();
                alertDialog.show();



            }
        });

        return convertView;
    }

    //删除收货人地址
    private void delContactAddress(int address_id) {
        // A new Retrofit instance and service proxy are built on every call, and the relative path
        // from DelContactAddress is resolved against this base URL.
        Retrofit retrofit = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", getContext());
        DelContactAddress delContactAddress = retrofit.create(DelContactAddress.class);

        AddPlaceParam param = new AddPlaceParam();
        // Requires MyApplication.mUserInfo to be set, otherwise this line throws a
        // NullPointerException; both ids are sent as decimal strings.
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        param.setContact_address_id("" + address_id);
        // The sign is computed after the user id and contact address id are set, so getMapParams
        // sees both, and it is attached before getPostMap reads param.
        Map<String, String> sign = CommonUtils.getMapParams(param);
        param.setSign(sign);

        Call<BaseResult> call = delContactAddress.delContactAddress(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                // Retrofit returns a null body for a non-2xx status, and that null is passed to
                // ResultHandler unchanged; only success shows a toast, and every other outcome
                // just closes the dialog.
                ResultHandler.Handle(getContext(), response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(getContext(), "删除成功");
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
                loadingDialog.dismiss();
            }
        });

    }


    /**
     * Works like delContactAddress, but sends address_id to user/mine/delAddress; it serves types
     * 1 and 3.
     */
    private void delAddress(int address_id) {
        Retrofit retrofit = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", getContext());
        DelAddress delAddress = retrofit.create(DelAddress.class);

        AddPlaceParam param = new AddPlaceParam();
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        param.setAddress_id("" + address_id);
        Map<String, String> sign = CommonUtils.getMapParams(param);
        param.setSign(sign);

        // Same order as the contact variant: the sign is set first, then the form map is built,
        // then the dialog is shown and the request enqueued.
        Call<BaseResult> call = delAddress.delAddress(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(getContext(), response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(getContext(), "删除成功");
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
                loadingDialog.dismiss();
            }
        });

    }


    /**
     * Holds one row's views; ButterKnife.inject fills the fields in the constructor, so they are
     * usable as soon as the holder exists.
     */
    static class ViewHolder {
        @InjectView(R.id.name_tv)
        TextView nameTv;
        @InjectView(R.id.phone_tv)
        TextView phoneTv;
        @InjectView(R.id.address_tv)
        TextView addressTv;
        @InjectView(R.id.delete_iv)
        ImageView deleteIv;
        @InjectView(R.id.change_iv)
        ImageView changeIv;
        @InjectView(R.id.edit_view)
        RelativeLayout editView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Retrofit service for both delete calls: each is a form-encoded POST whose fields come from
     * the map passed in, and DelContactAddress differs only in its path.
     */
    private interface DelAddress {

        @FormUrlEncoded
        @POST("user/mine/delAddress")
        Call<BaseResult> delAddress(@FieldMap Map<String, Object> params);

    }

    private interface DelContactAddress {  //删除收货人地址

        @FormUrlEncoded
        @POST("user/mine/delContactAddress")
        Call<BaseResult> delContactAddress(@FieldMap Map<String, Object> params);
    }

}
