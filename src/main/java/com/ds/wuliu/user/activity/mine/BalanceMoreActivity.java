/*
 * Shows the signed-in user's cash records as a paged list with pull-to-refresh and load-more on
 * scroll. onResume and a pull both reset page to 1 and call getCashList(true), which replaces the
 * adapter contents. Stopping the scroll at the bottom calls getCashList(false) for the next page,
 * which appends to the list. The listeners and the request callbacks share page, isLoading and
 * isMore: isLoading blocks an overlapping load-more, and isMore comes from the last non-empty
 * reply.
 */
package com.ds.wuliu.user.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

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
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BalanceMoreActivity extends BaseActivity {
	@InjectView(R.id.back)
	ImageView image_back;
	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.ptrframlayout)
	AnimPtrFrameLayout ptrframlayout;
	@InjectView(R.id.emptyView)
	EmptyView emptyView;
	private BalanceAdapter mAdapter;
	private int page = 1;
	private boolean isMore, isLoading, isScrollToBottom;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void findViews(Bundle savedInstanceState) {
		super.findViews(savedInstanceState);
		setContentView(R.layout.activity_balancemore);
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
				// Pull-to-refresh is allowed only when the list itself cannot scroll further up,
				// so a pull in mid-list scrolls instead.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				page = 1;
				getCashList(true);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load-more fires only when the scroll has come to rest with the last row visible,
				// the server reported more rows, and no request is in flight.
				if (isScrollToBottom && scrollState == SCROLL_STATE_IDLE) {
					if (isMore && !isLoading) {
						page++;
						getCashList(false);
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last row is on screen, e.g. first 10 + 5 visible == 15 total; an
				// empty list (0 + 0 == 0) also counts as at the bottom.
				isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
			}
		});
	}

	@Override
	protected void initViews() {
		super.initViews();
		mLoadingDialog = new LoadingDialog(this);
		mAdapter = new BalanceAdapter(this);
		listview.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		getCashList(true);
	}

	private void getCashList(final boolean refresh) {
		CashList mCashList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", BalanceMoreActivity.this).create(CashList.class);
		CashListParam param = new CashListParam();
		param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
		param.setPage(page + "");
		param.setSign(CommonUtils.getMapParams(param));
		Call<BaseResult> call = mCashList.getCashList(CommonUtils.getPostMap(param));
		// Set before enqueueing and cleared in both callbacks, so the scroll listener cannot start
		// a second load-more meanwhile.
		isLoading = true;
		mLoadingDialog.show();
		call.enqueue(new retrofit2.Callback<BaseResult>() {
			@Override
			public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
				// The dialog, the flag and the pull header are reset before the body is examined,
				// so they also end when the result handler reports an error.
				mLoadingDialog.dismiss();
				isLoading = false;
				ptrframlayout.refreshComplete();
				ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
					@Override
					public void onSuccess(BaseResult result) {
						GetCashListResult getCashListResult = new Gson().fromJson(result.getR(), GetCashListResult.class);
						List<CashBean> cashBeans = getCashListResult.getCashList();
						// Only an empty first page switches to the empty view; an empty later page
						// falls through to the else branch and appends nothing.
						if (cashBeans.size() == 0 && refresh) {
							listview.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							listview.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							if (refresh) {
								mAdapter.clear();
							}
							mAdapter.addAll(cashBeans);
							// A havemorder of 1 allows further load-more; any other value stops
							// it.
							isMore = getCashListResult.getHavemorder() == 1;
						}
					}

					@Override
					public void onNetError() {
						// A failed load-more undoes page++, so the next scroll asks for the same
						// page again: page 2 becomes 3, the call fails, and page returns to 2.
						if (!refresh) page--;
					}

					@Override
					public void onError(String code, String desc) {
						if (!refresh) page--;
					}
				});
			}

			@Override
			public void onFailure(Call<BaseResult> call, Throwable t) {
				mLoadingDialog.dismiss();
				isLoading = false;
				ptrframlayout.refreshComplete();
				if (!refresh) page--;
			}
		});
	}

	/**
	 * Retrofit definition of the form-encoded POST to user/mine/cashList, relative to the base URL
	 * given to buildRetrofit.
	 */
	private interface CashList {
		@FormUrlEncoded
		@POST("user/mine/cashList")
		Call<BaseResult> getCashList(@FieldMap Map<String, Object> params);
	}
}
