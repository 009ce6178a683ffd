/*
 * Second step of placing an order: the user picks one goods type from a grid loaded from the
 * server, enters length, weight, volume, count and total weight, and may add photos.
 * MakeOrderParams and, when re-ordering, an OrderDetailResult arrive through the intent.
 * doGetCartypeList fills carTypeListData, and if an OrderDetailResult is present, updateUI then
 * prefills the form from it. Each picked photo is uploaded at once by doUpImage, and the returned
 * file id is kept next to the file. On next, onViewClicked validates through checkCanNext, writes
 * the inputs into params and passes params, the order result and isPoint to
 * PointToOrderThirdActivity.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.adapter.PicAdapter;
import com.ds.wuliu.user.dataBean.GoodsTypeVo;
import com.ds.wuliu.user.params.BaseParam;
import com.ds.wuliu.user.params.FileParam;
import com.ds.wuliu.user.params.MakeOrderParams;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.FileResult;
import com.ds.wuliu.user.result.GoodsTypeResult;
import com.ds.wuliu.user.result.OrderDetailResult;
import com.ds.wuliu.user.utils.AnimateUtils;
import com.ds.wuliu.user.utils.BitmapUtil;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.IPhotoPicker;
import com.ds.wuliu.user.utils.PhotoPicker;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.CommonTitlebar;
import com.ds.wuliu.user.view.MyGridView;
import com.ds.wuliu.user.view.PhotoPickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class PointToOrderSecondActivity extends BaseActivity {


    @InjectView(R.id.car_type_grid_view)
    MyGridView carTypeGridView;


    @InjectView(R.id.length_et)
    EditText lengthEt;
    @InjectView(R.id.volumn_et)
    EditText volumnEt;
    @InjectView(R.id.weight_et)
    EditText weightEt;
    @InjectView(R.id.number_et)
    EditText numberEt;
    @InjectView(R.id.total_weight_et)
    EditText totalWeightEt;
    @InjectView(R.id.expand_arrow)
    ImageView expandArrow;
    @InjectView(R.id.topView)
    ImageView topView;
    @InjectView(R.id.data_choose_view)
    LinearLayout dataChooseView;
    @InjectView(R.id.pic_grid)
    GridView picgrid;
    @InjectView(R.id.titlebar)
    CommonTitlebar titlebar;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Holds the upload calls, one added as each is enqueued.
     */
    private List<Call> mTasks = new ArrayList<Call>();
    private ImageView last_ima;

    /**
     * These are parallel lists. An upload that returns a non-zero file id appends its File here
     * and the id to fileid_list together, so index i in one matches index i in the other. Both
     * lists are handed to PicAdapter.
     */
    private List<File> pic_list = new ArrayList<>();
    private List<String> fileid_list = new ArrayList<>();

    private PhotoPickerDialog photoDialog;
    private PhotoPicker mPhotoPicker;
    private PicAdapter picAdapter;
    private MakeOrderParams params;
    private GoodsTypeGridViewAdapter filterTopGridViewAdapter;
    /**
     * This list is shared with filterTopGridViewAdapter, so replacing its contents and calling
     * notifyDataSetChanged is what refreshes the goods-type grid.
     */
    private List<GoodsTypeVo> carTypeListData = new ArrayList<GoodsTypeVo>();
    /**
     * Holds the name of the selected goods type, or null when none is selected. checkCanNext
     * refuses to continue while it is null.
     */
    private String goodsType;

    /**
     * Tracks whether dataChooseView is shown. It starts true, so the first goods_type tap
     * collapses the section.
     */
    private boolean isExpand = true;
    private boolean isPoint = false;
    /**
     * Non-null only when an existing order is passed in. It drives the re-order title, the photo
     * prefill and updateUI.
     */
    private OrderDetailResult resultBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // If this extra is absent, params stays null and the next button does nothing.
        params = (MakeOrderParams) getIntent().getSerializableExtra("MakeOrderParam");
        isPoint = getIntent().getBooleanExtra("isPoint",false);
        resultBean = (OrderDetailResult) getIntent().getSerializableExtra("OrderDetailResult");
    }

    /**
     * Prefills the form from resultBean. It needs filterTopGridViewAdapter and a loaded
     * carTypeListData, which is why it runs from the goods-type response. goodsType is set
     * straight from the order, so the type check in checkCanNext passes without a grid tap. The
     * count is cast to int, so a stored 3.0 shows as "3".
     */
    private void updateUI() {

        params.setPics(picAdapter.getFileids());
        goodsType=resultBean.getOrder().getCago_name();
        lengthEt.setText(""+resultBean.getOrder().getCago_length());
        weightEt.setText(""+resultBean.getOrder().getCago_carry());
        volumnEt.setText(""+resultBean.getOrder().getCago_volume());
        totalWeightEt.setText(""+resultBean.getOrder().getCarry());
        numberEt.setText(""+(int)resultBean.getOrder().getCago_num());

        params.setPics(resultBean.getOrder().getPics());
        filterTopGridViewAdapter.changeColor(resultBean.getOrder().getCago_name().trim());
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_point_to_order_second);
        // Pan the window so the focused input stays visible above the soft keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        last_ima = new ImageView(this);
        last_ima.setImageResource(R.mipmap.add_pic_item);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Pulls initial focus onto topView instead of the first input field.
        topView.setFocusable(true);
        topView.setFocusableInTouchMode(true);
        topView.requestFocus();
        filterTopGridViewAdapter = new GoodsTypeGridViewAdapter(mBaseActivity, carTypeListData);
        carTypeGridView.setAdapter(filterTopGridViewAdapter);

        // When both isPoint and resultBean apply, the re-order title is set second and wins.
        if (isPoint){
            titlebar.setCenterText("指定下单");
        }
        if (resultBean!=null){
            titlebar.setCenterText("重新指定下单");
        }
        // lastAct runs when the add-photo cell is tapped. The picker is built on first use with
        // cropping enabled and a File result, and every picked file is uploaded with type 3. The
        // dialog is likewise created once and reused after that.
        picAdapter = new PicAdapter(this, pic_list, fileid_list, new PicAdapter.LastPic() {
            @Override
            public void lastAct() {
                if (mPhotoPicker == null) {
                    mPhotoPicker = new PhotoPicker(mBaseActivity);
                    mPhotoPicker.enableCrop(true);
                    mPhotoPicker.setReturnType(IPhotoPicker.ReturnType.File);
                    mPhotoPicker.setOnBitmapListener(new IPhotoPicker.BitmapListener() {
                        @Override
                        public void getBitmap(Bitmap bitmap) {

                        }

                        @Override
                        public void getFile(File file) {
                            doUpImage(file, 3);
                        }

                    });
                    if (photoDialog == null) {
                        photoDialog = new PhotoPickerDialog(mBaseActivity, mPhotoPicker);
                        photoDialog.show();
                    } else {
                        photoDialog.show();
                    }
                } else {
                    if (photoDialog == null) {
                        photoDialog = new PhotoPickerDialog(mBaseActivity, mPhotoPicker);
                        photoDialog.show();
                    } else {
                        photoDialog.show();
                    }
                }
            }
        });
        picgrid.setAdapter(picAdapter);
        // When re-ordering, the order's existing photos are shown with their ids, and the grid is
        // sized for that many items.
        if (resultBean!=null && resultBean.getOrder().getPic_paths()!=null){

            picAdapter.addPicPath(resultBean.getOrder().getPic_paths(),resultBean.getOrder().getPics());
            ToastUtil.setGridViewHeightBasedOnChildren(picgrid,resultBean.getOrder().getPic_paths().size());
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPhotoPicker != null)
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);
        // Results for request code 13 are handled by PicAdapter itself. The grid height is
        // recomputed after the adapter updates.
        switch (requestCode) {

            case 13:
                picAdapter.onActivityResult(data);
                ToastUtil.setGridViewHeightBasedOnChildren(picgrid);
                break;
        }
    }

    /**
     * Uploads one photo as a multipart request: the signed form fields go as text parts and the
     * file goes as part "file". A non-zero file id appends the id and the file together and
     * resizes the grid. A zero id shows an upload-failure toast, an empty R does nothing, and a
     * failed call shows a network toast.
     */
    private void doUpImage(final File file, int type) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient okHttpClient = CommonUtils.getOkHttpClient(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(CommonUtils.serverUrl("https://203.0.113.10:8080/wuliu-web/api/"))
                .build();
        Upload upload = retrofit.create(Upload.class);
        FileParam param = new FileParam();
        param.setType(type + "");
        param.setApptype("1");
        param.setFileType("0");
        // The sign is computed over the fields already set, so it must come after them and before
        // getPostMap.
        param.setSign(CommonUtils.getMapParams(param));
        Map<String, Object> postMap = CommonUtils.getPostMap(param);
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        // Every entry except the "filedata" key becomes a text part. Each value is cast to String,
        // so a value of any other type would throw ClassCastException.
        for (Map.Entry<String, Object> entry : postMap.entrySet()) {
            if (!"filedata".equals(entry.getKey()))
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), (String) entry.getValue()));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<BaseResult> call = upload.upload(body, map);
        mTasks.add(call);
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult outResult) {
                        if (!CommonUtils.isEmpty(outResult.getR())) {
                            System.out.println("result: " + outResult.getR());
                            Gson gson = new Gson();
                            // R holds the upload result as a JSON string, parsed here into
                            // FileResult.
                            FileResult result = gson.fromJson(outResult.getR(), new TypeToken<FileResult>() {
                            }.getType());
                            if (result.getFileid() != 0) {
                                fileid_list.add(result.getFileid() + "");
                                BitmapUtil.getBitmapFromFile(file, 600, 480);
                                pic_list.add(file);
                                picAdapter.notifyDataSetChanged();
                                ToastUtil.setGridViewHeightBasedOnChildren(picgrid);
                            } else {
                                ToastUtil.showToast(mBaseActivity, "图片上传失败");
                            }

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

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                Toast.makeText(mBaseActivity, "  " + "当前网络不稳定，请稍后再试" + "  ", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    protected void addListeners() {
        super.addListeners();

        // Each tap on an input moves the cursor to the end of its text; for example, tapping "120"
        // puts the cursor after the 0.
        lengthEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lengthEt.setSelection(lengthEt.getText().length());
            }
        });
        weightEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weightEt.setSelection(weightEt.getText().length());
            }
        });
        volumnEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volumnEt.setSelection(volumnEt.getText().length());
            }
        });
        numberEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberEt.setSelection(numberEt.getText().length());
            }
        });

        // Besides moving the cursor, each tap makes totalWeightEt focusable, gives it focus and
        // shows its cursor.
        totalWeightEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalWeightEt.requestFocus();
                totalWeightEt.setCursorVisible(true);
                totalWeightEt.setFocusable(true);
                totalWeightEt.setFocusableInTouchMode(true);
                totalWeightEt.setSelection(totalWeightEt.getText().length());
            }
        });

        titlebar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Single selection with toggle. Tapping the selected type clears both it and goodsType.
        // Tapping another type first clears every selection, then selects that one. For example,
        // with B selected, tapping C leaves only C selected and sets goodsType to C's name, and
        // tapping C again leaves nothing selected.
        carTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (carTypeListData.get(position).isSelect()) {
                    goodsType = null;
                    carTypeListData.get(position).setSelect(false);
                } else {
                    for (GoodsTypeVo goodsTypeVo : carTypeListData) {
                        if (goodsTypeVo.isSelect()) {
                            goodsTypeVo.setSelect(false);
                        }
                    }
                    carTypeListData.get(position).setSelect(true);
                    goodsType = carTypeListData.get(position).getName();
                }
                filterTopGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.next_tv, R.id.goods_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_tv:
                // Nothing happens if validation fails (a toast has already been shown) or params
                // is null. The inputs are copied as raw text, without parsing.
                if (checkCanNext() && params != null) {
                    params.setCago_name(goodsType);
                    params.setCago_length(lengthEt.getText().toString());
                    params.setCago_carry(weightEt.getText().toString());
                    params.setCago_volume(volumnEt.getText().toString());
                    params.setCago_num(numberEt.getText().toString());
                    params.setCarry(totalWeightEt.getText().toString());
                    params.setPics(picAdapter.getFileids());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MakeOrderParam", params);
                    bundle.putSerializable("OrderDetailResult", resultBean);
                    // The next screen receives params, resultBean (which may be null) and isPoint.
                    startActivity(new Intent(mBaseActivity, PointToOrderThirdActivity.class).putExtras(bundle).putExtras(bundle).putExtra("isPoint",isPoint));
                }
                break;
            case R.id.goods_type:
                // Toggles the goods section. Collapsing rotates the arrow down and expanding
                // rotates it up, and isExpand flips each time.
                if (isExpand) {
                    isExpand = false;
                    AnimateUtils.rotateDownImg(expandArrow);
                    AnimateUtils.collapse(dataChooseView);
                } else {
                    isExpand = true;
                    AnimateUtils.rotateUpImg(expandArrow);
                    AnimateUtils.expand(dataChooseView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order, shows a toast for the first failure only and returns
     * false. It returns true only when all checks pass. A field fails when it is empty or exactly
     * "0", so "0.0" or "00" pass this check.
     */
    private boolean checkCanNext() {
        if (goodsType == null) {
            ToastUtil.showToast(mBaseActivity, "请选择货物类型");
        } else if (TextUtils.isEmpty(lengthEt.getText().toString()) || lengthEt.getText().toString().equals("0")) {
            ToastUtil.showToast(mBaseActivity, "货物长度必须大于0");
        } else if (TextUtils.isEmpty(weightEt.getText().toString()) || weightEt.getText().toString().equals("0")) {
            ToastUtil.showToast(mBaseActivity, "货物重量必须大于0");
        } else if (TextUtils.isEmpty(volumnEt.getText().toString()) || volumnEt.getText().toString().equals("0")) {
            ToastUtil.showToast(mBaseActivity, "货物体积必须大于0");
        } else if (TextUtils.isEmpty(numberEt.getText().toString()) || numberEt.getText().toString().equals("0")) {
            ToastUtil.showToast(mBaseActivity, "货物数量必须大于0");
        } else if (TextUtils.isEmpty(totalWeightEt.getText().toString()) || totalWeightEt.getText().toString().equals("0")) {
            ToastUtil.showToast(mBaseActivity, "货物总重量必须大于0");
        } else {
            return true;
        }
        return false;
    }


    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        // Loads the goods types when the screen is created. The re-order prefill waits on this
        // response.
        doGetCartypeList();
    }

    /**
     * The local params shadows the field and carries only the sign. Only a response whose C equals
     * "1" and whose R is non-empty replaces carTypeListData. Network failures, server errors and
     * other codes leave the grid as it was.
     */
    public void doGetCartypeList() {
        CarTypeList carTypeList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(CarTypeList.class);
        BaseParam params = new BaseParam();
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = carTypeList.getCartypeList(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.getC().equals("1")) {
                            if (!TextUtils.isEmpty(result.getR())) {
                                if (carTypeListData != null && carTypeListData.size() != 0) {
                                    carTypeListData.clear();
                                }
                                // R is parsed as GoodsTypeResult, and its cagotypeList becomes the
                                // grid data.
                                carTypeListData.addAll(GsonTools.changeGsonToBean(result.getR(),
                                        GoodsTypeResult.class).getCagotypeList());
                                filterTopGridViewAdapter.notifyDataSetChanged();
                                // Prefilling only after the types are loaded lets changeColor find
                                // the order's type name in the list.
                                if (resultBean!=null){
                                    updateUI();
                                }
                            }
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

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });

    }

    /**
     * Multipart endpoint that takes one file plus text fields. doUpImage uses it.
     */
    private interface Upload {
        @Multipart
        @POST("common/sys/uploadFile")
        Call<BaseResult> upload(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);
    }

    /**
     * Form-encoded endpoint that returns the goods-type list as JSON inside BaseResult's R.
     */
    private interface CarTypeList {
        @FormUrlEncoded
        @POST("common/sys/cagotypeList")
        Call<BaseResult> getCartypeList(@FieldMap Map<String, Object> params);
    }

}
