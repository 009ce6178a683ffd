/*
 * Final order step: the user picks a car type, car length and shipping method, may enter a price
 * and a markup percent, and then submits. Intent extras supply the params built earlier, an
 * optional existing order and the isPoint flag. requestOnCreate fires four independent async
 * requests that fill the agreement text and the three selection lists. When an existing order was
 * passed, each list response re-applies that order's choices through updatUI. Submitting checks
 * the choices in canNext, copies them into params, and posts either a new order or a reassignment
 * of the existing one, then shows a result dialog.
 */
package com.ds.wuliu.user.activity.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.Common.Constants;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.mine.ChannelActivity;
import com.ds.wuliu.user.activity.ordered.ActivityWayBillBail;
import com.ds.wuliu.user.activity.ordered.PriceDetailActivity;
import com.ds.wuliu.user.activity.ordered.RemarkDetailActivity;
import com.ds.wuliu.user.activity.ship.OrderDetailActivity;
import com.ds.wuliu.user.adapter.CarLengthAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ConfigBean;
import com.ds.wuliu.user.dataBean.ShipTypeBean;
import com.ds.wuliu.user.event.OrderBackEvent;
import com.ds.wuliu.user.params.BaseParam;
import com.ds.wuliu.user.params.CarPropertyParam;
import com.ds.wuliu.user.params.MakeOrderParams;
import com.ds.wuliu.user.params.SysConfigParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.CarLengthResult;
import com.ds.wuliu.user.result.CarTypeResult;
import com.ds.wuliu.user.result.ConfigListResult;
import com.ds.wuliu.user.result.OrderDetailResult;
import com.ds.wuliu.user.result.ShipTypeResult;
import com.ds.wuliu.user.utils.AnimateUtils;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.MyGridView;
import com.ds.wuliu.user.view.WebDialog;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PointToOrderThirdActivity extends BaseActivity {
    /**
     * Request code for the remark screen; onActivityResult matches on it.
     */
    private static final int REMARK_CODE = 1;
    @InjectView(R.id.order_title)
    TextView order_title;
    @InjectView(R.id.image_back)
    ImageView image_back;
    @InjectView(R.id.car_type_grid_view)
    MyGridView carTypeGridView;
    @InjectView(R.id.ship_method_grid_view)
    MyGridView shipMethodGridView;
    @InjectView(R.id.car_length_grid_view)
    MyGridView length_grid_view;
    @InjectView(R.id.yx_money_et)
    EditText yxMoneyEt;
    @InjectView(R.id.total_money_tv)
    TextView totalMoneyTv;
    @InjectView(R.id.total_money_tvl)
    TextView totalMoneyTvl;
    @InjectView(R.id.total_money_tvr)
    TextView totalMoneyTvr;
    @InjectView(R.id.expand_arrow)
    ImageView expandArrow;
    @InjectView(R.id.data_choose_view)
    LinearLayout dataChooseView;
    @InjectView(R.id.percent_number_tv)
    TextView percentNumberTv;
    @InjectView(R.id.seek_bar)
    SeekBar seekBar;
    @InjectView(R.id.send_order)
    TextView sendOrderTv;
    @InjectView(R.id.remark)
    TextView remark;
    @InjectView(R.id.box_money1)
    RelativeLayout boxMoney1;
    @InjectView(R.id.rl_remark)
    RelativeLayout rlRemark;
    @InjectView(R.id.box_money2)
    RelativeLayout boxMoney2;
    @InjectView(R.id.xieyi_ll)
    LinearLayout xieyi_ll;
    /**
     * Filled in place by the list responses; each bean's selected flag marks the user's pick, and
     * the item click handlers keep at most one bean selected.
     */
    private List<CarTypeResult.CartypeListBean> carTypeListData = new ArrayList<>();
    private List<CarLengthResult.LengthBean> lengthData = new ArrayList<>();
    /**
     * Current choices as display name and value; null means nothing is picked, and canNext rejects
     * that.
     */
    private String carType;
    private String carLength;
    private FilterTopGridViewAdapter filterTopGridViewAdapter;
    private CarLengthAdapter lengthAdapter;
    private ShipTypeAdapter shipTypeAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * True while the selection panel is expanded; the cars_type click toggles it.
     */
    private boolean isExpand = true;
    private Dialog mDialog;
    /**
     * From the isPoint extra. When true, the title changes, boxMoney1 stays visible and a price
     * other than "" or "0" is required before submit.
     */
    private boolean isPoint;
    private OrderDetailResult.OrderBean orderBean;
    private TextView context_text;
    private TextView viewOrderDetail;
    /**
     * Existing order from the intent. When it is non-null, the lists preselect its values and
     * submit goes to reassignOrder instead of makeOrder.
     */
    private OrderDetailResult resultBean;
    /**
     * Car type id sent with the length request. It starts at 27 until a type is picked, so the
     * first length list is fetched for that id.
     */
    private int CarType_ID = 27;
    /**
     * Last seek bar progress, later sent as the ratio percent / 100.
     */
    private int percent = 0;
    /**
     * Order params from the previous step; this screen fills in more fields and signs them before
     * each submit.
     */
    private MakeOrderParams params;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_point_to_order_third);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // initViews dereferences params and its bail amount without a null check, so the
        // MakeOrderParam extra must be present.
        params = (MakeOrderParams) getIntent().getSerializableExtra("MakeOrderParam");
        resultBean = (OrderDetailResult) getIntent().getSerializableExtra("OrderDetailResult");
        isPoint = getIntent().getBooleanExtra("isPoint", false);

    }

    private WebDialog webDialog;

    @Override
    protected void initViews() {
        super.initViews();
        // Pan mode shifts the window rather than resizing it, so the focused price field stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        webDialog = new WebDialog(this);
        // Both branches compute the same starting total; they differ only in the title and whether
        // boxMoney1 is hidden.
        if (isPoint) {
            order_title.setText("指定下单");
            // Starting total is bail + insurance + 1, with empty insurance read as 0. For example,
            // bail "200" and insurance "" give 201, shown as "￥ 201.00". The bail amount must
            // parse as an int.
            BigDecimal bdm = new BigDecimal(Integer.parseInt(params.getBail_amount())
                    + Double.parseDouble(params.getInsurance_amount().isEmpty() ? "0" : params.getInsurance_amount()) + 1);
            // Rounds half up to two decimals, which also removes any binary error carried over
            // from the double arithmetic.
            bdm = bdm.setScale(2, BigDecimal.ROUND_HALF_UP);
            totalMoneyTv.setText("￥ " + bdm.toPlainString());
        } else {
            boxMoney1.setVisibility(View.GONE);
            BigDecimal bdm = new BigDecimal(Integer.parseInt(params.getBail_amount())
                    + Double.parseDouble(params.getInsurance_amount().isEmpty() ? "0" : params.getInsurance_amount()) + 1);
            bdm = bdm.setScale(2, BigDecimal.ROUND_HALF_UP);
            totalMoneyTv.setText("￥ " + bdm.toPlainString());
        }
        // The adapters start with empty lists; their contents arrive from the requests in
        // requestOnCreate.
        filterTopGridViewAdapter = new FilterTopGridViewAdapter(mBaseActivity, carTypeListData);
        filterTopGridViewAdapter.setType(1);
        shipTypeAdapter = new ShipTypeAdapter(mBaseActivity);
        lengthAdapter = new CarLengthAdapter(mBaseActivity, lengthData);
        carTypeGridView.setAdapter(filterTopGridViewAdapter);
        shipMethodGridView.setAdapter(shipTypeAdapter);
        length_grid_view.setAdapter(lengthAdapter);
    }

    /**
     * Preselects the existing order's type, shipping mode and length in the three adapters, and
     * copies the trimmed type and length into the selection fields so canNext accepts them. Every
     * list response calls it because any of them may finish last. It needs resultBean to be
     * non-null, and it leaves CarType_ID unchanged.
     */
    private void updatUI() {
        remark.setText(resultBean.getOrder().getRemark());
        filterTopGridViewAdapter.changeBtn(resultBean.getOrder().getCartype_name().trim());
        shipTypeAdapter.changeBtn(resultBean.getOrder().getCarpool_model().trim());
        lengthAdapter.changeBtn(resultBean.getOrder().getCar_length().trim());
        carType = resultBean.getOrder().getCartype_name().trim();
        carLength = resultBean.getOrder().getCar_length().trim();
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        // The four calls run concurrently and can complete in any order; each callback refreshes
        // only its own adapter.
        getSysConfig();
        doGetCartypeList();
        doGetShiptypeList();
        getCarLength();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        xieyi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement screen with explainType 3.
                startActivity(new Intent(mBaseActivity, ActivityWayBillBail.class).putExtra("explainType", 3
                ));
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Single-select toggle. Tapping the selected entry clears it and carLength; tapping
        // another entry first clears every flag and then selects that one.
        length_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (lengthData.get(position).isSelected()) {
                    lengthData.get(position).setSelected(false);
                    carLength = null;
                } else {
                    for (CarLengthResult.LengthBean lengthBean : lengthData) {
                        if (lengthBean.isSelected()) {
                            lengthBean.setSelected(false);
                        }
                    }
                    lengthData.get(position).setSelected(true);
                    carLength = lengthData.get(position).getValue();
                }
                lengthAdapter.notifyDataSetChanged();
            }
        });
        rlRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(mBaseActivity, RemarkDetailActivity.class), REMARK_CODE);
            }
        });
        // Passes params as they stand, so the price detail screen sees money only as last stored
        // by the seek bar or a submit.
        totalMoneyTvr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MakeOrderParam", params);
                startActivity(new Intent(mBaseActivity, PriceDetailActivity.class).putExtras(bundle));
            }
        });
        // Same toggle as the length grid. Picking a new type also clears carLength and refetches
        // the length list for the new CarType_ID. Deselecting keeps the old lengths and id.
        carTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (carTypeListData.get(position).isSelected()) {
                    carTypeListData.get(position).setSelected(false);
                    carType = null;
                } else {
                    for (CarTypeResult.CartypeListBean cartypeListBean : carTypeListData) {
                        if (cartypeListBean.isSelected()) {
                            cartypeListBean.setSelected(false);
                        }
                    }
                    carTypeListData.get(position).setSelected(true);
                    carType = carTypeListData.get(position).getName();
                    CarType_ID = carTypeListData.get(position).getCartype_id();
                    carLength = null;
                    getCarLength();
                }
                filterTopGridViewAdapter.notifyDataSetChanged();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // percent is stored before the empty check, so the markup ratio is kept even when
                // no price has been entered yet.
                percent = progress;
                percentNumberTv.setText(progress + "%");
                if (TextUtils.isEmpty(yxMoneyEt.getText().toString()) || progress < 0) {
                    return;
                } else {
                    // Stores the price in params here as well, so the price detail screen sees it
                    // before submit.
                    params.setMoney(yxMoneyEt.getText().toString());
                    // entered price raised by the markup percentage
                    BigDecimal bdm = new BigDecimal(Double.parseDouble(yxMoneyEt.getText().toString()) * (1.0 + (progress == 0 ? 0 : (new Double(percent) / 100))));
                    bdm = bdm.setScale(2, BigDecimal.ROUND_HALF_UP);
                    // Example: price 100 at progress 15 gives 100 × 1.15 = 115.00. At progress 0
                    // the price is shown unchanged. This total leaves out the bail, insurance and
                    // +1 that the text watcher adds.
                    totalMoneyTv.setText("￥ " + bdm.toPlainString());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        yxMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Recomputes on every edit as bail + insurance + price + 1, without the markup.
                // For example, bail 200, insurance 30 and price 50 give "￥ 281.00". An emptied
                // field returns early and leaves the previous total on screen.
                String money = yxMoneyEt.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    return;
                }
                String insurance = params.getInsurance_amount().isEmpty() ? "0" : params.getInsurance_amount();
                BigDecimal bdm = new BigDecimal(Integer.parseInt(params.getBail_amount())
                        + Double.parseDouble(insurance)
                        + Double.parseDouble(money) + 1);
                bdm = bdm.setScale(2, BigDecimal.ROUND_HALF_UP);
                totalMoneyTv.setText("￥ " + bdm.toPlainString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.cars_type, R.id.send_order})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the view id picks the branch.
        switch (view.getId()) {
            case R.id.cars_type:
                // Collapses or expands the selection panel and rotates the arrow to match,
                // flipping isExpand each time.
                if (isExpand) {
                    isExpand = false;
                    AnimateUtils.rotateDownImg(expandArrow);
                    AnimateUtils.collapse(dataChooseView);
                } else {
                    isExpand = true;
                    AnimateUtils.rotateUpImg(expandArrow);
                    AnimateUtils.expand(dataChooseView);
                }
                break;
            case R.id.send_order:
                if (canNext()) {
                    // The button stays disabled until the loading dialog is dismissed; the dismiss
                    // listener set in doMakeOrder or redoMakeOrder enables it again.
                    sendOrderTv.setEnabled(false);
                    params.setCartype_name(carType);
                    params.setCar_length(carLength);
                    params.setCarpool_model(getShipMethod());
                    params.setMoney(yxMoneyEt.getText().toString());
                    // Converts the percent to a ratio string, for example 15 gives "0.15" and 0
                    // gives "0.0".
                    params.setMarkup_ratio(new Double(percent) / 100 + "");
                    // A passed-in order means this submit reassigns it; otherwise a new order is
                    // created.
                    if (resultBean == null) {
                        doMakeOrder();
                    } else {
                        redoMakeOrder();
                    }
                }

                break;
        }
    }

    /**
     * Builds the result dialog, and callers keep it in mDialog for reuse while it is non-null.
     * Code "8" switches the texts to a recharge prompt, and the button opens ChannelActivity with
     * the recharge extra. Any other code opens the order detail for orderBean, which must be set
     * before the click. The click dismisses the dialog and nulls mDialog, so the next result
     * builds a fresh one with its own code.
     */
    private void initDialog(final String code) {
        mDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        mDialog.setContentView(R.layout.dialog_order_success);
        // Not cancelable, so the only way out is the dialog's button.
        mDialog.setCancelable(false);
        context_text = (TextView) mDialog.findViewById(R.id.context_tv);
        viewOrderDetail = (TextView) mDialog.findViewById(R.id.view_order_tv);
        if (code.equals("8")) {
            context_text.setText("余额不足请充值");
            viewOrderDetail.setText("充值余额");
        }
        viewOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;
                if (code.equals("8")) {
                    startActivity(new Intent(mBaseActivity, ChannelActivity.class).putExtra("recharge", 1));
                } else {
                    startActivity(new Intent(mBaseActivity, OrderDetailActivity.class)
                            .putExtra("isMakeOrder", true)
                            .putExtra("order_id", orderBean.getOrder_id() + ""));
                }
            }
        });
    }

    /**
     * Checks the choices in a fixed order and shows one toast for the first missing item. A price
     * is required only when isPoint is set, and "" and "0" are rejected.
     */
    private boolean canNext() {
        if (carType == null) {
            ToastUtil.showToast(mBaseActivity, "请选择车辆类型");
        } else if (carLength == null) {
            ToastUtil.showToast(mBaseActivity, "请选择车长");
        } else if (getShipMethod() == null) {
            ToastUtil.showToast(mBaseActivity, "请选择运输方式");
        } else if (isPoint && (yxMoneyEt.getText().toString().equals("") || yxMoneyEt.getText().toString().equals("0"))) {
            ToastUtil.showToast(mBaseActivity, "请输入报价");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns the value of the first ship type whose select flag is set, as a string, or null when
     * none is selected. The selection state lives in the adapter's beans.
     */
    private String getShipMethod() {
        List<ShipTypeBean> datas = shipTypeAdapter.getDatas();
        for (ShipTypeBean shipTypeBean : datas) {
            if (shipTypeBean.isSelect()) {
                return shipTypeBean.getValue() + "";
            }
        }
        return null;
    }

    /**
     * Retrofit service that sends the map as a form-encoded POST body.
     */
    private interface CarTypeList {
        @FormUrlEncoded
        @POST("common/sys/cartypeList")
        Call<BaseResult> getCartypeList(@FieldMap Map<String, Object> params);
    }

    public void doGetCartypeList() {
        CarTypeList carTypeList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(CarTypeList.class);
        BaseParam params = new BaseParam();
        // The sign is set on the params before the post map is built from the same object.
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = carTypeList.getCartypeList(CommonUtils.getPostMap(params));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        // The list is replaced only when the code is "1" and the payload is
                        // non-empty; otherwise the previous list stays.
                        if (data.getC().equals("1")) {
                            if (!TextUtils.isEmpty(data.getR())) {
                                if (carTypeListData != null && carTypeListData.size() != 0) {
                                    carTypeListData.clear();
                                }
                                CarTypeResult carTypeResult = GsonTools.changeGsonToBean(data.getR(), CarTypeResult.class);
                                carTypeListData.addAll(carTypeResult.getCartypeList());
                                filterTopGridViewAdapter.notifyDataSetChanged();
                            }
                        }
                        // Re-applies the existing order's choices after this list arrives, whether
                        // or not the list changed.
                        if (resultBean != null) {
                            updatUI();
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

            }
        });
    }

    private interface LengthList {
        @FormUrlEncoded
        @POST("common/sys/carLengthlist")
        Call<BaseResult> getLength(@FieldMap Map<String, Object> params);
    }

    /**
     * Fetches lengths for the current CarType_ID and user. It runs at startup and after each new
     * type pick. The local params shadows the order params field.
     */
    private void getCarLength() {
        LengthList lengthList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(LengthList.class);
        CarPropertyParam params = new CarPropertyParam();
        params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        params.setCartype_id(CarType_ID + "");
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = lengthList.getLength(CommonUtils.getPostMap(params));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        // Replaces the whole list, so earlier length selection flags are dropped;
                        // a type pick has already cleared carLength.
                        lengthData.clear();
                        CarLengthResult carLengthResult = GsonTools.changeGsonToBean(data.getR(), CarLengthResult.class);
                        lengthData.addAll(carLengthResult.getCarLengthList());
                        lengthAdapter.notifyDataSetChanged();
                        // the order's own type and length, unless the user has picked another type
                        if (resultBean != null && (carType == null || carType.equals(resultBean.getOrder().getCartype_name().trim()))) {
                            updatUI();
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

            }
        });
    }
    private interface ShipTypeList {
        @FormUrlEncoded
        @POST("common/sys/sysConfig")
        Call<BaseResult> getShiptypeList(@FieldMap Map<String, Object> params);
    }

    /**
     * Loads the shipping modes from the system config under the POOLMODEL key.
     */
    public void doGetShiptypeList() {
        ShipTypeList shipTypeList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(ShipTypeList.class);
        SysConfigParam params = new SysConfigParam();
        params.setKey(Constants.POOLMODEL);
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = shipTypeList.getShiptypeList(CommonUtils.getPostMap(params));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        if (data.getC().equals("1")) {
                            if (!TextUtils.isEmpty(data.getR())) {
                                ShipTypeResult shipTypeResult = GsonTools.changeGsonToBean(data.getR(), ShipTypeResult.class);
                                // Only the startup call in requestOnCreate reaches this.
                                shipTypeAdapter.addAll(shipTypeResult.getConfigList());
                                shipTypeAdapter.notifyDataSetChanged();
                            }
                        }
                        if (resultBean != null) {
                            updatUI();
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

            }
        });
    }

    String remarks;

    /**
     * Handles the remark screen's result. A non-empty remark is shown, and an empty one hides the
     * view. Other result codes leave the remark as it was. data is read without a null check when
     * the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REMARK_CODE:
                if (resultCode == RESULT_OK) {
                    // Submit reads the remark from the view's text, not from this field.
                    remarks = data.getStringExtra("remarks");
                    if (!"".equals(remarks)) {
                        remark.setVisibility(View.VISIBLE);
                        remark.setText(remarks);
                    } else {
                        remark.setVisibility(View.GONE);
                    }
                }
                break;

        }

    }

    private interface MakeOder {
        @FormUrlEncoded
        @POST("user/order/makeOrder")
        Call<BaseResult> makeOrder(@FieldMap Map<String, Object> params);
    }

    /**
     * Shows a non-cancelable loading dialog, created once and reused, then stores the remark,
     * signs params and posts makeOrder. Every dismissal of the loading dialog enables the send
     * button again.
     */
    public void doMakeOrder() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    sendOrderTv.setEnabled(true);
                }
            });
        }
        mLoadingDialog.show();
        MakeOder makeOder = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(MakeOder.class);
        params.setRemark(remark.getText().toString());
        // The sign is computed after the remark is stored, so it is taken over the final params.
        params.setSign(CommonUtils.getMapParams(params));
        // Repeats the price check on params.money, which onViewClicked copied from the field.
        // Dismissing the loading dialog here enables the button again.
        if (isPoint && (params.getMoney().equals("") || params.getMoney().equals("0"))) {
            ToastUtil.showToast(this, "请输入报价");
            mLoadingDialog.dismiss();
        } else {
            Call<BaseResult> call = makeOder.makeOrder(CommonUtils.getPostMap(params));
            call.enqueue(new retrofit2.Callback<BaseResult>() {
                @Override
                public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                    // Dismissed before the result is handled, so the button is enabled again
                    // whatever the outcome.
                    mLoadingDialog.dismiss();
                    ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult data) {
                            // Posts OrderBackEvent(1) on the default EventBus before the dialog is
                            // shown.
                            EventBus.getDefault().post(new OrderBackEvent(1));

                            // The order is parsed from the response for the detail button, and the
                            // dialog appears only when a payload is present.
                            if (data.getR() != null) {
                                orderBean = GsonTools.changeGsonToBean(data.getR(), OrderDetailResult.class).getOrder();
                                if (mDialog == null) {
                                    initDialog(data.getC());
                                }
                                mDialog.show();
                            }
                        }

                        @Override
                        public void onNetError() {

                        }

                        @Override
                        public void onError(String code, String message) {
                            // Only code "8" gets the recharge dialog; other error codes add
                            // nothing on this screen.
                            if (code.equals("8")) {
                                if (mDialog == null) {
                                    initDialog(code);
                                }
                                mDialog.show();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<BaseResult> call, Throwable t) {
                    // On a transport failure the only step is to dismiss the loading dialog, which
                    // enables the button again.
                    mLoadingDialog.dismiss();
                }
            });
        }

    }

    private interface ReMakeOder {
        @FormUrlEncoded
        @POST("common/orderoperate/reassignOrder")
        Call<BaseResult> makeOrder(@FieldMap Map<String, Object> params);
    }

    /**
     * Same flow as doMakeOrder, but against reassignOrder and with the existing order id. The
     * dialog's detail button uses resultBean's order because nothing is parsed from the response.
     */
    public void redoMakeOrder() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    sendOrderTv.setEnabled(true);
                }
            });
        }
        mLoadingDialog.show();
        ReMakeOder makeOder = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(ReMakeOder.class);
        // order_id is set before signing, so the sign covers it.
        params.setOrder_id(resultBean.getOrder().getOrder_id() + "");
        params.setRemark(remark.getText().toString());
        params.setSign(CommonUtils.getMapParams(params));
        if (isPoint && (params.getMoney().equals("") || params.getMoney().equals("0"))) {
            ToastUtil.showToast(this, "请输入报价");
            mLoadingDialog.dismiss();
        } else {
            Call<BaseResult> call = makeOder.makeOrder(CommonUtils.getPostMap(params));
            call.enqueue(new retrofit2.Callback<BaseResult>() {
                @Override
                public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                    mLoadingDialog.dismiss();
                    ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult data) {
                            EventBus.getDefault().post(new OrderBackEvent(1));
                            orderBean = resultBean.getOrder();
                            if (mDialog == null) {
                                initDialog(data.getC());
                            }
                            mDialog.show();
                        }

                        @Override
                        public void onNetError() {

                        }

                        @Override
                        public void onError(String code, String message) {
                            if (code.equals("8")) {
                                if (mDialog == null) {
                                    initDialog(code);
                                }
                                mDialog.show();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<BaseResult> call, Throwable t) {
                    mLoadingDialog.dismiss();
                }
            });
        }

    }

    private interface SysConfig {
        @FormUrlEncoded
        @POST("common/sys/sysConfig")
        Call<BaseResult> getSysConfig(@FieldMap Map<String, Object> params);
    }

    private String content;

    /**
     * Fetches the "service_agreement" config and hands the value of its first entry to webDialog.
     * configList must contain at least one entry.
     */
    private void getSysConfig() {

        SysConfig sysConfig = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(SysConfig.class);
        SysConfigParam param = new SysConfigParam();
        param.setKey("service_agreement");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = sysConfig.getSysConfig(CommonUtils.getPostMap(param));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        if (data.getR() != null) {
                            Gson gson = new Gson();
                            // Parses with a plain Gson instance, while the other responses go
                            // through GsonTools.
                            ConfigListResult configListResult = gson.fromJson(data.getR(), ConfigListResult.class);
                            List<ConfigBean> configList = configListResult.getConfigList();
                            content = configList.get(0).getValue();
                            webDialog.setContent(content);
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

            }
        });
    }
}
