/*
 * List adapter for driver rows. getView recycles row views through a ViewHolder, then fills the
 * avatar, the driver's label, car details, rating, areas and station name from each DriverBean.
 * The constructor's type string and the showDistance flag control which sections are visible. The
 * location and phone icons act only when MyApplication.mUserInfo has state 2, and each checks
 * runtime permissions before starting its activity.
 */
package com.ds.wuliu.user.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.ship.MapLocationActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.DriverBean;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.GlideCircleTransform;
import com.ds.wuliu.user.view.RatingBar;

import java.util.List;

public class HomeListAdapter extends BaseAdapter{

    public List<DriverBean> list;
    public Context mContext;
    /**
     * When this equals "1" the address section is hidden; the value is also passed on to
     * MapLocationActivity.
     */
    private String type;

    /**
     * Defaults to true, so the location icon is shown unless setShowDistance(false) is called.
     */
    private boolean showDistance = true;

    public HomeListAdapter(Context mContext, List<DriverBean> list, String type) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
    }
    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up after
     * notifyDataSetChanged.
     */
    public List<DriverBean> getListData(){
        return list;
    }
    public void setShowDistance(boolean showDistance){
        this.showDistance = showDistance;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_home_list_view, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every call because a recycled row keeps the state of the row it
        // last showed.
        if(showDistance){
            holder.locationTv.setVisibility(View.VISIBLE);
        }else{
            holder.locationTv.setVisibility(View.GONE);
        }
        if(type != null && type.equals("1")){
            holder.addressView.setVisibility(View.GONE);
        }else {
            holder.addressView.setVisibility(View.VISIBLE);
        }
        // A null entry skips all binding and leaves the recycled row's content in place.
        if (list.get(position) != null) {

            final DriverBean driverBean = list.get(position);

            // Loads the avatar center-cropped into a circle and falls back to mine_avbg if loading
            // fails.
            Glide.with(mContext).load(driverBean.getAvatar_url())
                    .centerCrop().transform(new GlideCircleTransform(mContext))
                    .error(R.mipmap.mine_avbg)
                    .into(holder.headImg);

            // Only the first character of the name is kept, followed by 师傅; for example 张三 becomes
            // 张师傅. An empty name leaves the old text.
            if(!CommonUtils.isEmpty(driverBean.getName())){
                char firstName = driverBean.getName().charAt(0);
                holder.nameTv.setText(firstName + "师傅");
            }

            // The car section and the location click are set up only when the driver has a car.
            if(driverBean.getCar() != null){
                holder.standardView.setVisibility(View.VISIBLE);
                holder.locationTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MyApplication.mUserInfo.getState() == 2){
                            // The map opens only if coarse location, fine location and phone state
                            // are all granted. Otherwise all three are requested with request code
                            // 100, which needs mContext to be an Activity for the cast.
                            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                // The driver id is sent as a string, and the whole DriverBean is
                                // sent as the "list" extra.
                                mContext.startActivity(new Intent(mContext, MapLocationActivity.class).putExtra("driverId", "" + driverBean.getDriver_id()).putExtra("type",type).putExtra("list",driverBean));
                            } else {
                                ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE}, 100);
                            }
                        }
                    }
                });
                holder.carNumber.setText(driverBean.getCar().getCar_number());
                // With length 4.2, type name X and carry 2 the text reads "4.2m  |  X  |  2t".
                holder.longTv.setText(driverBean.getCar().getCar_length() + "m  |  " + driverBean.getCar().getType_name() + "  |  " + driverBean.getCar().getCar_carry() + "t");
                // For this one type name the dimensions are replaced by the type name alone.
                if(driverBean.getCar().getType_name().equals("小型家用车")){
                    holder.longTv.setText(driverBean.getCar().getType_name());
                }
            }else{
                // INVISIBLE keeps the section's space, so rows with and without a car keep the
                // same layout height.
                holder.standardView.setVisibility(View.INVISIBLE);
            }
            // The star count is the score truncated to an int; 4.8 gives 4 stars while the text
            // shows "4.8分".
            holder.ratingBar.setStar((int) driverBean.getEva_point());
            holder.scoreTv.setText(driverBean.getEva_point() + "分");
            holder.phone_driver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dial intent opens the dialer with the number filled in. It starts only
                    // when CALL_PHONE is granted; otherwise the tap does nothing and no permission
                    // is requested.
                    if(MyApplication.mUserInfo.getState() == 2) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+driverBean.getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 检测是否有电话拨打的权限
                        int permission = ActivityCompat.checkSelfPermission(mContext,
                                Manifest.permission.CALL_PHONE);
                        if(permission == PackageManager.PERMISSION_GRANTED) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            holder.fromAddress.setText(driverBean.getSend_area());
            holder.destination.setText(driverBean.getRecive_area());
            holder.station_name.setText(driverBean.getIs_company_name());
        }
        return convertView;
    }


    /**
     * Holds the row's views once per recycled row view, and its constructor binds them through the
     * matching ViewInjector.
     */
    static class ViewHolder {

        @InjectView(R.id.address_view)
        LinearLayout addressView;

        @InjectView(R.id.head_img)
        ImageView headImg;
        @InjectView(R.id.from_address)
        TextView fromAddress;
        @InjectView(R.id.destination)
        TextView destination;
        @InjectView(R.id.ratingBar)
        RatingBar ratingBar;
        @InjectView(R.id.score_tv)
        TextView scoreTv;
        @InjectView(R.id.name_tv)
        TextView nameTv;
        @InjectView(R.id.car_number)
        TextView carNumber;
        @InjectView(R.id.long_tv)
        TextView longTv;
        @InjectView(R.id.phone_driver)
        ImageView phone_driver;

        @InjectView(R.id.location_tv)
        ImageView locationTv;

        @InjectView(R.id.standard_view)
        LinearLayout standardView;

        @InjectView(R.id.station_name)
        TextView station_name;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
