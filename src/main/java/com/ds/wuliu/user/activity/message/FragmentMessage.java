/*
 * Shows the user's messages in a pull-to-refresh list, loading one page per signed form request
 * and merging each reply into a list the adapter reads. Page 1 is loaded and replaces the list
 * from initViews, from every onResume and from a pull-down. The next page is appended when
 * scrolling stops at the bottom while the last reply said more exist. page, isMore and isLoading
 * are shared between these triggers and the asynchronous callback, which clears isLoading and ends
 * the refresh animation. Tapping a type-1 message marks it read and opens its order.
 */
package com.ds.wuliu.user.activity.message;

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
import butterknife.OnItemClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.home.MessageAdapter;
import com.ds.wuliu.user.activity.ship.OrderDetailActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.MessageBean;
import com.ds.wuliu.user.params.MessageParams;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.MessageResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class FragmentMessage extends BaseFragment {
    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
    /**
     * 1-based page sent to the server: reset to 1 on refresh, raised by the scroll listener,
     * lowered again when a paging request fails.
     */
    private int page = 1;
    /**
     * Taken from the last non-empty reply's havemorder flag; while false, scrolling to the bottom
     * loads nothing.
     */
    private boolean isMore;
    /**
     * True from the start of a request until its callback, so the scroll listener cannot start a
     * second page load while one is in flight.
     */
    private boolean isLoading;
    /**
     * Written by onScroll on every scroll and read only when scrolling goes idle.
     */
    private boolean isScrollToBottom;
    private LoadingDialog loadingDialog;
    private MessageAdapter messageAdapter;
    /**
     * Handed to the adapter in initViews and changed in place by the callback, and onItemClick
     * indexes it by row position.
     */
    private List<MessageBean> list = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // A pull starts a refresh only when the list cannot scroll further up, so a
                // downward drag in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 and passing true makes the reply replace the list rather than
                // append to it.
                page = 1;
                doGetMessage(true);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checking only on idle means a fling that passes the bottom loads at most one
                // page, when it stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isMore && !isLoading && isScrollToBottom) {
                        // The page is advanced before the request, and back again if that
                        // request fails, so the next scroll asks for the same page.
                        page++;
                        doGetMessage(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 10 plus 8 visible equals a total of 18, so this is true;
                // an empty list gives 0 + 0 == 0 and also counts as the bottom.
                isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
    }

    @OnItemClick(R.id.list_view)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only type 1 does anything; every other type ignores the tap.
        switch (list.get(position).getType()) {
            case 1:
                // The read flag is changed only in the local list, and notifyDataSetChanged
                // redraws the row.
                list.get(position).setIs_read(1);
                messageAdapter.notifyDataSetChanged();
                // The message's third_id is passed to OrderDetailActivity as its order_id extra.
                startActivity(new Intent(mBaseActivity, OrderDetailActivity.class).putExtra("order_id", list.get(position).getThird_id()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from page 1 and replaces the list, so previously
        // paged-in messages are dropped.
        page = 1;
        doGetMessage(true);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The dialog and adapter must exist before the first doGetMessage, which shows the dialog
        // at once and whose callback notifies the adapter.
        loadingDialog = new LoadingDialog(mBaseActivity);
        messageAdapter = new MessageAdapter(mBaseActivity, list);
        listView.setAdapter(messageAdapter);
        doGetMessage(true);
    }

    public void doGetMessage(final boolean isfresh) {
        loadingDialog.show();
        isLoading = true;
        // A new Retrofit service is built for each load, using the activity as context.
        MessageList messageList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(MessageList.class);
        MessageParams params = new MessageParams();
        // A user id of 0 leaves user_id unset, so the request goes out without it.
        if (MyApplication.mUserInfo.getUserid() != 0) {
            params.setUser_id("" + MyApplication.mUserInfo.getUserid());
        }
        params.setUser_type("1");
        params.setPage("" + page);
        // The sign is set last, from the params object as filled so far.
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = messageList.getMessage(
                CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Any HTTP response, whatever its body, clears the loading state and ends the pull
                // animation before the body is handled.
                loadingDialog.dismiss();
                isLoading = false;
                ptrframlayout.refreshComplete();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Only c equal to "1" changes the screen; other codes leave the list and
                        // empty view as they are.
                        if (result.getC().equals("1")) {
                            MessageResult messageResult = GsonTools.changeGsonToBean(result.getR(), MessageResult.class);
                            // Only an empty first page shows the empty view; an empty later page
                            // leaves the list as it is and ends the paging.
                            if (page == 1 && messageResult.getMessageList().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);

                                // Example: a havemorder of 1 lets the next idle scroll at the
                                // bottom request page + 1, and any other value stops paging.
                                isMore = messageResult.getHavemorder() == 1;
                                // A refresh clears before adding, while paging appends; e.g. 10
                                // shown plus a page-2 reply of 10 gives 20 rows.
                                if (isfresh) {
                                    list.clear();
                                }
                                list.addAll(messageResult.getMessageList());
                                messageAdapter.notifyDataSetChanged();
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
                loadingDialog.dismiss();
                isLoading = false;
                // A refresh is already at page 1, so only a paging load is rolled back; e.g. a
                // failed page 3 returns page to 2.
                if (!isfresh) {
                    page--;
                }
                ptrframlayout.refreshComplete();
            }
        });
    }

    /**
     * Retrofit implements this as a form-encoded POST whose fields are the signed parameter map.
     */
    private interface MessageList {
        //获取消息列表
        @FormUrlEncoded
        @POST("common/sys/messageList")
        Call<BaseResult> getMessage(@FieldMap Map<String, Object> params);
    }
}
