/*
 * Shows the evaluations left on one order in two panels: the user's own rating, tags and text, and
 * the other evaluation in the other_* views. findViews looks up the views and hides the outer
 * container. setWindowParam attaches one ComplaintAdapter to each tag grid, wires the close button
 * and starts the request. The asynchronous callback is the only place the panels are filled. A
 * failed request, or an error passed back to the handler listener, shows a toast and closes the
 * dialog.
 */
package com.ds.wuliu.user.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.adapter.ComplaintAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ChooseString;
import com.ds.wuliu.user.params.ComplaintOrderParam;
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

public class OrderEvaDialog extends BaseDialog {

    /**
     * Sent as the order id of the request; it is fixed at construction, so each dialog instance
     * looks up exactly one order.
     */
    private final String order_id;
    /**
     * Tag grid for otEvaluation, backed by adapter; m_grid_view and m_adapter hold the user's own
     * tags.
     */
    private MyGridView grid_view;

    private MyGridView m_grid_view;
    private RatingBar m_ratingBar;
    private TextView m_eva_tv;
    private ComplaintAdapter m_adapter;
    private ComplaintAdapter adapter;

    private TextView ohter_eva_tv;
    private RatingBar other_ratingBar;
    private LinearLayout other_eva;
    private TextView no_other_eva_tv;
    private final String driver_id;
    private ImageView del;

    private LinearLayout ll;
    private final Context context;


    public OrderEvaDialog(Context context,  String order_id, String driver_id) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.order_id = order_id;
        this.driver_id = driver_id;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_eva;
    }

    @Override
    protected void findViews() {
        del = (ImageView) findViewById(R.id.del_iv);
        grid_view = (MyGridView) findViewById(R.id.grid_view);

        m_ratingBar = (RatingBar) findViewById(R.id.m_ratingBar);
        m_grid_view = (MyGridView) findViewById(R.id.m_grid_view);
        m_eva_tv = (TextView) findViewById(R.id.m_eva_tv);

        other_ratingBar = (RatingBar) findViewById(R.id.other_ratingBar);
        ohter_eva_tv = (TextView) findViewById(R.id.ohter_eva_tv);
        no_other_eva_tv = (TextView) findViewById(R.id.no_other_eva_tv);
        other_eva = (LinearLayout) findViewById(R.id.other_eva);

        ll = (LinearLayout) findViewById(R.id.ll);
        // Hidden until a response arrives, so empty panels are not shown while the request is
        // pending; onResponse makes it visible again.
        ll.setVisibility(View.GONE);
    }

    @Override
    protected void setWindowParam() {
        // Requires findViews to have assigned grid_view and m_grid_view before this runs,
        // otherwise setAdapter throws a NullPointerException. Each grid gets its own adapter so
        // the two tag lists stay separate.
        adapter = new ComplaintAdapter(context);
        grid_view.setAdapter(adapter);

        m_adapter = new  ComplaintAdapter(context);
        m_grid_view.setAdapter(m_adapter);

        addListener();
        // Started last, after both adapters exist, because the callback appends tags to both of
        // them.
        orderEvaluation();//查看评价
    }

    private void addListener() {
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  dismiss();
            }
        });

    }






    /**
     * Builds a Retrofit client for the API base URL and posts a signed form for this order and the
     * logged-in user. It then fills the panels from the reply in the enqueue callback, which
     * Retrofit on Android delivers on the main thread.
     */
    private void orderEvaluation() {
        OrderEvaluation orderEvaluation = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mContext).create(OrderEvaluation.class);
        ComplaintOrderParam param = new ComplaintOrderParam();
        param.setOrder_id(order_id);
        // Appending an empty string turns the user id into its text form; MyApplication.mUserInfo
        // must already be set or this throws.
        param.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        param.setUser_type("1");
        // The signature is computed from the param only after order_id, user_id and user_type are
        // set, so it reflects their final values; a field changed afterwards would not be
        // reflected in sign.
        param.setSign(CommonUtils.getMapParams(param));
        // getPostMap turns the param into the map that @FieldMap sends as form fields; enqueue
        // runs the call off the calling thread and reports back through the callback.
        Call<BaseResult> call = orderEvaluation.orderEvaluation(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                    // The container is shown on any HTTP response, before the body is checked; the
                    // error paths below then dismiss the dialog anyway.
                    ll.setVisibility(View.VISIBLE);
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The payload in getR() is parsed a second time into ResultBean; either
                        // evaluation may be missing from it, in which case Gson leaves that field
                        // null.
                        ResultBean resultBean = new Gson().fromJson(result.getR(), ResultBean.class);
                        ResultBean.Evaluation myEvaluation = resultBean.getMyEvaluation();
                               // With no own evaluation, the own panel is left as the layout shows
                               // it: no stars set, an empty grid and no text.
                               if(myEvaluation != null){//自己评价
                                   m_ratingBar.setStar(myEvaluation.getPoint());
                                   String tag = myEvaluation.getTag();
                                   if(!CommonUtils.isEmpty(tag)){
                                       // Tags arrive as one comma-separated string, so
                                       // "fast,polite" becomes two grid entries. String.split
                                       // drops trailing empties, so "a,b," yields two entries,
                                       // while "a,,b" keeps an empty middle entry.
                                       String[] mTag = tag.split(",");
                                       List<ChooseString> mTags = new ArrayList<>();
                                       for (String aMTag : mTag) {
                                           mTags.add(new ChooseString(aMTag, false));
                                       }
                                       m_adapter.addAll(mTags);
                                   }
                                   // Empty or missing content leaves m_eva_tv unchanged rather
                                   // than setting blank text.
                                   if (!CommonUtils.isEmpty(myEvaluation.getContent())) {
                                       m_eva_tv.setText(myEvaluation.getContent());
                                   }
                               }
                                   ResultBean.Evaluation otEvaluation = resultBean.getOtEvaluation();
                               // A present other evaluation swaps the placeholder for the panel;
                               // otherwise the else branch shows no_other_eva_tv and hides
                               // other_eva, so exactly one of the two is visible.
                               if(otEvaluation != null){
                                   no_other_eva_tv.setVisibility(View.GONE);
                                   other_eva.setVisibility(View.VISIBLE);

                                   other_ratingBar.setStar(otEvaluation.getPoint());
                                   String tag1 = otEvaluation.getTag();
                                       if(!CommonUtils.isEmpty(tag1)){
                                           // Same comma splitting as the own tags, feeding the
                                           // adapter behind grid_view.
                                           String[] oTag = tag1.split(",");
                                           List<ChooseString> oTags = new ArrayList<>();
                                           for (String aMTag : oTag) {
                                               oTags.add(new ChooseString(aMTag, false));
                                           }
                                           adapter.addAll(oTags);
                                       }
                                   if (!CommonUtils.isEmpty(otEvaluation.getContent())) {
                                       ohter_eva_tv.setText(otEvaluation.getContent());
                                   }
                               }else {
                                   no_other_eva_tv.setVisibility(View.VISIBLE);
                                   other_eva.setVisibility(View.GONE);
                               }

                    }

                    @Override
                    public void onNetError() {
                        // Network and server errors are handled alike: a retry toast is shown and
                        // the dialog closes, since its panels would stay empty.
                        ToastUtil.showToast(context, "网络连接失败，请重试");
                        dismiss();
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtil.showToast(context, "网络连接失败，请重试");
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // Reached when the request itself fails, for example with no connection, a timeout
                // or a body that cannot be converted, so no response body exists here.
                ToastUtil.showToast(context, "网络连接失败，请重试");
                dismiss();
            }
        });
    }

    private interface OrderEvaluation {
        @FormUrlEncoded
        @POST("common/orderoperate/orderEvaluation")
        Call<BaseResult> orderEvaluation(@FieldMap Map<String, Object> map);
    }

    /**
     * Gson target for the getR() payload: myEvaluation is the user's own evaluation and
     * otEvaluation the other one. Field names must match the JSON keys because Gson maps by field
     * name.
     */
    class ResultBean {

        private Evaluation myEvaluation;
        private Evaluation otEvaluation;

        public Evaluation getMyEvaluation() {
            return myEvaluation;
        }

        public void setMyEvaluation(Evaluation myEvaluation) {
            this.myEvaluation = myEvaluation;
        }

        public Evaluation getOtEvaluation() {
            return otEvaluation;
        }

        public void setOtEvaluation(Evaluation otEvaluation) {
            this.otEvaluation = otEvaluation;
        }

        /**
         * One evaluation record; the dialog reads only point, tag and content, and the other
         * fields are just carried as parsed. tag holds comma-separated labels and point is passed
         * straight to setStar.
         */
        class Evaluation {

            private long add_time;
            private String content;
            private int driver_id;
            private int evaluate_id;
            private int id;
            private int order_id;
            private String order_num;
            private int point;
            private String tag;
            private int type;
            private int user_id;
            private float eva_point;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public float getEva_point() {
                return eva_point;
            }

            public void setEva_point(float eva_point) {
                this.eva_point = eva_point;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public long getAdd_time() {
                return add_time;
            }

            public void setAdd_time(long add_time) {
                this.add_time = add_time;
            }

            public int getDriver_id() {
                return driver_id;
            }

            public void setDriver_id(int driver_id) {
                this.driver_id = driver_id;
            }

            public int getEvaluate_id() {
                return evaluate_id;
            }

            public void setEvaluate_id(int evaluate_id) {
                this.evaluate_id = evaluate_id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
