/*
 * Second step of making an order: the user picks a cargo type from a server-loaded grid, enters
 * size, weight, count and a driver fee, and adds photos. The filled MakeOrderParams are then sent
 * on to PointToOrderThirdActivity. getIntentData reads the incoming params, the isPoint flag and
 * an optional OrderDetailResult; initViews builds the type and picture adapters; addListeners
 * wires the inputs; requestOnCreate loads the type list. When an OrderDetailResult came in,
 * updateUI refills the form from that order once the type list has loaded. Each photo is uploaded
 * as soon as it is picked, and only the server file ids go into the params.
 */
package com.ds.wuliu.user.activity.ordered;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.home.GoodsTypeGridViewAdapter;
import com.ds.wuliu.user.activity.home.PointToOrderThirdActivity;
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
import com.ds.wuliu.user.view.MyGridView;
import com.ds.wuliu.user.view.PhotoPickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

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

public class OrderChildTwo extends BaseActivity {
    @InjectView(R.id.order_title)
    TextView text_title;
    @InjectView(R.id.image_back)
    ImageView image_back;
    @InjectView(R.id.car_type_grid_view)
    MyGridView carTypeGridView;
    @InjectView(R.id.length_et)
    EditText lengthEt;
    @InjectView(R.id.wide_et)
    EditText wideEt;
    @InjectView(R.id.height_et)
    EditText heightEt;
    @InjectView(R.id.weight_et)
    EditText weightEt;
    @InjectView(R.id.number_et)
    EditText numberEt;
    @InjectView(R.id.total_weight_et)
    EditText totalWeightEt;
    @InjectView(R.id.expand_arrow)
    ImageView expandArrow;
    @InjectView(R.id.data_choose_view)
    LinearLayout dataChooseView;

    @InjectView(R.id.pic_grid)
    GridView picgrid;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    private PhotoPicker mPhotoPicker;
    /**
     * Every upload Call started by doUpImage is appended here.
     */
    private List<Call> mTasks = new ArrayList<>(); //加入集合
    private List<File> pic_list = new ArrayList<>();//存放需要上传的图片File
    /**
     * Server file ids of uploaded photos, appended in step with pic_list in doUpImage; both lists
     * are handed to PicAdapter, so it sees each new entry without a copy.
     */
    private List<String> fileid_list = new ArrayList<>();
    private PhotoPickerDialog photoDialog;
    //定义一个参数对象，用于跳转时传递
    private MakeOrderParams params;
    private GoodsTypeResult goodsTypeResult;
    /**
     * The chosen cargo name; null means no type is chosen, which makes checkCanNext refuse the
     * next step.
     */
    private String goodsType;
    /**
     * Backs the type grid. doGetCartypeList refills this same list in place, so the adapter built
     * in initViews keeps a valid reference; each item's select flag marks the single chosen type.
     */
    private List<GoodsTypeVo> carTypeListData = new ArrayList<>();
    private GoodsTypeGridViewAdapter filterTopGridViewAdapter;
    @InjectView(R.id.weight_name_change)
    TextView text_change;
    /**
     * True while dataChooseView is expanded; the goods_type click flips it together with the arrow
     * animation.
     */
    private boolean isExpand = true;
    @InjectView(R.id.all_weight_name_change)
    TextView text_all_weight_change;
    @InjectView(R.id.cargo_pic_text)
    TextView cargo_pic_text;
    @InjectView(R.id.rest_et)
    EditText rest_et;

    /**
     * An extra image built in findViews and set to the add-picture icon.
     */
    private ImageView last_ima;
    /**
     * Read from the intent; it sets the title and is forwarded to the next screen.
     */
    private boolean isPoint = false;
    /**
     * True while the bulky-cargo type (泡货) is selected; textW then writes length × width × height
     * into weightEt and the unit labels read 方 instead of 吨.
     */
    private boolean isVolume = false;
    /**
     * Index of the last selected type. Deselecting an item leaves it unchanged, but goodsType
     * becomes null then, so checkCanNext still blocks the next step.
     */
    private int poi = 0;
    /**
     * Type names gathered by updateUI to test whether the old order's cargo name is one of the
     * known types.
     */
    private List<String> list_type = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null when the extra is absent; onViewClicked checks params for null before filling it.
        params = (MakeOrderParams) getIntent().getSerializableExtra("MakeOrderParam");
        isPoint = getIntent().getBooleanExtra("isPoint", false);
        // Non-null when an existing order is being placed again: the title changes, its photos are
        // preloaded and updateUI refills the fields.
        resultBean = (OrderDetailResult) getIntent().getSerializableExtra("OrderDetailResult");
    }

    private OrderDetailResult resultBean;

    /**
     * Refills the form from resultBean's order. It is called only from doGetCartypeList after
     * carTypeListData is filled, because deciding whether the old cargo name is a known type needs
     * the loaded type names.
     */
    private void updateUI() {
        params.setPics(picAdapter.getFileids());
        for (GoodsTypeVo goodsTypeVo : carTypeListData) {
            list_type.add(goodsTypeVo.getName());
        }
        // For a name not in the list, for example a free-text name like "pianos", the order's name
        // is rewritten to 其它 so changeColor highlights the 其它 cell, and the free text moves into
        // rest_et.
        if (list_type.contains(resultBean.getOrder().getCago_name())) {
            goodsType = resultBean.getOrder().getCago_name();
        } else {
            String name = resultBean.getOrder().getCago_name();
            resultBean.getOrder().setCago_name("其它");
            rest_et.setText(name);
            // Setting rest_et fires the tw watcher, which strips disallowed characters, so
            // goodsType receives the filtered text, not the raw name.
            goodsType = rest_et.getText().toString();
        }
        // The "" + concatenation turns each numeric value from the order into text for the field.
        lengthEt.setText("" + resultBean.getOrder().getCago_length());
        wideEt.setText("" + resultBean.getOrder().getCago_width());
        heightEt.setText("" + resultBean.getOrder().getCago_high());
        weightEt.setText("" + resultBean.getOrder().getCago_carry());
        totalWeightEt.setText("" + resultBean.getOrder().getCarry());
        // The int cast drops the fraction, so a stored count of 3.0 shows as 3.
        numberEt.setText("" + (int) resultBean.getOrder().getCago_num());
        params.setPics(resultBean.getOrder().getPics());
        // trim keeps surrounding spaces in the stored name from stopping the match against a grid
        // entry.
        filterTopGridViewAdapter.changeColor(resultBean.getOrder().getCago_name().trim());
        inputCash.setText(resultBean.getOrder().getDriver_amount());
    }

    /**
     * Appends every loaded type name to the list it is given and returns that same list; being
     * raw, it accepts a list of any element type.
     */
    public List<String> list(List list) {
        for (GoodsTypeVo goodsTypeVo : carTypeListData) {
            list.add(goodsTypeVo.getName());
        }
        return list;
    }

    /**
     * Fills totalWeightEt with weight × count using the .00 pattern, e.g. 1.5 and 4 give "6.00",
     * and 0.25 and 2 give ".50" with no leading zero. An empty weight or count clears the total.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(weightEt.getText().toString()) && !TextUtils.isEmpty(numberEt.getText().toString())) {
                float weight = Float.parseFloat(weightEt.getText().toString());
                float num = Float.parseFloat(numberEt.getText().toString());
                DecimalFormat df = new DecimalFormat(".00");
                totalWeightEt.setText(df.format(weight * num));
            } else {
                totalWeightEt.setText("");
            }
        }
    };

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.ordered_fragment_child_two);
        // ADJUST_PAN pans the window so the focused input stays above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        last_ima = new ImageView(this);
        last_ima.setImageResource(R.mipmap.add_pic_item);
    }

    @InjectView(R.id.input_cash)
    EditText inputCash;

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter wraps carTypeListData itself, so a later clear, addAll and
        // notifyDataSetChanged redraw the grid.
        filterTopGridViewAdapter = new GoodsTypeGridViewAdapter(mBaseActivity, carTypeListData);
        carTypeGridView.setAdapter(filterTopGridViewAdapter);
        if (isPoint) {
            text_title.setText("指定下单");
        }
        // Checked after isPoint, so re-placing an order overrides the 指定下单 title.
        if (resultBean != null) {
            text_title.setText("重新指定下单");
        }
        final Drawable drawable_cargo = getResources().getDrawable(R.mipmap.cargo_picture);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 40 ×
        // 30 px; without bounds the icon would not show.
        drawable_cargo.setBounds(0, 0, 40, 30);
        cargo_pic_text.setCompoundDrawables(drawable_cargo, null, null, null);

        // PicAdapter shares pic_list and fileid_list. The LastPic callback opens the photo dialog:
        // the picker is made once, with cropping and File output, and each file it returns is
        // uploaded with type 3. The dialog is likewise made once and reshown on later taps.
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

        // Photos of the order being re-placed are added with their paths and ids, and the grid
        // height is set for that many items.
        if (resultBean != null && resultBean.getOrder().getPic_paths() != null) {
            picAdapter.addPicPath(resultBean.getOrder().getPic_paths(), resultBean.getOrder().getPics());
            ToastUtil.setGridViewHeightBasedOnChildren(picgrid, resultBean.getOrder().getPic_paths().size());
        }

    }

    private PicAdapter picAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the picker so camera, gallery and crop results reach it.
        if (mPhotoPicker != null)
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);

        // Results for request code 13 go to the picture adapter, then the grid height is
        // recomputed for its new contents.
        if (requestCode == 13) {
            picAdapter.onActivityResult(data);
            ToastUtil.setGridViewHeightBasedOnChildren(picgrid);
        }
    }


    /**
     * Builds its own OkHttp client with header logging and a Retrofit instance on each call, then
     * posts the file as a multipart part named "file" next to the signed FileParam fields. A
     * non-zero returned file id adds the id and file to the shared lists; id 0 shows an
     * upload-failed toast. A transport failure shows a network toast, while server error callbacks
     * do nothing.
     */
    private void doUpImage(final File file, int type) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(CommonUtils.serverUrl("https://203.0.113.10:8080/wuliu-web/api/"))
                .build();
        Upload upload = retrofit.create(Upload.class);
        FileParam param = new FileParam();
        param.setType("" + type);
        param.setApptype("1");
        param.setFileType("0");
        // The sign is computed after type, apptype and fileType are set, so it covers them; a
        // field set after this line would not be included in the sign.
        param.setSign(CommonUtils.getMapParams(param));
        Map<String, Object> postMap = CommonUtils.getPostMap(param);
        Map<String, RequestBody> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : postMap.entrySet()) {
            // Each form field except the filedata key becomes a text part; the (String) cast needs
            // every value in postMap to be a String.
            if (entry.getKey() != "filedata")
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), (String) entry.getValue()));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        final Call<BaseResult> call = upload.upload(body, map);  //得到请求call
        mTasks.add(call);
        // Retrofit on Android delivers these callbacks on the main thread, which lets them update
        // the adapter and grid directly.
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult outResult) {
                        if (!CommonUtils.isEmpty(outResult.getR())) {
                            System.out.println("result: " + outResult.getR());
                            // The r payload is itself a JSON string, parsed here into FileResult.
                            FileResult result = new Gson().fromJson(outResult.getR(), new TypeToken<FileResult>() {
                            }.getType());
                            if (result.getFileid() != 0) {
                                // The id is added together with its file at 420, keeping
                                // fileid_list and pic_list the same length for PicAdapter.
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
                Toast.makeText(mBaseActivity, "  当前网络不稳定，请稍后再试  ", Toast.LENGTH_SHORT).show();
            }

        });
    }

    // 长宽高输入框的监听，泡货时计算并设置体积
    private TextWatcher textW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Runs only when all three fields are non-empty and none is exactly "0" or ".", and only
        // while isVolume is set. For length 2, width 1.5 and height 0.4 it writes 1.200 into
        // weightEt; text such as "0.0" passes the check and gives 0.000.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty(lengthEt.getText().toString()) && !lengthEt.getText().toString().equals("0") && !lengthEt.getText().toString().equals(".")
                    && !TextUtils.isEmpty(wideEt.getText().toString()) && !wideEt.getText().toString().equals("0") && !wideEt.getText().toString().equals(".")
                    && !TextUtils.isEmpty(heightEt.getText().toString()) && !heightEt.getText().toString().equals("0") && !heightEt.getText().toString().equals(".")) {
                if (isVolume) {
                    DecimalFormat df = new DecimalFormat("0.000");
                    float len = Float.parseFloat(lengthEt.getText().toString());
                    float wide = Float.parseFloat(wideEt.getText().toString());
                    float height = Float.parseFloat(heightEt.getText().toString());
                    weightEt.setText(df.format(len * wide * height));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    protected void addListeners() {
        super.addListeners();

        // A tap moves the cursor to the end of the text, so typing appends.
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
        numberEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberEt.setSelection(numberEt.getText().length());
            }
        });
        // Focus is requested and focusability switched on with each tap before the cursor moves to
        // the end.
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
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the selected type clears the choice and goodsType. Tapping another type clears
        // all flags, selects it, records poi and sets goodsType. For 其它 this is a snapshot of
        // rest_et at that moment, and an empty rest_et gives an empty, non-null goodsType that
        // checkCanNext accepts.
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
                    poi = position;
                    if (carTypeListData.get(position).getName().equals("其它")) {
                        rest_et.setFocusable(true);
                        rest_et.setFocusableInTouchMode(true);
                        rest_et.setCursorVisible(true);
                        goodsType = rest_et.getText().toString(); //将货物名字改变
                    } else {
                        // For any other type rest_et is made unfocusable, so its text cannot be
                        // edited.
                        rest_et.setFocusable(false);
                        rest_et.setFocusableInTouchMode(false);
                        goodsType = carTypeListData.get(position).getName();
                    }
                    Log.v("输出goods", "" + goodsType);
                    // Bulky cargo switches both unit labels to 方 and turns on the volume
                    // calculation; any other type restores 吨 and turns it off. Deselecting leaves
                    // isVolume as it was.
                    if (carTypeListData.get(position).getName().equals("泡货")) {
                        text_change.setText("方");
                        text_all_weight_change.setText("方");
                        isVolume = true;
                        Log.v("输出", "" + isVolume);
                    } else {
                        text_change.setText("吨");
                        text_all_weight_change.setText("吨");
                        isVolume = false;
                    }

                }
                // Redraws the grid so the cells reflect the changed select flags.
                filterTopGridViewAdapter.notifyDataSetChanged();
            }
        });
        lengthEt.addTextChangedListener(textW);
        wideEt.addTextChangedListener(textW);
        heightEt.addTextChangedListener(textW);
        // tw keeps rest_et limited to the characters stringFilter allows.
        rest_et.addTextChangedListener(tw);
    }

    //正则过滤特殊字符
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Every other character, spaces included, is removed and the result trimmed, e.g. "a-b c!"
        // becomes "abc".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; //只允许字母、数字和汉字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The text is rewritten only when filtering changed it. setText fires this watcher
            // again, and on that pass the text already equals the filtered string, so the
            // recursion stops. The cursor is moved to the end because setText resets it.
            String rest_tx = rest_et.getText().toString();
            String str = stringFilter(rest_tx.toString());
            if (!rest_tx.equals(str)) {
                rest_et.setText(str);
                rest_et.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @OnClick({R.id.next_tv, R.id.goods_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_type:
                // Toggles the details panel and rotates the arrow to match isExpand.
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
            case R.id.next_tv:
                // checkCanNext runs first and shows its own toast; with no params nothing happens.
                if (checkCanNext() && params != null) {


                    // For 其它 the current rest_et text is used, not the snapshot taken when the
                    // type was tapped.
                    if (carTypeListData.get(poi).getName().equals("其它")) {
                        params.setCago_name(rest_et.getText().toString().trim());  //只有其它时，字样可变
                    } else {
                        params.setCago_name(goodsType);
                    }

                    params.setCago_length(lengthEt.getText().toString());
                    params.setCago_width(wideEt.getText().toString());
                    params.setCago_high(heightEt.getText().toString());
                    // weightEt holds tons or cubic meters depending on the type, so its text is
                    // sent both as carry and as volume.
                    params.setCago_carry(weightEt.getText().toString());
                    params.setCago_volume(weightEt.getText().toString());
                    params.setCago_num(numberEt.getText().toString());
                    params.setCarry(totalWeightEt.getText().toString());
                    // The adapter's file ids, not the local files, describe the photos to the
                    // server.
                    params.setPics(picAdapter.getFileids());
                    params.setDriver_amount(inputCash.getText().toString());

                    Bundle bundle = new Bundle();
                    // resultBean, possibly null, and isPoint are passed on so the next screen
                    // knows whether this is a re-placed order.
                    bundle.putSerializable("MakeOrderParam", params); //将上一个的参数传过去
                    bundle.putSerializable("OrderDetailResult", resultBean); //将上一个的参数传过去
                    startActivity(new Intent(mBaseActivity, PointToOrderThirdActivity.class)
                            .putExtras(bundle)
                            .putExtras(bundle)
                            .putExtra("isPoint", isPoint));
                }
                break;

        }
    }

    /**
     * Only the cargo type is required here; the other fields go forward as typed, even when empty.
     */
    private boolean checkCanNext() {
        boolean canNext = true;
        if (goodsType == null) {
            ToastUtil.showToast(mBaseActivity, "请选择货物类型");
            canNext = false;
        } else {
            canNext = true;
        }
        return canNext;
    }

    // 请求货物类型
    private interface CarTypeList {
        /**
         * Form-encoded POST whose fields are the entries of postMap.
         */
        @FormUrlEncoded
        @POST("common/sys/cagotypeList")
        Call<BaseResult> getCartypeList(@FieldMap Map<String, Object> postMap);
    }

    private interface Upload {
        /**
         * Multipart POST with one file part plus a map of text parts.
         */
        @Multipart
        @POST("common/sys/uploadFile")
        Call<BaseResult> upload(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> partMap);
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
        // The type grid stays empty until this request succeeds.
        doGetCartypeList();
    }

    /**
     * Requests the cargo type list through CommonUtils.buildRetrofit. The local BaseParam named
     * params shadows the MakeOrderParams field, which stays untouched.
     */
    public void doGetCartypeList() {
        CarTypeList carTypeList = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity)
                .create(CarTypeList.class);
        //构建请求参数实体类
        BaseParam params = new BaseParam();
        params.setSign(CommonUtils.getMapParams(params));
        //构建请求call
        Call<BaseResult> call = carTypeList.getCartypeList(CommonUtils.getPostMap(params));
        //调用call的enqueue()方法发起请求，网络请求回调由它来传递
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Only a c of "1" with a non-empty r counts. The list is cleared and
                        // refilled in place, so a repeat call replaces rather than duplicates the
                        // types, and updateUI runs only for a re-placed order.
                        if (result.getC().equals("1") && !TextUtils.isEmpty(result.getR())) {
                            if (carTypeListData != null && carTypeListData.size() != 0)
                                carTypeListData.clear();
                            goodsTypeResult = GsonTools.changeGsonToBean(result.getR(), GoodsTypeResult.class);

                            carTypeListData.addAll(goodsTypeResult.getCagotypeList());
                            filterTopGridViewAdapter.notifyDataSetChanged();
                            if (resultBean != null)
                                updateUI();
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
}
