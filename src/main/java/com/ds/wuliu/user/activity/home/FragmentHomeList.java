/*
 * Shows a paged list of drivers fetched from a server, filtered by departure and arrival area,
 * vehicle attributes and location, with pull-to-refresh and load-more on scroll. Every fetch goes
 * through doGetDriverList, which reads the shared filter fields and the page counter. A refresh
 * replaces the rows in driverBeanList, a load-more appends to them, and then the adapter redraws.
 * The address popup reports choices through callBack and the host pushes vehicle and location
 * filters through setParamData, and both trigger a fresh fetch. Tapping a driver opens its detail
 * only for users whose state is 2; any other state shows an auth dialog.
 */
package com.ds.wuliu.user.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.mine.ActivityAuth;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.DriverBean;
import com.ds.wuliu.user.params.DriverListParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.DriverListResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.view.ChooseAddressPopWindow;
import com.ds.wuliu.user.view.EmptyView;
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
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class FragmentHomeList extends BaseFragment implements ChooseAddressPopWindow.CallBack {

    @InjectView(R.id.place_select_view)
    LinearLayout placeSelectView;
    @InjectView(R.id.listview)
    ListView listView;
    @InjectView(R.id.line1)
    View line1;
    @InjectView(R.id.start_address)
    TextView startAddress;
    @InjectView(R.id.end_address)
    TextView endAddress;
    @InjectView(R.id.view_bg)
    View viewBg;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.ptrframlayout)
    AnimPtrFrameLayout ptrframlayout;
    @InjectView(R.id.noNetView)
    NoNetView noNetView;

    /**
     * Updated on every scroll to say whether the last row is on screen, then read when scrolling
     * stops to decide on load-more.
     */
    private boolean isScrollToBottom;
    /**
     * Whether the server reported more pages, taken from havemorder in the last successful
     * response.
     */
    private boolean isMore;
    /**
     * True while a fetch started by the first load, pull-to-refresh or load-more is pending. It
     * blocks another load-more and tells onResponse to end the refresh animation.
     */
    private boolean isLoading;
    /**
     * Page number sent to the server, starting at 1. The retry button, pull-to-refresh and an
     * address choice reset it to 1, load-more increments it, and a failed load-more steps it back.
     */
    private int page = 1;
    private LatLng latLng;
    /**
     * Vehicle filters sent unchanged with each request; they start empty until setParamData
     * replaces them.
     */
    private String cartype = "", length = "", carry = "", volumn = "";
    private String type;
    private HomeListAdapter adapter;
    private ChooseAddressPopWindow chooseAddressPopWindow;
    private int mSelect = 1;//1发出地  2到达地
    /**
     * Ids of the chosen departure area. A province_id1 of 0 makes click and dismiss treat the
     * field as empty and use the hint colors.
     */
    private int province_id1, city_id1, area_id1;
    private int province_id2, city_id2, area_id2;
    /**
     * City and area names sent as request filters; they are emptied when a choice is cleared.
     */
    private String sendCity = "", sendArea = "", receiveCity = "", receiveArea = "";
    private List<DriverBean> driverBeanList = new ArrayList<>();

    private Dialog dialog_auth;
    private TextView to_auth;
    private ImageView image_title;
    private TextView text_notice;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_list_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        type = getArguments().getString("type");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // When type is "1" the address row and line1 are hidden, so this list offers no departure
        // or arrival filter. The same type is also passed to the adapter and sent with every
        // request.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            placeSelectView.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        // The adapter is built over driverBeanList, which the fetch callback fills before calling
        // notifyDataSetChanged.
        adapter = new HomeListAdapter(mBaseActivity, driverBeanList, type);
        listView.setAdapter(adapter);

    }

    @Override
    protected void addListeners() {
        super.addListeners();
        // The retry button on the no-network view restarts from page 1 and replaces the list.
        noNetView.setRefreshIv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                doGetDriverList(true);
            }
        });
        ptrframlayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when listView can't scroll further up, checked against
                // listView rather than the frame's own content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                isLoading = true;
                doGetDriverList(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when all four hold: scrolling has stopped, the server said
                // more pages exist, no flagged fetch is pending and the last row is visible.
                if (scrollState == SCROLL_STATE_IDLE && isMore && !isLoading) {
                    if (isScrollToBottom) {//在底部
                        page++;
                        isLoading = true;
                        doGetDriverList(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 10, 5 visible, total 15 gives 10 + 5 == 15, so the bottom
                // row is on screen.
                isScrollToBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
    }

    @OnItemClick(R.id.listview)
    void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only state 2 opens the driver detail, and any other state shows the auth dialog. That
        // dialog is built on first use and reused on later taps.
        if (MyApplication.mUserInfo.getState() != 2) {
            if (dialog_auth == null) {
                initDialog();
            }
            dialog_auth.show();
        } else {
            // Both ids are sent as strings, and a driver with no car sends an empty car_id.
            startActivity(new Intent(mBaseActivity, DriverDetailActivityNew.class)
                    .putExtra("driverId", "" + driverBeanList.get(position).getDriver_id())
                    .putExtra("car_id", driverBeanList.get(position).getCar() == null ? "" : "" + driverBeanList.get(position).getCar().getCar_id()));
        }

    }

    @Override
    protected void requestOnViewCreated() {
        super.requestOnViewCreated();
        // The first load is flagged as loading, so its response ends the refresh animation and
        // load-more waits until it returns.
        isLoading = true;
        doGetDriverList(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.start_address, R.id.end_address})
    public void onViewClicked(View view) {
        // The tapped field turns grey_text and the other one divide_line_deep, but only while no
        // province has been picked for that field (id 0). A picked field keeps the black color set
        // in callBack.
        switch (view.getId()) {
            case R.id.start_address:
                mSelect = 1;
                if (province_id1 == 0) {
                    startAddress.setTextColor(getResources().getColor(R.color.grey_text));
                }
                if (province_id2 == 0) {
                    endAddress.setTextColor(getResources().getColor(R.color.divide_line_deep));
                }
                showPop();
                break;
            case R.id.end_address:
                mSelect = 2;
                if (province_id1 == 0) {
                    startAddress.setTextColor(getResources().getColor(R.color.divide_line_deep));
                }
                if (province_id2 == 0) {
                    endAddress.setTextColor(getResources().getColor(R.color.grey_text));
                }
                showPop();
                break;
            default:
                break;
        }
    }

    private void showPop() {
        // The popup is created once and reused. Its dismiss listener hides viewBg and turns the
        // active field back to divide_line_deep if nothing was picked for it.
        if (chooseAddressPopWindow == null) {
            chooseAddressPopWindow = new ChooseAddressPopWindow(mBaseActivity, this, viewBg);
            chooseAddressPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    viewBg.setVisibility(View.GONE);
                    if (mSelect == 1 && province_id1 == 0) {
                        startAddress.setTextColor(getResources().getColor(R.color.divide_line_deep));
                    } else if (mSelect == 2 && province_id2 == 0) {
                        endAddress.setTextColor(getResources().getColor(R.color.divide_line_deep));
                    }
                }
            });
        }
        chooseAddressPopWindow.showPopupWindow(line1);
    }

    @Override
    public void callBack(int province_id, int city_id, int area_id, String city) {
        // Any address change, whether it sets or clears a value, restarts at page 1 and refetches
        // with isRefresh true, so the list is replaced.
        page = 1;
        // An empty city or the literal "请选择" clears the filter for the active field. Otherwise the
        // text is split on spaces and parts 1 and 2 must exist: "P C A" gives city C and area A,
        // shown as "C A".
        if (!TextUtils.isEmpty(city) && !city.equals("请选择")) {
            String[] addr = city.split(" ");
            if (mSelect == 1) {
                province_id1 = province_id;
                city_id1 = city_id;
                area_id1 = area_id;

                sendCity = addr[1];
                sendArea = addr[2];
                startAddress.setText(addr[1] + " " + addr[2]);
                startAddress.setTextColor(getResources().getColor(R.color.black));
                doGetDriverList(true);
            } else {
                province_id2 = province_id;
                city_id2 = city_id;
                area_id2 = area_id;

                receiveCity = addr[1];
                receiveArea = addr[2];
                endAddress.setText(addr[1] + " " + addr[2]);
                endAddress.setTextColor(getResources().getColor(R.color.black));
                doGetDriverList(true);
            }
        } else {
            // The popup's ids are stored even when clearing, and a province id of 0 is what makes
            // later clicks and dismisses treat the field as empty.
            if (mSelect == 1) {
                province_id1 = province_id;
                city_id1 = city_id;
                area_id1 = area_id;
                sendCity = "";
                sendArea = "";
                startAddress.setText("     选择出发地");
                startAddress.setTextColor(getResources().getColor(R.color.grey_text));
                doGetDriverList(true);
            } else {
                province_id2 = province_id;
                city_id2 = city_id;
                area_id2 = area_id;
                receiveCity = "";
                receiveArea = "";
                endAddress.setText("     选择到达地");
                endAddress.setTextColor(getResources().getColor(R.color.grey_text));
                doGetDriverList(true);
            }
        }
    }

    public void doGetDriverList(final boolean isRefresh) {
        Log.d("doGetDriverList", "-----result");
        // A Retrofit client is built on every call. The DriverList interface below maps getList to
        // a form-encoded POST to user/home/driverList under this base URL.
        DriverList driverList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(DriverList.class);
        DriverListParam params = new DriverListParam();
        // A user id of 0 leaves user_id unset, and a null latLng leaves both coordinates unset.
        if (MyApplication.mUserInfo.getUserid() != 0) {
            params.setUser_id("" + MyApplication.mUserInfo.getUserid());
        }
        params.setType(type);
        params.setPage("" + page);
        if (latLng != null) {
            params.setLongitude("" + latLng.longitude);
            params.setLatitude("" + latLng.latitude);
        }
        params.setSend_city(sendCity);
        params.setSend_area(sendArea);
        params.setRecive_area(receiveArea);
        params.setRecive_city(receiveCity);
        params.setCar_type(cartype);
        params.setCar_carry(carry);
        params.setCar_length(length);
        params.setCar_volume(volumn);
        // The sign is computed from params after every other field has been set, so it covers the
        // final values; a field set after this line would not be part of it.
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = driverList.getList(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Only a fetch flagged by isLoading ends the pull-to-refresh animation and clears
                // the flag here.
                if (isLoading && ptrframlayout != null) {
                    ptrframlayout.refreshComplete();
                    isLoading = false;
                }
                if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
                    noNetView.setVisibility(View.GONE);
                }
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        // Only code "1" counts as success; its r payload is parsed with GsonTools
                        // into DriverListResult.
                        if (baseResult.getC().equals("1")) {
                            DriverListResult result = GsonTools.changeGsonToBean(baseResult.getR(), DriverListResult.class);
                            // Any nonzero havemorder allows one more load-more.
                            isMore = result.getHavemorder() != 0;
                            // An empty first page shows the empty view in place of the list. An
                            // empty later page takes the else branch, adds nothing and keeps the
                            // existing rows.
                            if (page == 1 && (result.getDriverList() == null || result.getDriverList().size() == 0)) {
                                if (emptyView != null) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                    emptyView.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                }
                                // A refresh clears the old rows first so that the new page
                                // replaces them, while a load-more skips this and appends.
                                if (isRefresh) {
                                    driverBeanList.clear();
                                }
                                if (result.getDriverList() != null) {
                                    driverBeanList.addAll(result.getDriverList());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {

                    }

                    @Override
                    public void onNetError() {
                        // The no-network view appears only when the adapter has no rows, so a
                        // failure during load-more leaves the current list on screen.
                        if ((adapter.getListData() == null || adapter.getListData().size() == 0) && noNetView != null) {
                            noNetView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // On failure a load-more steps page back, so the next scroll to the bottom asks
                // for the same page again: page 3 fails, drops to 2, and the next load-more raises
                // it to 3. A refresh leaves page unchanged.
                isLoading = false;
                if (!isRefresh) {
                    page--;
                }
                // views are reset once the fragment's view is destroyed
                if (ptrframlayout != null) {
                    ptrframlayout.refreshComplete();
                }
                if ((adapter.getListData() == null || adapter.getListData().size() == 0) && noNetView != null) {
                    noNetView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setParamData(String cartype, String length, String carry, String volumn, LatLng latLng) {
        if (this.cartype != cartype || this.length != length || this.carry != carry || this.volumn != volumn || this.latLng != latLng) {
            this.cartype = cartype;
            this.length = length;
            this.carry = carry;
            this.volumn = volumn;
            this.latLng = latLng;
            // When mBaseActivity is null the new filters are only stored, and the next fetch uses
            // them.
            if (mBaseActivity != null) {
                doGetDriverList(true);
            }
        }
    }

    private void initDialog() {
        dialog_auth = new Dialog(mBaseActivity, R.style.MyDialog);
        dialog_auth.setContentView(R.layout.auth_dialog);
        dialog_auth.setCancelable(true);
        to_auth = (TextView) dialog_auth.findViewById(R.id.to_auth);
        image_title = (ImageView) dialog_auth.findViewById(R.id.image_title);
        text_notice = (TextView) dialog_auth.findViewById(R.id.text_notice);
        // States 0, 1 and 3 each get their own image and message, and only state 1 hides the
        // button that leads to auth. Any other state keeps the layout's defaults.
        switch (MyApplication.mUserInfo.getState()) {
            case 0:
                image_title.setImageResource(R.mipmap.auth_2_ic);
                text_notice.setText("很抱歉您还不是认证货主");
                to_auth.setVisibility(View.VISIBLE);
                break;
            case 1:
                image_title.setImageResource(R.mipmap.auth_1_ic);
                text_notice.setText("您的资料正在审核中\n请耐心等待");
                to_auth.setVisibility(View.GONE);

                break;
            case 3:
                image_title.setImageResource(R.mipmap.auth_3_ic);
                text_notice.setText("很抱歉，您的资料未符合审核");
                to_auth.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
        to_auth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog_auth.dismiss();
                startActivity(new Intent(getContext(), ActivityAuth.class));
            }
        });
    }

    /**
     * Form-encoded POST, in which each entry of the map built by CommonUtils.getPostMap becomes a
     * form field.
     */
    private interface DriverList {
        @FormUrlEncoded
        @POST("user/home/driverList")
        Call<BaseResult> getList(@FieldMap Map<String, Object> params);
    }
}
