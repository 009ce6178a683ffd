/*
 * Balance bill list. On create and on each pull-to-refresh, getCashList posts a signed request for
 * the current page and fills a list backed by BalanceAdapter. Its refresh flag decides whether the
 * adapter is cleared before new records are appended. The loading dialog and the pull-to-refresh
 * header are closed in both the response and the failure callback. An empty result swaps the list
 * for an empty view.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.adapter.BalanceAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.CashBean;
import com.ds.wuliu.user.params.CashListParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.GetCashListResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;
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

/**
 * 余额账单
 */
public class BalanceActivity extends BaseActivity {
    /**
     * Page number sent with each request; it starts at 1 and is reset to 1 by a pull-to-refresh.
     */
    private int page = 1;
    /**
     * True from just before the call is queued until either callback runs.
     */
    private boolean isLoading;

    private LoadingDialog loadingDialog;

    private BalanceAdapter adapter;

    @InjectView(R.id.back)
    ImageView image_back;
    @InjectView(R.id.more_rl)
    RelativeLayout moreRl;
    @InjectView(R.id.listview)
    ListView listView;
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Set after a non-empty page: true only when the server's havemorder value equals 1, false for
     * any other value.
     */
    private boolean isMore;
    private boolean isScrollToBottom;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_balance);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
        adapter = new BalanceAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        // The initial load runs with refresh true, so the adapter starts from whatever the first
        // page returns.
        getCashList(true);
    }

    @Override
    protected void addListeners() {
        super.addListeners();

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passing listView as the content means a pull only starts a refresh when the list
                // is at its top, so scrolling up through the list is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before loading so the refresh asks for the first page; with refresh true
                // the old rows are then replaced, not extended.
                page = 1;
                getCashList(true);
            }
        });

        moreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalanceActivity.this, BalanceMoreActivity.class));
            }
        });
    }

    private interface CashList {
        @FormUrlEncoded
        @POST("user/mine/cashList")
        Call<BaseResult> getCashList(@FieldMap Map<String, Object> param);
    }

    private void getCashList(final boolean refresh) {
        CashList cashList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(CashList.class);
        CashListParam param = new CashListParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        // page is read when the param is built, so it must hold the wanted value before
        // getCashList is called.
        param.setPage(page + "");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = cashList.getCashList(CommonUtils.getPostMap(param));
        isLoading = true;
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                isLoading = false;
                // refreshComplete runs on every response, including the first load, so the header
                // collapses whether or not a pull started the load.
                ptrframlayout.refreshComplete();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        GetCashListResult getCashListResult = new Gson().fromJson(result.getR(), GetCashListResult.class);
                        List<CashBean> cashBeans = getCashListResult.getCashList();
                        // An empty page only swaps the list for the empty view and leaves the
                        // adapter's rows as they were.
                        if (cashBeans.size() == 0) {
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // Only a refresh clears first; with refresh false the records are
                            // appended after the existing ones, e.g. 10 rows plus a page of 10
                            // gives 20.
                            if (refresh) {
                                adapter.clear();
                            }
                            adapter.addAll(cashBeans);
                            isMore = getCashListResult.getHavemorder() == 1;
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

            // On failure the list and empty view keep their current state; only the dialog, the
            // loading flag and the header are reset.
            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
                isLoading = false;
                ptrframlayout.refreshComplete();
            }
        });
    }
}
