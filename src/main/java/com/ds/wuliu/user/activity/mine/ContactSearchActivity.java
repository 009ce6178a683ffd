/*
 * Filters, on the device, the contact list that ContactActivity passes in, as the user types: a
 * name must contain the query text and a phone must equal it exactly. A text watcher toggles the
 * result and empty views, rebuilds the results into ContactAdapter and copies the query into
 * searchTv. Tapping that row opens SearchUserActivity with the query, and tapping a result opens
 * PlaceActivity for that contact.
 */
package com.ds.wuliu.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.adapter.ContactAdapter;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchActivity extends BaseActivity {
    @InjectView(R.id.cancel_tv)
    TextView cancelTv;
    @InjectView(R.id.search_et)
    EditText searchEt;
    @InjectView(R.id.contact_lv)
    MyListView contactLv;
    @InjectView(R.id.data_ll)
    LinearLayout dataLl;
    /**
     * Snapshot from the intent; it is read for filtering and never changed here.
     */
    private List<ContactListBean> datas;
    @InjectView(R.id.search_tv)
    TextView searchTv;
    @InjectView(R.id.del_iv)
    ImageView delIv;
    private ContactAdapter adapter;
    /**
     * Rebuilt from datas on every text change, then copied into the adapter.
     */
    private List<ContactListBean> searchData;
    @InjectView(R.id.emptyView)
    LinearLayout emptyView;
    @InjectView(R.id.data_view)
    ScrollView dataView;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        datas = (List<ContactListBean>) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_contactsearch);
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchData = new ArrayList<ContactListBean>();
        adapter = new ContactAdapter(this);
        adapter.setType(1);
        contactLv.setAdapter(adapter);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        contactLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactListBean item = adapter.getItem(position);
                Intent intent = new Intent(ContactSearchActivity.this, PlaceActivity.class);
                // Always opens PlaceActivity as type 2; this screen has no order-picking mode.
                intent.putExtra("type", 2);
                intent.putExtra("name", item.getName());
                intent.putExtra("contact_id", item.getContact_id());
                startActivity(intent);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or space-only text does nothing; otherwise the untrimmed text is sent as
                // the name.
                if (!TextUtils.isEmpty(searchTv.getText().toString().trim()))
                    startActivity(new Intent(ContactSearchActivity.this, SearchUserActivity.class).putExtra("name", searchTv.getText().toString()));
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear icon and results; empty text shows emptyView.
                if (!TextUtils.isEmpty(s.toString())) {
                    delIv.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    delIv.setVisibility(View.GONE);
                    dataView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit and starts from an empty list, so results never carry over
                // from the last query. For example, a query of "王" keeps every named contact whose
                // name contains 王, while a partial phone number matches nobody. Empty text leaves
                // the results empty.
                searchData.clear();
                adapter.clear();
                for (int i = 0; i < datas.size(); i++) {
                    String name = datas.get(i).getName();
                    String phone = datas.get(i).getPhone();
                    if (!CommonUtils.isEmpty(s.toString())) {
                        // contacts without a name are matched by phone only
                        if ((name != null && name.contains(s.toString())) || s.toString().equals(phone)) {
                            searchData.add(datas.get(i));
                        }
                    }

                }
                adapter.addAll(searchData);
                // searchTv mirrors the query so that the dataLl click can send it to
                // SearchUserActivity.
                searchTv.setText(s.toString());
            }
        });

        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides the results and empties the
                // list.
                searchEt.setText("");
            }
        });
    }
}
