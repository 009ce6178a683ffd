/*
 * Lists the user's messages page by page, with pull-to-refresh and loading more once the list is
 * scrolled to its end. requestOnCreate and each refresh load page 1 and replace the rows; reaching
 * the bottom while more pages exist raises page and appends. The list field is the same object
 * MessageAdapter reads, so changing it and then calling notifyDataSetChanged redraws the rows.
 * isLoading and isMore, set around each request, keep a second load-more from starting while one
 * runs or after the server reports no further pages.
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

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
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

public class MessageActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back_image;
    @InjectView(R.id.list_view)
    ListView listView;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
    private LoadingDialog loadingDialog;
    /**
     * Next page to request, starting at 1; raised before a load-more and lowered again if that
     * request fails.
     */
    private int page = 1;
    private List<MessageBean> list = new ArrayList<>();
    private MessageAdapter messageAdapter;
    /**
     * True when the last row is visible, updated on every scroll.
     */
    private boolean isScrollToBottom;
    private boolean isMore;
    private boolean isLoading;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_message);

    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only while the list itself is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1 and replaces the rows.
                page = 1;
                doGetMessage(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more is checked only when scrolling stops, so one fling starts at most one
                // request.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isMore && !isLoading && isScrollToBottom) {
                        page++;
                        doGetMessage(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With first 10, 5 visible and 15 total, 10+5==15 counts as the bottom; an empty
                // list gives 0+0==0 and counts too.
                isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });

    }

    @OnItemClick(R.id.list_view)
    void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Only type 1 messages react to a click; other types do nothing.
        switch (list.get(position).getType()) {

            case 1:
                // Marked read locally so the unread dot goes at once, before the order detail
                // opens with the message's third_id.
                list.get(position).setIs_read(1);
                messageAdapter.notifyDataSetChanged();
                startActivity(new Intent(mBaseActivity, OrderDetailActivity.class).putExtra("order_id", list.get(position)
                        .getThird_id()));
                break;

        }


    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        doGetMessage(true);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
        super.initViews();
        // doGetMessage shows this dialog, so no request may start before initViews has run.
        loadingDialog = new LoadingDialog(mBaseActivity);
        // The adapter keeps this same list object, so later changes here reach it.
        messageAdapter = new MessageAdapter(mBaseActivity, list);
        listView.setAdapter(messageAdapter);
    }

    /**
     * Posts the current page; isfresh true replaces the rows, false appends them and undoes the
     * page raise if the call fails.
     */
    public void doGetMessage(final boolean isfresh) {
        loadingDialog.show();
        isLoading = true;
        MessageList messageList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(MessageList.class);
        MessageParams params = new MessageParams();
        // The user id is sent only when it is non-zero; otherwise the field stays unset.
        if (MyApplication.mUserInfo.getUserid() != 0) {
            params.setUser_id(MyApplication.mUserInfo.getUserid() + "");

        }
        params.setUser_type("1");
        params.setPage(page + "");
        // The sign is built from params after the other fields are filled in.
        params.setSign(CommonUtils.getMapParams(params));


        Call<BaseResult> call = messageList.getMessage(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                isLoading = false;
                // Ends the pull-to-refresh animation whether or not a refresh started this
                // request.
                ptrframlayout.refreshComplete();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onSuccess(BaseResult result) {

                        // Only code "1" is read as data; other codes leave the list unchanged.
                        if (result.getC().equals("1")) {
                            MessageResult messageResult = GsonTools.changeGsonToBean(result.getR(), MessageResult.class);
                            // An empty first page swaps the list for the empty view; an empty
                            // later page just adds nothing.
                            if (page == 1 && messageResult.getMessageList().size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // havemorder equal to 1 means further pages exist and allows
                                // load-more.
                                isMore = messageResult.getHavemorder() == 1 ? true : false;
                                if (isfresh) list.clear();
                                list.addAll(messageResult.getMessageList());
                                messageAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
                isLoading = false;
                // Undoes the load-more page raise so the same page is requested next time; a
                // refresh already uses page 1.
                if (!isfresh) {
                    page--;
                }
                ptrframlayout.refreshComplete();

            }
        });
    }

    /**
     * Retrofit form-encoded POST to common/sys/messageList under the base URL, sending each map
     * entry as a form field.
     */
    private interface MessageList {
        @FormUrlEncoded
        @POST("common/sys/messageList")
        Call<BaseResult> getMessage(@FieldMap Map<String, Object> params);
    }
}
