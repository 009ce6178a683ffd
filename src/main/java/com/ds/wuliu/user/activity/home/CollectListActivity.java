/*
 * Shows a paged list of collected drivers fetched by a form-encoded POST, with pull-to-refresh,
 * load-more on scroll, an empty state and a no-network state. Each load path first sets page, and
 * sometimes isLoading, then calls doGetDriverList. Its callback either replaces the rows (refresh)
 * or appends them (next page), then notifies the adapter. isLoading and isMore gate the scroll
 * trigger, so a next-page request starts only while none is pending and the server reported more.
 * driverBeanList is shared with the adapter, so it is changed in place and never replaced.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.DriverBean;
import com.ds.wuliu.user.params.DriverListParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.DriverListResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.NoNetView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class CollectListActivity extends BaseActivity {
	@InjectView(R.id.return_image)
	ImageView return_image;
    @InjectView(R.id.listview)
    ListView listView;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.noNetView)
    NoNetView noNetView;
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
	
    /**
     * Handed to the adapter by reference, so the clear and addAll calls on this list are what the
     * grid shows after notifyDataSetChanged.
     */
    private List<DriverBean> driverBeanList = new ArrayList<>();
	private HomeListAdapter adapter;
	/**
	 * True while a first load, pull-refresh or next-page request is pending; it blocks another
	 * next-page request and tells the response handler to end the pull header.
	 */
	private boolean isLoading;
    private boolean isScrollToBottom;
    /**
     * Set from the server's more-data flag on each successful response; until then it is false, so
     * scrolling loads nothing more.
     */
    private boolean isMore;
    /**
     * One-based page number sent to the server: reset to 1 on refresh, retry and resume, raised by
     * load-more, and stepped back when a load-more fails.
     */
    private int page;
    private LatLng ll;
    private LoadingDialog loadingDialog;
    
	@Override
	protected void findViews(Bundle savedInstanceState) {
		super.findViews(savedInstanceState);
		setContentView(R.layout.activity_collectlist);
	}
	
	@Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
        adapter = new HomeListAdapter(mBaseActivity, driverBeanList, "1");
        listView.setAdapter(adapter);
    }
	
	@Override
	protected void addListeners() {
		super.addListeners();
		return_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		noNetView.setRefreshIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the no-network view starts again at the first page and replaces
                // the rows.
                page = 1;
                doGetDriverList(true);
            }
        });
		ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Pulling down is allowed only when listView is scrolled to its top; the check
                // uses listView, not the content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // Marked as loading so the response handler calls refreshComplete to close the
                // header.
                isLoading = true;
                doGetDriverList(true);
            }
        });
		 listView.setOnScrollListener(new AbsListView.OnScrollListener() {


	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {

	                // Loads more only when scrolling stops at the bottom, the server reported more
	                // data and no request is pending. Example: at page 2 with isMore true,
	                // stopping at the bottom sets page 3 and appends.
	                if (scrollState == SCROLL_STATE_IDLE && isMore && !isLoading && isScrollToBottom) {
	                    page = page + 1;
	                    isLoading = true;
	                    doGetDriverList(false);
	                }
	            }

	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	                // True when the last row is visible: first 15 plus visible 5 equals total 20.
	                // An empty list gives 0 + 0 == 0, which is also true.
	                isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
	            }
	        });
	}
	
	@OnItemClick({R.id.listview})
    void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Both ids are passed as strings, and car_id is empty when the driver has no car. position
        // indexes driverBeanList directly, so the adapter must show that list in the same order.
        startActivity(new Intent(mBaseActivity, DriverDetailActivityNew.class)
                .putExtra("driverId", "" + driverBeanList.get(position).getDriver_id())
                .putExtra("car_id", driverBeanList.get(position).getCar() == null ? "" : "" + driverBeanList.get(position).getCar().getCar_id()));
    }
	
	@Override
	protected void requestOnCreate() {
		super.requestOnCreate();
		// The first load shows the dialog and sets isLoading, so the response handler also calls
		// refreshComplete.
		isLoading = true;
		show(true);
		doGetDriverList(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded from the first page and replaced every time the activity resumes.
		page = 1;
		doGetDriverList(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the dialog cleared, later show calls do nothing, because show checks for null.
		loadingDialog = null;
	}
	
	public void doGetDriverList(final boolean isRefresh) {
        // A new Retrofit instance and service proxy are built on every call.
        Retrofit retrofit = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity);
        DriverList driverList = retrofit.create(DriverList.class);
        DriverListParam params = new DriverListParam();
        params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        params.setPage(page + "");
        // Coordinates are sent only when a location is known; otherwise the request leaves them
        // out.
        if (MyApplication.ll != null) {
            ll = MyApplication.ll;
            params.setLatitude(ll.latitude + "");
            params.setLongitude(ll.longitude + "");
        }
        // The sign is computed from the values already set, so it must follow every other setter
        // and come before the post map is built.
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = driverList.getList(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, final Response<BaseResult> response) {
                show(false);
                // The pull header is closed only for loads marked as loading; the null check
                // covers views that reset has cleared.
                if(isLoading && ptrframlayout != null) {
                    ptrframlayout.refreshComplete();
                    isLoading = false;
                }
                if(noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
                    noNetView.setVisibility(View.GONE);
                }
                // ResultHandler picks onError, onNetError or onSuccess from the body; onError does
                // nothing here.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onNetError() {
                        // The no-network view appears only when nothing is listed, so rows already
                        // shown stay visible.
                        if (adapter.getListData() == null || adapter.getListData().size() == 0) {
                            noNetView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        // Only result code "1" counts as data; its R payload is parsed again into
                        // DriverListResult.
                        if (result.getC().equals("1")) {
                            DriverListResult driverListResult = GsonTools.changeGsonToBean(result.getR(), DriverListResult.class);
                            // Any non-zero flag means more pages exist.
                            isMore = driverListResult.getHavemorder() == 0 ? false : true;
                            // An empty first page switches to the empty view. An empty later page
                            // goes to the else branch, which adds nothing and leaves the rows as
                            // they are.
                            if(page == 1 && (driverListResult.getDriverList() == null || driverListResult.getDriverList().size() == 0)) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                if(emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                    emptyView.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                }
                                // A refresh replaces the rows; a load-more appends to them.
                                if(isRefresh)
                                    driverBeanList.clear();
                                if(driverListResult.getDriverList() != null)
                                    driverBeanList.addAll(driverListResult.getDriverList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                show(false);
                isLoading = false;
                // A failed load-more steps page back so the next scroll asks for the same page
                // again, for example 3 back to 2.
                if(!isRefresh)
                    page = page - 1;
                ptrframlayout.refreshComplete();
                if (adapter.getListData() == null || adapter.getListData().size() == 0) {
                    noNetView.setVisibility(View.VISIBLE);
                }

            }
        });
    }
	
	/**
	 * Retrofit service for the collected-driver list; the params map is sent as form fields to a
	 * path relative to the base URL.
	 */
	private interface DriverList {

        @FormUrlEncoded
        @POST("user/home/collectDriverList")
        Call<BaseResult> getList(@FieldMap Map<String, Object> params);

    }
	
	/**
	 * Shows or dismisses the loading dialog, and does nothing once onDestroy has cleared it.
	 */
	private void show(boolean isShow) {
        if(loadingDialog != null) {
            if (isShow) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }
}
