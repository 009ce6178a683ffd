/*
 * Shows the user's sender or receiver addresses in a list and offers a collapsible form to add a
 * new one; in the picking modes it hands a tapped address back. The integer type from the
 * launching intent decides everything: 1 and 3 load sender addresses, 2 and 4 load a contact's
 * receiver addresses, and only 3 and 4 act on taps, validate and save. Each onResume reloads the
 * list through a Retrofit call, and Gson parses the payload into a private holder class. A
 * successful save shows a dialog that a delayed handler message closes, and closing it collapses
 * the form and reloads the list.
 */
package com.ds.wuliu.user.activity.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.ds.wuliu.user.params.AddAddressID;
import com.ds.wuliu.user.params.AddPlaceParam;
import com.ds.wuliu.user.params.GetAddressListParam;
import com.ds.wuliu.user.params.GetContactAddressListParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.AnimateUtils;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.Wheel.ChooseCityDialogNew;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @Description:我的收发货地址页面
 */

public class PlaceActivityNew extends BaseActivity implements ChooseCityDialogNew.CallBack {

    @InjectView(R.id.back)
    ImageView back;

    /**
     * 页面类型<br>
     * <h3>{1、3 显示发货地址列表, 2、4 显示收货地址列表；3 点击返回所选地址，4 下单时点击返回所选地址}</h3>
     */
    private int type;

    /**
     * 收发货联系人姓名
     */
    private String name;

    /**
     * 联系人ID
     */
    private int contact_id;

    @InjectView(R.id.address_lv)
    ListView addressLv;

    /**
     * Built in initViews with type, so rows render for the same mode. Its data list is what
     * onItemClick indexes by position.
     */
    private PlaceAdapter adapter;

    @InjectView(R.id.add_tv)
    TextView addTv;

    @InjectView(R.id.emptyView)
    EmptyView emptyView;

    @InjectView(R.id.title_name)
    TextView titleTv;

    /**
     * Each list and save request shows it just before queueing and dismisses it in both onResponse
     * and onFailure.
     */
    private LoadingDialog loadingDialog;

    @InjectView(R.id.layout_data)
    LinearLayout layout_data;
    @InjectView(R.id.image_arrow)
    ImageView image_arrow;
    @InjectView(R.id.area_rl)
    RelativeLayout area_r1;
    @InjectView(R.id.save_textview)
    TextView save_textview;
    @InjectView(R.id.name_et)
    EditText name_et;
    @InjectView(R.id.phone_et)
    EditText phone_et;
    @InjectView(R.id.area_tv)
    TextView area_tv;
    @InjectView(R.id.detail_et)
    EditText detail_et;
    private String addressValue;
    /**
     * These ids are set only by callBack from the city picker. addAddress and addContactAddress
     * send them as decimal strings, so they stay 0 until an area is picked.
     */
    private int area_id;
    private int province_id;
    private int city_id;
    @InjectView(R.id.number_eidet)
    EditText number_et;
    @InjectView(R.id.receive_num)
    RelativeLayout receive_num;
    /**
     * Created by initSaveDialog on the first successful save and reused for later saves.
     */
    private Dialog saveSuccDialog;

    @InjectView(R.id.naaa)
    TextView textview_receive;
    /**
     * Passed unchanged into MakeOrderGetAddressEvent when an address is picked during ordering.
     */
    private ContactListBean contactListBean;
    /**
     * Matters only in type 4: when false, tapping an address does nothing.
     */
    private boolean isMakeOrder;
    /**
     * A value of 1 routes back to PointToOrderActivity after a pick; any other value routes to
     * MainActivity.
     */
    private int orderType = 0;

    /**
     * Missing int extras default to 0 and isMakeOrder to false. A launch without type therefore
     * loads no list and ignores both taps and saves.
     */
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
        setContentView(R.layout.activity_place_new);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
        adapter = new PlaceAdapter(this, type);
        addressLv.setAdapter(adapter);
        // Type 1 keeps the layout's default title and button text. Type 2 titles the page with the
        // contact name from the intent. Type 4 also relabels the name field and shows the
        // receiver-number row, which check and addContactAddress read.
        if (type == 2) {
            titleTv.setText(name);
            addTv.setText("新增地址");
        } else if (type == 3) {
            titleTv.setText("选择发货地址");
        } else if (type == 4) {
            titleTv.setText("选择收货地址");
            addTv.setText("添加新地址");
            textview_receive.setText("收货人姓名");
            receive_num.setVisibility(View.VISIBLE);
        }
        // The add form starts collapsed, which matches isOpen starting as true.
        AnimateUtils.collapse(layout_data);
    }


    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once at creation refreshes the list each time the screen
        // returns to the foreground, for example after a picked screen closes. Types 1 and 3 share
        // the sender-list request and 2 and 4 the contact-list request; any other type loads
        // nothing.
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
            default:
                break;
        }
    }

    /**
     * Type 3 returns the tapped PlaceBean under key placeBean with result code 3001, reports the
     * choice to the server without waiting for an answer, and finishes. Type 4 acts only during
     * ordering. It posts the address, contact and orderType on the default EventBus, then starts
     * the order screen with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above that
     * screen when it is already in the task. Types 1 and 2 ignore taps.
     */
    @OnItemClick(R.id.address_lv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (type == 3) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("placeBean", adapter.getDatas()
                    .get(position));
            intent.putExtras(bundle);
            // The caller must check for 3001 and read placeBean from the extras to get the chosen
            // address.
            setResult(3001, intent);
            updataAddrID(adapter.getDatas().get(position).getAddress_id() + "");
            finish();
        } else if (type == 4) {
            if (isMakeOrder) {
                EventBus.getDefault().post(new MakeOrderGetAddressEvent(adapter.getDatas()
                        .get(position), contactListBean, orderType));
                if (orderType == 1) {
                    // The contact_id extra carries the current user's id, not this screen's
                    // contact_id field.
                    startActivity(new Intent(mBaseActivity, PointToOrderActivity.class).putExtra("contact_id", MyApplication.mUserInfo.getUserid())
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    startActivity(new Intent(mBaseActivity, MainActivity.class).putExtra("contact_id", MyApplication.mUserInfo.getUserid())
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }

        }
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        // Leaving through this button sets no result, so a type 3 caller receives the default
        // canceled result.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOpen true means the form is collapsed. A tap while true expands it and turns
                // the arrow up, and the next tap collapses it and turns the arrow down.
                if (isOpen) {
                    isOpen = false;
                    AnimateUtils.expand(layout_data);
                    AnimateUtils.rotateUpImg(image_arrow);
                } else {
                    isOpen = true;
                    AnimateUtils.collapse(layout_data);
                    AnimateUtils.rotateDownImg(image_arrow);
                }
            }
        });
        area_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is passed as the dialog's CallBack, so the picked province, city
                // and area come back through callBack.
                ChooseCityDialogNew chooseCityDialog = new ChooseCityDialogNew(PlaceActivityNew.this, PlaceActivityNew.this);
                chooseCityDialog.show();
            }
        });
        save_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only types 3 and 4 send anything; for other types check passes but no request is
                // made.
                if (check()) {
                    if (type == 3) {
                        addAddress();
                    } else if (type == 4) {
                        addContactAddress();
                    }

                }
            }
        });
    }


    /**
     * Starts true to match the collapse in initViews. The save dialog's dismiss listener sets it
     * back to true when it collapses the form.
     */
    private boolean isOpen = true;

    @Override
    public void callBack(int province_id, int city_id, int area_id, String city, String originValue) {
        this.province_id = province_id;
        this.city_id = city_id;
        this.area_id = area_id;
        addressValue = originValue;
        area_tv.setText(city);
    }

    /**
     * Returns false at the first failing rule after one toast, so each tap shows a single message.
     * Input is trimmed first, so whitespace-only counts as empty. Type 3 requires a name, a phone
     * that CommonUtils.isPhoneHomeNum accepts, an area and a detail address. Type 4 requires the
     * receiver number, an area and a detail address, and leaves name and phone unchecked. Every
     * other type passes.
     */
    private boolean check() {
        if (type == 3) {
            if (name_et.getText().toString().trim().length() == 0) {
                ToastUtil.showToast(this, "请输入发货人姓名");
                return false;
            }
            if (phone_et.getText().toString().trim().length() == 0) {
                ToastUtil.showToast(this, "请输入联系电话");
                return false;
            }

            // Runs only after the empty test, so a blank phone gets the "enter a phone" toast
            // rather than the format toast.
            if (!CommonUtils.isPhoneHomeNum(phone_et.getText().toString().trim())) {
                ToastUtil.showToast(this, "请输入正确的联系电话");
                return false;
            }
            if (TextUtils.isEmpty(area_tv.getText().toString().trim())) {
                ToastUtil.showToast(this, "请选择所在区域");
                return false;
            }
            if (detail_et.getText().toString().trim().length() == 0) {
                ToastUtil.showToast(this, "请输入详细地址");
                return false;
            }
        } else if (type == 4) {

            if (number_et.getText().toString().trim().length() == 0) {
                ToastUtil.showToast(this, "请输入收货人编号");
                return false;
            }

            if (TextUtils.isEmpty(area_tv.getText().toString().trim())) {
                ToastUtil.showToast(this, "请选择所在区域");
                return false;
            }
            if (detail_et.getText().toString().trim().length() == 0) {
                ToastUtil.showToast(this, "请输入详细地址");
                return false;
            }
        }
        return true;
    }


    /**
     * A form-encoded POST whose fields all come from the map that CommonUtils.getPostMap builds.
     */
    private interface UpDataAddressList {
        /**
         * 更新地址
         */
        @FormUrlEncoded
        @POST("user/mine/updateAddressTime")
        Call<BaseResult> updataAddrID(@FieldMap Map<String, Object> params);
    }

    /**
     * 执行更新收发货地址请求
     *
     * @param address_id
     */
    private void updataAddrID(String address_id) {
        // A new Retrofit service is built on every call, and the interface's relative path
        // resolves against the base address given here.
        UpDataAddressList upDataAddressList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", PlaceActivityNew.this).create(PlaceActivityNew.UpDataAddressList.class);
        AddAddressID m = new AddAddressID();
        m.setAddress_id(address_id);
        // The sign is computed from the filled parameter object, so it is set after the address
        // id.
        m.setSign(CommonUtils.getMapParams(m));
        Call<BaseResult> call = upDataAddressList.updataAddrID(CommonUtils.getPostMap(m));

        // Every outcome is ignored. finish has already been called by the time any callback runs,
        // and the caller relies on the returned intent rather than on this request.
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {

                    }

                    @Override
                    public void onError(String code, String msg) {
                    }

                    @Override
                    public void onNetError() {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }

    private interface GetContactAddressList {
        /**
         * 获取收货地址
         */
        @FormUrlEncoded
        @POST("user/mine/contactAddress")
        Call<BaseResult> getContactAddressList(@FieldMap Map<String, Object> params);
    }

    /**
     * 执行获取收货地址请求
     */
    private void getContactAddressList() {
        GetContactAddressList getContactAddressList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", PlaceActivityNew.this).create(PlaceActivityNew.GetContactAddressList.class);
        GetContactAddressListParam m = new GetContactAddressListParam();
        m.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // Type 2 lists the addresses of the contact passed in the intent; all other types use the
        // current user's own id as the contact. For example, user 42 in type 4 sends user_id=42
        // and contact_id=42.
        m.setContact_id((type == 2 ? contact_id : MyApplication.mUserInfo.getUserid()) + "");
        m.setSign(CommonUtils.getMapParams(m));
        Call<BaseResult> call = getContactAddressList.getContactAddressList(CommonUtils.getPostMap(m));
        // Shown after the call is built and before it is queued, so both callbacks can dismiss it.
        loadingDialog.show();
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (baseResult != null) {
                            // The adapter is cleared before new rows are added, so a reload
                            // replaces the rows instead of appending to them.
                            adapter.clear();
                            ResultBean2 resultBean = new Gson().fromJson(baseResult.getR(), ResultBean2.class);
                            // An empty result hides the ListView and shows the empty view; a
                            // non-empty one does the reverse.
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
                    public void onError(String code, String msg) {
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

    private interface GetAddressList {
        /**
         * 获取发货地址
         */
        @FormUrlEncoded
        @POST("user/mine/addressList")
        Call<BaseResult> getAddressList(@FieldMap Map<String, Object> params);
    }

    /**
     * 执行获取发货地址请求
     */
    private void getAddressList() {
        GetAddressList getAddressList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", PlaceActivityNew.this).create(PlaceActivityNew.GetAddressList.class);
        GetAddressListParam m = new GetAddressListParam();
        // Sender addresses are requested by the current user's id alone, with no contact id.
        m.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        m.setSign(CommonUtils.getMapParams(m));
        Call<BaseResult> call = getAddressList.getAddressList(CommonUtils.getPostMap(m));
        loadingDialog.show();
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        adapter.clear();
                        ResultBean resultBean = new Gson().fromJson(baseResult.getR(), ResultBean.class);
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
                    public void onError(String code, String msg) {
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

    private interface AddAddress {
        /**
         * 添加发货地址
         */
        @FormUrlEncoded
        @POST("user/mine/addAddress")
        Call<BaseResult> addAddress(@FieldMap Map<String, Object> params);
    }

    /**
     * 执行添加发货地址请求
     */
    private void addAddress() {
        AddAddress addAddress = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", PlaceActivityNew.this).create(PlaceActivityNew.AddAddress.class);
        AddPlaceParam m = new AddPlaceParam();
        // Sends the trimmed name, phone and detail along with the region ids stored by callBack.
        m.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        m.setName(name_et.getText().toString().trim());
        m.setPhone(phone_et.getText().toString().trim());
        m.setProvince_id(province_id + "");
        m.setCity_id(city_id + "");
        m.setArea_id(area_id + "");
        m.setDetail(detail_et.getText().toString().trim());
        m.setSign(CommonUtils.getMapParams(m));
        Call<BaseResult> call = addAddress.addAddress(CommonUtils.getPostMap(m));
        loadingDialog.show();
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        // The dialog is made once and reused. Message 0, sent 1500 ms later, lets
                        // mHandler close it, and closing starts the reload set up in
                        // initSaveDialog.
                        if (saveSuccDialog == null) {
                            initSaveDialog();
                        }
                        saveSuccDialog.show();
                        mHandler.sendEmptyMessageDelayed(0, 1500);
                    }

                    @Override
                    public void onError(String code, String msg) {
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

    private interface AddContactAddress {
        /**
         * 添加收货地址
         */
        @FormUrlEncoded
        @POST("user/mine/addContactAddress")
        Call<BaseResult> addContactAddress(@FieldMap Map<String, Object> params);
    }

    /**
     * 执行添加收货地址请求
     */
    private void addContactAddress() {
        AddContactAddress addContactAddress = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", PlaceActivityNew.this).create(PlaceActivityNew.AddContactAddress.class);
        AddPlaceParam m = new AddPlaceParam();
        m.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // The contact id is the current user's id, matching how getContactAddressList queries type
        // 4, so the new address appears in the list reloaded after saving.
        m.setContact_id(MyApplication.mUserInfo.getUserid() + "");
        // The receiver number comes from the row that initViews shows only in type 4.
        m.setReceiveNo(number_et.getText().toString().trim());
        m.setName(name_et.getText().toString().trim());
        m.setPhone(phone_et.getText().toString().trim());
        m.setProvince_id(province_id + "");
        m.setCity_id(city_id + "");
        m.setArea_id(area_id + "");
        m.setDetail(detail_et.getText().toString().trim());
        m.setSign(CommonUtils.getMapParams(m));
        Call<BaseResult> call = addContactAddress.addContactAddress(CommonUtils.getPostMap(m));
        loadingDialog.show();
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (saveSuccDialog == null) {
                            initSaveDialog();
                        }
                        saveSuccDialog.show();
                        mHandler.sendEmptyMessageDelayed(0, 1500);
                    }

                    @Override
                    public void onError(String code, String msg) {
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
     * The handler is created while the activity is being constructed on the main thread, so the
     * delayed dismiss runs on the UI thread. Only message 0 is handled, and the isShowing check
     * skips a dialog that is already closed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (saveSuccDialog != null && saveSuccDialog.isShowing()) {
                    saveSuccDialog.dismiss();
                }
            }
        }
    };

    /**
     * Neither the back key nor an outside touch closes the dialog, which leaves closing to the
     * handler's timed message. On dismiss the listener collapses the form, turns the arrow down,
     * resets isOpen, and reloads the list for types 3 and 4 so the new address appears.
     */
    private void initSaveDialog() {
        saveSuccDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        saveSuccDialog.setContentView(R.layout.dialog_save_success);
        saveSuccDialog.setCanceledOnTouchOutside(false);
        saveSuccDialog.setCancelable(false);
        saveSuccDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isOpen = true;
                AnimateUtils.collapse(layout_data);
                AnimateUtils.rotateDownImg(image_arrow);
                if (type == 3) {
                    getAddressList();
                } else if (type == 4) {
                    getContactAddressList();
                }
            }
        });
    }

    /**
     * Gson target for the contact-address response. Gson matches fields by name, so this holder
     * reads the JSON key addressList (capital L) even though its accessors are spelled
     * addresslist.
     */
    private class ResultBean2 {
        private List<PlaceBean> addressList;

        public List<PlaceBean> getAddresslist() {
            return addressList;
        }

        public void setAddresslist(List<PlaceBean> addresslist) {
            this.addressList = addresslist;
        }
    }

    /**
     * Gson target for the sender-address response, reading the JSON key addresslist. It cannot
     * stand in for ResultBean2, because the key spellings differ.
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
}
