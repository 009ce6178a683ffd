/*
 * Shows a drop-down popup where the user picks a province, then a city, then an area from three
 * side-by-side lists filled by server requests. Tapping a row records its name and id, clears the
 * lower levels and requests the next level's list with the chosen id, and each lower column
 * becomes visible only when its response arrives. chooseLv, the three name and id pairs and the
 * three bean lists carry the state between the item listeners, the network callbacks and the row
 * adapter. Confirm hands ids and a space-joined label to the CallBack once all three levels are
 * set, and back resets the picks and reports zeros.
 */
package com.ds.wuliu.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.adapter.MBaseAdapter;
import com.ds.wuliu.user.dataBean.ChooseCityBean;
import com.ds.wuliu.user.params.ChooseCityParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ChooseAddressPopWindow extends PopupWindow {

    @InjectView(R.id.city_tv)
    TextView cityTv;
    @InjectView(R.id.province_lv)
    ListView provinceLv;
    @InjectView(R.id.line1)
    ImageView line1;
    @InjectView(R.id.city_lv)
    ListView cityLv;
    @InjectView(R.id.line2)
    ImageView line2;
    @InjectView(R.id.area_lv)
    ListView areaLv;
    private Context context;
    private View contentView;
    private CallBack callBack;
    private Adapter provinceAdapter, cityAdapter, areaAdapter;
    /**
     * Column tapped last: 1 for province, 2 for city, 3 for area. Adapter.getView paints black the
     * text of the column whose type equals this value, so the province column is highlighted at
     * the start.
     */
    private int chooseLv = 1;
    private List<ChooseCityBean> provinceLists = new ArrayList<>();
    private List<ChooseCityBean> cityLists = new ArrayList<>();
    private List<ChooseCityBean> areaLists = new ArrayList<>();
    /**
     * An empty string means that level is not picked, which is what the confirm checks and both
     * label builders test for.
     */
    private String chooseProvice = "", chooseCity = "", chooseArea = "";
    /**
     * Ids parsed from the tapped beans; 0 means no pick and is what the back view reports.
     */
    private int chooseProvinceId = 0, chooseCityId = 0, chooseAreaId = 0;
    /**
     * Background view supplied by the caller and made visible when the popup is shown.
     */
    private View viewBg;

    /**
     * Builds the window and starts the province request at once, so the province list begins
     * loading before the popup is shown.
     */
    public ChooseAddressPopWindow(Activity context, CallBack callBack, View viewBg) {
        this.context = context;
        this.callBack = callBack;
        this.viewBg = viewBg;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.choose_address_popwindow, null);
        // Must come before initData, which uses the bound list and text fields.
        ButterKnife.inject(this, contentView);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(contentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches enabled, so the popup takes input and a touch outside it
        // can dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        this.setBackgroundDrawable(dw);
        initData();
    }

    /**
     * The adapters differ only in type, 1 to 3, matching the chooseLv value of their column. The
     * city and area columns stay hidden until a province is picked and its cities arrive.
     */
    private void initData() {
        provinceAdapter = new Adapter(context, 1);
        cityAdapter = new Adapter(context, 2);
        areaAdapter = new Adapter(context, 3);
        provinceLv.setAdapter(provinceAdapter);
        cityLv.setAdapter(cityAdapter);
        areaLv.setAdapter(areaAdapter);
        cityLv.setVisibility(View.GONE);
        areaLv.setVisibility(View.GONE);
        cityTv.setText("请选择");
        addListener();
        getProvinceList();
    }

    /**
     * Does nothing while the popup is already showing. The x offset is half of parent's
     * layout-param width: a fixed 400 px gives 200, while MATCH_PARENT (-1) gives 0 and
     * WRAP_CONTENT (-2) gives -1 by integer division.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
            viewBg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back, R.id.add_tv})
    public void onViewClicked(View view) {
        // Back clears all picks and reports ids 0 with an empty label. Confirm reports only when
        // all three names are set; otherwise it shows a toast for the first empty level, and the
        // popup stays open.
        switch (view.getId()) {
            case R.id.back://清空选择的城市信息
                resetData();
                callBack.callBack(chooseProvinceId, chooseCityId, chooseAreaId, "");
                dismiss();
                break;
            case R.id.add_tv: //确定数据
                if (TextUtils.isEmpty(chooseProvice)) {
                    ToastUtil.showToast(context, "请选择省份");
                } else if (TextUtils.isEmpty(chooseCity)) {
                    ToastUtil.showToast(context, "请选择城市");
                } else if (TextUtils.isEmpty(chooseArea)) {
                    ToastUtil.showToast(context, "请选择区域");
                } else {
                    // The callback gets getOriginValue, which keeps a city name equal to its
                    // province, while the on-screen label from getValue drops it.
                    callBack.callBack(chooseProvinceId, chooseCityId, chooseAreaId, getOriginValue());
                    dismiss();
                }
                break;
        }
    }

    /**
     * Only the label and the selection fields are reset; list contents, column visibility and the
     * beans' check flags stay as they are.
     */
    private void resetData() {
        cityTv.setText("请选择");
        chooseProvinceId = 0;
        chooseCityId = 0;
        chooseAreaId = 0;
        chooseProvice = "";
        chooseCity = "";
        chooseArea = "";
    }

    private void addListener() {
        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setNoChoose clears the flags in all three lists first, so only the tapped
                // province keeps its check mark.
                chooseLv = 1;
                setNoChoose();
                // parseInt throws NumberFormatException if a bean carries a non-numeric id.
                ChooseCityBean cityBean = provinceAdapter.getItem(position);
                chooseProvice = cityBean.getName();
                chooseProvinceId = Integer.parseInt(cityBean.getProvince_id());
                cityBean.setChoose(true);
                // The request is asynchronous; the city column reappears only in its onSuccess.
                getCityList(Integer.parseInt(cityBean.getProvince_id()));
                // A new province makes the old city and area lists invalid, so both columns are
                // hidden until the new city list arrives.
                cityLv.setVisibility(View.GONE);
                areaLv.setVisibility(View.GONE);
                provinceAdapter.notifyDataSetChanged();
                // Clearing the lower names keeps confirm failing until a new city and area are
                // picked, and makes the label show only the province.
                chooseCity = "";
                chooseArea = "";
                setCityName();
            }
        });
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Follows the same pattern one level down: the province name stays, the area name
                // is cleared and the areas for chooseCityId are requested.
                chooseLv = 2;
                setNoChoose();
                ChooseCityBean bean = cityAdapter.getItem(position);
                bean.setChoose(true);
                chooseCity = bean.getName();
                chooseCityId = Integer.parseInt(bean.getCity_id());
                getAreaList(chooseCityId);
                // The old city's areas are hidden until the new area list arrives.
                areaLv.setVisibility(View.GONE);
                // The province column is redrawn too, because setNoChoose cleared its check mark
                // and the new chooseLv changes its text colour.
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                chooseArea = "";
                setCityName();
            }
        });
        areaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last level starts no request; it only records the area.
                chooseLv = 3;
                setNoChoose();
                ChooseCityBean cityBean = areaAdapter.getItem(position);
                cityBean.setChoose(true);
                chooseAreaId = Integer.parseInt(cityBean.getArea_id());
                chooseArea = cityBean.getName();
                // All three adapters redraw so every column's text colour follows chooseLv = 3 and
                // the old check marks disappear.
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                areaAdapter.notifyDataSetChanged();
                setCityName();
            }
        });
    }

    private void setCityName() {
        cityTv.setText(getValue());
    }

    /**
     * Joins the set names for the on-screen label, each followed by a space except the area. A
     * city equal to its province is skipped: province "A", city "A", area "B" shows "A B" instead
     * of "A A B". With only a province picked, the result is "A " with a trailing space.
     */
    private String getValue() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(chooseProvice)) {
            stringBuilder.append(chooseProvice);
            stringBuilder.append(" ");
        }
        //解决直辖市问题
        if (!TextUtils.isEmpty(chooseCity) && !chooseCity.equals(chooseProvice)) {
            stringBuilder.append(chooseCity);
            stringBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(chooseArea)) {
            stringBuilder.append(chooseArea);
        }
        return stringBuilder.toString();
    }
    /**
     * Joins the names the same way but without the equality check, so the same picks give "A A B";
     * this is the string passed to the callback.
     */
    private String getOriginValue() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(chooseProvice)) {
            stringBuilder.append(chooseProvice);
            stringBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(chooseCity)) {
            stringBuilder.append(chooseCity);
            stringBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(chooseArea)) {
            stringBuilder.append(chooseArea);
        }
        return stringBuilder.toString();
    }

    /**
     * Clears the flag on every bean in all three lists; the item listeners then set it on the
     * tapped bean only, so at most one row across the columns shows the check mark.
     */
    private void setNoChoose() {
        for (int i = 0; i < provinceLists.size(); i++) {
            provinceLists.get(i).setChoose(false);
        }
        for (int i = 0; i < cityLists.size(); i++) {
            cityLists.get(i).setChoose(false);
        }
        for (int i = 0; i < areaLists.size(); i++) {
            areaLists.get(i).setChoose(false);
        }
    }

    /**
     * Receives the picked ids and the label: on confirm all three ids with getOriginValue, on back
     * zeros with an empty string.
     */
    public interface CallBack {
        void callBack( int province_id,
                              int city_id,
                              int area_id, String cityValue);
    }

    /**
     * Each of the three loaders builds a Retrofit client for the same base URL, signs a
     * ChooseCityParam through CommonUtils and posts it as form fields. Only the onSuccess branch
     * of ResultHandler changes any state.
     */
    private void getProvinceList() {
        ProvinceList api = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context)
                .create(ProvinceList.class);
        ChooseCityParam param = new ChooseCityParam();
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> listCall = api.getProvinceList(CommonUtils.getPostMap(param));
        listCall.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Server errors are shown by ResultHandler and network failures in onFailure; a
                // failed load leaves the column as it was.
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The adapter is emptied before parsing. If the parsed result carries no
                        // province list, provinceLists keeps its previous value, which starts
                        // empty, and that value is added back.
                        provinceAdapter.clear();
                        // The payload in getR() is parsed by Gson into the same ResultBean type
                        // for all three levels, each loader reading its own list from it.
                        ChooseCityDialog.ResultBean resultBean = new Gson().fromJson(result.getR(),
                                ChooseCityDialog.ResultBean.class);
                        if (resultBean.getProvinceList() != null)
                            provinceLists = resultBean.getProvinceList();
                        provinceAdapter.addAll(provinceLists);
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
                ToastUtil.showToast(context, "网络连接失败，请稍后再试");
            }
        });
    }

    private void getCityList(int province_id) {
        CityList api = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context)
                .create(CityList.class);
        ChooseCityParam param = new ChooseCityParam();
        // The province id from the tapped row decides which cities come back.
        param.setProvince_id(province_id);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> listCall = api.getCityList(CommonUtils.getPostMap(param));
        listCall.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        cityAdapter.clear();
                        ChooseCityDialog.ResultBean resultBean = new Gson().fromJson(result.getR(),
                                ChooseCityDialog.ResultBean.class);
                        // If the response carries no city list, cityLists keeps its previous
                        // contents, and those are shown.
                        if (resultBean.getCityList() != null)
                            cityLists = resultBean.getCityList();
                        cityLv.setVisibility(View.VISIBLE);
                        cityAdapter.addAll(cityLists);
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
                ToastUtil.showToast(context, "网络连接失败，请稍后再试");
            }
        });
    }

    private void getAreaList(int city_id) {
        AreaList api = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context)
                .create(AreaList.class);
        ChooseCityParam param = new ChooseCityParam();
        // The city id from the tapped row decides which areas come back.
        param.setCity_id(city_id);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> listCall = api.getAreaList(CommonUtils.getPostMap(param));
        listCall.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        areaAdapter.clear();
                        ChooseCityDialog.ResultBean resultBean = new Gson().fromJson(result.getR(),
                                ChooseCityDialog.ResultBean.class);
                        if (resultBean.getAreaList() != null)
                            areaLists = resultBean.getAreaList();
                        // Showing the column here and not in the listener keeps it hidden until
                        // the new areas are in.
                        areaLv.setVisibility(View.VISIBLE);
                        areaAdapter.addAll(areaLists);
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
                ToastUtil.showToast(context, "网络连接失败，请稍后再试");
            }
        });
    }

    /**
     * Row adapter shared by the three columns, with type telling getView which column it serves.
     * Rows are recycled through the ViewHolder stored as the row view's tag.
     */
    class Adapter extends MBaseAdapter<ChooseCityBean> {

        private final int type;

        public Adapter(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getInflater().inflate(
                        R.layout.item_city, parent,
                        false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Text is black in the last tapped column and default_text in the others.
            if (type == chooseLv) {
                viewHolder.nameTv.setTextColor(Color.BLACK);
            } else {
                viewHolder.nameTv.setTextColor(ChooseAddressPopWindow.this.context.getResources().getColor(R.color.default_text));
            }
            ChooseCityBean bean = getItem(position);
            if (bean.isChoose()) {
                viewHolder.chooseIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chooseIv.setVisibility(View.GONE);
            }
            // An empty name leaves whatever text the recycled row showed before.
            if (!TextUtils.isEmpty(bean.getName()))
                viewHolder.nameTv.setText(bean.getName());
            return convertView;
        }

        /**
         * Binds its two views from the row through ButterKnife when it is constructed.
         */
        class ViewHolder {
            @InjectView(R.id.name_tv)
            TextView nameTv;
            @InjectView(R.id.choose_iv)
            ImageView chooseIv;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Each interface posts form-encoded fields to its path under the base URL and returns the raw
     * BaseResult that the loaders pass to ResultHandler.
     */
    private interface ProvinceList {
        @FormUrlEncoded
        @POST("common/sys/provinceList")
        Call<BaseResult> getProvinceList(@FieldMap Map<String, Object> fields);
    }

    private interface CityList {
        @FormUrlEncoded
        @POST("common/sys/cityList")
        Call<BaseResult> getCityList(@FieldMap Map<String, Object> fields);
    }

    private interface AreaList {
        @FormUrlEncoded
        @POST("common/sys/areaList")
        Call<BaseResult> getAreaList(@FieldMap Map<String, Object> fields);
    }

}
