/*
 * Lets the user change their name, sex and avatar. findViews sets the layout and requests camera
 * and storage permissions, initViews fills the rows from MyApplication.mUserInfo, and addListeners
 * wires the rows. A picked avatar file goes two ways at once: doUpImage decodes it off the main
 * thread for a circular preview, and uploadFile posts the original file and stores the returned
 * file id in avatar. updateUser sends a signed form with name, sex and avatar id. On success it
 * replaces the app-wide user info with the server's copy and closes the screen. onActivityResult
 * must forward to the picker, or the pick never reaches getFile.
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
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.UserInfo;
import com.ds.wuliu.user.params.FileParam;
import com.ds.wuliu.user.params.UpdateUserParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.FileResult;
import com.ds.wuliu.user.utils.BitmapUtil;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GlideCircleTransform;
import com.ds.wuliu.user.utils.IPhotoPicker;
import com.ds.wuliu.user.utils.ImageViewPlus;
import com.ds.wuliu.user.utils.PhotoPicker;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.PhotoPickerDialog;
import com.ds.wuliu.user.view.SexDialog;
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
import rx.subscriptions.CompositeSubscription;

/**
 * Screen for editing the current user's name, sex and avatar; it reads from and writes back to
 * MyApplication.mUserInfo. An avatar pick is shown locally right away and uploaded separately; the
 * loading dialog covers the screen until the upload answers, so Save sends the new file id.
 */
public class PersonActivity extends BaseActivity {
    /**
     * These fields are filled by PersonActivity$$ViewInjector, which assigns them directly; for
     * that reason they are not private.
     */
    @InjectView(R.id.back) ImageView back;
    @InjectView(R.id.tv_pic)
    TextView tvPic;

    @InjectView(R.id.ava_iv) ImageViewPlus avaIv;
    @InjectView(R.id.avatarurl_rl) RelativeLayout avatarurlRl;
    @InjectView(R.id.name_et) EditText nameEt;
    @InjectView(R.id.name_rl) RelativeLayout nameRl;
    /**
     * Holds the displayed sex text, "男" or "女". The birthday row's listener reads it to preselect
     * the dialog, and updateUser sends it unchanged.
     */
    @InjectView(R.id.sex_tv) TextView sexTt;
    @InjectView(R.id.birthday_rl) RelativeLayout birthdayRl;
    @InjectView(R.id.phone_tv) TextView phoneTv;
    @InjectView(R.id.phone_rl) RelativeLayout phoneRl;
    @InjectView(R.id.confirm_rl) RelativeLayout confirm_rl;
    @InjectView(R.id.main_lin) LinearLayout mainLin;
    @InjectView(R.id.save_tv) TextView saveTv;

    /**
     * Stays null until an upload returns a nonzero file id, then holds that id as a string; for
     * example, file id 57 becomes "57". updateUser prefers it over the stored avatar.
     */
    private String avatar;//头像图片
    InputMethodManager imm;
    private CompositeSubscription mSubscription;
    private LoadingDialog loadingDialog;//网络请求等待框

    private PhotoPickerDialog photoDialog;
    private PhotoPicker mPhotoPicker;

    /**
     * Each upload Call is appended here as it is enqueued.
     */
    private List<Call> mTasks = new ArrayList<Call>();

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_person);

        // Requests run on every creation while a permission is missing. The storage check also
        // requires API 16 or newer, where READ_EXTERNAL_STORAGE is a runtime-checked permission.
        if (ContextCompat.checkSelfPermission(mBaseActivity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA},CAMERAINTENT);
        }

        if (ContextCompat.checkSelfPermission(mBaseActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && Build.
                VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},CAMERAINTENT);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // One dialog is shared by updateUser and uploadFile. Each request shows it before
        // enqueueing and dismisses it in its callbacks.
        loadingDialog = new LoadingDialog(this);

        // MyApplication.mUserInfo must already be loaded before this screen opens, because every
        // row reads from it.
        nameEt.setText(MyApplication.mUserInfo.getName());
        sexTt.setText(MyApplication.mUserInfo.getSex());
        phoneTv.setText(MyApplication.mUserInfo.getPhone());
        // The same mine_avatar image covers both the time while loading and a failed or null URL.
        Glide
                .with(this)
                .load(MyApplication.mUserInfo.getAvatar_url())//加载图片地址
                .transform(new GlideCircleTransform(this))//圆形裁剪
                .error(R.mipmap.mine_avatar)
                .placeholder(R.mipmap.mine_avatar)
                .into(avaIv);

        // Appending "" makes a null URL or id log as the text "null" instead of failing.
        Log.v("头像信息",MyApplication.mUserInfo.getAvatar_url()+"");
        Log.v("头像信息1-1",MyApplication.mUserInfo.getAvatar()+"");

        // Users of type 1 lose the confirm row. The birthday row, whose click opens the sex
        // dialog, is shown in both branches.
        if (MyApplication.mUserInfo.getType()==1){
            confirm_rl.setVisibility(View.GONE);
            birthdayRl.setVisibility(View.VISIBLE);
        }else {
            birthdayRl.setVisibility(View.VISIBLE);
        }
        // imm is shared by every listener to show or hide the keyboard for nameEt.
        imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        //姓名
        nameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name becomes editable only after a tap on its row. The sex and avatar rows
                // switch editing off again.
                nameEt.setCursorVisible(true);// 再次点击可显示光标
                nameEt.setFocusable(true);
                nameEt.setFocusableInTouchMode(true);
                nameEt.requestFocus();
                nameEt.setSelection(nameEt.getText().length());//将光标移至文字末尾
                imm.showSoftInput(nameEt, InputMethodManager.SHOW_FORCED);//打开软键盘
            }
        });

        //性别
        birthdayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEt.setCursorVisible(false);//再次点击不显示光标。//光标不可见
                nameEt.setFocusable(false);//不可编辑
                nameEt.setFocusableInTouchMode(false);
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0); //强制隐藏软键盘,其中0代表直接隐藏

                // Maps the shown text to an index: "男" gives 0, "女" gives 1, anything else gives
                // -1. The second switch then turns -1 into 0, so empty text opens the dialog with
                // 0 preselected.
                int shownSex = -1;
                switch (sexTt.getText().toString()){
                    case "男":
                        shownSex=0;
                        break;
                    case "女":
                        shownSex=1;
                        break;
                }
                int sex = 0;
                switch (shownSex){
                    case 0:
                        sex = 0;
                        break;
                    case 1:
                        sex = 1;
                        break;
                }
                SexDialog sexDialog = new SexDialog(mBaseActivity, new SexDialog.OnBirthListener() {
                    @Override
                    public void onClick(String day) {
                        // An empty choice from the dialog falls back to "男", so the row never ends
                        // up blank.
                        if (CommonUtils.isEmpty(day)){
                            sexTt.setText("男");
                        }else {
                            sexTt.setText(day);
                        }
                    }
                },sex);
                sexDialog.show();
            }
        });

        //我的头像
        avatarurlRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEt.setCursorVisible(false);//再次点击不显示光标。//光标不可见
                nameEt.setFocusable(false);//不可编辑
                nameEt.setFocusableInTouchMode(false);
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0); //强制隐藏软键盘,其中0代表直接隐藏

                choosePic();
            }
        });

        //保存修改
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateUser only enqueues the request, so the keyboard hides at once. finish
                // comes later, from the success callback.
                updateUser();
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0); //强制隐藏软键盘,其中0代表直接隐藏
            }
        });

        //返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0); //强制隐藏软键盘,其中0代表直接隐藏
                PersonActivity.this.finish();
            }
        });

        confirm_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0); //强制隐藏软键盘,其中0代表直接隐藏
                startActivity(new Intent(PersonActivity.this,CompanyConfirmActivity.class));

            }
        });
    }

    @Override
    public void onBackPressed() {
        imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0); //强制隐藏软键盘,其中0代表直接隐藏
        super.onBackPressed();
    }

    private  static final int PICINTENT=1;
    /**
     * Used as the request code for both permission requests in findViews.
     */
    private  static final int CAMERAINTENT=2;

    /**
     * The picker is built once with cropping and File output, then reused. The dialog is also
     * built once and shown again on later taps.
     */
    public void choosePic(){
        if (mPhotoPicker == null) {
            mPhotoPicker = new PhotoPicker(mBaseActivity);
            // 设置是否可裁切
            mPhotoPicker.enableCrop(true);
            // 以File形式返回
            mPhotoPicker.setReturnType(IPhotoPicker.ReturnType.File);
            mPhotoPicker.setOnBitmapListener(new IPhotoPicker.BitmapListener() {
                @Override
                public void getBitmap(Bitmap bitmap) {

                }

                @Override
                public void getFile(final File file) {
                    // The same file feeds both paths. The preview may decode a compressed copy,
                    // while the upload always sends this file as picked.
                    doUpImage(file);
                    uploadFile(file);
                }
            });
        }

        if (photoDialog==null){
            photoDialog = new PhotoPickerDialog(mBaseActivity,mPhotoPicker);
            photoDialog.show();
        }else {
            photoDialog.show();
        }
    }

    private void updateUser() {
        UpdateUser updateUser = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", this).create(UpdateUser.class);
        UpdateUserParam param = new UpdateUserParam();
        param.setName(nameEt.getText().toString());
        param.setUser_id(MyApplication.mUserInfo.getUserid()+"");
        // If no upload has succeeded, avatar is null and the old avatar id is sent; while one is
        // in flight the loading dialog keeps Save from being tapped.
        if (avatar==null){
            param.setAvatar(MyApplication.mUserInfo.getAvatar());
        }else{
            param.setAvatar(avatar);
        }

        param.setSex(sexTt.getText().toString());
        // The sign is computed from the fields already set, so it must stay after every setter.
        // getPostMap then turns the param into the form fields for @FieldMap.
        param.setSign(CommonUtils.getMapParams(param));
        retrofit2.Call<BaseResult> call = updateUser.updateUser(CommonUtils.getPostMap(param));


        loadingDialog.show();
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The response's r string is JSON whose "userinfo" object becomes
                        // ResultBean. Its UserInfo overwrites the app-wide copy before the toast
                        // and finish. The error callbacks do nothing beyond ResultHandler's own
                        // handling.
                        ResultBean resultBean = new Gson().fromJson(result.getR(),ResultBean.class);
                        MyApplication.mUserInfo.saveUserInfo(resultBean.getUserInfo());
                        ToastUtil.showToast(mBaseActivity,"修改成功");
                        finish();
                    }
                    @Override
                    public void onNetError() {}
                    @Override
                    public void onError(String code, String message) {}
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * A multipart request carrying one file part plus a map of text parts.
     */
    private interface Upload {
        @Multipart
        @POST("common/sys/uploadFile")
        Call<BaseResult> upload(@Part() MultipartBody.Part file, @PartMap Map<String, RequestBody> params);
    }
    /**
     * A form-encoded request whose fields come straight from the map built by getPostMap.
     */
    private interface UpdateUser {
        @POST("user/mine/updateUser")
        @FormUrlEncoded
        Call<BaseResult> updateUser(@FieldMap Map<String, Object> map);
    }

    //上传图片
    private void uploadFile(File file) {
        // Each upload builds its own client with header-level logging, while updateUser goes
        // through CommonUtils.buildRetrofit.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(logging).build();
        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).baseUrl(CommonUtils.serverUrl("https://203.0.113.10:8080/wuliu-web/api/")).build();
        Upload upload = retrofit.create(Upload.class);

        FileParam param = new FileParam();
        param.setType("1");
        param.setApptype("1");
        param.setFileType("0");
        // As in updateUser, the sign must be computed after the three fields are set.
        param.setSign(CommonUtils.getMapParams(param));

        //对map进行处理
        Map<String, Object> postMap = CommonUtils.getPostMap(param);
        Map<String, RequestBody> map = new HashMap<>();
        // Each value is cast to String and wrapped as a multipart text part. A non-String value in
        // the post map would throw ClassCastException here.
        for (Map.Entry<String, Object> entry : postMap.entrySet()) {
            if (entry.getKey()!="filedata"){
                map.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), (String) entry.getValue()));
            }
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file travels in a part named "file" under the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<BaseResult> call = upload.upload(body, map);
        mTasks.add(call);

        loadingDialog.show();
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                loadingDialog.dismiss();
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult outResult) {//成功
                        // An empty r leaves avatar unchanged and shows no message. A nonzero file
                        // id is stored, and a zero id shows the failure toast instead.
                        if (!CommonUtils.isEmpty(outResult.getR())){
                            System.out.println("result: " + outResult.getR());
                            FileResult result = new Gson().fromJson(outResult.getR(), new TypeToken<FileResult>() {}.getType());
                            if (result.getFileid() != 0) {
                                avatar = result.getFileid()+"";
                            }else {
                                loadingDialog.dismiss();
                                ToastUtil.showToast(mBaseActivity,"图片上传失败");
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
                // Guards the log call on the failure's message; the toast below still shows either
                // way.
                try {
                    Log.e("net", t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(mBaseActivity,"  当前网络不稳定，请稍后再试  ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null picker means no pick was started from this screen, so there is nothing to
        // forward.
        if (mPhotoPicker != null) {
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void doUpImage(final File file) {
        // Decoding runs on the io scheduler, and the resulting file is delivered on the main
        // thread for Glide.
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // 大于200KB时压缩后再显示
                if(file.length() > 200*1024) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outHeight and outWidth without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    int height = options.outHeight;
                    int width = options.outWidth;
                    //按1280*720计算采样率
                    int inSampleSize = 1;
                    // Takes the smaller of the two rounded ratios. For example, 4000 by 3000 gives
                    // round(3.125)=3 and round(4.17)=4, so 3 is used. 1000 by 1000 gives
                    // round(0.78)=1 and round(1.39)=1, so 1 is used. A ratio that rounds to 0 is
                    // treated as 1 by the decoder.
                    if (height > 1280 || width > 720) {
                        int heightRation = Math.round((float) height / (float) 1280);
                        int widthRation = Math.round((float) width / (float) 720);
                        if (heightRation < widthRation) {
                            inSampleSize = heightRation;
                        } else {
                            inSampleSize = widthRation;
                        }
                    }
                    //压缩
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                    //修复翻转
                    int fixDegree = 0;
                    try {
                        ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                fixDegree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                fixDegree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                fixDegree = 270;
                                break;
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (fixDegree != 0) {
                        bitmap = BitmapUtil.rotateBitmap(bitmap, fixDegree);
                    }

                    // The preview copy gets a random name under Settings.TEMP_PATH and is written
                    // as JPEG at quality 60. It is used only for display, never uploaded.
                    File newFile = new File(Settings.TEMP_PATH,  UUID.randomUUID() + ".jpg");
                    try {
                        FileOutputStream fos = new FileOutputStream(newFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    subscriber.onNext(newFile);
                    subscriber.onCompleted();
                }else {
                    subscriber.onNext(file);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(final File file) {
                // The circle is applied in setResource through RoundedBitmapDrawable, not by the
                // GlideCircleTransform used in initViews. mine_avbg covers both loading and
                // failure.
                Glide.with(mBaseActivity).load(file).asBitmap().centerCrop().placeholder(R.mipmap.mine_avbg).error(R.mipmap.mine_avbg).into(new BitmapImageViewTarget(avaIv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mBaseActivity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avaIv.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
        });
    }

    /**
     * Gson fills the field by its name, so it must stay userinfo to match the response key,
     * whatever the accessor names are.
     */
    private class ResultBean {
        private UserInfo userinfo;

        public UserInfo getUserInfo() {
            return userinfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userinfo = userInfo;
        }
    }
}
