/*
 * Screen where a user enters a real name, an ID number and a company name and attaches three
 * photos for identity review: the card front, the card back and a business license. Each picked
 * photo follows two paths from the picker callback. It is shrunk and shown in its preview, and it
 * is uploaded as picked, which returns a file id kept in a matching int field. The three text
 * values and the three ids are then posted as one application. The global MyApplication.mUserInfo
 * holds the review state that controls editing and the notice text, and getInfo reloads it on each
 * resume and after every successful submit.
 */
package com.ds.wuliu.user.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.params.AuthParam;
import com.ds.wuliu.user.params.FileParam;
import com.ds.wuliu.user.params.UserInfoParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.FileResult;
import com.ds.wuliu.user.result.InfoResult;
import com.ds.wuliu.user.utils.BitmapUtil;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.IPhotoPicker;
import com.ds.wuliu.user.utils.PhotoPicker;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.PhotoPickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActivityAuth extends BaseActivity {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_id)
    EditText edit_id;
    @InjectView(R.id.edit_company)
    EditText edit_company;
    @InjectView(R.id.image_card_front)
    ImageView image_front;
    @InjectView(R.id.image_card_back)
    ImageView image_back;
    @InjectView(R.id.image_company)
    ImageView image_company;
    @InjectView(R.id.button_sure)
    Button button_sure;

    @InjectView(R.id.del_1)
    TextView del_1;
    @InjectView(R.id.del_2)
    TextView del_2;
    @InjectView(R.id.del_3)
    TextView del_3;

    @InjectView(R.id.notice_state_text)
    TextView notice;

    private PhotoPickerDialog photoDialog;
    private PhotoPicker mPhotoPicker;
    /**
     * Collects each photo upload call created in uploadFile.
     */
    private List<Call> mTasks = new ArrayList<>();
    /**
     * Server file ids of the uploaded pictures, where 0 means none yet. They start from the cached
     * user info in initViews or from an upload reply, and checkText blocks submission while any of
     * them is 0.
     */
    private int card_front_id = 0;
    private int card_back_id = 0;
    private int company_id = 0;
    /**
     * Records which preview the next picked photo belongs to: 4 is the card front, 5 the card back
     * and 6 the business license. It is set by the image click handlers before choosePic runs.
     */
    private int type_pic = 0;
    private LoadingDialog loadingDialog;
    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // The content view is set only after super.findViews has run.
        setContentView(R.layout.card_id_layout);

        // Camera and storage access are requested separately, and each request is made only when
        // that permission is not yet granted.
        if (ContextCompat.checkSelfPermission(mBaseActivity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mBaseActivity,
                    new String[]{Manifest.permission.CAMERA},
                    2);
        }

        if (ContextCompat.checkSelfPermission(mBaseActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_EXTERNAL_STORAGE exists as a runtime-checked permission only from API 16, so
            // older devices skip this request.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                ActivityCompat.requestPermissions(mBaseActivity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        2);
            }

        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new LoadingDialog(this);
        // State 0 only shows a prompt and leaves the form empty and editable. Any other state
        // fills the form from the cached user info and locks it.
        if (MyApplication.mUserInfo.getState() == 0) {
            ToastUtil.showToast(this, "请进行身份验证！");
        } else {
            edit_name.setText(MyApplication.mUserInfo.getTrue_name());
            // The ID-number field is filled from getCar_no, and UpLoadMsg sends this field back
            // through setCar_no.
            edit_id.setText(MyApplication.mUserInfo.getCar_no());
            // Keeping the stored ids lets a resubmission pass checkText without uploading new
            // pictures.
            card_front_id = MyApplication.mUserInfo.getId_card_face();
            card_back_id = MyApplication.mUserInfo.getId_card_back();
            company_id = MyApplication.mUserInfo.getBusiness_license();
            edit_company.setText(MyApplication.mUserInfo.getCompany_brand());
            Glide.with(this).load(MyApplication.mUserInfo.getId_card_face_url())
                    .placeholder(R.mipmap.photo_frame_ic)
                    .error(R.mipmap.photo_frame_ic).into(image_front);
            Glide.with(this).load(MyApplication.mUserInfo.getId_card_back_url())
                    .placeholder(R.mipmap.photo_frame_ic)
                    .error(R.mipmap.photo_frame_ic).into(image_back);
            Glide.with(this).load(MyApplication.mUserInfo.getBusiness_license_url())
                    .placeholder(R.mipmap.photo_frame_ic)
                    .error(R.mipmap.photo_frame_ic).into(image_company);
            // This label is the one that the submit button's click handler treats as its edit
            // action.
            button_sure.setText("重新编辑");
            // Both focusable flags are cleared so the field is read-only for touch as well as key
            // focus.
            edit_name.setFocusable(false);
            edit_name.setFocusableInTouchMode(false);
            edit_id.setFocusable(false);
            edit_id.setFocusableInTouchMode(false);
            edit_company.setFocusable(false);
            edit_company.setFocusableInTouchMode(false);
            showState();
        }
    }

    /**
     * The notice text is chosen by the cached review state 0 to 3. Any other value leaves the
     * current text as it is.
     */
    private void showState() {
        switch (MyApplication.mUserInfo.getState()) {
            case 0:
                notice.setText("您的身份未认证");
                break;
            case 1:
                notice.setText("您的身份认证正在审核中");
                break;
            case 2:
                notice.setText("您的身份认证审核通过");
                break;
            case 3:
                notice.setText("您的身份认证审核失败，请重新提交");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the review state and notice follow the server.
        // Only the notice is refreshed here, not the form fields.
        getInfo();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        image_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the state is 1, the text of showState case 1, a tap disables this view
                // instead of opening the picker. The edit branch of the submit button sets the
                // images clickable again.
                if (MyApplication.mUserInfo.getState() == 1) {
                    view.setClickable(false);
                } else {
                    // The slot is set before the picker opens because the picker callback reads
                    // type_pic when the photo comes back.
                    type_pic = 4;
                    choosePic();
                }
            }
        });

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.mUserInfo.getState() == 1) {
                    view.setClickable(false);
                } else {
                    type_pic = 5;
                    choosePic();
                }
            }
        });

        image_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.mUserInfo.getState() == 1) {
                    view.setClickable(false);
                } else {
                    type_pic = 6;
                    choosePic();
                }
            }
        });

        button_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same state-1 lock as on the images also applies to the submit button.
                if (MyApplication.mUserInfo.getState() == 1) {
                    view.setClickable(false);
                } else {
                    // The button label tells whether the form is being edited or submitted
                    switch (button_sure.getText().toString()) {
                        // The edit step unlocks all three fields and the three images, then
                        // switches the label so the next tap takes the submit path.
                        case "重新编辑":
                            edit_name.setFocusable(true);
                            edit_name.setFocusableInTouchMode(true);
                            edit_id.setFocusable(true);
                            edit_id.setFocusableInTouchMode(true);
                            edit_company.setFocusable(true);
                            edit_company.setFocusableInTouchMode(true);
                            image_front.setClickable(true);
                            image_back.setClickable(true);
                            image_company.setClickable(true);
                            button_sure.setText("确定");
                            break;
                        case "确定":
                            // Nothing is sent unless checkText passes, and that method has already
                            // shown its own message on failure.
                            if (checkText())
                                UpLoadMsg();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and shows only the first failing message. A name or
     * company of "0" is refused like an empty one.
     */
    public boolean checkText() {
        if (TextUtils.isEmpty(edit_name.getText().toString()) || edit_name.getText().toString().equals("0")) {
            ToastUtil.showToast(this, "请输入真实姓名");
        } else if (edit_id.getText().length() != 18) {
            ToastUtil.showToast(this, "请输入正确身份证号");
        } else if (TextUtils.isEmpty(edit_company.getText().toString()) || edit_company.getText().toString().equals("0")) {
            ToastUtil.showToast(this, "请输入公司名称");
        } else if (card_front_id == 0) {
            ToastUtil.showToast(this, "请上传身份证证件照");
        } else if (card_back_id == 0) {
            ToastUtil.showToast(this, "请上传身份证证件照");
        } else if (company_id == 0) {
            ToastUtil.showToast(this, "请上传营业执照照片");
        } else {
            return true;
        }
        return false;
    }

    /**
     * The picker and its dialog are created on the first call and reused afterwards, so the
     * listener registered below is the only one.
     */
    public void choosePic() {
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
                    // The same picked file drives both paths: doUpImage makes only the preview,
                    // and uploadFile sends this file itself, not the shrunk copy.
                    doUpImage(file);
                    uploadFile(file);
                }
            });
        }
        if (photoDialog == null) {
            photoDialog = new PhotoPickerDialog(mBaseActivity, mPhotoPicker);
            photoDialog.show();
        } else {
            photoDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the picker only after choosePic has created it, and earlier results are
        // not forwarded.
        if (mPhotoPicker != null)
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadFile(File file) {
        // The slot is copied now because the reply arrives later, after the user may have tapped
        // another image and changed type_pic.
        final int type = type_pic;
        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // This call builds its own client with header logging instead of using
        // CommonUtils.buildRetrofit like the other two requests.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(logging).build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(CommonUtils.serverUrl("https://203.0.113.10:8080/wuliu-web/api/")).build();
        Upload upload = retrofit.create(Upload.class);

        FileParam param = new FileParam();
        param.setType("" + type_pic);
        param.setApptype("1");
        param.setFileType("0");
        // The sign is set on param before getPostMap reads the param into a map.
        param.setSign(CommonUtils.getMapParams(param));
        Map<String, Object> postMap = CommonUtils.getPostMap(param);
        Map<String, RequestBody> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : postMap.entrySet()) {
            if (entry.getKey() != "filedata")
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"),
                        (String) entry.getValue()));
        }
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The photo goes under the part name "file" with its own file name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<BaseResult> call = upload.upload(
                body, map);
        mTasks.add(call);
        // The loading dialog stays up until one of the reply branches below dismisses it.
        loadingDialog.show();
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult outResult) {
                        // An empty result string leaves every id unchanged and shows no message.
                        if (!CommonUtils.isEmpty(outResult.getR())) {
                            System.out.println("result: " + outResult.getR());
                            FileResult result = new Gson().fromJson(outResult.getR(), new TypeToken<FileResult>() {
                            }.getType());
                            // A file id of 0 counts as a failed upload. Otherwise the id goes to
                            // the slot captured when the upload started, for example type 5 sets
                            // card_back_id.
                            if (result.getFileid() != 0) {
                                switch (type) {
                                    case 4:
                                        card_front_id = result.getFileid();
                                        break;
                                    case 5:
                                        card_back_id = result.getFileid();
                                        break;
                                    case 6:
                                        company_id = result.getFileid();
                                        break;
                                }
                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.showToast(mBaseActivity, "图片上传失败");
                            }
                        }
                    }

                    @Override
                    public void onNetError() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String code, String message) {
                        loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
                // getMessage can return null, and the catch keeps a logging exception from
                // skipping the toast below.
                try {
                    Log.e("net", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(mBaseActivity, "  当前网络不稳定，请稍后再试  ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Shrinks and rotates large pictures before showing them in the matching preview
    private void doUpImage(final File file) {
        // Captured for the same reason as in uploadFile: the preview must go to the slot chosen
        // before this background work started.
        final int type = type_pic;
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // Files up to 204800 bytes (200 × 1024) are shown as they are. Larger files are
                // decoded, scaled, rotated and written to a new JPEG.
                if (file.length() > 200 * 1024) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode reads only the dimensions and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    int height = options.outHeight;
                    int width = options.outWidth;

                    int inSampleSize = 1;
                    // The ratios are rounded and the smaller one is kept. For example, 4000×3000
                    // gives round(3.125)=3 for the height and round(4.17)=4 for the width, so
                    // inSampleSize is 3 and the bitmap decodes at about 1333×1000.
                    if (height > 1280 || width > 720) {
                        final int heightRatio = Math.round((float) height / (float) 1280);
                        final int widthRatio = Math.round((float) width / (float) 720);
                        // A ratio that rounds to 0, such as a 100-pixel width, is treated by
                        // BitmapFactory as 1.
                        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
                    }
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                    int degree = 0;
                    try {
                        ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                        // Only the 90, 180 and 270 degree EXIF tags cause rotation, and unreadable
                        // EXIF data leaves the degree at 0.
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degree = 270;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (degree != 0) {
                        bitmap = BitmapUtil.rotateBitmap(bitmap, degree);
                    }
                    // Each shrunk copy gets a random name under Settings.TEMP_PATH, so repeated
                    // picks never overwrite each other.
                    File resultFile = new File(Settings.TEMP_PATH, UUID.randomUUID() + ".jpg");
                    try {
                        FileOutputStream fos = new FileOutputStream(resultFile);
                        // The copy is written as JPEG at quality 60.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    subscriber.onNext(resultFile);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(file);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                switch (type) {
                    case 4:
                        Glide.with(mBaseActivity).load(file).asBitmap().fitCenter()
                                .placeholder(R.mipmap.photo_frame_ic)
                                .error(R.mipmap.photo_frame_ic).into(image_front);
                        break;
                    case 5:
                        Glide.with(mBaseActivity).load(file).asBitmap().fitCenter()
                                .placeholder(R.mipmap.photo_frame_ic)
                                .error(R.mipmap.photo_frame_ic).into(image_back);
                        break;
                    case 6:
                        Glide.with(mBaseActivity).load(file).asBitmap().fitCenter()
                                .placeholder(R.mipmap.photo_frame_ic)
                                .error(R.mipmap.photo_frame_ic).into(image_company);
                        break;
                }
            }
        });
    }

    /**
     * The paths are relative and resolve against the base URL given to the Retrofit builder.
     */
    private interface Upload {
        @Multipart
        @POST("common/sys/uploadFile")
        Call<BaseResult> upload(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);
    }

    /**
     * Form-encoded submit of the whole application, built by UpLoadMsg.
     */
    private interface AuthMessage {
        @FormUrlEncoded
        @POST("user/mine/applyAuthApply")
        Call<BaseResult> uploadMsg(@FieldMap Map<String, Object> params);
    }

    /**
     * Form-encoded fetch of the user detail used by getInfo.
     */
    private interface RefreshInfo {
        @FormUrlEncoded
        @POST("user/mine/detail")
        Call<BaseResult> rfInfo(@FieldMap Map<String, Object> params);
    }

    /**
     * Sends the trimmed text fields together with the three stored file ids. It is called only
     * after checkText has passed.
     */
    private void UpLoadMsg() {
        loadingDialog.show();
        AuthMessage authMessage = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(AuthMessage.class);
        AuthParam param = new AuthParam();
        param.setUser_id(MyApplication.mUserInfo.getUserid());
        param.setTrue_name(edit_name.getText().toString().trim());
        param.setCar_no(edit_id.getText().toString().trim());
        param.setId_card_face(card_front_id);
        param.setId_card_back(card_back_id);
        param.setCompany_brand(edit_company.getText().toString().trim());
        param.setBusiness_license(company_id);
        // As in uploadFile, the sign is set before the param is turned into the post map.
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = authMessage.uploadMsg(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ToastUtil.showToast(ActivityAuth.this, "提交审核成功");
                        // On success the form goes back to its locked state, matching what
                        // initViews shows for a user with a nonzero state.
                        button_sure.setText("重新编辑");
                        edit_name.setFocusable(false);
                        edit_name.setFocusableInTouchMode(false);
                        edit_id.setFocusable(false);
                        edit_id.setFocusableInTouchMode(false);
                        edit_company.setFocusable(false);
                        edit_company.setFocusableInTouchMode(false);
                        // A fresh fetch updates the cached state and the notice after the submit.
                        getInfo();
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
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Reloads the user detail into the global MyApplication.mUserInfo, which the click handlers
     * and showState read later.
     */
    private void getInfo() {
        RefreshInfo refreshInfo = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(RefreshInfo.class);
        UserInfoParam param = new UserInfoParam();
        // The user id is sent as a string here, while UpLoadMsg passes it without conversion.
        param.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = refreshInfo.rfInfo(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        InfoResult infoResult = new Gson().fromJson(result.getR(), InfoResult.class);
                        // The fresh info replaces the global copy before showState reads its
                        // state.
                        MyApplication.mUserInfo.saveUserInfo(infoResult.getUserinfo());
                        showState();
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
