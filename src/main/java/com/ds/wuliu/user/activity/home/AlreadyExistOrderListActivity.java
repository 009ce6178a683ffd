/*
 * Shows a paged, pull-to-refresh list of the user's orders fetched from the server. An empty view
 * appears when the first page holds nothing, and a no-network view when a request fails with
 * nothing loaded. The base activity hooks set the layout, read driverId from the intent, build the
 * adapter and attach the back, refresh and scroll listeners; onResume then reloads page 1.
 * Pull-to-refresh and the retry button reset page to 1 and replace the rows, while reaching the
 * bottom while idle loads the next page and appends it. The shared fields page, isLoading and
 * isMore gate these loads.
 */
package com.ds.wuliu.user.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.adapter.OrderListAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.OrderListBean;
import com.ds.wuliu.user.params.OrderListParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.NoNetView;
import com.google.gson.Gson;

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

public class AlreadyExistOrderListActivity extends BaseActivity{
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.noNetView)
    NoNetView noNetView;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.title_back)
    ImageView title_back;
    @InjectView(R.id.layout_title_order)
    RelativeLayout layout_title;
    /**
     * 订单接口
     */
    private interface OrderList{
        /**
         * 订单列表
         */
        @POST("user/order/orderList")
        @FormUrlEncoded
        Call<BaseResult> getOrderList(@FieldMap Map<String,Object> map);
    }
    private OrderListAdapter adapter;
    /**
     * True from the moment a request is queued until either callback runs; while it is set, the
     * scroll listener won't start another page.
     */
    private boolean isLoading;
    /**
     * The 1-based page number sent to the server. It is reset to 1 on refresh, bumped before a
     * next-page load and stepped back if that load fails.
     */
    private int page;
    /**
     * Set from havemorder on each successful non-empty response. Only when it is true does
     * reaching the bottom load another page.
     */
    private boolean isMore;
    /**
     * Updated on every scroll event and read only when scrolling stops.
     */
    private boolean isScrollToBottom;
    /**
     * Comes from the "driverId" intent extra and is handed to the adapter; it is null if the extra
     * is absent.
     */
    private String driverId;
    private LoadingDialog loadingDialog;
    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.fragment_orderlist);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        driverId = getIntent().getStringExtra("driverId");
    }

    @Override
    protected void initViews() {
        super.initViews();
        layout_title.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog(mBaseActivity);
        adapter = new OrderListAdapter(mBaseActivity, 1,driverId);
        listview.setAdapter(adapter);
        // Retry from the no-network view restarts at page 1 and replaces the list contents.
        noNetView.setRefreshIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                getOrderList(true);
            }
        });
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when listview itself is scrolled to its top; the
                // check uses listview, not the passed content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                getOrderList(true);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A next page loads only once scrolling has stopped, more pages exist, no request
                // is in flight and the last row is visible. page is bumped first so the request
                // asks for the new page.
                if(scrollState==SCROLL_STATE_IDLE){
                    if(isMore&&!isLoading&&isScrollToBottom){
                        page++;
                        getOrderList(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 rows and rows 10 to 19 visible, 10+10==20, so the list is at
                // the bottom. An empty list gives 0+0==0, which is also true.
                isScrollToBottom = firstVisibleItem+visibleItemCount==totalItemCount;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the first page, so the first display also comes from
        // here.
        page = 1;
        getOrderList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected views; the response callback checks noNetView before touching them.
        ButterKnife.reset(this);
    }
    /**
     * 获取订单列表
     */
    private void getOrderList(final boolean refresh){
        // A Retrofit client is built on every call. getMapParams reads param after user, page and
        // type are set, and only then does getPostMap turn param, sign included, into the form
        // fields.
        OrderList orderList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(OrderList.class);
        OrderListParam param = new OrderListParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        param.setPage(page+"");
        param.setType("4");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = orderList.getOrderList(CommonUtils.getPostMap(param));
        // The dialog and isLoading are set before enqueue and cleared in both callbacks.
        loadingDialog.show();
        isLoading = true;
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if(noNetView==null){ // views are reset once the screen is destroyed
                    return;
                }
                // On any HTTP response, the no-network view is hidden and the refresh indicator
                // stopped before the body is checked. So this happens even when the result handler
                // goes to onError.
                noNetView.setVisibility(View.GONE);
                loadingDialog.dismiss();
                isLoading = false;
                ptrframlayout.refreshComplete();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        Log.i("czx",baseResult.getR());
                        // The r field carries a JSON string, parsed into ResultBean.
                        ResultBean resultBean = new Gson().fromJson(baseResult.getR(),ResultBean.class);
                        // Example: page 1 with 0 orders shows the empty view. Page 3 with 0 orders
                        // takes the else branch: it keeps the list, updates isMore and appends
                        // nothing.
                        if(page==1&&resultBean.getOrderList().size()==0){
                            emptyView.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            isMore = resultBean.isHavemorder()==1;
                            // A refresh replaces the rows; a next-page load appends to them.
                            if(refresh){
                                adapter.clear();
                            }
                            adapter.addAll(resultBean.getOrderList());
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
                isLoading = false;
                // A failed next-page load steps page back so a later scroll retries the same page.
                // For example, page 2 fails, page returns to 1, and the next bottom scroll asks
                // for 2 again.
                if(!refresh){
                    page--;
                }
                if(ptrframlayout!=null){
                    ptrframlayout.refreshComplete();
                }
                // The no-network view appears only when nothing is loaded; an existing list stays
                // visible after a failure.
                if((adapter.getDatas()==null||adapter.getDatas().size()==0)&&noNetView!=null){
                    noNetView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Shape of the JSON in r: havemorder equal to 1 means more pages exist, and orderList holds
     * this page's orders.
     */
    class ResultBean{
        private int havemorder;
        private List<OrderListBean> orderList;

        /**
         * Returns the raw int despite the is prefix; the caller compares it to 1.
         */
        public int isHavemorder() {
            return havemorder;
        }

        public void setHavemorder(int havemorder) {
            this.havemorder = havemorder;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }
    }
}
