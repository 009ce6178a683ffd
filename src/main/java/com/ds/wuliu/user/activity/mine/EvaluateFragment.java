/*
 * Shows a paged list of evaluations chosen by the type argument, with pull-to-refresh and loading
 * of further pages when the list is scrolled to its end. Both paths go through getEvaluationList,
 * which posts a signed form request. On success it either replaces the adapter's rows (refresh) or
 * appends to them. The fields page, isMore, isLoading and isScrollToBottom carry paging state
 * between the scroll listener, the refresh handler and the network callback. For type 2 a header
 * shows the avatar and a score, first from MyApplication.mUserInfo and then from each response.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.ship.OrderDetailActivity;
import com.ds.wuliu.user.adapter.EvaluateAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.EvaluateBean;
import com.ds.wuliu.user.params.EvaluationListParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.EvaluateListResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GlideCircleTransform;
import com.ds.wuliu.user.utils.ImageViewPlus;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.RatingBar;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class EvaluateFragment extends BaseFragment {



    @InjectView(R.id.ava_iv)
    ImageViewPlus avaIv;

    @InjectView(R.id.point)
    TextView point;

    @InjectView(R.id.listview)
    ListView listview;

    @InjectView(R.id.emptyView)
    EmptyView emptyView;

    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;

    @InjectView(R.id.top_rl)
    RelativeLayout topRl;
    @InjectView(R.id.ratingBar)
    RatingBar ratingBar;


    /**
     * Page sent with the next request; set to 1 before each refresh and raised by one before each
     * scroll load, e.g. after pages 1 and 2 the next load asks for 3.
     */
    private int page = 1;
    private LoadingDialog loadingDialog;
    /**
     * True from just before a request is enqueued until its response or failure arrives; the
     * scroll listener checks it so that an idle scroll cannot start a second load while one is in
     * flight.
     */
    private boolean isLoading;
    private EvaluateAdapter adapter;
    /**
     * Taken from each non-empty response's getHavemorder flag, where 1 means more; it starts
     * false, so no scroll load can happen before the first page arrives.
     */
    private boolean isMore;

    private int type;
    private boolean isScrollToBottom;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The arguments must hold an Integer under "type", since the cast and unboxing fail
        // otherwise.
        type = (Integer) getArguments().get("type");

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmeng_evaluate, container, false);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        adapter = new EvaluateAdapter(getContext());
        loadingDialog = new LoadingDialog(getContext());
        // Type 1 hides the header; any other type shows it with the cached avatar and score.
        if (type == 1) {
            topRl.setVisibility(View.GONE);
        } else {
            topRl.setVisibility(View.VISIBLE);
            // An empty URL skips Glide and leaves the avatar view as laid out; otherwise the image
            // goes through GlideCircleTransform, with one drawable used both while loading and on
            // error.
            if (!TextUtils.isEmpty(MyApplication.mUserInfo.getAvatar_url()))
                Glide.with(getContext())
                        .load(MyApplication.mUserInfo.getAvatar_url())
                        .transform(new GlideCircleTransform(getContext()))
                        .error(R.mipmap.mine_avbg)
                        .placeholder(R.mipmap.mine_avbg)
                        .into(avaIv);
            point.setText(MyApplication.mUserInfo.getEva_point() + "分");
            // intValue drops the fraction, so a score of 4.5 passes 4 to setStar.
            ratingBar.setStar(new BigDecimal(MyApplication.mUserInfo.getEva_point()).intValue());
        }
        listview.setAdapter(adapter);

    }

    @Override
    protected void addListeners() {
        super.addListeners();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as the adapter index, which holds because no header
                // views are added to this list.
                EvaluateBean evaluateBean = adapter.getItem(position);
                startActivity(new Intent(getContext(), OrderDetailActivity.class).putExtra("order_id", "" + evaluateBean.getOrder_id()));
            }
        });

        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each refresh restarts at page 1, and its success clears rows loaded from later
                // pages.
                page = 1;
                getEvaluationList(true);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // A further page is requested only when the list has come to rest with its
                    // last row visible, the server reported more rows, and no request is in
                    // flight.
                    if (isMore && !isLoading && isScrollToBottom) {
                        page++;
                        getEvaluationList(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: rows 10 to 19 visible out of 20 gives 10 + 10 == 20, so true, meaning
                // the final row is on screen.
                isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });



    }

    @Override
    protected void requestOnViewCreated() {
        super.requestOnViewCreated();
        // The first load is a refresh at page 1, so the adapter starts from an empty state.
        page = 1;
        getEvaluationList(true);
    }

    /**
     * 　获取评价列表
     *
     * @param refresh
     */
    private void getEvaluationList(final boolean refresh) {
        // A new Retrofit client and service proxy are built on every call.
        Retrofit retrofit = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", getContext());
        EvaluationList evaluationList = retrofit.create(EvaluationList.class);
        EvaluationListParam evaluationListParam = new EvaluationListParam();
        // user_id, page, type and user_type are set before setSign, so getMapParams receives the
        // param with all four filled; user_type is fixed at "1".
        evaluationListParam.setUser_id("" + MyApplication.mUserInfo.getUserid());
        evaluationListParam.setPage("" + page);
        evaluationListParam.setType("" + type);
        evaluationListParam.setUser_type("1");
        evaluationListParam.setSign(CommonUtils.getMapParams(evaluationListParam));
        // getPostMap turns the filled param into the map that the service posts as form fields.
        Call<BaseResult> call = evaluationList.getEvaluationList(CommonUtils.getPostMap(evaluationListParam));
        loadingDialog.show();
        isLoading = true;
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // The flag and dialog are reset before the null check below, so this happens even
                // after the view is gone.
                isLoading = false;
                loadingDialog.dismiss();
                if (ptrframlayout == null)
                    return;
                ptrframlayout.refreshComplete();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        // Gson parses data.getR() into the list result; for type 2 the header
                        // score is refreshed from each response.
                        EvaluateListResult resultBean = new Gson().fromJson(data.getR(), EvaluateListResult.class);

                        if (type == 2) {
                            point.setText(resultBean.getEva_point() + "分");
                            ratingBar.setStar(new BigDecimal(resultBean.getEva_point()).intValue());
                        }
                        // Only an empty first page shows the empty view; an empty later page
                        // keeps the list shown.
                        if (resultBean.getEvaluationList().size() == 0 && page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);

                        } else {
                            isMore = resultBean.getHavemorder() == 1;
                            // Refresh replaces the rows, while a scroll load appends after them,
                            // e.g. 20 rows plus a page of 10 gives 30.
                            if (refresh) {
                                adapter.clear();
                            }
                            adapter.addAll(resultBean.getEvaluationList());
                            emptyView.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        }


                    }

                    // Network and server errors change nothing further; loading state and the
                    // refresh indicator are already reset above.
                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Failure resets the same state as a response, so a later pull or idle scroll can
                // request again.
                isLoading = false;
                loadingDialog.dismiss();
                if (ptrframlayout == null)
                    return;
                ptrframlayout.refreshComplete();
            }
        });
    }


    /**
     * Each map entry is sent as a form-encoded field in a POST to user/order/evaluationList,
     * relative to the base URL given to buildRetrofit.
     */
    private interface EvaluationList {
        @FormUrlEncoded
        @POST("user/order/evaluationList")
        Call<BaseResult> getEvaluationList(@FieldMap Map<String, Object> evaluationListParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view the base class returned, through
        // EvaluateFragment$$ViewInjector.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding leaves the view fields null; a request finishing after this finds them null
        // and leaves the views alone.
        ButterKnife.reset(this);
    }
}
