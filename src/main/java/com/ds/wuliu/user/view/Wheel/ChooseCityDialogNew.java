/*
 * Runs a bottom dialog where the user picks a province, then a city, then an area from a grid,
 * loading each level from the server. One shared list backs the grid adapter. Each request's
 * success handler refills that list in place and records the level in city_type, which the tap and
 * back handlers read to decide what to load next. Tapping an area hands the three ids and two
 * joined name strings to the caller's CallBack and closes the dialog.
 */
package com.ds.wuliu.user.view.Wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.home.ChooseCityAdapter;
import com.ds.wuliu.user.dataBean.ChooseCityBean;
import com.ds.wuliu.user.params.ChooseCityParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.BaseDialog;
import com.ds.wuliu.user.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each dialog works on its own: the level, the selections and the list live in instance fields,
 * and the province list is requested when the window is set up.
 */
public class ChooseCityDialogNew extends BaseDialog{
    private ImageView up_step;
    private MyGridView myGridView;
    private TextView back_step, city_tv,addTv;
    private int chooseLv = 1;
    /**
     * The adapter holds this same list object, so every level load clears and refills it rather
     * than replacing it.
     */
    private List<ChooseCityBean> allCityLists = new ArrayList<>();
    private Context context;
    private ChooseCityAdapter chooseCityAdapter;
    /**
     * Chosen names per level, "" until picked. getValue and getOriginValue join only the non-empty
     * ones.
     */
    private String chooseProvice = "", chooseCity = "", chooseArea = "";
    /**
     * Ids of the chosen province, city and area, 0 until picked; they are parsed from the tapped
     * bean's id strings.
     */
    private int chooseProvinceId = 0, chooseCityId = 0, chooseAreaId = 0;
    /**
     * Current level, 1 to 3: the level the grid shows. It is set when that level's list arrives,
     * so a tap before then still reads the level on screen.
     */
    private int city_type = 1;
    /**
     * Receives the final choice once an area is tapped; it is used without a null check.
     */
    private CallBack callBack;
    /**
     * Keeps the context for the adapter, toasts and Retrofit, and the listener for the final
     * result.
     */
    public ChooseCityDialogNew(Context context,CallBack callBack) {
        super(context, R.style.dialog);
        this.context=context;
        this.callBack=callBack;
    }   @Override
    protected int getLayoutId() {
        return R.layout.dialog_choosecity_new;
    }

    @Override
    protected void findViews() {
        city_tv=(TextView)findViewById(R.id.city_tv);
        up_step=(ImageView)findViewById(R.id.up_step);
        back_step=(TextView)findViewById(R.id.back_step);
        myGridView=(MyGridView)findViewById(R.id.city_choose_grid_view);
        // ColorDrawable(0) is fully transparent, so the grid draws no default pressed or selected
        // highlight.
        myGridView.setSelector(new ColorDrawable(0));;

    }

    /**
     * Order matters here: the adapter must be attached to the shared list before getProvinceList
     * fills it. The back control starts hidden because level 1 has nothing to go back to.
     */
    @Override
    protected void setWindowParam() {
        setWindowParams(Gravity.BOTTOM);
        chooseCityAdapter = new ChooseCityAdapter(context, allCityLists);
        myGridView.setAdapter(chooseCityAdapter);

        addListener();
        back_step.setVisibility(View.INVISIBLE);
        getProvinceList();
    }

    public void setTitleName(String name) {

    }

    /**
     * Wires up three controls: close the dialog, step back one level, and pick an item at the
     * current level.
     */
    private void addListener() {
        up_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        back_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From cities, going back reloads provinces; from areas, it reloads the cities of
                // chooseProvinceId. The earlier chosen names are kept until a new pick overwrites
                // them.
                if (city_type == 2) {
                    getProvinceList();
                    back_step.setVisibility(View.INVISIBLE);
                }else if(city_type==3){
                    getCityList(chooseProvinceId);
                }
            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The level read here is the one last loaded, so position indexes the list on
                // screen. Every branch first clears all choose flags so only the tapped item stays
                // marked.
                switch (city_type) {
                    case 1:
                        setNoChoose();
                        chooseProvice = allCityLists.get(position).getName();
                        // The id string must hold a decimal integer; Integer.parseInt throws
                        // NumberFormatException otherwise.
                        chooseProvinceId = Integer.parseInt(allCityLists.get(position).getProvince_id());
                        allCityLists.get(position).setChoose(true);
                        chooseCityAdapter.notifyDataSetChanged();
                        // Starts the city request; the grid keeps showing provinces until that
                        // response replaces the list.
                        getCityList(Integer.parseInt(allCityLists.get(position).getProvince_id()));
                        back_step.setVisibility(View.VISIBLE);

                        break;

                    case 2:
                        setNoChoose();
                        chooseCity = allCityLists.get(position).getName();
                        chooseCityId = Integer.parseInt(allCityLists.get(position).getCity_id());
                        allCityLists.get(position).setChoose(true);
                        chooseCityAdapter.notifyDataSetChanged();
                        getAreaList(chooseCityId);
                        back_step.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        setNoChoose();
                        chooseArea = allCityLists.get(position).getName();
                        chooseAreaId = Integer.parseInt(allCityLists.get(position).getArea_id());
                        allCityLists.get(position).setChoose(true);
                        chooseCityAdapter.notifyDataSetChanged();
                        // The callback runs before dismiss, with name from getValue and originName
                        // from getOriginValue.
                        callBack.callBack(chooseProvinceId,chooseCityId,chooseAreaId,getValue(),getOriginValue());
                        dismiss();



                        break;


                }
            }
        });
    }

    private void setCityName() {

        city_tv.setText(getValue());
    }

    /**
     * Joins the chosen names with spaces and drops the city when it equals the province. Example:
     * province "A", city "A", area "X" gives "A X"; city "B" instead gives "A B X". A missing area
     * leaves a trailing space.
     */
    private String getValue(){
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(chooseProvice)) {

            stringBuilder.append(chooseProvice);
            stringBuilder.append(" ");
        }

        if (!TextUtils.isEmpty(chooseCity)&&!chooseCity.equals(chooseProvice)) {
            stringBuilder.append(chooseCity);

            stringBuilder.append(" ");

        }

        if (!TextUtils.isEmpty(chooseArea)) {
            stringBuilder.append(chooseArea);


        }

        return stringBuilder.toString();
    }

    /**
     * Same as getValue but always keeps a non-empty city, so province "A", city "A", area "X"
     * gives "A A X".
     */
    private String getOriginValue(){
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
     * Resets the flag on every item in the current list, so that list holds at most one marked
     * item once the tapped one is set.
     */
    private void setNoChoose() {
        for (int i = 0; i < allCityLists.size(); i++) {
            allCityLists.get(i).setChoose(false);
        }
    }

    /**
     * Gson target for the response's r payload. Each request reads only its own list:
     * provinceList, cityList or areaList.
     */
    public class ResultBean {

        private List<ChooseCityBean> areaList;

        private List<ChooseCityBean> provinceList;

        private List<ChooseCityBean> cityList;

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
     * Builds a fresh Retrofit service on each call and posts a signed, empty-filter request; the
     * response fills level 1.
     */
    private void getProvinceList() {
        ProvinceList provinceList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(ProvinceList.class);
        ChooseCityParam param = new ChooseCityParam();
        // The sign is computed from the param itself, so it must be set after every other field.
        // For this request there are none.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = provinceList.getProvinceList(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {


            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult t) {
                        // A response is applied only when c is "1" and r is non-empty; anything
                        // else leaves the list and the level unchanged.
                        if (t.getC().equals("1")&&!TextUtils.isEmpty(t.getR())) {

                            if(allCityLists!=null&&allCityLists.size()!=0){
                                allCityLists.clear();
                            }
                            // Parses r into ResultBean and appends its province list into the
                            // shared list the adapter already holds.
                            allCityLists.addAll(GsonTools.changeGsonToBean(t.getR(),ResultBean.class).getProvinceList());
                            chooseCityAdapter.notifyDataSetChanged();
                            // The level is switched only after the new list is in place, so taps
                            // and the back control match what the grid shows.
                            city_type = 1;

                        }
                    }

                    // On an error or a network failure the grid keeps showing the level it shows,
                    // and city_type with it.
                    @Override
                    public void onError(String ErrorCode, String msg) {

                    }

                    @Override
                    public void onNetError() {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // On transport failure only a toast is shown; the list and city_type keep their
                // previous level.
                ToastUtil.showToast(context, "网络连接失败，请稍后再试");
            }
        });
    }

    /**
     * Form-encoded POST; the fields come from CommonUtils.getPostMap of the signed param.
     */
    private interface ProvinceList {
        @FormUrlEncoded
        @POST("common/sys/provinceList")
        Call<BaseResult> getProvinceList(@FieldMap Map<String, Object> param);
    }
    private void getCityList(int province_id) {
        CityList cityList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(CityList.class);
        ChooseCityParam param = new ChooseCityParam();
        // The province id is set before the sign is computed, so the signature covers it.
        param.setProvince_id(province_id);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = cityList.getCityList(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {


            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult t) {
                        if (t.getC().equals("1")&&!TextUtils.isEmpty(t.getR())) {
                            if(allCityLists!=null&&allCityLists.size()!=0){
                                allCityLists.clear();
                            }
                            allCityLists.addAll(GsonTools.changeGsonToBean(t.getR(),ResultBean.class).getCityList());
                            chooseCityAdapter.notifyDataSetChanged();
                            // Marks the grid as showing cities; taps now choose a city and load
                            // its areas.
                            city_type = 2;

                        }
                    }

                    @Override
                    public void onError(String ErrorCode, String msg) {

                    }

                    @Override
                    public void onNetError() {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                ToastUtil.showToast(context, "网络连接失败，请稍后再试");
            }
        });
    }

    private interface CityList {
        @FormUrlEncoded
        @POST("common/sys/cityList")
        Call<BaseResult> getCityList(@FieldMap Map<String, Object> param);
    }
    private void getAreaList(int city_id) {
        AreaList areaList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(AreaList.class);
        ChooseCityParam param = new ChooseCityParam();
        // The city id goes in before signing, as in getCityList.
        param.setCity_id(city_id);
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = areaList.getAreaList(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {


            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult t) {
                        if (t.getC().equals("1")&&!TextUtils.isEmpty(t.getR())) {
                            if(allCityLists!=null&&allCityLists.size()!=0){
                                allCityLists.clear();
                            }
                            allCityLists.addAll(GsonTools.changeGsonToBean(t.getR(),ResultBean.class).getAreaList());
                            chooseCityAdapter.notifyDataSetChanged();
                            // Marks the last level; the next tap completes the choice.
                            city_type = 3;

                        }
                    }

                    @Override
                    public void onError(String ErrorCode, String msg) {

                    }

                    @Override
                    public void onNetError() {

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
     * Form-encoded POST for the areas of one city, built the same way as the other two services.
     */
    private interface AreaList {
        @FormUrlEncoded
        @POST("common/sys/areaList")
        Call<BaseResult> getAreaList(@FieldMap Map<String, Object> param);
    }

    /**
     * Gets the province, city and area ids and the names joined two ways: with a repeated city
     * dropped (name) or kept (originName).
     */
    public interface CallBack{
        void callBack(int pid,int cid,int aid,String name,String originName);
    }
}
