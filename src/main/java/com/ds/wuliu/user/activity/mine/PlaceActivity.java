/*
 * Shows a list of saved addresses, either the user's own or those of one contact, depending on an
 * integer type read from the launching intent. initViews depends on getIntentData having already
 * read type, and it sets the title for that mode. Each onResume fetches the list again through a
 * signed form POST, and the JSON payload refills the shared adapter and switches between the list
 * and an empty view. Tapping a row either returns the address to the caller as an activity result
 * or posts it on the event bus and goes to an order screen. The add button opens AddPlaceActivity
 * in the same mode.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.home.PointToOrderActivity;
import com.ds.wuliu.user.adapter.PlaceAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.dataBean.PlaceBean;
import com.ds.wuliu.user.event.MakeOrderGetAddressEvent;
import com.ds.wuliu.user.params.GetAddressListParam;
import com.ds.wuliu.user.params.GetContactAddressListParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PlaceActivity extends BaseActivity {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.address_lv)
    ListView addressLv;
    @InjectView(R.id.add_tv)
    TextView addTv;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;

    private LoadingDialog loadingDialog;
    private PlaceAdapter adapter;

    /**
     * Sets the mode: 1 and 3 load the user's own addresses, and 2 and 4 load the contact's. In
     * mode 3 a tapped row is returned to the caller. In mode 4 with isMakeOrder it is handed to an
     * order screen. The default 0 loads nothing.
     */
    private int type;
    private String name;
    /**
     * The contact whose addresses are fetched in modes 2 and 4, also passed to AddPlaceActivity in
     * those modes; it is 0 when the extra is absent.
     */
    private int contact_id;

    /**
     * A row tap posts a MakeOrderGetAddressEvent only when this is set and type is 4. orderType 1
     * then goes to PointToOrderActivity, and any other value goes to MainActivity.
     */
    private boolean isMakeOrder;
    private int orderType = 0;

    @InjectView(R.id.title_name)
    TextView titleTv;

    /**
     * Contact from the caller, put unchanged into the make-order event; it is null if the intent
     * has no contact extra.
     */
    private ContactListBean contactListBean;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        name = intent.getStringExtra("name");
        contact_id = intent.getIntExtra("contact_id", 0);

        isMakeOrder = intent.getBooleanExtra("isMakeOrder", false);
        orderType = getIntent().getIntExtra("orderType", 0);
        contactListBean = (ContactListBean) getIntent().getSerializableExtra("contact");

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_place);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
        // The adapter is built with the current type and is the one list that both fetch methods
        // clear and refill.
        adapter = new PlaceAdapter(this, type);
        addressLv.setAdapter(adapter);
        // Types 2 and 4 use the passed name as the title and relabel the add button, type 3
        // changes only the title, and type 1 keeps the layout's texts.
        if (type == 2) {
            titleTv.setText(name);
            addTv.setText("新增地址");

        } else if (type == 3) {
            titleTv.setText("选择发货地址");

        } else if (type == 4) {
            titleTv.setText(name);
            addTv.setText("新增地址");

        }
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the list every time the screen comes back to the front, for
        // example after AddPlaceActivity has saved a new address.
        switch (type) {
            case 1:
                getAddressList();
                break;
            case 2:
                getContactAddressList();
                break;
            case 3:
                getAddressList();
                break;
            case 4:
                getContactAddressList();
                break;
        }
    }

    @OnItemClick(R.id.address_lv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 3) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("placeBean", adapter.getDatas().get(position));
            intent.putExtras(bundle);
            // The caller must check result code 3001 to read the placeBean extra; finish then
            // returns control to it.
            setResult(3001, intent);
            finish();
        } else if (type == 4 && isMakeOrder) {
            // Sends the tapped address, the contact and orderType to any EventBus subscriber. If
            // the target screen is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes every
            // activity above it, this one included.
            EventBus.getDefault().post(new MakeOrderGetAddressEvent(adapter.getDatas().get(position), contactListBean, orderType));
            if (orderType == 1) {
                startActivity(new Intent(mBaseActivity, PointToOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                startActivity(new Intent(mBaseActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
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
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button's current label is passed as the title, so the add screen shows
                // the text that initViews chose for this mode; contact_id is added only in contact
                // modes 2 and 4.
                Intent intent = new Intent(PlaceActivity.this, AddPlaceActivity.class)
                        .putExtra("type", type)
                        .putExtra("title", addTv.getText().toString());
                if (type == 2 || type == 4) {
                    intent.putExtra("contact_id", contact_id);
                }
                startActivity(intent);
            }
        });
    }

    private void getContactAddressList() {
        GetContactAddressList getContactAddressList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(GetContactAddressList.class);
        GetContactAddressListParam param = new GetContactAddressListParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setContact_id(contact_id + "");
        // setSign runs after both ids are set so getMapParams sees their values, and getPostMap
        // then turns the param into the form fields.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = getContactAddressList.getContactAddressList(CommonUtils.getPostMap(param));
        // Both onResponse and onFailure dismiss the dialog, so it closes whatever happens to the
        // request.
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                // ResultHandler chooses from the body whether onSuccess, onError or onNetError
                // runs; the two error branches leave the current list and visibility as they were.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result != null) {
                            // Clearing before parsing means a reload replaces the old rows instead
                            // of appending to them; Gson then decodes the r payload into
                            // ResultBean2.
                            adapter.clear();
                            ResultBean2 resultBean = new Gson().fromJson(result.getR(), ResultBean2.class);
                            // A non-empty list shows the ListView and hides the empty view; zero
                            // addresses do the reverse and leave only the empty view visible.
                            if (resultBean.getAddresslist().size() != 0) {
                                adapter.addAll(resultBean.getAddresslist());
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                                addressLv.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                addressLv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onNetError() {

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
     * Follows the same flow as getContactAddressList, but signs only user_id, posts to the
     * own-address path and parses into ResultBean.
     */
    private void getAddressList() {
        GetAddressList getAddressList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(GetAddressList.class);
        GetAddressListParam param = new GetAddressListParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = getAddressList.getAddressList(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        adapter.clear();
                        ResultBean resultBean = new Gson().fromJson(result.getR(), ResultBean.class);
                        if (resultBean.getAddresslist().size() != 0) {
                            adapter.addAll(resultBean.getAddresslist());
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                            addressLv.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            addressLv.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onNetError() {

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
     * Retrofit posts the map as url-encoded form fields to this path, relative to the base URL
     * given to buildRetrofit.
     */
    private interface GetAddressList {

        @FormUrlEncoded
        @POST("user/mine/addressList")
        Call<BaseResult> getAddressList(
                @FieldMap Map<String, Object> stringStringMap
        );
    }

    private interface GetContactAddressList {
        @FormUrlEncoded
        @POST("user/mine/contactAddress")
        Call<BaseResult> getContactAddressList(
                @FieldMap Map<String, Object> stringStringMap
        );
    }


    /**
     * Gson fills fields by name, so this type matches payloads keyed addresslist; its getter has
     * the same name as ResultBean2's, so both fetch paths read the list the same way.
     */
    private class ResultBean {
        private List<PlaceBean> addresslist;

        public List<PlaceBean> getAddresslist() {
            return addresslist;
        }

        public void setAddresslist(List<PlaceBean> addresslist) {
            this.addresslist = addresslist;
        }
    }

    // The contact address response uses the camel-case key "addressList".
    private class ResultBean2 {
        private List<PlaceBean> addressList;

        public List<PlaceBean> getAddresslist() {
            return addressList;
        }

        public void setAddresslist(List<PlaceBean> addresslist) {
            this.addressList = addresslist;
        }
    }

}
