/*
 * Lists the users the server finds for a name passed in the intent, and lets the user pick one to
 * add as a contact. The search runs once from requestOnCreate; its results fill the adapter, or
 * the empty view is shown instead. Tapping a row toggles a single selection, held both in each
 * bean's select flag and in the item field. The add button posts the selected user through
 * addContact and closes the screen on success. The adapter reflects each bean's flag in its row's
 * selected state.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.adapter.MBaseAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.params.AddContactParam;
import com.ds.wuliu.user.params.SearchUserParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class SearchUserActivity extends BaseActivity {

    @InjectView(R.id.back)
    FrameLayout back;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    private LoadingDialog loadingDialog;
    private Adapter adapter;
    /**
     * Search text from the "name" intent extra. It is null if the extra is absent, and it is sent
     * unchanged in the search request.
     */
    private String name;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_searchuser);
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
        adapter = new Adapter(this);
        listview.setAdapter(adapter);

    }

    /**
     * serchUser uses loadingDialog and the adapter, so it relies on initViews having already
     * created them.
     */
    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        serchUser();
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
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (adapter.getItem(position).isSelect()) {
                    adapter.getItem(position).setSelect(false);
                    item = null;
                } else {
                    for (ContactListBean contactListBean : adapter.getDatas()) {
                        if (contactListBean.isSelect()) {
                            contactListBean.setSelect(false);
                        }
                    }
                    adapter.getItem(position).setSelect(true);
                    item = adapter.getItem(position);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The row currently chosen for adding, or null when none is chosen; the item click listener
     * keeps it in step with the select flags.
     */
    private ContactListBean item;

    /**
     * Reached through the debounced listener set up by the injector. With nothing selected it only
     * shows a toast; otherwise it sends the chosen user's id, name and phone.
     */
    @OnClick(R.id.add_to_contact)
    public void onViewClicked() {
        if (item == null) {
            ToastUtil.showToast(mBaseActivity, "请选择要添加的联系人");
        } else {
            addContact(item.getUser_id() + "", item.getName(), item.getPhone());
        }
    }

    /**
     * Posts the chosen user under the logged-in user's id, with the sign computed last from the
     * filled param. On success it shows a toast and finishes; on transport failure it only
     * dismisses the dialog.
     */
    private void addContact(String user_id, String name, String Phone) {
        AddContact addContact = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(AddContact.class);
        AddContactParam param = new AddContactParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setName(name);
        // The argument called user_id is the friend's id and goes into friend_id, while setUser_id
        // above carries the logged-in user.
        param.setFriend_id(user_id);
        param.setPhone(Phone);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = addContact.addContact(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(mBaseActivity, "添加成功");
                        finish();
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String errCode, String errReason) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    private interface AddContact {
        @FormUrlEncoded
        @POST("user/mine/addContact")
        Call<BaseResult> addContact(@FieldMap Map<String, Object> map);
    }


    /**
     * Sends the current user's id and the search name, signed, with the loading dialog shown until
     * a response or failure arrives.
     */
    private void serchUser() {
        SerchUser serchUser = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(SerchUser.class);
        SearchUserParam param = new SearchUserParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setName(name);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = serchUser.getSerchUser(CommonUtils.getPostMap(param));
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The reply payload is parsed into the private ResultBean, which maps only
                        // userList.
                        ResultBean resultBean = new Gson().fromJson(result.getR(), ResultBean.class);
                        if (resultBean.getUserList().size() != 0) {
                            // A non-empty list fills the adapter, shows the list and hides the
                            // empty view; an empty list shows only the empty view.
                            adapter.addAll(resultBean.getUserList());
                            listview.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            listview.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String errCode, String errReason) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Gson target for the search reply; userList is its only field.
     */
    private class ResultBean {
        private List<ContactListBean> userList;

        public List<ContactListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<ContactListBean> userList) {
            this.userList = userList;
        }
    }


    private interface SerchUser {
        @FormUrlEncoded
        @POST("user/mine/serchUser")
        Call<BaseResult> getSerchUser(@FieldMap Map<String, Object> map);
    }

    private class Adapter extends MBaseAdapter<ContactListBean> {
        public Adapter(Context mContext) {
            super(mContext);
        }

        /**
         * Reuses recycled rows through the ViewHolder stored as the view's tag. It shows the name,
         * or the phone when CommonUtils.isEmpty reports the name as empty, and copies the bean's
         * select flag into the text view's selected state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_contact_pingtai, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ContactListBean item = getItem(position);
            if (CommonUtils.isEmpty(item.getName())) {
                viewHolder.nameTv.setText(item.getPhone());
            } else {
                viewHolder.nameTv.setText(item.getName());
            }
            // Both branches are needed because rows are recycled: a reused view could otherwise
            // keep the selected state of the row it showed before.
            if (item.isSelect()) {
                viewHolder.nameTv.setSelected(true);
            } else {
                viewHolder.nameTv.setSelected(false);
            }

            return convertView;
        }
    }

    /**
     * Holds the name text view of one list row. Its constructor fills it through
     * ButterKnife.inject, which uses SearchUserActivity$ViewHolder$$ViewInjector.
     */
    class ViewHolder {
        @InjectView(R.id.name_tv)
        TextView nameTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
