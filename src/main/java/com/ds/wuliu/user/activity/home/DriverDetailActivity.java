/*
 * Shows one driver's profile, car, rating and comments, and lets the user call, locate, collect or
 * give an order to that driver. getIntentData supplies driverId, carId, orderId and two mode
 * flags. requestOnCreate then fires the detail request and the first comment page, and each
 * Retrofit callback fills views as its JSON arrives: initView for the detail, and initComments or
 * an append for comments. The paging state (page, isMore, list, adapter) is shared by the first
 * load, pull-to-refresh and the load-more tap. One LoadingDialog is created lazily and reused by
 * the detail, assign and collect requests.
 */
package com.ds.wuliu.user.activity.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.ship.MapLocationActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.CarBean;
import com.ds.wuliu.user.dataBean.CommentBean;
import com.ds.wuliu.user.dataBean.DriverBean;
import com.ds.wuliu.user.dataBean.EvaluateBean;
import com.ds.wuliu.user.params.CollectDrvierParam;
import com.ds.wuliu.user.params.GetCommentParam;
import com.ds.wuliu.user.params.GetDriverParam;
import com.ds.wuliu.user.params.SetDriverParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.CarListResult;
import com.ds.wuliu.user.result.CommentListResult;
import com.ds.wuliu.user.result.DriverDetailResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GlideCircleTransform;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.FlowLayout;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.MyGridView;
import com.ds.wuliu.user.view.RatingBar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DriverDetailActivity extends BaseActivity {
    @InjectView(R.id.driver_head)
    ImageView driverHead;
    @InjectView(R.id.name_tv)
    TextView nameTv;
    @InjectView(R.id.long_tv)
    TextView longTv;
    @InjectView(R.id.style_tv)
    TextView styleTv;
    @InjectView(R.id.weight_tv)
    TextView weightTv;
    @InjectView(R.id.trade_number_tv)
    TextView tradeNumberTv;
    @InjectView(R.id.car_number)
    TextView carNumber;
    @InjectView(R.id.brand_tv)
    TextView brandTv;
    @InjectView(R.id.comment_count)
    TextView commentCount;
    @InjectView(R.id.ratingBar)
    RatingBar ratingBar;
    @InjectView(R.id.score_tv)
    TextView scoreTv;
    @InjectView(R.id.load_more)
    TextView moreTv;
    @InjectView(R.id.grid_view)
    MyGridView gridView;
    @InjectView(R.id.my_flow_layout)
    FlowLayout flowViewGroup;
    @InjectView(R.id.comment_listView)
    ListView commentListView;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.comment_container)
    LinearLayout commentContainer;
    @InjectView(R.id.ship_btn)
    LinearLayout shipBtn;
    @InjectView(R.id.all_car_tv)
    TextView allCarTv;
    @InjectView(R.id.no_car_info)
    TextView noCarInfoTv;
    @InjectView(R.id.collect_tv)
    TextView collect_tv;
    @InjectView(R.id.phone_click)
    ImageView imageView_phone;

    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;

    /**
     * Rebuilt on each tap of all_car_tv in initallCarsPopWindow. The field keeps only the latest
     * popup, which okTv dismisses.
     */
    private PopupWindow allCarsPopWindow;
    /**
     * Both come from the launching intent. orderId is used only when the ship button assigns the
     * driver directly.
     */
    private String driverId, orderId;
    private String carId;
    /**
     * listView and okTv belong to the car-list popup, not the main layout. listView is set before
     * the car-list response arrives, and that response then sets its adapter.
     */
    private ListView listView;
    private TextView okTv;
    private Dialog mDialog;

    /**
     * Created by whichever of doGetDriverDetailData or setDriver runs first, and shared by every
     * request that shows a loading dialog.
     */
    private LoadingDialog loadingDialog;

    private LinearLayout box_l;
    private LinearLayout box_r;

    /**
     * One-based comment page sent with each comment request. A refresh resets it to 1 and a
     * load-more tap raises it.
     */
    private int page = 1;
    private DriverBean driverBean;
    private boolean isScrollToBottom = false;
    /**
     * True when the last comment response reported more pages (havemorder == 1). It decides
     * whether moreTv is visible and whether a load-more tap sends a request.
     */
    private boolean isMore = false;
    private boolean isSendOrder = false; // 为true时发货按钮直接指派司机
    private boolean isViewInfo = false; // 只看信息
    /**
     * Result of the latest fresh comment load; its count and tag list drive initComments.
     */
    private CommentListResult commentListResult;
    /**
     * The same list object is handed to the adapter, so load-more appends here and then only
     * notifies the adapter.
     */
    private List<EvaluateBean> list;
    private CommentListAdapter adapter;
    /**
     * Filled by the car-list response and handed to AllCarAdapter.
     */
    private List<CarBean> carBeanList;
    /**
     * Request code for the location permission request, matched again in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_LOCATION = 100;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_driver_detail);

        // box_l and box_r are looked up by hand rather than injected; initView hides both for one
        // car type.
        box_l = (LinearLayout) findViewById(R.id.box_l);
        box_r = (LinearLayout) findViewById(R.id.box_r);
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        // Both requests read driverId, and the detail request also reads carId, so they depend on
        // getIntentData having already run. The comment load is fresh, so it replaces the comment
        // state rather than appending to it.
        doGetDriverDetailData();
        doGetDriverCommentList(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // An ImageView is not focusable by default, so both flags are set first; without them
        // requestFocus would do nothing.
        driverHead.setFocusable(true);
        driverHead.setFocusableInTouchMode(true);
        driverHead.requestFocus();
    }

    /**
     * Fills the header and car section from driverBean, so it may only run after a successful
     * detail response has set that field; the detail callback is its caller. It runs again after
     * every refresh.
     */
    protected void initView() {
        // The avatar is cropped into a circle, and mine_avbg is shown if loading fails.
        Glide.with(mBaseActivity).load(driverBean.getAvatar_url())
                .centerCrop().transform(new GlideCircleTransform(mBaseActivity)).error(R.mipmap.mine_avbg).into(driverHead);
        if (!CommonUtils.isEmpty(driverBean.getName())) {
            // Only the first character of the name is shown, followed by a fixed suffix, so a name
            // starting with A appears as A师傅. An empty or null name leaves nameTv unchanged.
            char name = driverBean.getName().charAt(0);
            nameTv.setText(name + "师傅");
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout when the screen only
        // shows information.
        if (isViewInfo) {
            shipBtn.setVisibility(View.INVISIBLE);
        } else {
            shipBtn.setVisibility(View.VISIBLE);
        }
        /**
         * 是否收藏改变图片
         */

        if (driverBean.getIs_collect() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.collect_true);
            // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum
            // size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collect_tv.setCompoundDrawables(drawable, null, null, null);
            collect_tv.setTextColor(Color.parseColor("#FF6D3F"));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.collect_false);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collect_tv.setCompoundDrawables(drawable, null, null, null);
            collect_tv.setTextColor(Color.parseColor("#D3D3D3"));
        }
        // Without a car, the pull-to-refresh area is hidden and the no-car message is shown in its
        // place.
        if (driverBean.getCar() != null) {
            noCarInfoTv.setVisibility(View.GONE);
            ptrframlayout.setVisibility(View.VISIBLE);
            // Numbers are turned into text by concatenating an empty string, because setText with
            // an int would be read as a resource id.
            longTv.setText(driverBean.getCar().getCar_length() + "");
            styleTv.setText(driverBean.getCar().getType_name());
            //车型为“小型家用车”时隐藏box_l和box_r
            if (driverBean.getCar().getType_name().equals("小型家用车")) {
                box_r.setVisibility(View.GONE);
                box_l.setVisibility(View.GONE);
            }
            weightTv.setText(driverBean.getCar().getCar_carry() + "");
            brandTv.setText(driverBean.getCar().getBrand_name());
            carNumber.setText(driverBean.getCar().getCar_number());
            tradeNumberTv.setText(driverBean.getCar().getOrder_count() + "");
            // The star count is the score cut down to an int, while the label keeps the decimal. A
            // score of 4.7 gives 4 stars and the text 4.7分.
            ratingBar.setStar((int) driverBean.getEva_point());
            scoreTv.setText(driverBean.getEva_point() + "分");
        } else {
            noCarInfoTv.setVisibility(View.VISIBLE);
            ptrframlayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        // collect_tv's click is set here, not through the injector, and goes to collectDrvier,
        // which returns early until the detail has loaded.
        collect_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectDrvier();
            }
        });

        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when scrollView is at its top, so a normal
                // scroll inside it does not trigger one.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // page is set to 1 before the comment request because that request reads page when
                // it builds its parameters.
                doGetDriverDetailData();
                page = 1;
                doGetDriverCommentList(true);
            }
        });
        imageView_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (driverBean == null) { // the detail has not loaded
                    return;
                }
                Log.v("电话号码", driverBean.getPhone() + "");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + driverBean.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The call starts only if CALL_PHONE is already granted. This listener never asks
                // for the permission, so without it the tap has no effect.
                if (ActivityCompat.checkSelfPermission(DriverDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Applies a fresh comment result. moreTv follows isMore, and a zero count hides the whole
     * comment block. Otherwise it sets up the count, the tag chips and a new adapter over the
     * first page, which load-more later appends to.
     */
    private void initComments() {

        if (isMore) {
            moreTv.setVisibility(View.VISIBLE);
        } else {
            moreTv.setVisibility(View.GONE);
        }
        if (commentListResult.getCount() == 0) {
            commentContainer.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
            // The number shown is the server's total count, for example 23, not the number of
            // comments on the first page.
            commentCount.setText("全部评价(" + commentListResult.getCount() + ")");
            initFlowView(commentListResult.getTaglist());
            list = commentListResult.getEvaluationList();
            adapter = new CommentListAdapter(mBaseActivity, list);
            commentListView.setAdapter(adapter);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        driverId = getIntent().getStringExtra("driverId");
        carId = getIntent().getStringExtra("car_id");
        isSendOrder = getIntent().getBooleanExtra("isSendOrder", false);
        isViewInfo = getIntent().getBooleanExtra("viewInfo", false);
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * One handler serves all five ids that the injector binds and picks its action by view id.
     */
    @OnClick({R.id.back_iv, R.id.location_iv, R.id.ship_tv, R.id.all_car_tv, R.id.load_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.location_iv: // 定位
                // The map opens only when all three permissions are held. If any is missing, all
                // three are requested together and the answer arrives in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(mBaseActivity, MapLocationActivity.class).putExtra("driverId",driverId));
                } else {
                    ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, BAIDU_LOCATION);
                }
                break;
            case R.id.ship_tv: // 发货
                // Direct assignment uses orderId from the intent, and the screen closes when it
                // succeeds.
                if (isSendOrder) { // 直接指派司机
                    setDriver(driverId, orderId);
                } else {
                    // The dialog is built on the first tap and reused on later taps.
                    if (mDialog == null) {
                        initMakeOrderDialog();
                    }

                    mDialog.show();
                }

                break;
            case R.id.all_car_tv: // 弹出所有车源
                // Each tap makes a new popup and a new car-list request.
                initallCarsPopWindow();
                break;
            case R.id.load_more: // 加载更多评论
                if (isMore) {
                    // The page is incremented before the request, and back again if it fails,
                    // so the next tap asks for the same page.
                    page++;
                    doGetDriverCommentList(false);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_LOCATION:
                // An empty grantResults array is treated as a denial, so the map is not opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED) {
                    startActivity(new Intent(mBaseActivity, MapLocationActivity.class).putExtra("driverId",driverId));
                } else {// Permission Denied
                    ToastUtil.showToast(mBaseActivity, "获取定位权限失败");
                }
                break;

            default:
                break;

        }
    }

    /**
     * Rebuilds the tag chips from scratch; removeAllViews first keeps a refresh from adding a
     * second set. Each chip reads as the tag, a space and its count, for example a tag with count
     * 3 ends in " 3".
     */
    private void initFlowView(List<CommentBean.TaglistBean> list) {
        flowViewGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins and setPadding take raw pixel values, so chip spacing changes with screen
            // density.
            params.setMargins(10, 5, 10, 5);
            textView.setLayoutParams(params);
            textView.setTextColor(getResources().getColor(R.color.grey_text));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_oval_bg));
            textView.setPadding(30, 5, 30, 5);
            textView.setText(list.get(i).getTag() + " " + list.get(i).getTag_count());
            flowViewGroup.addView(textView);
        }
    }

    /**
     * 所有车源
     */
    protected void initallCarsPopWindow() {
        //加载弹出框的布局
        doGetDriverCarList();
        // The car-list request is sent before listView is assigned here. Retrofit on Android
        // delivers its callback later on the main thread, so listView is set by the time the
        // response sets its adapter.
        View view = mBaseActivity.getLayoutInflater().inflate(R.layout.all_cars_popwindow, null);
        listView = (ListView) view.findViewById(R.id.all_car_lv);
        okTv = (TextView) view.findViewById(R.id.ok_tv);

        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is open.
        allCarsPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        /***设置进出动画****/

        allCarsPopWindow.setAnimationStyle(R.style.AnimationBottomFade);

        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        allCarsPopWindow.setBackgroundDrawable(colorDrawable);
        /***设置弹出窗体大小****/

        allCarsPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The int division runs first: a display height of 1000 gives 1000 / 3 = 333, then 666
        // pixels.
        allCarsPopWindow.setHeight(Settings.DISPLAY_HEIGHT / 3 * 2);
        /***设置弹出位置*****/
        allCarsPopWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        /**
         * 设置背景颜色，主要实现背景渐暗效果
         * 1.0表示完全不透明，0.0表示完全透明
         */
        backgroundAlpha(0.5f);

        /**
         * 弹窗关闭时恢复背景透明度
         */
        allCarsPopWindow.setOnDismissListener(new popupDismissListener());
        // The listener returns false, so touches on the popup's view are not consumed and are
        // handled as usual.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });
        // The OK button only closes the popup; the dismiss listener then restores the window
        // alpha.
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allCarsPopWindow.dismiss();
            }
        });

    }

    /**
     * Restores full opacity when the popup closes by any path, pairing with the 0.5 set when it
     * opens.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window. The changed attributes take effect only when
        // passed back through setAttributes.
        WindowManager.LayoutParams lp = mBaseActivity.getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0
        mBaseActivity.getWindow().setAttributes(lp);
    }

    /**
     * 司机基本信息接口
     */
    public void doGetDriverDetailData() {
        // Created on first use and shown for each detail request, including the one started by
        // pull-to-refresh.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity);
        }
        loadingDialog.show();
        DriverDetailData driverDetailData = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).
                create(DriverDetailData.class);
        GetDriverParam params = new GetDriverParam();
        // The user id comes from MyApplication.mUserInfo, which must already be set when this
        // screen loads.
        params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        params.setDriver_id(driverId);
        params.setCar_id(carId);
        // sign is computed from the params object after the other fields are filled in, so it is
        // set last.
        params.setSign(CommonUtils.getMapParams(params));

        Call<BaseResult> call = driverDetailData.getDriverDetailData(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {

            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Stops the pull-to-refresh spinner, as onFailure does.
                ptrframlayout.refreshComplete();
                // isShowing guards the dismiss, since the dialog may already be closed.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ResultHandler.Handle(mBaseActivity, response.body(),
                        new ResultHandler.OnHandleListener<BaseResult>() {

                            @Override
                            public void onSuccess(BaseResult result) {
                                // Only code "1" with a non-empty payload updates the view. The
                                // payload R is itself a JSON string and is parsed again into
                                // DriverDetailResult.
                                if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                                    DriverDetailResult driverDetailResult = GsonTools.changeGsonToBean(result.getR(),
                                            DriverDetailResult.class);
                                    driverBean = driverDetailResult.getDriver();
                                    initView();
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
                // On failure the spinner and dialog are cleared, and any detail already shown
                // stays on screen.
                ptrframlayout.refreshComplete();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 司机下的车列表
     */
    public void doGetDriverCarList() {
        // Unlike the detail request, this one shows no loading dialog and sends no carId.
        DriverCarlist driverCarlist = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).
                create(DriverCarlist.class);
        GetDriverParam params = new GetDriverParam();
        params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        params.setDriver_id(driverId);
        params.setSign(CommonUtils.getMapParams(params));

        Call<BaseResult> call = driverCarlist.getDriverCarList(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {

            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(),
                        new ResultHandler.OnHandleListener<BaseResult>() {

                            @Override
                            public void onSuccess(BaseResult result) {
                                if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                                    // Any exception while parsing or setting the adapter is caught
                                    // and ignored, which leaves the list as it was.
                                    try {
                                        CarListResult carListResult = GsonTools.changeGsonToBean(result.getR(),
                                                CarListResult.class);
                                        carBeanList = carListResult.getCarList();
                                        // listView is whichever popup's list was assigned most
                                        // recently when the response arrives.
                                        listView.setAdapter(new AllCarAdapter(mBaseActivity, carBeanList));
                                    } catch (Exception e) {

                                    }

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

    /**
     * 司机下的评论列表
     */
    public void doGetDriverCommentList(final boolean isFresh) {
        // With isFresh true the whole comment state is replaced through initComments; with false
        // the next page is appended to list. page must already hold the wanted page number when
        // this is called.
        DriverCommentlist driverCommentlist = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).
                create(DriverCommentlist.class);
        GetCommentParam params = new GetCommentParam();
        // The driver's id is sent as user_id, together with fixed user_type and type values.
        params.setUser_id(driverId);
        params.setUser_type("2");
        params.setType("2");
        params.setPage(page + "");
        params.setSign(CommonUtils.getMapParams(params));

        Call<BaseResult> call = driverCommentlist.getDriverCommentList(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {

            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(),
                        new ResultHandler.OnHandleListener<BaseResult>() {

                            @Override
                            public void onSuccess(BaseResult result) {
                                if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                                    if (isFresh) {
                                        commentListResult = GsonTools.changeGsonToBean(result.getR(),
                                                CommentListResult.class);
                                        // Only a havemorder of 1 enables further pages; any other
                                        // value hides moreTv.
                                        isMore = commentListResult.getHavemorder() == 1 ? true : false;
                                        initComments();
                                    } else {
                                        CommentListResult moreCommentListResult = GsonTools.changeGsonToBean(result.getR(), CommentListResult.class);
                                        isMore = moreCommentListResult.getHavemorder() == 1 ? true : false;
                                        // Appending relies on list and adapter having been created
                                        // by an earlier fresh load with a non-zero count.
                                        list.addAll(moreCommentListResult.getEvaluationList());
                                        adapter.notifyDataSetChanged();
                                        if (isMore) {
                                            moreTv.setVisibility(View.VISIBLE);
                                        } else {
                                            moreTv.setVisibility(View.GONE);
                                        }
                                    }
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
                // Only a failed load-more moves page back; a failed fresh load leaves page where
                // it was.
                if (!isFresh) {
                    page--;
                }
            }
        });
    }

    /**
     * Assigns this driver to the order orderId. On success the screen shows a toast and closes.
     */
    private void setDriver(String driver_id, String orderId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity);
        }
        loadingDialog.show();
        SetDriver setDriver = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).
                create(SetDriver.class);
        SetDriverParam param = new SetDriverParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setDriver_id(driver_id);
        param.setOrder_id(orderId);
        param.setSign(CommonUtils.getMapParams(param));

        Call<BaseResult> call = setDriver.setDriver(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {

            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {

                // The dialog is dismissed before the result is handled, so it also closes on an
                // error result.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ResultHandler.Handle(mBaseActivity, response.body(),
                        new ResultHandler.OnHandleListener<BaseResult>() {

                            @Override
                            public void onSuccess(BaseResult result) {
                                ToastUtil.showToast(mBaseActivity, "指派成功");
                                // finish() ends the screen right after the toast, returning to the
                                // previous screen.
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
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * Toggles the favourite state of the loaded driver, using one endpoint for both directions.
     * The new state is not read from the response: on success the local is_collect flips, so 1
     * becomes 0 with the grey icon and 0 becomes 1 with the highlighted icon.
     */
    private void collectDrvier() {
        if (driverBean == null) { // the detail has not loaded
            return;
        }
        CollectDrvier collectDrvier = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/").create(CollectDrvier.class);
        CollectDrvierParam param = new CollectDrvierParam();

        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // driver_id comes from the loaded driverBean, not from the intent's driverId.
        param.setDriver_id(driverBean.getDriver_id() + "");
        param.setSign(CommonUtils.getMapParams(param));
        // Assumes loadingDialog was already created by the detail request.
        loadingDialog.show();
        Call<BaseResult> call = collectDrvier.collectDrvier(CommonUtils.getPostMap(param));

        call.enqueue(new Callback<BaseResult>() {
            @Override

            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Dismissed before the result is handled, so the dialog closes whatever the result
                // is.
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override

                    public void onSuccess(BaseResult result) {
                        // 判断司机有没有被收藏过
                        if (driverBean.getIs_collect() == 1) {
                            ToastUtil.showToast(mBaseActivity, "取消收藏成功");
                            driverBean.setIs_collect(0);
                            Drawable drawable = getResources().getDrawable(R.mipmap.collect_false);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collect_tv.setCompoundDrawables(drawable, null, null, null);
                            collect_tv.setTextColor(Color.parseColor("#D3D3D3"));
                        } else {
                            ToastUtil.showToast(mBaseActivity, "收藏成功");
                            driverBean.setIs_collect(1);
                            Drawable drawable = getResources().getDrawable(R.mipmap.collect_true);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collect_tv.setCompoundDrawables(drawable, null, null, null);
                            collect_tv.setTextColor(Color.parseColor("#FF6D3F"));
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
                loadingDialog.dismiss();
            }

        });
    }

    /**
     * Builds the order dialog once. Each option closes the dialog first and then opens a screen
     * with driverId: make_new_tv opens PointToOrderActivity and make_old_tv opens
     * AlreadyExistOrderListActivity.
     */
    private void initMakeOrderDialog() {
        mDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        mDialog.setContentView(R.layout.dialog_make_order);
        // Cancelable, so the back key also dismisses the dialog as well as close_iv.
        mDialog.setCancelable(true);
        mDialog.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.findViewById(R.id.make_new_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                startActivity(new Intent(mBaseActivity, PointToOrderActivity.class)
                        .putExtra("driverId", driverId));
            }
        });

        mDialog.findViewById(R.id.make_old_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                startActivity(new Intent(mBaseActivity, AlreadyExistOrderListActivity.class)
                        .putExtra("driverId", driverId));

            }
        });
    }

    /**
     * 司机详情信息地址
     */
    private interface DriverDetailData {
        /**
         * Paths are relative to the base URL given to buildRetrofit. The params map is sent as the
         * form fields of a POST body.
         */
        @POST("user/home/driver")
        @FormUrlEncoded
        Call<BaseResult> getDriverDetailData(@FieldMap Map<String, Object> params);
    }

    /**
     * 司机下的车列表
     */
    private interface DriverCarlist {
        @POST("user/home/carList")
        @FormUrlEncoded
        Call<BaseResult> getDriverCarList(@FieldMap Map<String, Object> params);
    }

    /**
     * 司机评论列表接口
     */
    private interface DriverCommentlist {
        /**
         * The page number and the fixed type values travel in the same form map as the sign.
         */
        @POST("user/order/evaluationList")
        @FormUrlEncoded
        Call<BaseResult> getDriverCommentList(@FieldMap Map<String, Object> params);
    }

    /**
     * 指派司机
     */
    private interface SetDriver {
        @POST("common/orderoperate/setDriver")
        @FormUrlEncoded
        Call<BaseResult> setDriver(@FieldMap Map<String, Object> params);
    }

    /**
     * 司机收藏与取消收藏;
     */
    private interface CollectDrvier {
        /**
         * collectDrvier calls this for both collecting and uncollecting; the request carries only
         * the user, the driver and the sign.
         */
        @POST("user/home/collectdriver")
        @FormUrlEncoded
        Call<BaseResult> collectDrvier(@FieldMap Map<String, Object> params);
    }
}
