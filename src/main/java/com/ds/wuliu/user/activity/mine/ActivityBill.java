/*
 * Shows a paged list of the user's bill records, of one of three kinds picked from a collapsible
 * radio panel. Every load goes through getShowRecord, which posts the user id, kind and page to
 * the record endpoint. On success it either replaces the adapter's rows (refresh) or appends them
 * (load more). Pull-to-refresh, resuming the activity and changing the kind all reload page one.
 * Stopping at the list's bottom asks for the next page only when the server reported more and no
 * request is running. page, isLoading and isMore are shared between the scroll listener and the
 * network callbacks.
 */
package com.ds.wuliu.user.activity.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.adapter.BillAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.BillBean;
import com.ds.wuliu.user.params.BillParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.BillResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.AnimateUtils;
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
 * 保证金使用明细
 *
 */
public class ActivityBill extends BaseActivity {
    @InjectView(R.id.back)
    ImageView image_back;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.layout_out)
    LinearLayout layout_out;
    @InjectView(R.id.rg_out)
    RadioGroup rg_out;
    @InjectView(R.id.arrow)
    ImageView arrow;
    @InjectView(R.id.title_tv)
    TextView title_tv;
    @InjectView(R.id.button_one)
    RadioButton rb_one;
    @InjectView(R.id.button_two)
    RadioButton rb_two;
    @InjectView(R.id.button_three)
    RadioButton rb_three;

    private LoadingDialog loadingDialog;
    private BillAdapter billAdapter;
    /**
     * Page last requested, starting at 1. It is advanced before a load-more request and stepped
     * back if that request fails.
     */
    private int page = 1;
    /**
     * True from sending a request until its response or failure arrives; it stops a second
     * load-more from overlapping.
     */
    private boolean isLoading;
    /**
     * Recomputed on every scroll. For example, first visible 10 plus visible 5 equals total 15, so
     * the last row is on screen.
     */
    private boolean isScrollToBottom;
    /**
     * Set from the havemorder flag of the latest response that reached the adapter; 1 means more
     * pages exist.
     */
    private boolean isMore;
    /**
     * Tracks whether layout_out is open. It starts true, but initViews collapses the panel and
     * clears it.
     */
    private boolean isExpand = true;
    //0.保证金明细1.退款明细2.下单保证金

    private int type = 0;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Inflates the layout holding the ids that the injected fields refer to.
        setContentView(R.layout.bill_layout);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityBill.this.finish();
            }
        });
        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Lets the pull gesture start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getShowRecord(true);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only once scrolling has stopped at the bottom, not on every scroll event.
                if (isScrollToBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isMore && !isLoading) {
                        // page is raised before the call; the failure paths lower it again so the
                        // same page is requested next time.
                        page++;
                        getShowRecord(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter panel and keeps isExpand in step with the animation.
                if (isExpand) {
                    isExpand = false;
                    AnimateUtils.collapse(layout_out);
                } else {
                    isExpand = true;
                    AnimateUtils.expand(layout_out);
                }
            }
        });
        rg_out.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // Each choice sets type before loading so the request carries the new kind. The
                // refresh restarts from page 1 and the panel closes.
                switch (id) {
                    case R.id.button_one:
                        type = 0;
                        getShowRecord(true);
                        title_tv.setText("保证金明细");
                        AnimateUtils.collapse(layout_out);
                        isExpand = false;
                        break;
                    case R.id.button_two:
                        type = 1;
                        getShowRecord(true);
                        title_tv.setText("退款明细");
                        AnimateUtils.collapse(layout_out);
                        isExpand = false;
                        break;
                    case R.id.button_three:
                        type = 2;
                        getShowRecord(true);
                        title_tv.setText("下单保证金");
                        AnimateUtils.collapse(layout_out);
                        isExpand = false;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
        billAdapter = new BillAdapter(this);
        listview.setAdapter(billAdapter);
        AnimateUtils.collapse(layout_out);
        isExpand = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one on every resume, so rows appended earlier are dropped when the user
        // comes back.
        getShowRecord(true);
    }

    private void getShowRecord(final boolean refresh) {
        // a refresh always starts again from the first page
        if (refresh) {
            page = 1;
        }
        ShowRecord showRecord = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(ShowRecord.class);
        BillParam param = new BillParam();
        // The user id is sent both as user_id and as the recharge field; user_type is fixed at 0.
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        param.setRechare_id("" + MyApplication.mUserInfo.getUserid());
        param.setType("" + type);
        param.setPage("" + page);
        param.setUser_type("0");
        // setSign runs after every other field is filled, so the value it receives is built from a
        // param already holding user, type and page.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = showRecord.getRecord(CommonUtils.getPostMap(param));
        // isLoading and the dialog are set before enqueue, so a scroll that stops at the bottom
        // during the request cannot start another page.
        isLoading = true;
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                isLoading = false;
                // The dialog, the loading flag and the refresh header are cleared before the body
                // is handled, whatever the outcome.
                ptrframlayout.refreshComplete();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        // The payload in getR is itself JSON and is parsed a second time into
                        // BillResult.
                        BillResult billResult = new Gson().fromJson(result.getR(), BillResult.class);
                        List<BillBean> list = billResult.getList();
                        // An empty first page swaps in the empty view. An empty later page falls
                        // to the else branch and appends nothing.
                        if (list.size() == 0 && refresh) {
                            listview.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            if (refresh) {
                                billAdapter.clear();
                            }
                            billAdapter.addAll(list);
                            isMore = billResult.getHavemorder() == 1;
                        }
                    }

                    @Override
                    public void onNetError() {
                        // A failed load-more undoes its page step; a refresh stays at page 1.
                        if (!refresh) page--;
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (!refresh) page--;
                    }

                });

            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Transport failures get the same cleanup as a response, including the page
                // rollback.
                loadingDialog.dismiss();
                isLoading = false;
                ptrframlayout.refreshComplete();
                if (!refresh) page--;
            }
        });
    }

    /**
     * Retrofit API for the record list: a form-encoded POST whose fields come from
     * CommonUtils.getPostMap.
     */
    private interface ShowRecord {
        @FormUrlEncoded
        @POST("common/sys/showApplyRecord")
        Call<BaseResult> getRecord(@FieldMap Map<String, Object> map);
    }
}
