/*
 * Shows one shipment order's details to the signed-in user and runs the actions that the order's
 * state allows. A signed detail request is sent on resume, on pull-to-refresh, on a matching
 * broadcast and after most actions. Its JSON payload is parsed into an OrderBean. setTop then
 * builds a header for the complaint flag or the order state, with its buttons, and setNormalInfo
 * fills the addresses, cargo, fees and photos. The response handler fills one or two driver lists,
 * each with its own adapter. Button handlers open dialogs or post cancel, confirm-cancel and
 * complete requests through small Retrofit interfaces, and each request signs its form fields
 * before sending. The order field, the two adapters and the platform phone are shared state that
 * click handlers read later.
 */
package com.ds.wuliu.user.activity.ship;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.home.DriverDetailActivityNew;
import com.ds.wuliu.user.activity.home.LookPic;
import com.ds.wuliu.user.adapter.OrderDetailDriverAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ConfigBean;
import com.ds.wuliu.user.dataBean.OrderDetailBean;
import com.ds.wuliu.user.params.CancelWayBillParam;
import com.ds.wuliu.user.params.ComplaintOrderParam;
import com.ds.wuliu.user.params.CompleteOrderParam;
import com.ds.wuliu.user.params.OrderDetailParam;
import com.ds.wuliu.user.params.SysConfigParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.ConfigListResult;
import com.ds.wuliu.user.result.OrderDetailResult;
import com.ds.wuliu.user.result.OrderDetailResult.OrderBean;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.ComplaintDetailDialog;
import com.ds.wuliu.user.view.ComplaintDialog;
import com.ds.wuliu.user.view.DealDialog;
import com.ds.wuliu.user.view.EvaDialog;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.MyListView;
import com.ds.wuliu.user.view.NoNetView;
import com.ds.wuliu.user.view.OrderEvaDialog;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class OrderDetailActivity extends BaseActivity {

    @InjectView(R.id.ll_top_containner)
    LinearLayout llTopContainner;
    @InjectView(R.id.send_tv)
    TextView sendTv;
    @InjectView(R.id.name_tv)
    TextView nameTv;
    @InjectView(R.id.sendtime_tv)
    TextView sendtimeTv;
    @InjectView(R.id.receive_tv)
    TextView receiveTv;
    @InjectView(R.id.re_name_tv)
    TextView reNameTv;
    @InjectView(R.id.receivetime_tv)
    TextView receivetimeTv;
    @InjectView(R.id.type_tv)
    TextView typeTv;
    @InjectView(R.id.model_tv)
    TextView modelTv;
    @InjectView(R.id.info_tv)
    TextView infoTv;
    @InjectView(R.id.money_tv)
    TextView moneyTv;
    @InjectView(R.id.markup_tv)
    TextView markupTv;
    @InjectView(R.id.total_tv)
    TextView totalTv;
    @InjectView(R.id.num_tv)
    TextView numTv;
    @InjectView(R.id.time_tv)
    TextView timeTv;
    @InjectView(R.id.driver_num_tv)
    TextView driverNumTv;
    /**
     * Main driver list. The type that getOrderDetail sets on its adapter for each response decides
     * which extras a tapped row passes to the driver detail screen.
     */
    @InjectView(R.id.driver_lv)
    MyListView driverLv;
    @InjectView(R.id.driver_num_tv1)
    TextView driverNumTv1;
    /**
     * Second driver list. It is made visible only in the refused-order branch, when grab entries
     * exist, and hidden in the normal assigned-driver branch.
     */
    @InjectView(R.id.driver_lv1)
    MyListView driverLv1;
    /**
     * One of the progress marks that setTop turns on as the order advances. States 2, 3 and 6 show
     * it.
     */
    @InjectView(R.id.in_transit)
    ImageView in_transit ;
    /**
     * Content block. It is gone at start and set invisible on each successful load. Only the
     * receiveTv post in setNormalInfo makes it visible, after layout has run.
     */
    @InjectView(R.id.ll)
    LinearLayout ll;
    /**
     * Error screen, shown on a request failure or an error result. Its refresh button hides it and
     * reloads with the loading dialog.
     */
    @InjectView(R.id.nonetView)
    NoNetView nonetView;
    @InjectView(R.id.container)
    ScrollView scrollView;
    /**
     * Pull-to-refresh wrapper. Both the response path and the failure path of the detail request
     * call refreshComplete, so the header leaves its refreshing state whichever way the load ends.
     */
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
    /**
     * Buttons of the cancel dialog. initDialog looks them up once, when it first builds that
     * dialog.
     */
    private TextView cancelButton,contact_driver;
    /**
     * Buttons of the confirm-cancel dialog. initDialog_cancel looks them up once, when it first
     * builds that dialog.
     */
    private TextView sure_cancel,complain_text;
    private LoadingDialog loadingDialog;
    /**
     * Latest order, stored by setTop on each load. Dialog buttons and the permission callback read
     * it at tap time, so they act on the most recently loaded order rather than the one current
     * when they were built.
     */
    private OrderDetailResult.OrderBean order;
    /**
     * Feeds driverLv. getOrderDetail sets its type to 1 to 5 for each response, and setTop
     * switches it to receive mode for viewers who are not the sender.
     */
    private OrderDetailDriverAdapter adapter;
    /**
     * Feeds driverLv1 with grab entries when a refused order has any. It is only filled after
     * setType(2).
     */
    private OrderDetailDriverAdapter adapter1;
    /**
     * Order id taken from the launching intent. It is sent with every order request and compared
     * against broadcasts in handleReceive.
     */
    private String order_id;
    private boolean isLoading = false;
    /**
     * True when the screen was opened right after an order was made. Back then returns to
     * MainActivity on page index 2 instead of the previous screen.
     */
    private boolean isMakeOrder = false;
    /**
     * One LookPic intent, reused by every photo thumbnail. setNormalInfo stores the path list in
     * it, and each tap rewrites its position extra before starting it.
     */
    private Intent intent ;
    /**
     * Platform contact number returned by getSysConfig. It stays null until that request succeeds,
     * and the call button in the complaint headers checks it before dialing.
     */
    private String phone ;
    LinearLayout ll_btn_group;
    /**
     * Progress mark looked up with plain findViewById in initViews, since it has no injection.
     * States 1, 2, 3 and 6 show it.
     */
    public ImageView receive_order;
    /**
     * Date label in whichever header setTop inflated last. Every branch rebinds it to the new
     * header's view.
     */
    TextView order_time ;

    @InjectView(R.id.phone_tv)
    TextView phoneTv;
    @InjectView(R.id.phone2_tv)
    TextView phone2Tv;
    @InjectView(R.id.money1)
    RelativeLayout money1;
    @InjectView(R.id.money2)
    RelativeLayout money2;
    @InjectView(R.id.money3)
    RelativeLayout money3;
    /**
     * Holds one inflated thumbnail per photo path. It is cleared before each refill, so a reload
     * replaces the thumbnails rather than appending to them.
     */
    @InjectView(R.id.picbox)
    LinearLayout picbox ;
    /**
     * Horizontal strip around picbox. It is gone when the order has no photo paths.
     */
    @InjectView(R.id.picline)
    HorizontalScrollView picline ;
    @InjectView(R.id.remark)
    TextView remark ;
    /**
     * Divider that hides and shows together with money3, depending on whether the order's money is
     * 0.
     */
    @InjectView(R.id.money_view)
    View money_view ;
    @InjectView(R.id.ok_image_send)
    ImageView send_ok;
    /**
     * Progress mark shown in states 3 and 6.
     */
    @InjectView(R.id.ok_image_receive)
    ImageView receive_ok;
    /**
     * Final progress mark. It is shown only in state 3 when user_eva is not 0, and text_success
     * then gets its fixed label.
     */
    @InjectView(R.id.ok_image_ok)
     ImageView ok_success;
    @InjectView(R.id.success_tv)
    TextView text_success;

    @InjectView(R.id.support_value_tv)
    TextView support_value;

    @InjectView(R.id.support_value_price)
    TextView price;

    @InjectView(R.id.tv_platform_money)
    TextView tvPlatformMoney;


    /**
     * Order creation time that setTop sets from epoch milliseconds. Every header shows it as
     * yyyy-MM-dd.
     */
    private Date add_time;
    /**
     * Both dialogs are created lazily, the first time they are needed, and then reused for the
     * rest of the screen's life.
     */
    private Dialog mDialog,mDialog_sure;
    /**
     * Back button of the current header. It goes through onBackPressed, so the isMakeOrder
     * redirect still applies when the header's button is used.
     */
    FrameLayout back;
    /**
     * Request code for the location and phone-state permission request made by the map buttons.
     * onRequestPermissionsResult matches on it.
     */
    private static final int BAIDU_LOCATION = 100;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        order_id = getIntent().getStringExtra("order_id");
        // Defaults to false, so only launches that set this flag get the MainActivity redirect on
        // back.
        isMakeOrder = getIntent().getBooleanExtra("isMakeOrder", false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        // Created once here. setNormalInfo later fills it with the photo paths and a position for
        // each thumbnail tap.
        intent = new Intent(this , LookPic.class);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Keeps the details block out of layout until the first successful load has filled and
        // measured it.
        ll.setVisibility(View.GONE);
        // receive_order has no injection, so it is looked up here, after the content view has been
        // set.
        receive_order = (ImageView) findViewById(R.id.ok_receive_order);
        loadingDialog = new LoadingDialog(this);
        // Two separate adapters let a refused order show its assigned driver in one list and its
        // grab entries in the other.
        adapter = new OrderDetailDriverAdapter(this);
        adapter1 = new OrderDetailDriverAdapter(this);
        // Driver rows can ask for a reload through this callback. autoRefresh shows the pull
        // header and triggers onRefreshBegin, which calls getOrderDetail(true) without the loading
        // dialog.
        adapter.setIsReturn(new OrderDetailDriverAdapter.IsReturn() {
            @Override
            public void returnFresh() {
                ptrframlayout.autoRefresh();
            }
        });
        adapter1.setIsReturn(new OrderDetailDriverAdapter.IsReturn() {
            @Override
            public void returnFresh() {
                ptrframlayout.autoRefresh();
            }
        });
        // Only driverLv is bound here. driverLv1 gets adapter1 in the response handler, and only
        // when there are grab entries to show.
        driverLv.setAdapter(adapter);
        // Fetched early so the platform phone is usually ready before the call button in a
        // complaint header is tapped.
        getSysConfig();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        nonetView.setTitleVisiable(true);
        nonetView.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hides the error screen before retrying. If the retry fails, the failure path shows it
        // again.
        nonetView.setRefreshIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nonetView.setVisibility(View.GONE);
                getOrderDetail(false);
            }
        });

        // ACTION_DIAL opens the dialer with the number filled in, without placing the call and
        // without needing a call permission. The number used is whatever text the view holds at
        // tap time.
        phoneTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String telStr=phoneTv.getText().toString();
                Uri uri = Uri.parse("tel:"+telStr);
                Intent it = new Intent();
                it.setAction("android.intent.action.DIAL");
                it.setData(uri);
                startActivity(it);
            }
        });

        // Same dial behaviour as the sender phone, using the receiver phone view's current text.
        phone2Tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String telStr=phone2Tv.getText().toString();
                Uri uri = Uri.parse("tel:"+telStr);
                Intent it = new Intent();
                it.setAction("android.intent.action.DIAL");
                it.setData(uri);
                startActivity(it);
            }
        });

        // Reads the tapped row from adapter's data by position, so driverLv must still be bound to
        // adapter. Type 2 rows are grab entries and also pass isSendOrder, viewInfo from
        // adapter.isReceive() and orderId. Rows of other types pass only the driver and car ids.
        driverLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getType() == 2) {
                    // car_id falls back to an empty string when the row has no car, so getCar_id
                    // is only called on a car that exists.
                    startActivity(new Intent(mBaseActivity, DriverDetailActivityNew.class)
                            .putExtra("driverId", "" + adapter.getDatas().get(position).getDriver_id())
                            .putExtra("car_id", adapter.getDatas().get(position).getCar() == null ? "" : "" + adapter.getDatas().get(position).getCar().getCar_id())
                            .putExtra("isSendOrder",true)
                            .putExtra("viewInfo",adapter.isReceive())
                            .putExtra("orderId",order_id));
                } else {
                    startActivity(new Intent(mBaseActivity, DriverDetailActivityNew.class)
                            .putExtra("driverId", "" + adapter.getDatas().get(position).getDriver_id())
                            .putExtra("car_id", adapter.getDatas().get(position).getCar() == null ? "" : "" + adapter.getDatas().get(position).getCar().getCar_id()));
                }
            }
        });

        // Mirror of the driverLv handler, using adapter1. adapter1 is only filled after
        // setType(2), so its rows take the branch that passes the extra order fields.
        driverLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter1.getType() == 2) {
                    startActivity(new Intent(mBaseActivity, DriverDetailActivityNew.class)
                            .putExtra("driverId", "" + adapter1.getDatas().get(position).getDriver_id())
                            .putExtra("car_id", adapter1.getDatas().get(position).getCar() == null ? "" : "" + adapter1.getDatas().get(position).getCar().getCar_id())
                            .putExtra("isSendOrder",true)
                            .putExtra("viewInfo",adapter1.isReceive())
                            .putExtra("orderId",order_id));
                } else {
                    startActivity(new Intent(mBaseActivity, DriverDetailActivityNew.class)
                            .putExtra("driverId", "" + adapter1.getDatas().get(position).getDriver_id())
                            .putExtra("car_id", adapter1.getDatas().get(position).getCar() == null ? "" : "" + adapter1.getDatas().get(position).getCar().getCar_id()));
                }
            }
        });

        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks scrollView rather than the content view passed in, so a pull starts a
                // refresh only when the scroll view is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passes true to skip the loading dialog, because the pull header already shows
                // progress.
                getOrderDetail(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one. The initial load and any return from a
        // screen opened here both get fresh data.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleReceive(Context context, Intent intent) {
        boolean flag = false;
        if (intent.getStringExtra("order_id").equals(order_id)) {
            refresh();
            flag = true;
        }
        return flag;
    }

    /**
     * Reload with the loading dialog. Dialog callbacks, broadcasts and action responses use it.
     */
    public void refresh() {
        getOrderDetail(false);
    }

    /**
     * Posts the signed detail request. On a success result it rebuilds the header, the info block
     * and the driver lists from scratch. isfresh is true only when the pull-to-refresh handler
     * calls it.
     */
    private void getOrderDetail(boolean isfresh) {
        if (!isfresh)
            loadingDialog.show();
        isLoading = true;
        OrderDetail orderDetail = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(OrderDetail.class);
        OrderDetailParam param = new OrderDetailParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setOrder_id(order_id);
        // The sign is derived from param after the user and order fields are set, so any new field
        // has to be set before this line.
        param.setSign(CommonUtils.getMapParams(param));
        // getPostMap turns the signed param into the form field map that the @FieldMap method
        // posts.
        Call<BaseResult> call = orderDetail.getOrderDetail(CommonUtils.getPostMap(param));
        // Runs asynchronously. Retrofit on Android delivers these callbacks on the main thread,
        // which is why the views are changed directly inside them.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Both the response path and the failure path dismiss the dialog and end the pull
                // refresh, whichever of the two started the load.
                loadingDialog.dismiss();
                isLoading = false;
                ptrframlayout.refreshComplete();
                // ResultHandler routes the body to onSuccess, onNetError or onError. The last two
                // both show the error screen.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        Log.i("czx", result.getR());
                        // Both adapters are emptied first, so no rows from the previous load
                        // remain.
                        adapter.clear();
                        adapter1.clear();
                        nonetView.setVisibility(View.GONE);
                        // INVISIBLE hides the block but keeps its space. The post in setNormalInfo
                        // shows it again once the new content has been laid out.
                        ll.setVisibility(View.INVISIBLE);
                        // The payload is a JSON string in the result's r field. Gson parses it
                        // into OrderDetailResult.
                        OrderDetailResult resultBean = new Gson().fromJson(result.getR(), OrderDetailResult.class);
                        OrderBean order = resultBean.getOrder();
                        adapter.setOrder_id(order.getOrder_id()+"");
                        // setTop runs before the lists are filled: it stores the order field and
                        // puts both adapters into receive mode for non-sender viewers before any
                        // rows are added.
                        setTop(order);
                        setNormalInfo(order);
                        if (adapter.getDatas() != null && adapter.getDatas().size() != 0){
                            adapter.clear();
                        }
                        // Adapter type by case. An open order (state 0) not aimed at a specific
                        // driver shows its grab list as type 2. A refused order uses 4 when
                        // is_refuse is 1 and 5 for any other nonzero value. Otherwise state 0
                        // gives 3 and every other state gives 1. For example, state 2 with
                        // is_refuse 0 gives type 1.
                        if (order.getState() == 0 && order.getIs_specific() == 0) {
                            // The count shows 0 when vieList is null, so the heading still renders
                            // for an open order that has no grabs yet.
                            driverNumTv.setText(String.format("-  %d位司机已抢单  -", (order.getVieList() == null ? 0 : order.getVieList().size())));
                            if (order.getVieList() != null) {
                                adapter.setType(2);
                                adapter.addAll(order.getVieList());
                            }
                        }else {
                            if (order.getIs_refuse() != 0) {
                                if (order.getIs_refuse() == 1){
                                    adapter.setType(4);
                                }else {
                                    adapter.setType(5);
                                }
                                driverNumTv.setText("-  运输司机信息  -");
                                if (order.getDriver() != null) {
                                    // For a refused order, the time on the driver row is the
                                    // order's specific_time, copied into the driver's add_time
                                    // before the row is added.
                                    order.getDriver().setAdd_time(order.getSpecific_time());
                                    adapter.add(order.getDriver());
                                }
                                driverLv.setAdapter(adapter);
                                // Grab entries, if there are any, go to the second list with their
                                // own heading and count. That list is bound to adapter1 only here.
                                if (order.getVieList() != null && order.getVieList().size() != 0){
                                    adapter1.setOrder_id(order.getOrder_id()+"");
                                    adapter1.setType(2);
                                    adapter1.addAll(order.getVieList());
                                    driverLv1.setVisibility(View.VISIBLE);
                                    driverNumTv1.setVisibility(View.VISIBLE);
                                    driverNumTv1.setText(String.format("-  %d位司机已抢单  -", (order.getVieList() == null ? 0 : order.getVieList().size())));
                                    driverLv1.setAdapter(adapter1);
                                }
                                // Returns early, so the heading visibility check at the end of
                                // onSuccess does not run for refused orders.
                                return;
                            } else {
                                if (order.getState() == 0) {
                                    adapter.setType(3);
                                } else {
                                    adapter.setType(1);
                                }
                                // The second list is hidden in this branch, because only the
                                // assigned driver is shown.
                                driverNumTv1.setVisibility(View.GONE);
                                driverLv1.setVisibility(View.GONE);
                                driverNumTv.setText("-  运输司机信息  -");
                                if (order.getDriver() != null) {
                                    // Type 1 rows show the driver's vie_time and type 3 rows show
                                    // the order's specific_time, each copied into add_time before
                                    // the row is added.
                                    if (adapter.getType() == 1) {
                                        order.getDriver().setAdd_time(order.getDriver().getVie_time());
                                    }else if (adapter.getType() == 3){
                                        order.getDriver().setAdd_time(order.getSpecific_time());
                                    }
                                    adapter.add(order.getDriver());
                                }
                                driverLv.setAdapter(adapter);
                            }
                        }
                        // The heading is shown only when the main list got at least one row. For
                        // example, it is hidden for an assigned order whose driver is null.
                        if (adapter.getDatas() != null && adapter.getDatas().size() != 0) {
                            driverNumTv.setVisibility(View.VISIBLE);
                        }else {
                            driverNumTv.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onNetError() {
                        // Network errors and error results both bring up the error screen, and its
                        // refresh button retries the load.
                        nonetView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String code, String message) {
                        nonetView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
                isLoading = false;
                ptrframlayout.refreshComplete();
                // A transport failure also shows the error screen, after the dialog and the pull
                // header have been cleared.
                nonetView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened right after making an order, MainActivity is brought forward
        // on page index 2. CLEAR_TOP removes the activities above an existing MainActivity, and
        // SINGLE_TOP delivers the intent to that instance instead of creating a new one.
        if (isMakeOrder) {
            startActivity(new Intent(mBaseActivity, MainActivity.class).
                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).
                    putExtra("pageIndex", 2));
        }
        // Finishes this screen in both cases, after any redirect has started.
        super.onBackPressed();
    }

    /**
     * Replaces the header with one inflated for this order. Complaint flag 1 or 2 takes priority;
     * otherwise the state, 0 to 8, picks the layout and its buttons. Buttons are reached as
     * children 0 and 1 of ll_btn_group, so each layout must keep that order. When the viewer is
     * not the sender, the button group is hidden, except in state 2, where only the complaint
     * button is hidden.
     */
    private void setTop(final OrderBean order) {
        // Stored for the dialogs and the permission callback, which read the order when they are
        // tapped.
        this.order = order;
        // Clears the previous header, so repeated loads don't stack headers.
        llTopContainner.removeAllViews();
        View view = null;
        // new Date takes epoch milliseconds, so getAdd_time is read as milliseconds since the
        // epoch.
        add_time = new Date(order.getAdd_time());
     final   int state = order.getState();
     final   int is_complain = order.getIs_complain();
        // A sender id different from the current user's id means the viewer is not the sender.
        // Both adapters then switch to receive mode, and the action buttons below are hidden.
        if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
            adapter.setReceive(true);
            adapter1.setReceive(true);
        }

        // Complaint flag 1 uses the complaint header as it is. Flag 2 uses the same layout and
        // replaces its state text.
        if (is_complain == 1){

            view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state7_layout, llTopContainner, false);
            order_time = (TextView) view.findViewById(R.id.order_time);
            if (add_time != null) {
                order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
            }
            back = (FrameLayout) view.findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
            // Child 0 opens a dialog with the order's complaint details.
            ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComplaintDetailDialog complaintDetailDialog = new ComplaintDetailDialog(mBaseActivity,order.getComplain());
                    complaintDetailDialog.show();
                }
            });
            // Child 1 dials the platform phone. If the phone has not loaded yet, it shows a toast
            // and requests the number again, so a later tap can succeed.
            ll_btn_group.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(mBaseActivity, "获得平台联系方式失败，请重试");
                        getSysConfig();
                    }
                }
            });

            // Non-senders see the complaint header without its buttons.
            if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                ll_btn_group.setVisibility(View.GONE); ;
            }

        }else if (is_complain == 2){
            view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state7_layout, llTopContainner, false);
            order_time = (TextView) view.findViewById(R.id.order_time);
            TextView state_tv ;
            state_tv = (TextView)view.findViewById(R.id.state_tv);
            state_tv.setText("被投诉");
            if (add_time != null) {
                order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
            }
            back = (FrameLayout) view.findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Same two buttons as for flag 1: complaint details, then a call to the platform.
            ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
            ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComplaintDetailDialog complaintDetailDialog = new ComplaintDetailDialog(mBaseActivity,order.getComplain());
                    complaintDetailDialog.show();
                }
            });
            ll_btn_group.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(mBaseActivity, "获得平台联系方式失败，请重试");
                        getSysConfig();
                    }
                }
            });
            // As for flag 1, the buttons are hidden from non-senders.
            if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                ll_btn_group.setVisibility(View.GONE); ;
            }
        }else {
            switch (state) {
                // Open order. The only button opens the cancel dialog, which in this state hides
                // the notice and contact parts and cancels with status 3.
                case 0:
                    view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state0_layout, llTopContainner, false);
                    order_time = (TextView) view.findViewById(R.id.order_time);
                    if (add_time != null) {
                        order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                    }
                    back = (FrameLayout) view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
                    ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog == null) {
                                initDialog();
                            }
                            mDialog.show();
                        }
                    });
                    if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                        ll_btn_group.setVisibility(View.GONE); ;
                    }
                    break;
                case 1:
                    // State 1 turns on the first progress mark and offers the same cancel button
                    // as state 0. Because the state is not 0, the dialog's cancel button sends
                    // status 0.
                    receive_order.setVisibility(View.VISIBLE);
                    view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state1_layout, llTopContainner, false);
                    order_time = (TextView) view.findViewById(R.id.order_time);
                    if (add_time != null) {
                        order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                    }
                    back = (FrameLayout) view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
                    ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog == null) {
                                initDialog();
                            }
                            mDialog.show();
                        }
                    });
                    if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                        ll_btn_group.setVisibility(View.GONE); ;
                    }
                    break;
                case 2:
                    // State 2 turns on two progress marks. Child 0 opens the driver's location
                    // map, and child 1 files a complaint and reloads after it succeeds.
                    receive_order.setVisibility(View.VISIBLE);
                    in_transit.setVisibility(View.VISIBLE);
                    view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state2_layout, llTopContainner, false);
                    order_time = (TextView) view.findViewById(R.id.order_time);
                    if (add_time != null) {
                        order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                    }
                    back = (FrameLayout) view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
                    ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The map opens only when coarse location, fine location and phone
                            // state are all granted. Otherwise all three are requested together,
                            // and onRequestPermissionsResult opens the map if access is granted.
                            if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.READ_PHONE_STATE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                // The driver object goes in as the list extra, so its type must be
                                // Serializable or Parcelable for putExtra to accept it.
                                startActivity(new Intent(mBaseActivity, MapLocationActivity.class).putExtra("driverId", "" + order.getDriver_id()).putExtra("type","1").putExtra("list",order.getDriver()));
                            } else {
                                ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE}, BAIDU_LOCATION);
                            }
                        }
                    });

                    ll_btn_group.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ComplaintDialog complaintDialog = new ComplaintDialog(mBaseActivity, "" + order.getOrder_id(), "" + order.getDriver_id());
                            complaintDialog.setCompainListener(new ComplaintDialog.ComplainListener() {
                                @Override
                                public void success() {
                                    refresh();
                                }
                            });
                            complaintDialog.show();
                        }
                    });

                    // Non-senders keep the map button here and lose only the complaint button.
                    if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                        ll_btn_group.getChildAt(1).setVisibility(View.GONE);
                    }

                    break;
                case 3:
                    // With user_eva 0, child 0 opens the rating dialog and reloads after it
                    // succeeds. With any other value, the rated header is shown, the last progress
                    // mark is turned on, and child 0 opens OrderEvaDialog for the order.
                    if (order.getUser_eva() == 0) {
                        receive_order.setVisibility(View.VISIBLE);
                        in_transit.setVisibility(View.VISIBLE);
                        receive_ok.setVisibility(View.VISIBLE);
                        view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state3_layout, llTopContainner, false);
                        order_time = (TextView) view.findViewById(R.id.order_time);
                        if (add_time != null) {
                            order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                        }
                        back = (FrameLayout) view.findViewById(R.id.back);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });

                        ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
                        ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EvaDialog evaDialog = new EvaDialog(mBaseActivity, "" + order.getOrder_id(), "" + order.getDriver_id());
                                evaDialog.setEvaListener(new EvaDialog.EvaListener() {
                                    @Override
                                    public void success() {
                                        refresh();
                                    }
                                });
                                evaDialog.show();
                            }
                        });
                        if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                            ll_btn_group.setVisibility(View.GONE); ;
                        }
                    }else {
                        receive_order.setVisibility(View.VISIBLE);
                        receive_ok.setVisibility(View.VISIBLE);
                        in_transit.setVisibility(View.VISIBLE);
                        ok_success.setVisibility(View.VISIBLE);
                        text_success.setText("已评价");
                        view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state4_layout, llTopContainner, false);
                        order_time = (TextView) view.findViewById(R.id.order_time);
                        if (add_time != null) {
                            order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                        }
                        back = (FrameLayout) view.findViewById(R.id.back);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });

                        ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
                        ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderEvaDialog orderEvaDialog = new OrderEvaDialog(mBaseActivity, "" + order.getOrder_id(), "" + order.getDriver_id());
                                orderEvaDialog.show();
                            }
                        });
                        if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                            ll_btn_group.setVisibility(View.GONE); ;
                        }
                    }
                    break;
                case 4:
                    // State 4 attaches no button listeners. Only the group's visibility for
                    // non-senders is handled.
                    view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state5_layout, llTopContainner, false);
                    order_time = (TextView) view.findViewById(R.id.order_time);
                    if (add_time != null) {
                        order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                    }
                    back = (FrameLayout) view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
                    if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                        ll_btn_group.setVisibility(View.GONE); ;
                    }
                    break;
                case 5:
                    // In state 5, child 0 opens DealDialog with the order's complaint.
                    view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state6_layout, llTopContainner, false);
                    order_time = (TextView) view.findViewById(R.id.order_time);
                    if (add_time != null) {
                        order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                    }
                    back = (FrameLayout) view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
                    ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DealDialog dealDialog = new DealDialog(mBaseActivity, order.getComplain());
                            dealDialog.show();
                        }
                    });
                    if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                        ll_btn_group.setVisibility(View.GONE); ;
                    }
                    break;
                case 6:
                    // State 6 turns on three progress marks. Child 0 files a complaint, and child
                    // 1 posts completion through OrderSure and then calls refresh.
                    receive_order.setVisibility(View.VISIBLE);
                    in_transit.setVisibility(View.VISIBLE);
                    receive_ok.setVisibility(View.VISIBLE);
                    view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state8_layout, llTopContainner, false);
                    order_time = (TextView) view.findViewById(R.id.order_time);
                    if (add_time != null) {
                        order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                    }
                    back = (FrameLayout) view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);

                    ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ComplaintDialog complaintDialog = new ComplaintDialog(mBaseActivity, "" + order.getOrder_id(), "" + order.getDriver_id());
                            complaintDialog.setCompainListener(new ComplaintDialog.ComplainListener() {
                                @Override
                                public void success() {
                                    refresh();
                                }
                            });
                            complaintDialog.show();
                        }
                    });

                    ll_btn_group.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderSure(order.getOrder_id());
                            refresh();
                        }
                    });
                    if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                        ll_btn_group.setVisibility(View.GONE); ;
                    }
                    break;
                case 7:
                    // When order_apply_status is "1", the confirm-cancel dialog opens by itself on
                    // load. It is reused, so every reload shows it again for as long as that
                    // status holds.
                    view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state9_layout, llTopContainner, false);
                    order_time = (TextView) view.findViewById(R.id.order_time);
                    if (add_time != null) {
                        order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                    }
                    back = (FrameLayout) view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);
                    if (order.getOrder_apply_status().equals("1")) {
                        if (mDialog_sure == null) {
                            initDialog_cancel();
                        }
                        mDialog_sure.show();
                    }
                    if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                        ll_btn_group.setVisibility(View.GONE); ;
                    }

                    break;
                case 8:
                    // In state 8, child 0 opens the cancel dialog with status 0, and child 1 opens
                    // the map with the same three-permission check as in state 2.
                    view = LayoutInflater.from(this).inflate(R.layout.orderdetail_topview_state10_layout, llTopContainner, false);
                    order_time = (TextView) view.findViewById(R.id.order_time);
                    if (add_time != null) {
                        order_time.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd"));
                    }
                    back = (FrameLayout) view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });

                    ll_btn_group = (LinearLayout) view.findViewById(R.id.ll_btn_group);

                    ll_btn_group.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mDialog == null) {
                                initDialog();
                            }
                            mDialog.show();
                        }
                    });

                    ll_btn_group.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.READ_PHONE_STATE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(new Intent(mBaseActivity, MapLocationActivity.class).putExtra("driverId", "" + order.getDriver_id()).putExtra("type","1").putExtra("list",order.getDriver()));
                            } else {
                                ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE}, BAIDU_LOCATION);
                            }
                        }
                    });

                    if (order.getSend_user_id() != MyApplication.mUserInfo.getUserid()){
                        ll_btn_group.setVisibility(View.GONE); ;
                    }
                    break;

                default:
                    break;
            }
        }
        // Adds the header that the matching branch built to the now-empty container.
        llTopContainner.addView(view);
    }

    /**
     * Builds the cancel dialog once. The visibility of the notice texts and the contact button
     * follows the state when the dialog is first built, and is not updated when the dialog is
     * shown again. The cancel click reads the current order state: 0 sends status 3 and anything
     * else sends status 0, with the order_id from the intent.
     */
    private void initDialog() {
        mDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        mDialog.setContentView(R.layout.cancel_waybill);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        TextView text_notice = (TextView)mDialog.findViewById(R.id.text_notice) ;
        TextView text_tv = (TextView)mDialog.findViewById(R.id.text_tv) ;
        cancelButton = (TextView) mDialog.findViewById(R.id.cancel_button);
        contact_driver = (TextView)mDialog.findViewById(R.id.contact_driver);
        if (order.getState() == 0){
            text_notice.setVisibility(View.GONE);
            text_tv.setVisibility(View.GONE);
            contact_driver.setVisibility(View.GONE);
        }else{
            text_notice.setVisibility(View.VISIBLE);
            text_tv.setVisibility(View.VISIBLE);
            contact_driver.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order.getState() == 0){
                    Cancel(order_id,3);
                }else{
                    Cancel(order_id,0);
                }
                // Closes the dialog right after posting. The Cancel callback reloads on success.
                mDialog.dismiss();
            }
        });
        contact_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact button is visible only when the state at build time was not 0. It
                // dials the phone of the order's driver.
                String telStr = order.getDriver().getPhone();
                Uri uri = Uri.parse("tel:" + telStr);
                Intent it = new Intent();
                it.setAction("android.intent.action.DIAL");
                it.setData(uri);
                startActivity(it);
            }
        });
    }

    /**
     * Builds the confirm-cancel dialog once. Back and outside taps cannot dismiss it, so the user
     * has to choose either confirm or complain.
     */
    private void initDialog_cancel(){
        mDialog_sure = new Dialog(mBaseActivity, R.style.MyDialog);
        mDialog_sure.setContentView(R.layout.confirm_cancel_waybill);
        mDialog_sure.setCancelable(false);
        mDialog_sure.setCanceledOnTouchOutside(false);
        sure_cancel = (TextView)mDialog_sure.findViewById(R.id.sure_cancel);
        complain_text = (TextView)mDialog_sure.findViewById(R.id.complain_text);
        sure_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms with status 0 and closes the dialog. The SureCancel callback reloads on
                // success.
                SureCancel(order_id,0);
                mDialog_sure.dismiss();
            }
        });
        complain_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this dialog before opening the complaint dialog. A successful complaint
                // reloads the screen.
                mDialog_sure.dismiss();
                ComplaintDialog complaintDialog = new ComplaintDialog(mBaseActivity, ""+order.getOrder_id(), "" + order.getDriver_id());
                complaintDialog.setCompainListener(new ComplaintDialog.ComplainListener() {
                    @Override
                    public void success() {
                        refresh();
                    }
                });
                complaintDialog.show();
            }
        });


    }

    /**
     * Fills the info block from the order: remark, photos, both addresses with their contacts and
     * times, vehicle and cargo text, support and platform fees, money, markup, total, order number
     * and creation time.
     */
    private void setNormalInfo(final OrderBean order) {
        sendTv.setFocusable(true);
        sendTv.setFocusableInTouchMode(true);
        sendTv.requestFocus();
        remark.setText(order.getRemark());
        // A null or empty photo list hides the strip. Otherwise the old thumbnails are cleared and
        // the strip is rebuilt.
        if (order.getPic_paths() != null && order.getPic_paths().size() != 0) {
            picline.setVisibility(View.VISIBLE);
            picbox.removeAllViews();
            for (int i = 0; i < order.getPic_paths().size(); i++) {
//                图片动态添加，并设置事件
                View view = View.inflate(this, R.layout.item_pic, null);
                ImageView ima = (ImageView) view.findViewById(R.id.item_pic);
                // Glide loads each path asynchronously and shows the mine_avbg image if the load
                // fails.
                Glide.with(this).load(order.getPic_paths().get(i)).error(R.mipmap.mine_avbg).into(ima);
                // Stores the full path list in the shared intent. Every pass of the loop writes
                // the same list.
                intent.putExtra("Pic_paths",(Serializable)order.getPic_paths());
                // Anonymous classes can only capture final or effectively final locals, so the
                // loop index is copied here for the click listener.
                final int finalI = i;
                ima.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is written when the thumbnail is tapped, so the shared
                        // intent always carries the index of the last tap.
                        intent.putExtra("position", finalI);
                        startActivity(intent);
                    }
                });
                picbox.addView(view);

            }
        } else {
            picline.setVisibility(View.GONE);
        }
//        发货地址
        StringBuilder stringBuilder = new StringBuilder();
        // The label prefix is added only when there is a province. The city is skipped when it is
        // empty or equal to the province. For example, province P, city P, area A and address D
        // give the prefix plus PAD, rather than PPAD.
        if (!CommonUtils.isEmpty(order.getSend_province_name())) {
            stringBuilder.append("发货地址:");
            stringBuilder.append(order.getSend_province_name());
        }
        if (!CommonUtils.isEmpty(order.getSend_city_name()) && !order.getSend_city_name().equals(order.getSend_province_name())) {
            stringBuilder.append(order.getSend_city_name());
        }
        if (!CommonUtils.isEmpty(order.getSend_area_name())) {
            stringBuilder.append(order.getSend_area_name());
        }
        if (!CommonUtils.isEmpty(order.getSend_address())) {
            stringBuilder.append(order.getSend_address());
        }
        sendTv.setText(stringBuilder.toString());

        // The one builder is emptied and reused for each text built below.
        stringBuilder.delete(0, stringBuilder.length());
        if (!CommonUtils.isEmpty(order.getSend_name())) {
            stringBuilder.append(order.getSend_name());
            stringBuilder.append("  ");
        }
        // The phone goes into its own view. An empty phone leaves the view's previous text
        // unchanged.
        if (!CommonUtils.isEmpty(order.getSend_phone())) {
            phoneTv.setText(order.getSend_phone() );
        }
        nameTv.setText(stringBuilder.toString());
        // The send time is epoch milliseconds and is shown to the minute, as yyyy-MM-dd HH:mm.
        Date send_time = new Date(order.getSend_time());
        if (send_time != null) {
            sendtimeTv.setText(CommonUtils.getTimeFormat(send_time, "yyyy-MM-dd HH:mm"));
        }

        stringBuilder.delete(0, stringBuilder.length());
        if (!CommonUtils.isEmpty(order.getRecive_province_name())) {
            stringBuilder.append("收货地址:");
            stringBuilder.append(order.getRecive_province_name());
        }
        // The receiver address follows the same rules as the sender address: the prefix only with
        // a province, and the city only when it differs from the province.
        if (!CommonUtils.isEmpty(order.getRecive_city_name()) && !order.getRecive_city_name().equals(order.getRecive_province_name())) {
            stringBuilder.append(order.getRecive_city_name());
        }
        if (!CommonUtils.isEmpty(order.getRecive_area_name())) {
            stringBuilder.append(order.getRecive_area_name());
        }
        if (!CommonUtils.isEmpty(order.getRecive_address())) {
            stringBuilder.append(order.getRecive_address());
        }
        receiveTv.setText(stringBuilder.toString());
        // post runs after the text has been laid out, so getLineCount reflects the wrapped text.
        // An address of more than one line gets a 12-pixel left margin. Only then is the details
        // block made visible.
        receiveTv.post(new Runnable() {
            @Override
            public void run() {
                if (receiveTv.getLineCount() > 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) receiveTv.getLayoutParams();
                    layoutParams.setMargins(12, 0, 0, 0);
                    receiveTv.setLayoutParams(layoutParams);
                }
                ll.setVisibility(View.VISIBLE);
            }
        });
        stringBuilder.delete(0, stringBuilder.length());
        if (!CommonUtils.isEmpty(order.getRecive_name())) {
            stringBuilder.append(order.getRecive_name());
            stringBuilder.append("  ");
        }
        // As with the sender, an empty receiver phone leaves the view's previous text.
        if (!CommonUtils.isEmpty(order.getRecive_phone())) {
            phone2Tv.setText( order.getRecive_phone());
        }
        reNameTv.setText(stringBuilder.toString());

        Date recive_time = new Date(order.getRecive_time());
        if (recive_time != null) {
            receivetimeTv.setText(CommonUtils.getTimeFormat(recive_time, "yyyy-MM-dd HH:mm"));
        }

        if (!CommonUtils.isEmpty(order.getCartype_name())) {
            typeTv.setText(order.getCartype_name());
        }

        modelTv.setText(order.getCarpool_model());


        String cago_name = order.getCago_name();
        String cago_length = new BigDecimal(order.getCago_length()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        String cago_volume = new BigDecimal(order.getCago_volume()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        String cago_carry = new BigDecimal(order.getCago_carry()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        String carry = new BigDecimal(order.getCarry()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        String cago_num = new BigDecimal(order.getCago_num()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        // The cargo summary uses the raw getter values, in this order: name, length, width and
        // height in metres, unit weight in tonnes, count, and total weight in tonnes.
        infoTv.setText(order.getCago_name() +
                "(货物尺寸:"+
                "长"+order.getCago_length()+"m;宽"+order.getCago_width()+
                "m;高"+order.getCago_high()+"m"+"/单重"+order.getCago_carry()+"t"+"/数量"+order.getCago_num()+"件"+
                "/总重"+order.getCarry()+"t" +
                ")");

        // A null support amount shows as 0.
        support_value.setText((""+(order.getSupport_amount() ==null?0:order.getSupport_amount()))+"元");
        // The support price is the amount divided by 1000 and rounded half up to two places. An
        // amount of "2500" gives 2.5, shown as 2.50. A null amount is treated as "0" and gives
        // 0.00.
        BigDecimal bigDecimal1 = new BigDecimal((Double.parseDouble(order.getSupport_amount() ==null?"0":order.getSupport_amount()))/1000);
        String  Support = bigDecimal1.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString();

        price.setText((""+(Support))+"元");
        // The poundage is shown as returned, followed by the currency unit.
        tvPlatformMoney.setText(order.getPoundage()+"元");

        // A money value of 0 hides its row and divider, and any other value shows them.
        if (order.getMoney() == 0){
            money3.setVisibility(View.GONE);
            money_view.setVisibility(View.GONE);

        }else{
            money3.setVisibility(View.VISIBLE);
            money_view.setVisibility(View.VISIBLE);

        }
        // %.2f always shows two decimals, so 12.5 becomes ￥12.50元.
        moneyTv.setText(String.format("￥%.2f元", order.getMoney()));
        // The markup ratio is a fraction. It is multiplied by 100 and cast to int, which cuts off
        // the decimals, so 0.25 gives 25. %% prints a literal percent sign.
        markupTv.setText(String.format("%d%%", (int) (order.getMarkup_ratio() * 100)));
        totalTv.setText(String.format("￥%.2f元", order.getTotal_money()));
        if (!CommonUtils.isEmpty(order.getOrder_num())) {
            numTv.setText(order.getOrder_num());
        }

        // A local add_time shadows the field here. The info block shows the time to the minute,
        // while the headers show only the date.
        Date add_time = new Date(order.getAdd_time());
        if (add_time != null) {
            timeTv.setText(CommonUtils.getTimeFormat(add_time, "yyyy-MM-dd HH:mm"));
        }

    }

    private String getStr(String text) {
        return "<font color=\"#1FB375\">" + text + "</font>";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the map buttons' request. If at least one result came back and the first one,
        // coarse location, is granted, the map opens for the current order's driver. Otherwise a
        // toast reports that location access was not granted.
        switch (requestCode) {
            case BAIDU_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(mBaseActivity, MapLocationActivity.class).putExtra("driverId", "" + order.getDriver_id()).putExtra("type","1").putExtra("list",order.getDriver()));
                } else
                    ToastUtil.showToast(mBaseActivity, "获取定位权限失败");
                break;
        }
    }

    /**
     * Requests the config entry with the key contact_phone and stores the first returned entry's
     * value in phone. Any failure leaves phone as it was, and the call button in a complaint
     * header asks again when tapped.
     */
    private void getSysConfig() {
        SysConfig sysConfig = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(SysConfig.class);
        SysConfigParam param = new SysConfigParam();
        param.setKey("contact_phone");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = sysConfig.getSysConfig(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ConfigListResult resultBean = new Gson().fromJson(result.getR(), ConfigListResult.class);
                        List<ConfigBean> configList = resultBean.getConfigList();
                        // get(0) needs at least one entry in the returned config list.
                        phone = configList.get(0).getValue();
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



    private void cancelOrder(String order_id, final DialogInterface dialog) {
        loadingDialog.show();
        CancelOrder cancelOrder = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(CancelOrder.class);
        ComplaintOrderParam param = new ComplaintOrderParam();
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        param.setOrder_id(order_id);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = cancelOrder.cancelOrder(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity, "取消订单成功");
                        getOrderDetail(false);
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

//    取消运单
    private void Cancel(String order_id, int status) {
        // Posts a cancel-waybill request for this user, with an empty driver id and the given
        // status, and reloads on success. The cancel dialog calls it with 3 when the state is 0
        // and with 0 otherwise.
        CancelWayBill cancelWayBill = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(CancelWayBill.class);
        CancelWayBillParam param = new CancelWayBillParam();
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        param.setDriver_id("");
        param.setOrder_id(order_id);
        // The status is sent as its decimal string, so 3 goes out as "3".
        param.setStatus(""+status);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = cancelWayBill.cancel(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                    refresh();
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

//    确定取消运单
    private void SureCancel(String order_id, int status){
        // Posts the confirm-cancel request with the same fields as Cancel, to its own endpoint,
        // and reloads on success. Only the confirm-cancel dialog calls it, and always with status
        // 0.
        SureCancel sureCancel = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(SureCancel.class);
        CancelWayBillParam param = new CancelWayBillParam();
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        param.setDriver_id("");
        param.setOrder_id(order_id);
        param.setStatus(""+status);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = sureCancel.surecancel(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        refresh();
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

    /**
     * Posts the complete request for the given order and shows a toast on success. The state 6
     * button that calls it also calls refresh itself.
     */
    private void OrderSure(int order_id){
        CompleteOrder completeOrder = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(CompleteOrder.class);
        CompleteOrderParam param = new CompleteOrderParam();
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        // The int id is turned into a string for the form field.
        param.setOrder_id(""+order_id);


        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = completeOrder.complete(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                         ToastUtil.showToast(mBaseActivity,"确认订单完成");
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

    //联系平台客户
    private interface SysConfig {
        /**
         * Each interface below declares one form-encoded POST that sends the map built by
         * getPostMap. Paths are relative to the base URL given to buildRetrofit. This one reads
         * the system config used for the platform phone.
         */
        @FormUrlEncoded
        @POST("common/sys/sysConfig")
        Call<BaseResult> getSysConfig(@FieldMap Map<String, Object> fields);
    }
//取消订单
    private interface CancelOrder {
        /**
         * Order cancel call, used by cancelOrder.
         */
        @FormUrlEncoded
        @POST("common/orderoperate/cancelOrder")
        Call<BaseResult> cancelOrder(@FieldMap Map<String, Object> fields);
    }
//    取消运单
    private interface CancelWayBill{
        /**
         * Cancel-waybill call, posted by Cancel with the status chosen in the cancel dialog.
         */
        @FormUrlEncoded
        @POST("common/orderoperate/operateCancelStataus")
        Call<BaseResult> cancel(@FieldMap Map<String, Object> fields);
    }

//    确定取消运单
    private interface SureCancel{
        /**
         * Confirm-cancel call, posted by SureCancel from the dialog shown in state 7.
         */
        @FormUrlEncoded
        @POST("common/orderoperate/sureCancel")
        Call<BaseResult> surecancel(@FieldMap Map<String, Object> fields);
    }

    private interface CompleteOrder{
        /**
         * Completion call, posted by OrderSure from the state 6 button.
         */
        @FormUrlEncoded
        @POST("common/orderoperate/userComplete")
        Call<BaseResult> complete(@FieldMap Map<String, Object> fields);
    }

//    订单详情
    private interface OrderDetail {
        /**
         * Detail call, posted by getOrderDetail on every load. Its result's r field carries the
         * order JSON.
         */
        @FormUrlEncoded
        @POST("user/order/orderDetail")
        Call<BaseResult> getOrderDetail(@FieldMap Map<String, Object> fields);
    }

    private class ResultBean {
        private OrderDetailBean order;

        public OrderDetailBean getOrder() {
            return order;
        }

        public void setOrder(OrderDetailBean order) {
            this.order = order;
        }
    }
}
