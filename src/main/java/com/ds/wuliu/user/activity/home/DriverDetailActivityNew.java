/*
 * Shows one driver's profile, vehicle, rating and paged comments, and lets the user favourite the
 * driver, dial them, open their location on a map, list their cars and either place an order or
 * assign the driver to a given order. Loading starts in requestOnCreate with two asynchronous
 * Retrofit POSTs: the detail response fills driverBean and calls initView, and the comment
 * response fills commentListResult and calls initComments. Every request fills a param object,
 * signs it with CommonUtils.getMapParams, posts it as a form map and routes the body through
 * ResultHandler, acting only in onSuccess. driverBean, page, isMore, list and adapter are shared
 * between these callbacks and the click handlers, so Call_Phone and collectDrvier return early
 * until driverBean has arrived, and load-more appends to the list the first comment page created.
 */
package com.ds.wuliu.user.activity.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GlideCircleTransform;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.FlowLayout;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.MyGridView;
import com.ds.wuliu.user.view.RatingBar;
import com.ds.wuliu.user.view.Wheel.MyScrollView;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Relies on BaseActivity's hooks: findViews sets the layout, getIntentData reads the extras,
 * initViews and addListeners prepare the views, and requestOnCreate starts the network loads.
 */
public class DriverDetailActivityNew extends BaseActivity {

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
    @InjectView(R.id.all_car_layout)
    RelativeLayout allCarTv;
    @InjectView(R.id.collect_click)
    RelativeLayout collect_tv;
    @InjectView(R.id.image_collect)
    ImageView image_collect;
    @InjectView(R.id.text_collect)
    TextView text_collect;
    @InjectView(R.id.phone_click)
    RelativeLayout imageView_phone;
    @InjectView(R.id.my_scrollView)
    MyScrollView my_scrollView;
    @InjectView(R.id.layout_top)
    RelativeLayout layout_top;
    @InjectView(R.id.layout_head)
    RelativeLayout layout_head;
    @InjectView(R.id.layout_first)
    LinearLayout layout_first;
    @InjectView(R.id.layout_second)
    LinearLayout layout_second;
    @InjectView(R.id.layout_third)
    LinearLayout layout_third;
    @InjectView(R.id.background_image)
    ImageView bg_image;
    @InjectView(R.id.layout_tt)
    RelativeLayout layout_tt;

    /**
     * Null until the detail request succeeds. collectDrvier later updates its is_collect flag in
     * place so the favourite state stays current without reloading.
     */
    private DriverBean driverBean;

    /**
     * Comment page number sent with each comment request. It starts at 1, is incremented just
     * before a load-more request, and is decremented again only when that request fails in
     * onFailure.
     */
    private int page = 1;

    /**
     * Replaced by a new popup each time initallCarsPopWindow runs.
     */
    private PopupWindow allCarsPopWindow;

    /**
     * Result of the first comment page. Its evaluation list becomes list, which later pages
     * extend.
     */
    private CommentListResult commentListResult;

    private boolean isScrollToBottom = false;

    /**
     * List view inside the most recent cars popup. doGetDriverCarList's success callback sets its
     * adapter, so it must be assigned before that callback runs.
     */
    private ListView listView;

    private CommentListAdapter adapter;

    private LoadingDialog loadingDialog;

    /**
     * The same list object the comment adapter displays; appending to it and then calling
     * notifyDataSetChanged is how further pages appear.
     */
    private List<EvaluateBean> list;

    private List<CarBean> carBeanList;

    private String driverId;
    private String orderId;
    /**
     * Sent only with the detail request, alongside driverId.
     */
    private String carId;

    /**
     * True when the last comment response had havemorder equal to 1. It controls both the
     * load-more view's visibility and whether a load-more click advances the page.
     */
    private boolean isMore = false;

    private Dialog mDialog;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the location permission
     * request.
     */
    private static final int BAIDU_LOCATION = 100;

    /**
     * When true, Send_Ship assigns this driver to orderId directly instead of opening the
     * order-choice dialog.
     */
    private boolean isSendOrder = false;
    private boolean isViewInfo = false;
    private TextView okTv;
    private boolean isvisiable = false;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_driver_detail_new);
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        // Both requests run at the same time and their callbacks may arrive in either order;
        // initView and initComments fill separate views, so neither depends on the other.
        doGetDriverDetailData();
        doGetDriverCommentList(true);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        driverHead.setFocusable(true);
        driverHead.setFocusableInTouchMode(true);
        driverHead.requestFocus();
    }


    /**
     * 初始化详情
     */
    protected void initView() {
        // Runs only from the detail success callback, so driverBean is set here. The avatar URL is
        // loaded twice: circle-cropped into driverHead with a fallback drawable on error, and
        // unmodified into the background image.
        Glide.with(mBaseActivity).load(driverBean.getAvatar_url())
                .centerCrop()
                .transform(new GlideCircleTransform(mBaseActivity))
                .error(R.mipmap.mine_avbg)
                .into(driverHead);
        Glide.with(mBaseActivity).load(driverBean.getAvatar_url())
                .into(bg_image);
        // Only the first character of the name is shown, followed by a fixed suffix. An empty name
        // leaves whatever text the layout has.
        if (!CommonUtils.isEmpty(driverBean.getName())) {
            char name = driverBean.getName().charAt(0);
            nameTv.setText(name + "师傅");
        }
        // An is_collect value of 1 gets the favourited icon and colour; any other value gets the
        // plain pair. collectDrvier toggles between the same two pairs.
        if(driverBean.getIs_collect()==1){
            image_collect.setImageResource(R.mipmap.driver_collect_red);
            text_collect.setTextColor(Color.parseColor("#e60012"));
        }else{
            image_collect.setImageResource(R.mipmap.driver_collect);
            text_collect.setTextColor(Color.parseColor("#62c2f2"));
        }
        // Vehicle details, order count and rating are filled only when the response includes a
        // car. Without one, the rating bar and score keep their layout defaults.
        if (driverBean.getCar() != null) {
            longTv.setText(""+ driverBean.getCar().getCar_length());
            styleTv.setText(driverBean.getCar().getType_name());
            // For the one type name compared here, the length and weight views are hidden,
            // although their text is still set just below.
            if (driverBean.getCar().getType_name().equals("小型家用车")){
                longTv.setVisibility(View.GONE);
                weightTv.setVisibility(View.GONE);
            }
            weightTv.setText(""+ driverBean.getCar().getCar_carry());
            brandTv.setText( driverBean.getCar().getBrand_name());
            carNumber.setText(driverBean.getCar().getCar_number());
            tradeNumberTv.setText(""+ driverBean.getCar().getOrder_count());
            // The star count truncates the point value, so 4.8 shows 4 stars while the score text
            // shows 4.8 followed by its suffix.
            ratingBar.setStar((int)driverBean.getEva_point());
            scoreTv.setText(driverBean.getEva_point()+"分");
        }
    }

    /**
     * 收藏司机
     */
    public void Collect_Driver(View v){
        // Delegates to collectDrvier, which flips the favourite state on the server and then
        // mirrors the change locally.
        collectDrvier();
    }

    /**
     * 下单
     */
    public void Send_Ship(View v){
        // Without the isSendOrder flag, the user picks between a new order and an existing one in
        // a dialog that is built on first use and reused afterwards. With the flag, the driver is
        // assigned to orderId straight away.
        if (isSendOrder == false){
            if (mDialog == null){
                initMakeOrderDialog();
            }
            mDialog.show();
        }
        else{
            setDriver(driverId,orderId);
        }
    }

    /**
     *打电话
     */
    public void Call_Phone(View v){
        if (driverBean == null) { // the detail has not loaded
            return;
        }
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + driverBean.getPhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // the dialer needs no permission
        startActivity(intent);
    }

    @Override
    protected void addListeners(){
        super.addListeners();
        my_scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
            }
        });
    }

    /**
     * 初始化评论
     */
    private void initComments() {
        // Runs only for the first page. It rebuilds the tags, the total count and the adapter from
        // scratch, replacing whatever list was shown before.
        if (isMore) {
            moreTv.setVisibility(View.VISIBLE);
        } else moreTv.setVisibility(View.GONE);
        // The count shown is the server's total, not the number of comments loaded so far.
        commentCount.setText("全部评价(" + commentListResult.getCount() + ")");
        initFlowView(commentListResult.getTaglist());
        // list now refers to the result's own list, so appending later pages to it also changes
        // commentListResult's list.
        list = commentListResult.getEvaluationList();
        adapter = new CommentListAdapter(mBaseActivity, list);
        commentListView.setAdapter(adapter);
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


    @OnClick({R.id.load_more, R.id.back_iv, R.id.location_iv, R.id.all_car_layout})
    public void onViewClicked(View view) {
        // Every id in the @OnClick set reaches this one method, and the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.load_more:
                if (isMore) {
                    // The page is advanced before the request so the request asks for the next
                    // page; onFailure in doGetDriverCommentList rolls it back.
                    page++;
                    doGetDriverCommentList(false);
                }
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.location_iv:
                // All three permissions must already be granted to open the map directly.
                // Otherwise all three are requested together, and onRequestPermissionsResult opens
                // the map if the grant succeeds.
                if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // The driver id, a type value and driverBean travel to MapLocationActivity as
                    // extras.
                    startActivity(new Intent(mBaseActivity, MapLocationActivity.class)
                            .putExtra("driverId", driverId).putExtra("type", "1").putExtra("list",driverBean));
                } else {
                    ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, BAIDU_LOCATION);
                }
                break;
            case R.id.all_car_layout:
                initallCarsPopWindow();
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
                // Only grantResults[0] decides whether the map opens; it belongs to the coarse
                // location permission, the first one requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(mBaseActivity, MapLocationActivity.class)
                            .putExtra("driverId", driverId).putExtra("type", "1").putExtra("list", driverBean));
                } else {
                    ToastUtil.showToast(mBaseActivity, "获取定位权限失败");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 初始化flowlayout标签
     *
     * @param list
     */
    private void initFlowView(List<CommentBean.TaglistBean> list) {
        // Clearing the old chips first means calling this again does not duplicate tags. Each tag
        // becomes a wrap-content TextView whose margins and padding are raw pixels, labelled with
        // the tag and its count separated by a space, for example a tag with count 3 reads as the
        // tag followed by " 3".
        flowViewGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 5, 10, 5);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(getResources().getColor(R.color.grey_text));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_oval_bg));
            textView.setPadding(30, 5, 30, 5);
            textView.setText(list.get(i).getTag() + " " + list.get(i).getTag_count());
            flowViewGroup.addView(textView);
        }
    }


    /**
     * 更多车辆信息
     */
    protected void initallCarsPopWindow() {
        // The car request is sent first, and its success callback sets the adapter on listView,
        // which is assigned a few lines below. Each call inflates a fresh popup and sends a fresh
        // request.
        doGetDriverCarList();
        View popView = mBaseActivity.getLayoutInflater().inflate(R.layout.all_cars_popwindow, null);
        listView = (ListView) popView.findViewById(R.id.all_car_lv);
        okTv = (TextView) popView.findViewById(R.id.ok_tv);
        // A focusable popup with a background drawable receives the back key and closes on outside
        // touches.
        allCarsPopWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        allCarsPopWindow.setAnimationStyle(R.style.AnimationBottomFade);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        // 设置弹出窗体的背景
        allCarsPopWindow.setBackgroundDrawable(dw);
        allCarsPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is two thirds of the screen height from Settings, with integer division done
        // first: 1920 / 3 * 2 = 1280, and 1000 / 3 * 2 = 666.
        allCarsPopWindow.setHeight(Settings.DISPLAY_HEIGHT / 3 * 2);
        allCarsPopWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window to half opacity while the popup is up. The dismiss
        // listener restores 1, so every way of closing the popup, including the ok button, undoes
        // the dimming.
        backgroundAlpha((float) 0.5);
        allCarsPopWindow.setOnDismissListener(new popupDismissListener());
        popView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves touches on the popup content to their normal handling.
                return false;
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCarsPopWindow.dismiss();
            }
        });
    }

    /**
     * Popwindow消失时，背景颜色变为原来的颜色
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity on every dismissal, whatever caused it.
            backgroundAlpha(1);
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Setting alpha in the window attributes and writing them back applies it to the whole
        // activity window, from 0 for fully transparent to 1 for opaque.
        WindowManager.LayoutParams lp = mBaseActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mBaseActivity.getWindow().setAttributes(lp);
    }


    /**
     * 司机详情
     */
    public void doGetDriverDetailData() {
        // The loading dialog is created lazily here and in setDriver. collectDrvier shows it
        // without creating it and relies on this method having run from requestOnCreate.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity);
        }
        loadingDialog.show();
        DriverDetailData service = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(DriverDetailData.class);
        GetDriverParam param = new GetDriverParam();
        // The user id comes from the global logged-in user. The sign is computed from param as
        // filled so far, so it is set after every other field.
        param.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        param.setDriver_id(driverId);
        param.setCar_id(carId);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = service.getDriverDetailData(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // A c value of "1" with a non-empty r means success, and r is a JSON
                        // string parsed into DriverDetailResult. Any other response leaves
                        // driverBean null and the views at their layout defaults.
                        if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                            driverBean =  GsonTools.changeGsonToBean(result.getR(), DriverDetailResult.class).getDriver();
                            initView();
                        }
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String c, String des) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // The dialog is dismissed on transport failure too, so it never stays stuck on
                // screen.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * The params map is sent as form-encoded fields to the driver detail path.
     */
    private interface DriverDetailData {
        @FormUrlEncoded
        @POST("user/home/driver")
        Call<BaseResult> getDriverDetailData(@FieldMap Map<String, Object> params);
    }


    /**
     * 更多车辆
     */
    public void doGetDriverCarList() {
        // Unlike the detail request, this sends no car id and shows no loading dialog.
        DriverCarlist service = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(DriverCarlist.class);
        GetDriverParam param = new GetDriverParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        param.setDriver_id(driverId);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = service.getDriverCarList(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                            // Any error from parsing or setting the adapter is swallowed, which
                            // leaves the popup list empty.
                            try{
                                carBeanList = GsonTools.changeGsonToBean(result.getR(), CarListResult.class).getCarList();
                                listView.setAdapter(new AllCarAdapter(mBaseActivity, carBeanList));
                            }catch (Exception e){}
                        }
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String c, String des) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {


            }
        });
    }

    private interface DriverCarlist {
        @FormUrlEncoded
        @POST("user/home/carList")
        Call<BaseResult> getDriverCarList(@FieldMap Map<String, Object> params);
    }


    /**
     * 司机的评论列表
     */
    public void doGetDriverCommentList(final boolean isFresh) {
        DriverCommentlist service = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(DriverCommentlist.class);
        GetCommentParam param = new GetCommentParam();
        // The driver id goes in the user_id field, with fixed user_type and type values, and page
        // selects which slice of comments comes back.
        param.setUser_id(driverId);
        param.setUser_type("2");
        param.setType("2");
        param.setPage(page + "");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = service.getDriverCommentList(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                            // isFresh true replaces the whole comment section; false appends one
                            // more page to it.
                            if (isFresh) {
                                commentListResult = GsonTools.changeGsonToBean(result.getR(), CommentListResult.class);
                                isMore = commentListResult.getHavemorder() == 1 ? true : false;
                                initComments();
                            } else {
                                CommentListResult moreCommentListResult = GsonTools.changeGsonToBean(result.getR(), CommentListResult.class);
                                isMore = moreCommentListResult.getHavemorder() == 1 ? true : false;
                                // Later pages append to the list from the first page and refresh
                                // the existing adapter, so a load-more only works after the first
                                // page has loaded.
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
                    public void onError(String c, String des) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Only a load-more failure rolls back the page increment from onViewClicked, so
                // the next click retries the same page. A first-page failure leaves page at 1, and
                // errors reported through ResultHandler do not roll it back.
                if (!isFresh) {
                    page--;
                }
            }
        });
    }

    private interface DriverCommentlist {
        @FormUrlEncoded
        @POST("user/order/evaluationList")
        Call<BaseResult> getDriverCommentList(@FieldMap Map<String, Object> params);
    }


    /**
     * 指派司机
     */
    private void setDriver(String driver_id, String orderId) {
        // Reached only from Send_Ship when isSendOrder is set. It posts the user, driver and order
        // ids to the assign endpoint.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mBaseActivity);
        }
        loadingDialog.show();
        SetDriver service = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(SetDriver.class);
        SetDriverParam param = new SetDriverParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setDriver_id(driver_id);
        param.setOrder_id(orderId);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = service.setDriver(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Any result that ResultHandler passes as success shows the assigned
                        // message and closes this screen; the c code is not checked here.
                        ToastUtil.showToast(mBaseActivity, "指派成功");
                        finish();
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String c, String des) {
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

    private interface SetDriver {
        @FormUrlEncoded
        @POST("common/orderoperate/setDriver")
        Call<BaseResult> setDriver(@FieldMap Map<String, Object> params);
    }


    /**
     * 收藏司机
     */
    private void collectDrvier() {
        // Same guard as Call_Phone: the driver id for the request comes from driverBean.
        if (driverBean == null) { // the detail has not loaded
            return;
        }
        CollectDrvier collectDrvier = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/").create(CollectDrvier.class);
        CollectDrvierParam param = new CollectDrvierParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setDriver_id(driverBean.getDriver_id()+"");
        param.setSign(CommonUtils.getMapParams(param));
        loadingDialog.show();
        Call<BaseResult> call = collectDrvier.collectDrvier(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Dismissed unconditionally here and in onFailure, so it closes whatever the
                // outcome.
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The server call acts as a toggle. The local flag decides which message
                        // and styling follow, and is then flipped to match, keeping it in line
                        // with initView's display rule.
                        if (driverBean.getIs_collect() == 1){
                            ToastUtil.showToast(mBaseActivity, "取消收藏成功");
                            driverBean.setIs_collect(0);
                            image_collect.setImageResource(R.mipmap.driver_collect);
                            text_collect.setTextColor(Color.parseColor("#62c2f2"));
                        }else{
                            ToastUtil.showToast(mBaseActivity, "收藏成功");
                            driverBean.setIs_collect(1);
                            image_collect.setImageResource(R.mipmap.driver_collect_red);
                            text_collect.setTextColor(Color.parseColor("#e60012"));
                        }
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String c, String des) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    private interface CollectDrvier {
        @FormUrlEncoded
        @POST("user/home/collectdriver")
        Call<BaseResult> collectDrvier(@FieldMap Map<String, Object> params);
    }

    /**
     * Built once, on the first Send_Ship without isSendOrder. The close control only dismisses the
     * dialog, while each of the two choices dismisses it and opens PointToOrderActivity or
     * AlreadyExistOrderListActivity with the driver id; this screen stays open underneath.
     */
    private void initMakeOrderDialog() {
        mDialog = new Dialog(mBaseActivity, R.style.MyDialog);
        mDialog.setContentView(R.layout.dialog_make_order);
        mDialog.setCancelable(true);
        mDialog.findViewById(R.id.close_iv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
        mDialog.findViewById(R.id.make_new_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        startActivity(new Intent(mBaseActivity, PointToOrderActivity.class)
                                .putExtra("driverId", driverId));
                    }
                });
        mDialog.findViewById(R.id.make_old_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        startActivity(new Intent(mBaseActivity, AlreadyExistOrderListActivity.class)
                                .putExtra("driverId", driverId));
                    }
                });
    }
}
