/*
 * Shows the signed-in user's contacts from the server in a pull-to-refresh list, and the list is
 * fetched again on every resume. Intent extras select one of two modes: plain address book, or
 * picking a consignee for an order, which changes the title, shows an add button and changes the
 * type passed on to PlaceActivity. Rows can be swiped open to show a delete action; the shared set
 * of open rows lets only one stay open. The loaded list is also handed to ContactSearchActivity,
 * which filters it locally.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.adapter.MBaseAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.params.GetAddressListParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.SwipeListLayout;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 通讯录
 */
public class ContactActivity extends BaseActivity {
    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.search_rl)
    RelativeLayout searchRl;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
    @InjectView(R.id.add_address)
    TextView addTv;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    private Adapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set only from the intent; it chooses the title, whether addTv shows, and whether
     * PlaceActivity gets type 4 or type 2.
     */
    private boolean isMakeOrder = false;
    /**
     * Not used here except to pass it on unchanged to AddPlaceActivity and PlaceActivity; it is 0
     * when the extra is absent.
     */
    private int orderType;
    /**
     * Swipe rows that are currently open; MyOnSlipStatusListener keeps this set to at most one
     * entry.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing extras fall back to false and 0, which gives the plain address-book mode.
        isMakeOrder = getIntent().getBooleanExtra("isMakeOrder", false);
        orderType = getIntent().getIntExtra("orderType", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initViews reads isMakeOrder, so getIntentData must have run before it.
        if (isMakeOrder) {
            addTv.setVisibility(View.VISIBLE);
            titleTv.setText("选择收货人");
        } else {
            addTv.setVisibility(View.GONE);
            titleTv.setText("我的通讯录");
        }

        // getContactList and doDelContact use adapter and loadingDialog, so both must exist before
        // the first onResume.
        adapter = new Adapter(this);
        loadingDialog = new LoadingDialog(this);
        listview.setAdapter(adapter);
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes contacts added in AddPlaceActivity or edited in PlaceActivity
        // appear when the user comes back.
        getContactList();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter list travels as a Serializable extra, so the search screen
                // works on this snapshot with no request of its own.
                startActivity(new Intent(ContactActivity.this, ContactSearchActivity.class).putExtra("data", (Serializable) adapter.getDatas()));
            }
        });

        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The cube ptr default check allows a refresh only when the list content is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getContactList();
            }
        });

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with type 5 and uses the button text as its title.
                startActivity(new Intent(mBaseActivity, AddPlaceActivity.class)
                        .putExtra("type", 5)
                        .putExtra("orderType", orderType)
                        .putExtra("title", addTv.getText().toString()));

            }
        });
    }

    private void getContactList() {
        ContactList contactList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(ContactList.class);
        GetAddressListParam param = new GetAddressListParam();
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        // The sign is computed from the param's fields, so every other field must be set before
        // this line or it is left out of the sign.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = contactList.getContactList(CommonUtils.getPostMap(param));
        // The dialog is dismissed in both onResponse and onFailure, so each request closes it on
        // every outcome.
        loadingDialog.show();
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                // Also runs for loads started by onResume; it ends the pull header whether or not
                // a pull started this request.
                ptrframlayout.refreshComplete();
                // ResultHandler sorts the body into success or error callbacks; network and server
                // errors only close the dialog and header, with no message.
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String errCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResult response) {
                        // The payload is parsed into ResultBean, whose single contactList field
                        // Gson fills by name.
                        ResultBean resultBean = new Gson().fromJson(response.getR(), ResultBean.class);
                        // An empty or absent list empties the adapter too, so the search screen
                        // gets no contacts that are gone.
                        if (resultBean.getContactList() != null && resultBean.getContactList().size() != 0) {
                            adapter.clear();
                            adapter.addAll(resultBean.getContactList());
                            emptyView.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                        } else {
                            adapter.clear();
                            emptyView.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }

                    }

                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
                ptrframlayout.refreshComplete();
            }
        });
    }

    private interface ContactList {
        /**
         * Form-encoded POST to user/mine/contactList relative to the base URL; the signed map
         * supplies every form field.
         */
        @FormUrlEncoded
        @POST("user/mine/contactList")
        Call<BaseResult> getContactList(@FieldMap Map<String, Object> args);
    }

    private interface DelContact {
        @FormUrlEncoded
        @POST("user/mine/delContact")
        Call<BaseResult> delContact(@FieldMap Map<String, Object> args);
    }

    /**
     * position indexes the adapter list at the time the row was bound; on success only that entry
     * is removed locally, with no reload. For example, deleting index 1 of 3 contacts leaves 2,
     * and the later row moves up to index 1.
     */
    private void doDelContact(final int position, String contact_id) {
        DelContact delContact = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(DelContact.class);
        GetAddressListParam param = new GetAddressListParam();
        param.setUser_id("" + MyApplication.mUserInfo.getUserid());
        // contact_id is set before the sign is computed, so it is covered by the sign.
        param.setContact_id(contact_id);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = delContact.delContact(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ptrframlayout.refreshComplete();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String errCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResult response) {
                        ToastUtil.showToast(mBaseActivity, "删除成功");
                        // The empty view is not updated here; it is only switched by
                        // getContactList.
                        adapter.getDatas().remove(position);
                        adapter.notifyDataSetChanged();
                    }

                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
                ptrframlayout.refreshComplete();
            }
        });
    }

    /**
     * Gson target for the contact-list payload; its field name must match the server's key.
     */
    class ResultBean {
        private List<ContactListBean> contactList;

        public List<ContactListBean> getContactList() {
            return contactList;
        }

        public void setContactList(List<ContactListBean> contactList) {
            this.contactList = contactList;
        }
    }

    /**
     * Binds ContactListBean rows into item_contact_with_del, reusing recycled rows through a
     * ViewHolder kept in the view tag.
     */
    private class Adapter extends MBaseAdapter<ContactListBean> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Inflation and view lookup happen once per new row; recycled rows take their holder
            // back from the tag.
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_contact_with_del, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ContactListBean item = getItem(position);
            // A contact with an empty name is shown by its phone number instead.
            if (!CommonUtils.isEmpty(item.getName())) {
                viewHolder.nameTv.setText(item.getName());
            } else {
                viewHolder.nameTv.setText(item.getPhone());
            }
            // An address count of 3 shows as "3个地址".
            viewHolder.numTv.setText(item.getAddress_count() + "个地址");
            // A new listener is set on every bind so that it refers to this row's swipe layout,
            // including after recycling.
            viewHolder.swiplistview.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.swiplistview));

            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is closed with animation before the delete request, which also takes
                    // it out of the open-row set through its listener.
                    viewHolder.swiplistview.setStatus(SwipeListLayout.Status.Close, true);
                    // position and contact_id are captured when the row is bound, not when it is
                    // clicked.
                    doDelContact(position, "" + item.getContact_id());
                }
            });
            viewHolder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again by position at click time rather than taken from the
                    // bind-time capture.
                    ContactListBean item = getItem(position);
                    Intent intent = new Intent(ContactActivity.this, PlaceActivity.class);
                    // Order mode opens PlaceActivity as type 4; otherwise it opens as type 2.
                    intent.putExtra("type", isMakeOrder ? 4 : 2);
                    intent.putExtra("name", item.getName());
                    intent.putExtra("contact_id", item.getContact_id());
                    Bundle bundle = new Bundle();
                    // The whole contact goes in a Bundle that putExtras merges into the intent
                    // alongside the other extras.
                    bundle.putSerializable("contact", item);
                    intent.putExtra("isMakeOrder", isMakeOrder);
                    intent.putExtra("orderType", orderType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's views; the constructor fills them through ButterKnife.inject, so it must
     * receive the inflated row view.
     */
    class ViewHolder {
        @InjectView(R.id.name_tv)
        TextView nameTv;
        @InjectView(R.id.num_tv)
        TextView numTv;
        @InjectView(R.id.swiplistview)
        SwipeListLayout swiplistview;
        @InjectView(R.id.tv_delete)
        TextView tvDelete;
        @InjectView(R.id.list_item)
        RelativeLayout listItem;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Keeps the shared open-row set in step with swipe state. Each row gets its own instance, tied
     * to that row's layout.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }


        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // Opening row B while row A is open closes A with animation, and the set then holds
            // only B.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // A row that closes by any means leaves the set, so a closed row is never closed
                // again by a later open.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        /**
         * Animation start events need no handling; only the final status matters.
         */
        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }
}
