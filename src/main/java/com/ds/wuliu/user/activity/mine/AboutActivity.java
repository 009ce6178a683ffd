/*
 * Shows an about screen whose description is fetched from the server. On create it posts a signed
 * request for the config key about_user and, on success, puts the first returned entry's value
 * into describeTv. Back finishes the activity. Network errors, failed calls and empty results
 * leave the text as laid out.
 */
package com.ds.wuliu.user.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.dataBean.ConfigBean;
import com.ds.wuliu.user.params.SysConfigParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.ConfigListResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AboutActivity extends BaseActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.logo_iv)
    ImageView logoIv;
    @InjectView(R.id.name_tv)
    TextView nameTv;
    @InjectView(R.id.version_tv)
    TextView versionTv;
    @InjectView(R.id.describe_tv)
    TextView describeTv;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        // back is read here, so it must already be bound when addListeners runs.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        getSysConfig();
    }

    private void getSysConfig(){
        // A new Retrofit service is built on each call, with the activity as context.
        SysConfig sysConfig = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(SysConfig.class);
        SysConfigParam param = new SysConfigParam();
        // The key chooses which configuration the server returns; about_user is the only one asked
        // for here.
        param.setKey("about_user");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = sysConfig.getSysConfig(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Any successful reply with a non-null r is parsed; unlike the message
                        // list, no c code is checked first.
                        if (result.getR()!=null){
                            // Gson turns r into a ConfigListResult whose configList holds the
                            // returned entries.
                            ConfigListResult resultBean = new Gson().fromJson(result.getR(), ConfigListResult.class);
                            List<ConfigBean> configList = resultBean.getConfigList();
                            // Uses only the first config entry. An empty or absent configList
                            // leaves the description as it is.
                            if (configList != null && configList.size() != 0)
                                describeTv.setText(configList.get(0).getValue());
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

            // A failed call is ignored, and the description keeps whatever text the layout gave
            // it.
            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }
    /**
     * Retrofit implements this as a form-encoded POST to the sysConfig endpoint, with the signed
     * map as its fields.
     */
    private interface SysConfig {
        //系统配置
        @FormUrlEncoded
        @POST("common/sys/sysConfig")
        Call<BaseResult> getSysConfig(@FieldMap Map<String, Object> params);
    }
}
