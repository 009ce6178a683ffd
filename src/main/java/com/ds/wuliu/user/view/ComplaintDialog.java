/*
 * Lets the user file a complaint against a driver for one order. When the window is set up, it
 * asks the server for the config entries under the key complain_user and loads them into the grid
 * as tags. Tapping a grid item toggles its check mark and keeps tagList in step with the checked
 * names. Pressing OK sends the order, driver, current user, typed reason and joined tags as a
 * signed form POST; on a successful result it shows a toast, tells the registered ComplainListener
 * and dismisses. Both requests run asynchronously through Retrofit's enqueue.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.adapter.ComplaintAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ChooseString;
import com.ds.wuliu.user.params.ComplaintOrderParam;
import com.ds.wuliu.user.params.SysConfigParam;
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
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ComplaintDialog extends BaseDialog {

    private final Context context;
    private ImageView del;
    /**
     * Holds the names of the currently checked tags in the order they were checked; complaintOrder
     * sends this list, not the adapter's state.
     */
    private List<String> tagList = new ArrayList<>();
    private ComplaintAdapter adapter;
    private MyGridView grid_view;
    private Button ok_btn;
    private final String order_id;
    private final String driver_id;
    private EditText complaint_et;
    /**
     * This callback is optional; null is allowed and is checked before use.
     */
    private ComplainListener listener;

    public ComplaintDialog(Context context, String order_id, String driver_id) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.order_id = order_id;
        this.driver_id = driver_id;
    }
    /**
     * This can be called before or after the dialog is shown, because the listener is read only
     * when a submit succeeds.
     */
    public void setCompainListener(ComplainListener listener){
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_complaint;
    }

    @Override
    protected void findViews() {
        del = (ImageView) findViewById(R.id.del_iv);
        grid_view = (MyGridView) findViewById(R.id.grid_view);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        complaint_et = (EditText) findViewById(R.id.complaint_et);
    }

    @Override
    protected void setWindowParam() {
        // The adapter must exist before getSysConfig starts, because its success callback adds the
        // fetched tags to it.
        adapter = new ComplaintAdapter(context);
        grid_view.setAdapter(adapter);
        addListener();
        getSysConfig();
    }

    private void addListener() {
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is changed in place, so the check flag and tagList change
                // together, and notifyDataSetChanged redraws the new state.
                ChooseString item = adapter.getItem(position);
                item.setCheck(!item.isCheck());
                if(item.isCheck()){
                    tagList.add(item.getName());
                }else {
                    // Unchecking removes the first equal name, so [Late, Rude] becomes [Rude]
                    // after Late is unchecked.
                    tagList.remove(item.getName());
                }
                adapter.notifyDataSetChanged();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs either non-empty reason text or at least one checked tag; with
                // neither, a toast asks for one and nothing is sent.
                if (!CommonUtils.isEmpty(complaint_et.getText().toString()) || tagList.size() != 0)
                    complaintOrder();
                else
                    ToastUtil.showToast(context, "请选择标签或者输入投诉理由");
            }
        });
    }

    private interface ComplaintOrder{
        @FormUrlEncoded
        @POST("common/orderoperate/complaintOrder")
        Call<BaseResult> complaintOrder(@FieldMap Map<String, Object> param);
    }
    private void complaintOrder() {
        Retrofit retrofit = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",context);
        ComplaintOrder complaintOrder = retrofit.create(ComplaintOrder.class);

        ComplaintOrderParam param = new ComplaintOrderParam();
        param.setOrder_id(order_id);
        // The type is 0 here, while EvaDialog sends 1 on its own path.
        param.setType("0");
        // Reads the logged-in user from MyApplication.mUserInfo, which must be non-null at submit
        // time or this line throws.
        param.setUser_id(""+MyApplication.mUserInfo.getUserid());
        param.setDriver_id(driver_id);
        // When the box is empty, content is left unset, so a complaint made only of tags carries
        // no content.
        if(!CommonUtils.isEmpty(complaint_et.getText().toString()))
            param.setContent(complaint_et.getText().toString());
        // Joins the tags with commas: [Late, Rude] yields "Late,Rude," and the trailing comma is
        // then cut off. With no tags the builder stays empty and no tag is set.
        StringBuilder tag = new StringBuilder();
        for(int i=0;i<tagList.size();i++){
            tag.append(tagList.get(i));
            tag.append(",");
        }
        if(tagList.size() != 0)
            tag.deleteCharAt(tag.length()-1);
        if(!CommonUtils.isEmpty(tag.toString()))
            param.setTag(tag.toString());
        // The signature is computed from the fields set so far, so it must come after every other
        // setter; a field set later would not be covered by it.
        param.setSign(CommonUtils.getMapParams(param));

        Call<BaseResult> call = complaintOrder.complaintOrder(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Retrofit's response.body() is null for an unsuccessful HTTP response, and it is
                // passed to ResultHandler as it is.
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(context,"投诉成功");
                        // The listener runs before dismiss, so the caller is notified while the
                        // dialog is still showing.
                        if (listener != null) {
                            listener.success();
                        }
                        dismiss();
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
     * This is the Gson target for the sysConfig result: an object with a configList array whose
     * entries carry a value string, e.g. {"configList":[{"value":"Late"}]}.
     */
    class ResultBean{
        private List<Config> configList;

        public List<Config> getConfigList() {
            return configList;
        }

        public void setConfigList(List<Config> configList) {
            this.configList = configList;
        }
        /**
         * Gson fills only the value field of each entry.
         */
        class Config {
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    private interface SysConfig {
        @FormUrlEncoded
        @POST("common/sys/sysConfig")
        Call<BaseResult> getSysConfig(@FieldMap Map<String, Object> param);
    }
    private void getSysConfig() {
        Retrofit retrofit = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mContext);
        SysConfig sysConfig = retrofit.create(SysConfig.class);
        SysConfigParam param = new SysConfigParam();
        // The server's config entries for key complain_user become the tag options.
        param.setKey("complain_user");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = sysConfig.getSysConfig(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // getR() is parsed as JSON into ResultBean, and each entry's value becomes
                        // one unchecked grid item.
                        ResultBean resultBean = new Gson().fromJson(result.getR(),ResultBean.class);
                        List<ResultBean.Config> configList = resultBean.getConfigList();
                        // A missing configList leaves the grid empty rather than throwing.
                        if(configList != null){
                            List<ChooseString> datas = new ArrayList<>();
                            for(int i=0;i<configList.size();i++){
                                datas.add(new ChooseString(configList.get(i).getValue(),false));
                            }
                            adapter.addAll(datas);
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
     * Called once the server accepts the complaint, before the dialog dismisses itself.
     */
    public interface ComplainListener{
        void success();
    }
}
