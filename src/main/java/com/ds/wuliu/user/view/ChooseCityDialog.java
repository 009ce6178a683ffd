/*
 * Lets the user pick a province, then a city, then an area from three list columns, each column
 * loaded by a form-encoded Retrofit POST. setWindowParam builds the adapters and requests
 * provinces; a province click requests its cities and a city click requests its areas, and a
 * column becomes visible only when its response succeeds. The click handlers share the chosen
 * names and ids, the beans' check flags and chooseLv, which is the column last clicked. The add
 * button hands the ids and two joined labels to the CallBack only once all three names are set.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

public class ChooseCityDialog extends BaseDialog {

    FrameLayout back;
    TextView titleName;
    TextView cityTv;
    ListView provinceLv;
    ListView cityLv;
    ListView areaLv;
    private TextView addTv;

    private Context context;

    private CallBack callBack;

    public ChooseCityDialog(Context context, ChooseCityDialog.CallBack callBack) {
        super(context, R.style.dialog);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choosecity;
    }

    @Override
    protected void findViews() {
        back = (FrameLayout) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.title_name);
        cityTv = (TextView) findViewById(R.id.city_tv);
        provinceLv = (ListView) findViewById(R.id.province_lv);
        cityLv = (ListView) findViewById(R.id.city_lv);
        areaLv = (ListView) findViewById(R.id.area_lv);
        addTv = (TextView) findViewById(R.id.add_tv);
    }

    /**
     * Uses the views looked up in findViews, so it must run after that method. Adapter types 1, 2
     * and 3 are the province, city and area columns and are compared with chooseLv in getView; the
     * city and area columns start hidden, and the province request goes out last, once the
     * listeners are in place.
     */
    @Override
    protected void setWindowParam() {
        setWindowParams(Gravity.BOTTOM);
        provinceAdapter = new Adapter(context, 1);
        cityAdapter = new Adapter(context, 2);
        areaAdapter = new Adapter(context, 3);
        provinceLv.setAdapter(provinceAdapter);
        cityLv.setAdapter(cityAdapter);
        areaLv.setAdapter(areaAdapter);
        cityLv.setVisibility(View.INVISIBLE);
        areaLv.setVisibility(View.INVISIBLE);
        // Placeholder text; the first click in any column replaces it through setCityName.
        cityTv.setText("请选择");
        addListener();
        getProvinceList();
    }

    private void addListener() {
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run province, city, area, so the toast names the highest level still
                // empty; because each pick clears the names below it, a set area name means a
                // province, city and area were clicked in that order.
                if (TextUtils.isEmpty(chooseProvice)) {
                    ToastUtil.showToast(context, "请选择省份");
                } else if (TextUtils.isEmpty(chooseCity)) {
                    ToastUtil.showToast(context, "请选择城市");
                } else if (TextUtils.isEmpty(chooseArea)) {
                    ToastUtil.showToast(context, "请选择区域");
                } else {
                    // The ids are not reset on a new pick, but the name checks above force fresh
                    // city and area clicks, which overwrite both ids, before this line can run;
                    // the dialog closes right after the callback.
                    callBack.callBack(chooseProvinceId, chooseCityId, chooseAreaId,
                            getValue(), getOriginValue());
                    dismiss();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before any notifyDataSetChanged, so the redrawn rows of this column take the
                // black text colour and the other columns the default one.
                chooseLv = 1;
                // Clears the flags in all three lists, so after the next line only the clicked
                // bean shows its check icon.
                setNoChoose();
                ChooseCityBean bean = provinceAdapter.getItem(position);
                chooseProvice = bean.getName();
                // The id string must parse as an int, or parseInt throws before the city request
                // is sent.
                chooseProvinceId = Integer.parseInt(bean.getProvince_id());
                bean.setChoose(true);
                getCityList(Integer.parseInt(bean.getProvince_id()));
                // The old city and area columns are hidden, though their adapters keep their rows,
                // until the next fetch replaces and shows them.
                cityLv.setVisibility(View.INVISIBLE);
                areaLv.setVisibility(View.INVISIBLE);
                provinceAdapter.notifyDataSetChanged();
                // Clearing city and area makes the label show the province alone and blocks the
                // add button until a new city and area are clicked.
                chooseCity = "";
                chooseArea = "";
                setCityName();
            }
        });
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseLv = 2;
                setNoChoose();
                ChooseCityBean bean = cityAdapter.getItem(position);
                bean.setChoose(true);
                chooseCity = bean.getName();
                chooseCityId = Integer.parseInt(bean.getCity_id());
                getAreaList(chooseCityId);
                // Only the area column is hidden here; the province column is redrawn too, because
                // setNoChoose also cleared its flag.
                areaLv.setVisibility(View.INVISIBLE);
                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                chooseArea = "";
                setCityName();
            }
        });
        areaLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Last level of the chain: no request is made, and all three adapters are redrawn
                // so the cleared flags and the new colour show in every column.
                chooseLv = 3;
                setNoChoose();
                ChooseCityBean bean = areaAdapter.getItem(position);
                bean.setChoose(true);
                chooseAreaId = Integer.parseInt(bean.getArea_id());
                chooseArea = bean.getName();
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
     * Joins the chosen names with spaces, skipping empty ones and dropping the city when it equals
     * the province name. For province P, city P and area Q it returns "P Q"; with only P chosen it
     * returns "P " with a trailing space.
     */
    private String getValue() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(chooseProvice)) {
            stringBuilder.append(chooseProvice).append(" ");
        }
        if (!TextUtils.isEmpty(chooseCity)) {
            if (!chooseCity.equals(chooseProvice)) {
                stringBuilder.append(chooseCity).append(" ");
            }
        }
        if (!TextUtils.isEmpty(chooseArea)) {
            stringBuilder.append(chooseArea);
        }
        return stringBuilder.toString();
    }

    /**
     * Same join as getValue but keeps a city equal to the province, so province P, city P and area
     * Q give "P P Q"; the callback receives both forms.
     */
    private String getOriginValue() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(chooseProvice)) {
            stringBuilder.append(chooseProvice).append(" ");
        }
        if (!TextUtils.isEmpty(chooseCity)) {
            stringBuilder.append(chooseCity).append(" ");
        }
        if (!TextUtils.isEmpty(chooseArea)) {
            stringBuilder.append(chooseArea);
        }
        return stringBuilder.toString();
    }

    /**
     * Works on the beans in the three field lists, which the fetch callbacks pass to the adapters
     * with addAll; a list that is still empty is skipped by its loop.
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
     * Called once, from setWindowParam; only the sign is set on the param.
     */
    private void getProvinceList() {
        ChooseCityDialog.ProvinceList list = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(ChooseCityDialog.ProvinceList.class);
        ChooseCityParam param = new ChooseCityParam();
        param.setSign(CommonUtils.getMapParams(param));
        final Call<BaseResult> call = list.getProvinceList(CommonUtils.getPostMap(param));
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // the adapters and views directly.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Because this request is made only once, a null provinceList leaves the
                        // field as its initial empty list and the column stays empty.
                        provinceAdapter.clear();
                        ResultBean bean = new Gson().fromJson(result.getR(), ChooseCityDialog.ResultBean.class);
                        if (bean.getProvinceList() != null)
                            provinceLists = bean.getProvinceList();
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

            // Retrofit calls onFailure only when no response arrives; any HTTP reply, error codes
            // included, goes to onResponse and ResultHandler instead.
            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                ToastUtil.showToast(context, "网络连接失败，请稍后再试");
            }
        });
    }

    /**
     * Each province click sends a new request, and a successful reply replaces the city column
     * whenever it arrives.
     */
    private void getCityList(int province_id) {
        ChooseCityDialog.CityList list = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(ChooseCityDialog.CityList.class);
        ChooseCityParam param = new ChooseCityParam();
        // The id is put into the param before getMapParams(param) builds the sign from it.
        param.setProvince_id(province_id);
        param.setSign(CommonUtils.getMapParams(param));
        final Call<BaseResult> call = list.getCityList(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Old city rows leave the adapter only here, after a successful reply.
                        cityAdapter.clear();
                        ResultBean bean = new Gson().fromJson(result.getR(), ChooseCityDialog.ResultBean.class);
                        if (bean.getCityList() != null) {
                            cityLists = bean.getCityList();
                        }
                        // Shown only on success; on error or network failure the column stays
                        // hidden.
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

    /**
     * Same flow as getCityList with the city id; a successful reply clears and refills the area
     * column and makes it visible.
     */
    private void getAreaList(int city_id) {
        ChooseCityDialog.AreaList list = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(ChooseCityDialog.AreaList.class);
        ChooseCityParam param = new ChooseCityParam();
        // Set before the sign is built from the param, as in getCityList.
        param.setCity_id(city_id);
        param.setSign(CommonUtils.getMapParams(param));
        final Call<BaseResult> call = list.getAreaList(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        areaAdapter.clear();
                        ResultBean bean = new Gson().fromJson(result.getR(), ChooseCityDialog.ResultBean.class);
                        if (bean.getAreaList() != null) {
                            areaLists = bean.getAreaList();
                        }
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
     * titleName is assigned only in findViews, so this must be called after the dialog has built
     * its views.
     */
    public void setTitleName(String name) {
        titleName.setText(name);
    }

    /**
     * Serves one column; type is 1, 2 or 3 for province, city or area and decides the text colour
     * by comparison with chooseLv.
     */
    class Adapter extends MBaseAdapter<ChooseCityBean> {

        private final int type;

        public Adapter(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup group) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so inflation and view lookup
            // happen only for new rows.
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_city, group, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows of the column last clicked are drawn black; the other columns use the default
            // text colour.
            if (type == chooseLv) {
                holder.nameTv.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.nameTv.setTextColor(ChooseCityDialog.this.mContext.getResources().getColor(R.color.default_text));
            }
            ChooseCityBean bean = getItem(position);
            // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not a
            // row is checked.
            if (bean.isChoose()) {
                holder.chooseIv.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIv.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getName())) {
                holder.nameTv.setText(bean.getName());
            }
            return convertView;
        }

        class ViewHolder {

            @InjectView(R.id.name_tv)
            TextView nameTv;

            @InjectView(R.id.choose_iv)
            ImageView chooseIv;

            ViewHolder(View view) {
                // Fills nameTv and chooseIv through the generated injector, which fails when
                // either id is missing from the row layout.
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Receives the three chosen ids, the label from getValue and the full label from
     * getOriginValue.
     */
    public interface CallBack {
        void callBack(int province_id, int city_id, int area_id, String value, String origin);
    }

    /**
     * Column last clicked, 1 to 3; starts at 1 so the province column is drawn black before any
     * click.
     */
    private int chooseLv = 1;
    /**
     * Current rows of each level; a fetch replaces a list only when the reply holds a non-null
     * one.
     */
    private List<ChooseCityBean> provinceLists = new ArrayList<>();
    private List<ChooseCityBean> cityLists = new ArrayList<>();
    private List<ChooseCityBean> areaLists = new ArrayList<>();
    /**
     * An empty string means the level is not chosen; the add button and both label builders test
     * for this.
     */
    private String chooseProvice = "";
    private String chooseCity = "";
    private String chooseArea = "";
    private Adapter provinceAdapter;
    private Adapter cityAdapter;
    private Adapter areaAdapter;
    /**
     * Stay 0 until a row of that level is clicked.
     */
    private int chooseProvinceId = 0;
    private int chooseCityId = 0;
    private int chooseAreaId = 0;

    /**
     * Parsed with Gson from the result's R payload; each reply fills only the list of its own
     * level.
     */
    public class ResultBean {
        private List<ChooseCityBean> provinceList;
        private List<ChooseCityBean> cityList;
        private List<ChooseCityBean> areaList;

        public List<ChooseCityBean> getProvinceList() {
            return provinceList;
        }

        public void setProvinceList(List<ChooseCityBean> provinceList) {
            this.provinceList = provinceList;
        }

        public List<ChooseCityBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<ChooseCityBean> cityList) {
            this.cityList = cityList;
        }

        public List<ChooseCityBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<ChooseCityBean> areaList) {
            this.areaList = areaList;
        }
    }

    /**
     * Retrofit interfaces; each path is resolved against the base URL passed to buildRetrofit and
     * posts the param map as form fields.
     */
    private interface ProvinceList {
        @FormUrlEncoded
        @POST("common/sys/provinceList")
        Call<BaseResult> getProvinceList(@FieldMap Map<String, Object> map);
    }

    private interface CityList {
        @FormUrlEncoded
        @POST("common/sys/cityList")
        Call<BaseResult> getCityList(@FieldMap Map<String, Object> map);
    }

    private interface AreaList {
        @FormUrlEncoded
        @POST("common/sys/areaList")
        Call<BaseResult> getAreaList(@FieldMap Map<String, Object> map);
    }

}
