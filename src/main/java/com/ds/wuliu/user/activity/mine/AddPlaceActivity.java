/*
 * Collects a contact name, phone number, region and street detail. It then either saves them as a
 * new or edited address through a signed form POST, or, when opened from the order flow, hands
 * them straight back as an event. Intent extras read in getIntentData choose the mode: a non-null
 * address extra means edit, and type, isFromMakeOrder and orderType pick the request or the return
 * screen. Region ids arrive through the ChooseCityDialog callback and wait in fields until submit.
 * The submit button stays disabled while a request runs; a successful add shows a save dialog that
 * closes after 1.5 seconds and finishes the activity.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.home.PointToOrderActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.dataBean.PlaceBean;
import com.ds.wuliu.user.event.MakeOrderGetAddressEvent;
import com.ds.wuliu.user.params.AddPlaceParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.ChooseCityDialog;
import com.ds.wuliu.user.view.LoadingDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AddPlaceActivity extends BaseActivity implements ChooseCityDialog.CallBack {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.naaa)
    TextView contactNameEdite;
    @InjectView(R.id.add_tv)
    TextView addTv;
    @InjectView(R.id.title_lay)
    RelativeLayout titleLay;
    @InjectView(R.id.name_et)
    EditText nameEt;
    @InjectView(R.id.name_rl)
    RelativeLayout nameRl;
    @InjectView(R.id.phone_et)
    EditText phoneEt;
    @InjectView(R.id.detail_et)
    EditText detailEt;
    @InjectView(R.id.phone_rl)
    RelativeLayout phoneRl;
    @InjectView(R.id.area_tv)
    TextView areaTv;
    @InjectView(R.id.area_rl)
    RelativeLayout areaRl;
    /**
     * Created lazily on the first successful add and reused afterwards; its dismiss listener
     * finishes the activity.
     */
    private Dialog saveSuccDialog;
    /**
     * Non-cancelable spinner shown during each network request; its dismiss listener re-enables
     * addTv, so each request callback must dismiss it on both response and failure.
     */
    private LoadingDialog loadingDialog;
    /**
     * Values 3 and 4 act like 1 and 2 when adding, and 5 returns the address by event instead of
     * saving; edit mode acts only on 1 and 2.
     */
    private int type;//1添加发货人地址，2添加收货人地址
    /**
     * These region ids stay 0 until the edit prefill or the city dialog callback sets them, and
     * each save request sends them as strings.
     */
    private int city_id;
    private int area_id;
    private int province_id;
    /**
     * Sent only by addContactAddress; it is 0 when the intent has no contact_id extra.
     */
    private int contact_id;
    /**
     * The address being edited; null means add mode. Its ids and names prefill the form, and its
     * address_id or contact_address_id picks the record to edit.
     */
    private PlaceBean placeBean;
    /**
     * Set only by callBack; the order-flow submit splits it on spaces and reads three parts, so it
     * must hold at least three space-separated parts.
     */
    private String addressValue;
    private boolean isFromMakeOrder = false;//是否是从立即订单 点到点和点到面，到添加地址界面来的
    private int orderType = -1;//orderType=1是点到点
    private String titleStr;
    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing extras fall back to type 0, contact_id 0, orderType -1 and isFromMakeOrder
        // false; type 0 matches none of the submit cases.
        type = getIntent().getIntExtra("type", 0);
        contact_id = getIntent().getIntExtra("contact_id", 0);
        placeBean = (PlaceBean) getIntent().getSerializableExtra("address");
        isFromMakeOrder = getIntent().getBooleanExtra("isFromMakeOrder", false);
        orderType = getIntent().getIntExtra("orderType", -1);
        titleStr = getIntent().getStringExtra("title");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.actitivty_addplace);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Non-cancelable, so back cannot close it mid-request; its dismiss listener is the only
        // place that re-enables addTv.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                addTv.setEnabled(true);
            }
        });
        // Edit mode: the ids are parsed from the bean's strings, so a non-numeric id throws
        // NumberFormatException here. The region label joins province, city and area names with no
        // separator, e.g. A, B and C show as ABC.
        if (placeBean != null) {
            titleName.setText("编辑地址");
            province_id = Integer.parseInt(placeBean.getProvince_id());
            city_id = Integer.parseInt(placeBean.getCity_id());
            area_id = Integer.parseInt(placeBean.getArea_id());
            nameEt.setText(placeBean.getName());
            phoneEt.setText(placeBean.getPhone());
            areaTv.setText(String.format("%s%s%s", placeBean.getProvinve_name(), placeBean.getCity_name(), placeBean.getArea_name()));
            detailEt.setText(placeBean.getDetail());
        }
        // A non-empty title extra overrides the edit-mode title set above.
        if (!TextUtils.isEmpty(titleStr)) {
            titleName.setText(titleStr);
        }
        // The label is set in two steps: the order flow shows the receiver label and any other
        // flow the shipper label, then type 2 forces the receiver label; e.g. isFromMakeOrder
        // false with type 2 ends on the receiver label.
        if (isFromMakeOrder) {
            contactNameEdite.setText("收货人姓名");
        } else {
            contactNameEdite.setText("发货人姓名");
        }
        if (type == 2) {
            contactNameEdite.setText("收货人姓名");
        }

    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before any branch so a second tap cannot send a duplicate request;
                // request paths re-enable it when loadingDialog is dismissed.
                if (check()) {
                    addTv.setEnabled(false);
                    // Order flow: nothing is saved. addressValue is split by spaces, e.g. "A B C"
                    // gives province A, city B, area C, and only these names and the detail, with
                    // no region ids, are posted with the contact as a MakeOrderGetAddressEvent.
                    if (isFromMakeOrder) {
                        PlaceBean placeBean = new PlaceBean();
                        String[] area = addressValue.split(" ");
                        placeBean.setProvinve_name(area[0]);
                        placeBean.setCity_name(area[1]);
                        placeBean.setArea_name(area[2]);
                        placeBean.setDetail(detailEt.getText().toString());
                        EventBus.getDefault().post(new MakeOrderGetAddressEvent(placeBean, new ContactListBean(nameEt.getText().toString(), phoneEt.getText().toString()), orderType));
                        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target already in the
                        // task is brought forward and the activities above it, this one included,
                        // are closed. orderType 1 returns to PointToOrderActivity; any other value
                        // returns to MainActivity.
                        if (orderType == 1) {
                            startActivity(new Intent(mBaseActivity, PointToOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else {
                            startActivity(new Intent(mBaseActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    } else {
                        // Add mode: type picks which endpoint creates the record, or, for type 5,
                        // the same event hand-off as the order flow.
                        if (placeBean == null) {
                            switch (type) {
                                case 1:
                                    //这里往网络添加发货人地址
                                    addAddress();
                                    break;
                                case 2:
                                    //这里往网络添加收货人地址
                                    addContactAddress();
                                    break;
                                case 3://添加发货人地址
                                    addAddress();
                                    break;
                                case 4://添加收货人地址
                                    addContactAddress();
                                    break;
                                // Same hand-off as the isFromMakeOrder branch above, reached when
                                // that flag is false but type is 5.
                                case 5:
                                    //立即下单页面点到点和点到面用下面的逻辑
                                    PlaceBean placeBean = new PlaceBean();
                                    String[] area = addressValue.split(" ");
                                    placeBean.setProvinve_name(area[0]);
                                    placeBean.setCity_name(area[1]);
                                    placeBean.setArea_name(area[2]);
                                    placeBean.setDetail(detailEt.getText().toString());
                                    EventBus.getDefault().post(new MakeOrderGetAddressEvent(placeBean, new ContactListBean(nameEt.getText().toString(), phoneEt.getText().toString()), orderType));
                                    if (orderType == 1) {
                                        startActivity(new Intent(mBaseActivity, PointToOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    } else {
                                        startActivity(new Intent(mBaseActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    }
                                    break;
                            }
                        } else {
                            // Edit mode: only types 1 and 2 send a request, and the record to
                            // change is taken from placeBean.
                            switch (type) {
                                case 1:
                                    //这里往网络编辑发货人地址
                                    editAddress();
                                    break;
                                case 2:
                                    //这里往网络编辑收货人地址
                                    editContactAddress();
                                    break;
                            }
                        }

                    }
                }
            }
        });

        areaRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is passed as the CallBack, so the user's choice arrives in
                // callBack below.
                ChooseCityDialog chooseCityDialog = new ChooseCityDialog(AddPlaceActivity.this, AddPlaceActivity.this);
                chooseCityDialog.show();
            }
        });
    }

    /**
     * Checks fields in order and stops at the first failure with a toast, so only one message
     * shows. Name, phone and detail are trimmed before the empty test, but the region label is
     * tested untrimmed.
     */
    private boolean check() {
        if (nameEt.getText().toString().trim().length() == 0) {
            ToastUtil.showToast(this, "请输入发货人姓名");
            return false;
        } else if (phoneEt.getText().toString().trim().length() == 0) {
            ToastUtil.showToast(this, "请输入联系电话");
            return false;
        } else if (!CommonUtils.isPhoneHomeNum(phoneEt.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入正确的联系电话");
            return false;
        } else if (TextUtils.isEmpty(areaTv.getText().toString())) {
            ToastUtil.showToast(this, "请选择所在区域");
            return false;
        } else if (detailEt.getText().toString().trim().length() == 0) {
            ToastUtil.showToast(this, "请输入详细地址");
            return false;
        }
        return true;
    }


    @Override
    public void callBack(int province_id, int city_id, int area_id, String city, String originValue) {
        this.province_id = province_id;
        this.city_id = city_id;
        this.area_id = area_id;
        this.addressValue = originValue;
        areaTv.setText(city);
    }

    /**
     * 编辑收货人地址
     */
    private void editContactAddress() {
        // Each request builds a fresh Retrofit service for the base path, and the interface's
        // relative path is resolved against it.
        EDITCONTACTADDRESS addAddress = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(EDITCONTACTADDRESS.class);
        AddPlaceParam param = new AddPlaceParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // contact_address_id identifies the receiver record being edited, so this needs placeBean
        // to be non-null, as it is in edit mode.
        param.setContact_address_id(placeBean.getContact_address_id() + "");
        param.setName(nameEt.getText().toString().trim());
        param.setPhone(phoneEt.getText().toString().trim());
        param.setProvince_id(province_id + "");
        param.setCity_id(city_id + "");
        param.setArea_id(area_id + "");
        param.setDetail(detailEt.getText().toString().trim());
        // Sign is set after every other field, so CommonUtils.getMapParams sees the finished
        // param.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = addAddress.editAddress(CommonUtils.getPostMap(param));
        // Shown before enqueue; both callbacks dismiss it first, which re-enables addTv whatever
        // the outcome.
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                // On edit success a toast shows and the activity finishes at once; the onNetError
                // and onError bodies here are empty.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity, "修改成功");
                        finish();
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
                // A transport failure only closes the spinner and leaves the form filled for
                // another try.
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * 编辑发货人地址
     */
    private void editAddress() {
        EditAddress addAddress = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(EditAddress.class);
        AddPlaceParam param = new AddPlaceParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // address_id selects the shipper record. editContactAddress instead sends
        // contact_address_id to a different endpoint.
        param.setAddress_id(placeBean.getAddress_id() + "");
        param.setName(nameEt.getText().toString().trim());
        param.setPhone(phoneEt.getText().toString().trim());
        param.setProvince_id(province_id + "");
        param.setCity_id(city_id + "");
        param.setArea_id(area_id + "");
        param.setDetail(detailEt.getText().toString().trim());
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = addAddress.editAddress(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity, "修改成功");
                        finish();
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
     * Adds a receiver address; it differs from addAddress by sending contact_id and by its
     * endpoint.
     */
    private void addContactAddress() {
        AddContactAddress addContactAddress = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(AddContactAddress.class);
        AddPlaceParam param = new AddPlaceParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setContact_id(contact_id + "");
        param.setName(nameEt.getText().toString().trim());
        param.setPhone(phoneEt.getText().toString().trim());
        param.setProvince_id(province_id + "");
        param.setCity_id(city_id + "");
        param.setArea_id(area_id + "");
        param.setDetail(detailEt.getText().toString().trim());
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = addContactAddress.addContactAddress(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The save dialog is built once and reused. A what 0 message after 1500 ms
                        // dismisses it, and its listener then finishes the activity.
                        if (saveSuccDialog == null) {
                            initSaveDialog();
                        }
                        saveSuccDialog.show();
                        mHandler.sendEmptyMessageDelayed(0, 1500);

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
     * Adds a shipper address with no record or contact id; a successful response runs the same
     * save-dialog sequence as addContactAddress.
     */
    private void addAddress() {
        AddAddress addAddress = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(AddAddress.class);
        AddPlaceParam param = new AddPlaceParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setName(nameEt.getText().toString().trim());
        param.setPhone(phoneEt.getText().toString().trim());
        param.setProvince_id(province_id + "");
        param.setCity_id(city_id + "");
        param.setArea_id(area_id + "");
        param.setDetail(detailEt.getText().toString().trim());
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = addAddress.addAddress(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (saveSuccDialog == null) {
                            initSaveDialog();
                        }
                        saveSuccDialog.show();
                        mHandler.sendEmptyMessageDelayed(0, 1500);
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
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * it reacts only to what 0, closing the save dialog if it is still showing.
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
     * Neither a touch outside nor back can close this dialog, so the delayed handler message is
     * the only dismiss call here; dismissal finishes the activity.
     */
    private void initSaveDialog() {
        saveSuccDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        saveSuccDialog.setContentView(R.layout.dialog_save_success);
        saveSuccDialog.setCanceledOnTouchOutside(false);
        saveSuccDialog.setCancelable(false);
        saveSuccDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AddPlaceActivity.this.finish();
            }
        });
    }

    /**
     * Retrofit service types: FormUrlEncoded with FieldMap sends each map entry as a form field of
     * the POST body.
     */
    private interface AddAddress {
        @FormUrlEncoded
        @POST("user/mine/addAddress")
        Call<BaseResult> addAddress(@FieldMap Map<String, Object> options);
    }

    private interface AddContactAddress {
        @FormUrlEncoded
        @POST("user/mine/addContactAddress")
        Call<BaseResult> addContactAddress(@FieldMap Map<String, Object> options);
    }

    /**
     * Shares the method name editAddress with EditAddress but posts to the editContactAddress
     * path.
     */
    private interface EDITCONTACTADDRESS {
        @FormUrlEncoded
        @POST("user/mine/editContactAddress")
        Call<BaseResult> editAddress(@FieldMap Map<String, Object> options);
    }

    private interface EditAddress {
        @FormUrlEncoded
        @POST("user/mine/editAddress")
        Call<BaseResult> editAddress(@FieldMap Map<String, Object> options);
    }

}
