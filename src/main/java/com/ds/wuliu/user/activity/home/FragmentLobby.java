/*
 * Home screen fragment: it inflates the lobby layout, binds its views in onCreateView and clears
 * them in onDestroyView. initViews builds a side menu with one entry per profile screen and starts
 * a sliding ViewFlipper. A radio group swaps the child container between a car library page and an
 * order news page. Clicks on the menu icon toggle the menu, and the other start_* images open
 * their own activities. doGetIndexDriver posts a form request for the first page of drivers and
 * keeps the parsed list in indexDriverListBean.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.mine.AliPayActivity;
import com.ds.wuliu.user.activity.mine.ContactActivity;
import com.ds.wuliu.user.activity.mine.EvaluateActivity;
import com.ds.wuliu.user.activity.mine.PersonActivity;
import com.ds.wuliu.user.activity.mine.PlaceActivity;
import com.ds.wuliu.user.activity.mine.SettingActivity;
import com.ds.wuliu.user.dataBean.IndexDriverList;
import com.ds.wuliu.user.params.IndexDriverListParam;
import com.ds.wuliu.user.result.IndexDriverListResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GsonTools;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.view.menu.menu.ResideMenu;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 首页
 */
public class FragmentLobby extends BaseFragment {

    @InjectView(R.id.click_mine)
    ImageView Image_mine;
    @InjectView(R.id.flipper)
    ViewFlipper flipper;
    @InjectView(R.id.text_car)
    RadioButton text_car;
    @InjectView(R.id.text_record)
    RadioButton text_record;
    @InjectView(R.id.start_garden)
    ImageView image_garden;             //星钻花园
    @InjectView(R.id.start_protect)
    ImageView image_protect;            //星钻保险
    @InjectView(R.id.start_bank)
    ImageView image_bank;               //星钻银行
    @InjectView(R.id.radiogroup_change)
    RadioGroup radioGroup;
    @InjectView(R.id.text_introduce)
    TextView text_introduce;            //商品简介

    /**
     * Side menu, created in initMenu with one entry to each "mine" screen.
     */
    private ResideMenu resideMenu;
    /**
     * Recreated on every switch to the order news tab.
     */
    private FragmentOrderNews orderNews;
    /**
     * Recreated on every switch to the car tab; the order news case reads its viewFlipper to stop
     * it.
     */
    private FragmentCarLibrary carLibrary;

    private List<Fragment> mFragmentList;

    /**
     * Lets other code reach the side menu built in initMenu; it is null until initMenu has run.
     */
    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    /**
     * Activity handed to ResultHandler when the driver list response is handled.
     */
    protected BaseActivity mBaseActivity;
    /**
     * Retrofit service: a form-encoded POST to user/home/indexDriverList, relative to the base
     * URL, with each map entry sent as one form field.
     */
    private interface IndexDriver {
        @FormUrlEncoded
        @POST("user/home/indexDriverList")
        Call<IndexDriverListResult> getIndexDriver(@FieldMap Map<String, Object> params);
    }

    /**
     * Passing false inflates against container for layout params without attaching, because the
     * fragment system attaches the view itself.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lobby_home_fragment, container, false);
    }

    /**
     * The first page is added with add(); later tab switches use replace() on the same
     * change_framlayout container.
     */
    @Override
    protected void requestOnViewCreated() {
        super.requestOnViewCreated();
        carLibrary = new FragmentCarLibrary();
        getChildFragmentManager().beginTransaction().add(R.id.change_framlayout, carLibrary).commit();
    }

    /**
     * Each tab change puts a new child fragment in the container in place of the one shown.
     */
    @Override
    protected void addListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    // A new FragmentCarLibrary is made on each switch, so the page does not keep
                    // its state across tab changes.
                    case R.id.text_car:
                        carLibrary = new FragmentCarLibrary();
                        getChildFragmentManager().beginTransaction().replace(R.id.change_framlayout, carLibrary).commit();
                        break;
                    case R.id.text_record:
                        orderNews = new FragmentOrderNews();
                        // Stops the car library's own flipper before the order news page takes its
                        // place.
                        carLibrary.viewFlipper.stopFlipping();
                        getChildFragmentManager().beginTransaction().replace(R.id.change_framlayout, orderNews).commit();
                        break;

                }
            }
        });
    }

    /**
     * Builds the side menu first, then starts the flipper animations.
     */
    @Override
    protected void initViews(View view) {
        initMenu();
        flipperSet();
    }

    /**
     * Incoming content slides in from the right while outgoing content slides out to the left,
     * each over 200 ms, and then automatic flipping begins.
     */
    private void flipperSet() {
        flipper.setInAnimation(inFromRightAnimation());
        flipper.setOutAnimation(outToLeftAnimation());
        flipper.startFlipping();
    }

    /**
     * Each menu item pairs a label with the Intent it launches; the address screen also gets the
     * extra type=1. The menu is attached to the host activity after every item is added.
     */
    private void initMenu() {
        resideMenu = new ResideMenu(getActivity());
        resideMenu.addMenuItem("个人资料", new Intent(getActivity(), PersonActivity.class));
        resideMenu.addMenuItem("我的钱包", new Intent(getActivity(), AliPayActivity.class));
        resideMenu.addMenuItem("我的地址", new Intent(getActivity(), PlaceActivity.class).putExtra("type", 1));
        resideMenu.addMenuItem("常用联系人", new Intent(getActivity(), ContactActivity.class));
        resideMenu.addMenuItem("我的评价", new Intent(getActivity(), EvaluateActivity.class));
        resideMenu.addMenuItem("收藏的司机", new Intent(getActivity(), CollectListActivity.class));
        resideMenu.addMenuItem("我的消息", new Intent(getActivity(), MessageActivity.class));
        resideMenu.addMenuItem("设置", new Intent(getActivity(), SettingActivity.class));
        resideMenu.attachToActivity(getActivity());
        // 初始化商品简介
        text_introduce.setText("\u3000货运产品介绍");
    }

    // 刷新侧滑栏数据
    @Override
    public void onResume() {
        super.onResume();
        resideMenu.setUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, and ButterKnife then fills the @InjectView fields
        // from it, so those fields are only usable after this returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no references to a destroyed view
        // hierarchy.
        ButterKnife.reset(this);
    }

    /**
     * Both this annotation and the injector route the five ids here, and the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.click_mine, R.id.start_garden, R.id.start_protect, R.id.start_bank, R.id.start_cloud})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_mine:
                // The flipper is stopped while the menu is open and restarted when the menu
                // closes.
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                    flipper.startFlipping();
                } else {
                    resideMenu.openMenu();
                    flipper.stopFlipping();
                }
                break;
            case R.id.start_garden:
                Intent intent = new Intent(getActivity(), StarGardenActivity.class);
                startActivity(intent);
                break;
            case R.id.start_protect:
                Intent intent_protect = new Intent(getActivity(), StarProtectActivity.class);
                startActivity(intent_protect);
                break;
            case R.id.start_bank:
                Intent intent_bank = new Intent(getActivity(), StarBankActivity.class);
                startActivity(intent_bank);
                break;
            case R.id.start_cloud:
                Intent intent_cloud = new Intent(getActivity(), StarCloudActivity.class);
                startActivity(intent_cloud);
                break;
        }
    }

    /**
     * X moves from 1.0 to 0.0 of the parent's width, so the view starts one full parent width to
     * the right and ends in place; Y stays at 0. The accelerate interpolator starts slowly and
     * speeds up.
     */
    protected Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                1.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,
                0.0f,Animation.RELATIVE_TO_PARENT,0.0f);
        inFromRight.setDuration(200);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * X moves from 0.0 to -1.0 of the parent's width, so the view leaves by one full width to the
     * left; Y stays at 0.
     */
    protected Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0.0f,Animation.RELATIVE_TO_PARENT,-1.0f,Animation.RELATIVE_TO_PARENT,
                0.0f,Animation.RELATIVE_TO_PARENT,0.0f);
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Set only by a successful doGetIndexDriver response; it stays null until then.
     */
    private IndexDriverList indexDriverListBean;

    /**
     * The request filters are carryState 1, isDel 0, state 1 and page 1. CommonUtils.getPostMap
     * turns them into the form field map. enqueue sends the call asynchronously, and Retrofit
     * delivers the callback on Android's main thread.
     */
    public void doGetIndexDriver(){
        IndexDriver indexDriver = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/").create(IndexDriver.class);
        IndexDriverListParam myParam = new IndexDriverListParam();
        myParam.setCarryState(1);
        myParam.setIsDel(0);
        myParam.setPage(1);
        myParam.setState(1);
        Call<IndexDriverListResult> call = indexDriver.getIndexDriver(CommonUtils.getPostMap(myParam));
        call.enqueue(new Callback<IndexDriverListResult>() {
            @Override
            public void onResponse(Call<IndexDriverListResult> call, Response<IndexDriverListResult> response) {
                // ResultHandler decides from the response body whether onSuccess, onNetError or
                // onError runs.
                ResultHandler.mHandle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<IndexDriverListResult>() {
                    @Override
                    public void onSuccess(final IndexDriverListResult result) {
                        // The IndexDriverList JSON is read from the string that result.getCode()
                        // returns.
                        indexDriverListBean = GsonTools.changeGsonToBean(result.getCode(),IndexDriverList.class);
                    }
                    @Override
                    public void onNetError(){

                    }
                    @Override
                    public void onError(String code, String message) {


                    }
                });
            }

            @Override
            public void onFailure(Call<IndexDriverListResult> call, Throwable t) {

            }
        });
    }

}
