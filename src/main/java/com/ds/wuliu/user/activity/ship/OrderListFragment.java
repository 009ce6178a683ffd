/*
 * Shows a paged list of the user's orders of one type, with pull-to-refresh and load-more on
 * scroll. Every load goes through getOrderList, which posts the user id, type, page and a sign,
 * then handles the reply asynchronously. page, isMore and isLoading are shared by the pull
 * handler, the scroll listener and the callbacks. A refresh resets page to 1 and replaces the
 * rows, while a load-more increments page and appends. Empty and no-network views take the list's
 * place when there is nothing to show.
 */
package com.ds.wuliu.user.activity.ship;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;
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
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class OrderListFragment extends BaseFragment {

    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.noNetView)
    NoNetView noNetView;
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;

    /**
     * page is 1-based. isMore comes from the last reply and gates load-more. isLoading blocks a
     * second load-more while one is pending and tells the callback to end the pull header.
     */
    private OrderListAdapter adapter;
    private String type;
    private int page;
    private boolean isMore;
    private boolean isLoading;
    private boolean isScrollToBottom;
    private LoadingDialog loadingDialog;

    /**
     * 重新获取数据
     */
    public void refresh() {
        // Called on view creation and on every resume, so returning to the screen reloads from the
        // first page.
        page = 1;
        getOrderList(true);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The arguments must hold a String under "type"; a null value is later sent as the text
        // "null" by type + "".
        type = (String) getArguments().get("type");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderlist, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Retry restarts at page 1 with the loading dialog.
        noNetView.setRefreshIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getOrderList(true);
            }
        });
        loadingDialog = new LoadingDialog(getContext());
        adapter = new OrderListAdapter(getContext());
        listview.setAdapter(adapter);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list itself cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // Setting isLoading makes the callback call refreshComplete and keeps a scroll
                // load-more from starting meanwhile.
                isLoading = true;
                getOrderList(true);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more starts only when scrolling stops at the bottom, the server reported
                // more pages, and no load is pending.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (isMore && !isLoading) {
                        if (isScrollToBottom) {
                            // page advances before the request, and onFailure undoes it. For
                            // example, with page 2 shown, a scroll requests 3, and a failure puts
                            // page back to 2 so the next scroll retries 3.
                            page++;
                            isLoading = true;
                            getOrderList(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 20 rows, first visible 15 and 5 visible, 15 + 5 == 20 is true. An empty
                // list also counts as bottom, since 0 + 0 == 0.
                isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's data directly, and the order id is passed on as a
                // string.
                startActivity(new Intent(mBaseActivity, OrderDetailActivity.class)
                        .putExtra("order_id", adapter.getDatas().get(position).getOrder_id() + ""));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void requestOnViewCreated() {
        super.requestOnViewCreated();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void getOrderList(final boolean refresh) {
        // A new Retrofit client and service proxy are built for every request.
        Retrofit retrofit = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", getActivity());
        OrderList orderList = retrofit.create(OrderList.class);
        OrderListParam param = new OrderListParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setType(type + "");
        param.setPage(page + "");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = orderList.getOrderList(CommonUtils.getPostMap(param));
        // Only refresh loads show the blocking dialog.
        if (refresh) {
            loadingDialog.show();
        }
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // View fields are null-checked because ButterKnife.reset in onDestroyView clears
                // them, and a reply can arrive after the view is gone.
                if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
                    noNetView.setVisibility(View.GONE);
                }
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Loads started from resume leave isLoading false and skip refreshComplete.
                if (isLoading && ptrframlayout != null) {
                    isLoading = false;
                    ptrframlayout.refreshComplete();
                }
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // result.getR() is decoded by Gson into ResultBean.
                        ResultBean resultBean = new Gson().fromJson(result.getR(), ResultBean.class);
                        // The empty state is shown only for an empty first page; an empty later
                        // page takes the else branch and keeps the rows already listed.
                        if (page == 1 && emptyView != null && (resultBean.getOrderList() == null || resultBean.getOrderList().size() == 0)) {
                            emptyView.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        } else {
                            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                emptyView.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }
                            // A havemorder of 1 means more pages; any other value stops load-more.
                            isMore = resultBean.isHavemorder() == 1;
                            // A refresh clears first so page 1 replaces the old rows, while
                            // load-more appends.
                            if (refresh) {
                                adapter.clear();
                            }
                            adapter.addAll(resultBean.getOrderList());
                        }
                    }

                    @Override
                    public void onNetError() {
                        // The no-network view appears only when nothing is listed, so a failed
                        // load-more keeps the existing rows visible.
                        if (noNetView != null && (adapter.getDatas() == null || adapter.getDatas().size() == 0))
                        noNetView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Undoes the scroll listener's increment so the same page is retried.
                if (!refresh)
                    page--;
                if (isLoading && ptrframlayout != null) {
                    isLoading = false;
                    ptrframlayout.refreshComplete();
                }
                if (noNetView != null && (adapter.getDatas() == null || adapter.getDatas().size() == 0))
                    noNetView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Retrofit service: a form-encoded POST to user/order/orderList relative to the base URL, with
     * fields taken from the map.
     */
    private interface OrderList {
        @FormUrlEncoded
        @POST("user/order/orderList")
        Call<BaseResult> getOrderList(@FieldMap Map<String, Object> params);
    }

    /**
     * Gson fills these fields by name, so havemorder and orderList must match the payload's JSON
     * keys.
     */
    class ResultBean {

        /**
         * orderList : []
         * havemorder : 1
         */

        private int havemorder;
        private List<OrderListBean> orderList;

        /**
         * Returns the raw int despite the is prefix; the caller compares it with 1.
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
