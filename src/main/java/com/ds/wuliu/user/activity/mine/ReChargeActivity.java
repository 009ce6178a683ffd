/*
 * Shows recharge information as text taken from the server's system configuration. requestOnCreate
 * posts a signed request for the recharge key once, and on success the first returned config
 * entry's value goes into mText. The title bar's left text acts as a back button.
 */
package com.ds.wuliu.user.activity.mine;

import android.os.Bundle;
import android.view.View;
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
import com.ds.wuliu.user.view.CommonTitlebar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ReChargeActivity extends BaseActivity {

    @InjectView(R.id.titlebar)
    CommonTitlebar titlebar;
    @InjectView(R.id.m_text)
    TextView mText;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_re_charge);
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        getSysConfig();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        titlebar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getSysConfig() {
        SysConfig sysConfig = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(SysConfig.class);
        SysConfigParam param = new SysConfigParam();
        param.setKey("recharge");
        // setSign runs after setKey, so getMapParams sees the key when it computes the sign.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = sysConfig.getSysConfig(CommonUtils.getPostMap(param));
        // No loading dialog is shown here; network failures, error codes and net errors all leave
        // mText as the layout set it.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // A null r, or a configList that is null or empty, leaves mText unchanged;
                        // only entry 0 is used, so with three entries the other two are ignored.
                        if (result.getR() != null) {
                            ConfigListResult resultBean = new Gson().fromJson(result.getR(), ConfigListResult.class);
                            List<ConfigBean> configList = resultBean.getConfigList();
                            if (configList != null && configList.size() != 0)
                                mText.setText(configList.get(0).getValue());
                        }
                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onNetError() {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }

    /**
     * Retrofit posts the map as url-encoded form fields to this path, relative to the base URL
     * passed to buildRetrofit.
     */
    private interface SysConfig {
        @FormUrlEncoded
        @POST("common/sys/sysConfig")
        Call<BaseResult> getSysConfig(
                @FieldMap Map<String, Object> stringStringMap
        );
    }
}
