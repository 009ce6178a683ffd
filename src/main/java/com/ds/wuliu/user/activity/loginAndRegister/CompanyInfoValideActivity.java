/*
 * Registers a new company account or binds a company to the current user, after the user enters a
 * company name and supplies a business-licence image. The image comes from the camera or the
 * gallery through PhotoDialog and onActivityResult, which store it in mThumbnailFile. doSubmit
 * checks the input, then doUpImage uploads the file. On a nonzero file id, it chains into either
 * bindCompany or doRegister depending on type. One loading dialog stays visible across the upload
 * and the second request, and each terminal callback dismisses it. A successful second request
 * shows a dialog that leads back to LoginActivity.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.params.FileParam;
import com.ds.wuliu.user.params.RegisterParam;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.FileResult;
import com.ds.wuliu.user.utils.BitmapUtil;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.Commonutil;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.PhotoDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CompanyInfoValideActivity extends BaseActivity {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.company_name_et)
    EditText nameEt;
    @InjectView(R.id.add_pic_iv)
    ImageView addPicIv;
    private int type;//1绑定新的企业，其他为新注册
    private String phone;
    private String vcode;
    private String pwd;
    private PhotoDialog photoDialog;
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell a gallery
     * pick from a camera shot.
     */
    private static final int PICINTENT = 1;
    private static final int CAMERAINTENT = 2;
    /**
     * Image chosen for upload; it is set by onActivityResult and doSubmit requires it to exist on
     * disk.
     */
    private File mThumbnailFile;
    private LoadingDialog mLoadingDialog;
    /**
     * Each enqueued upload Call is appended here.
     */
    private List<Call> mTasks = new ArrayList<>();
    /**
     * Created in getIntentData, so getIntentData must run before doUpImage adds the upload
     * subscription.
     */
    private CompositeSubscription mSubscription;
    /**
     * Stays 0 until an upload returns a nonzero id; 0 is the value treated as an upload failure.
     */
    private int fileId = 0;
    /**
     * Created lazily by initDialog on the first successful register or bind, then reused.
     */
    private Dialog dialog;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_company_info_valide);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing "type" extra gives 0, which sends submission down the doRegister path. Missing
        // string extras leave phone, vcode and pwd null.
        type = getIntent().getIntExtra("type", 0);
        phone = getIntent().getStringExtra("phone");
        vcode = getIntent().getStringExtra("vcode");
        pwd = getIntent().getStringExtra("pwd");
        mSubscription = new CompositeSubscription();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        // back is dereferenced here, so its view must already have been injected when addListeners
        // runs.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.add_pic_iv)
    void addPic() {
        choosePic();
    }

    @OnClick(R.id.ok_btn)
    void doSubmit() {
        // Checks run in order: an empty name is reported before a missing image, and upload starts
        // only when both pass.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "请输入企业名称");
        } else if (mThumbnailFile == null || !mThumbnailFile.exists()) {
            ToastUtil.showToast(mBaseActivity, "请选择营业执照");
        } else {
            doUpImage(mThumbnailFile);
        }
    }

    public void choosePic() {
        // A new PhotoDialog is built on every call, and the listeners are attached after show.
        photoDialog = new PhotoDialog(this);
        //显示选图框
        photoDialog.show();
        photoDialog.setCameraListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择照相
                int permissionCheck = ContextCompat.checkSelfPermission(mBaseActivity,
                        Manifest.permission.CAMERA);
                // Without camera permission, only a permission request is made (request code 1).
                // The chooser stays open so the option can be tapped again once permission is
                // granted.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // Without EXTRA_OUTPUT, the camera app returns only a small bitmap in the
                    // result extras under "data". The CAMERAINTENT branch of onActivityResult
                    // reads that bitmap.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    mBaseActivity.startActivityForResult(intent, CAMERAINTENT);
                    photoDialog.dismiss();
                }


            }
        });
        photoDialog.setAlbumListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择相册
                int permissionCheck = ContextCompat.checkSelfPermission(mBaseActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                // Gallery access needs READ_EXTERNAL_STORAGE. As with the camera, lacking it only
                // triggers a request and leaves the chooser open.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*"); //选择图片
                    mBaseActivity.startActivityForResult(intent, PICINTENT);
                    photoDialog.dismiss();
                }

            }
        });
    }

    private void initDialog() {
        // The dialog can be closed with the back key but not by touching outside it. Its confirm
        // button is the only other way to act on it.
        dialog = new Dialog(mBaseActivity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_validate_pass);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing LoginActivity
                // in the task, including this one, instead of stacking another login screen.
                startActivity(new Intent(mBaseActivity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when an Intent comes back; a result with no data leaves
        // mThumbnailFile unchanged.
        if (null != data) {
            switch (requestCode) {
                case PICINTENT: //选择图片
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        // The content Uri is converted to a filesystem path, so the upload can
                        // send a File and the preview can be decoded from that path.
                        String filePath = Commonutil.getPhotoPathFromContentUri(this, selectedImage);
                        mThumbnailFile = new File(filePath);
                        addPicIv.setImageBitmap(BitmapUtil.getLoacalBitmap(filePath));
                    }
                    break;
                case CAMERAINTENT://拍摄图片
                    // The camera result carries no file, only the bitmap extra. It is shown as the
                    // preview and written to a new file, so doSubmit's existence check and the
                    // upload have something on disk.
                    Bundle extras = data.getExtras();
                    if (null != extras) {
                        Bitmap bm = extras.getParcelable("data");
                        addPicIv.setImageBitmap(bm);
                        // A random UUID keeps each capture in its own file under
                        // Settings.TEMP_PATH, named as the UUID followed by "Image.jpg".
                        String mImagePath = UUID.randomUUID().toString();
                        mThumbnailFile = new File(Settings.TEMP_PATH, mImagePath + "Image.jpg");
                        Commonutil.saveBitmapToFile(bm, mThumbnailFile);
                        if (mThumbnailFile.exists()) {

                        }

                    }
                    break;
            }
        }
    }

    private void doUpImage(final File file) {
        // The loading dialog is built once and reused. It is shown here and dismissed only by the
        // outcome callbacks of the upload or the register/bind request that follows it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        // The Observable just emits the file and completes. subscribeOn(io) and
        // observeOn(mainThread) hand the file to the main thread, where the request is built and
        // enqueued. Retrofit's enqueue then does the network work off that thread.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                subscriber.onNext(file);
                subscriber.onCompleted();
            }
        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                // A fresh OkHttp client is built for each upload, logging only request and
                // response headers, so the file body is not written to the log.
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
                param.setType("1");
                param.setApptype("1");
                param.setFileType("0");
                // getMapParams receives the param after its type fields are set, and its map is
                // stored with setSign before getPostMap turns the whole param into the map of
                // parts.
                Map<String, String> sign = CommonUtils.getMapParams(param);
                param.setSign(sign);
                Map<String, Object> postMap = CommonUtils.getPostMap(param);
                Map<String, RequestBody> map = new HashMap<String, RequestBody>();
                // Each post-map value becomes a text part, so every value except the file data
                // must be a String; the cast fails for any other type.
                for (Map.Entry<String, Object> entry : postMap.entrySet()) {
                    if (entry.getKey() != "filedata") {
                        map.put(entry.getKey(), RequestBody.create(
                                MediaType.parse("multipart/form-data"), (String) entry.getValue()));

                    }
                }

                // The file is sent as a part named "file", using its own file name, alongside the
                // text parts built above.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                Call<BaseResult> call = upload.upload(body, map);
                mTasks.add(call);
                call.enqueue(new Callback<BaseResult>() {
                    @Override
                    public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                        ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult outResult) {
                                // The useful payload is the JSON string in getR; it is parsed into
                                // a FileResult to read the file id.
                                if (!CommonUtils.isEmpty(outResult.getR())) {
                                    System.out.println("result: " + outResult.getR());
                                    Gson gson = new Gson();
                                    FileResult result = gson.fromJson(outResult.getR(), new
                                            TypeToken<FileResult>() {
                                            }.getType());
                                    // A returned id of 0 counts as failure. For example, if
                                    // getFileid returns 42, fileId becomes 42 and the string "42"
                                    // is passed on as the licence id.
                                    if (result.getFileid() != 0) {
                                        fileId = result.getFileid();
                                        // The loading dialog is left showing here, because
                                        // bindCompany or doRegister dismisses it when its own
                                        // request ends.
                                        if (type == 1) {
                                            bindCompany(nameEt.getText().toString(), fileId +
                                                    "");
                                        } else {
                                            doRegister(nameEt.getText().toString(), fileId + "");
                                        }
                                    } else {
                                        mLoadingDialog.dismiss();
                                        ToastUtil.showToast(mBaseActivity, "图片上传失败");
                                    }

                                } else {
                                    mLoadingDialog.dismiss();
                                    ToastUtil.showToast(mBaseActivity, "图片上传失败");
                                }

                            }

                            @Override
                            public void onNetError() {
                                mLoadingDialog.dismiss();
                            }

                            @Override
                            public void onError(String code, String message) {
                                mLoadingDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<BaseResult> call, Throwable t) {
                        mLoadingDialog.dismiss();
                        // Logging is wrapped in try/catch, so a failure while logging, such as a
                        // null message, cannot stop the dialog dismissal above or the toast below.
                        try {
                            Log.e("net", t.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mBaseActivity, "  当前网络不稳定，请稍后再试  ", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });
        mSubscription.add(subscription);
    }


    private void doRegister(String companyName, String fileId) {
        // Unlike the upload, this request uses the Retrofit instance built by
        // CommonUtils.buildRetrofit.
        Register register = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(Register.class);
        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setVcode(vcode);
        registerParam.setPassword(pwd);
        registerParam.setCompany_name(companyName);
        // license_id is the id returned by the upload, so this call is valid only after doUpImage
        // has succeeded.
        registerParam.setLicense_id(fileId);
        // All registration fields, including phone, vcode and pwd from the intent, are set before
        // getMapParams and setSign, and only then converted by getPostMap.
        Map<String, String> sign = CommonUtils.getMapParams(registerParam);
        registerParam.setSign(sign);
        Call<BaseResult> call = register.toRegister(CommonUtils.getPostMap(registerParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The isShowing checks let each callback dismiss the shared loading dialog
                        // without assuming another path has not already closed it.
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        // The success dialog is created on first use and reused if a second
                        // success occurs.
                        if (dialog == null) {
                            initDialog();
                        }
                        dialog.show();
                    }

                    @Override
                    public void onNetError() {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    private void bindCompany(String companyName, String fileId) {
        // Binding sends the user id instead of the phone, code and password, then follows the same
        // sign, post and dialog steps as doRegister.
        BindCompany bindCompany = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(BindCompany.class);
        RegisterParam registerParam = new RegisterParam();
        // This requires MyApplication.mUserInfo to be set, which means a user session must exist
        // when type is 1.
        registerParam.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        registerParam.setCompany_name(companyName);
        registerParam.setLicense_id(fileId);
        Map<String, String> sign = CommonUtils.getMapParams(registerParam);
        registerParam.setSign(sign);
        Call<BaseResult> call = bindCompany.bindCompany(CommonUtils.getPostMap(registerParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        if (dialog == null) {
                            initDialog();
                        }
                        dialog.show();
                    }

                    @Override
                    public void onNetError() {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * A multipart POST: the file goes in its own part and the signed text parameters go in the
     * part map.
     */
    private interface Upload {
        @Multipart
        @POST("common/sys/uploadFile")
        Call<BaseResult> upload(@Part MultipartBody.Part filedata, @PartMap Map<String, RequestBody> param);
    }

    /**
     * Register and BindCompany both post the signed parameter map as form-urlencoded fields; only
     * the endpoint path differs.
     */
    private interface Register {
        @FormUrlEncoded
        @POST("user/security/uRegister")
        Call<BaseResult> toRegister(@FieldMap Map<String, Object> map);
    }

    private interface BindCompany {
        @FormUrlEncoded
        @POST("user/security/bindCompany")
        Call<BaseResult> bindCompany(@FieldMap Map<String, Object> map);
    }
}
