/*
 * Builds a full-screen overlay in code: a dim backdrop holding a white panel on the left, with a
 * header of avatar, name and phone above a scrolling list of entries. attachToActivity places the
 * overlay over the activity's content. openMenu and closeMenu only switch its visibility, and
 * isOpened reads it back. Entries appear in the order addMenuItem is called. setUserInfo fills the
 * header from the user held in MyApplication; the name and phone stay blank until it is called.
 */
package com.ds.wuliu.user.view.menu.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.utils.DensityUtils;
import com.ds.wuliu.user.utils.UserInfo;

/**
 * 侧滑菜单: a panel on the left over the activity's content, with the user's avatar and name and
 * the menu entries. Tapping outside the panel or an entry closes it.
 */
public class ResideMenu extends FrameLayout {

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView phoneTv;
    private LinearLayout itemLayout;

    public ResideMenu(Context context) {
        super(context);
        // Half-transparent black, so the screen behind stays visible but dimmed.
        setBackgroundColor(Color.parseColor("#80000000"));
        // Starts hidden. GONE also keeps the overlay out of layout and touch handling until
        // openMenu.
        setVisibility(GONE);
        setClickable(true);
        // A tap anywhere on the backdrop closes the menu.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable, so taps inside the panel are consumed by it and never reach the backdrop's
        // close listener.
        panel.setClickable(true);
        // Three quarters of the screen width, for example 810 px on a 1080 px screen.
        int panelWidth = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        addView(panel, new LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 20);
        // The top padding is double the rest: 40 dp against 20 dp.
        header.setPadding(padding, padding * 2, padding, padding);
        header.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        panel.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarIv = new ImageView(context);
        avatarIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarIv.setImageResource(R.mipmap.mine_avatar);
        // The avatar is a 64 dp square, and CENTER_CROP fills it without stretching.
        int avatarSize = DensityUtils.dp2px(context, 64);
        header.addView(avatarIv, new LinearLayout.LayoutParams(avatarSize, avatarSize));

        nameTv = new TextView(context);
        nameTv.setTextColor(Color.WHITE);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLp.topMargin = DensityUtils.dp2px(context, 10);
        header.addView(nameTv, nameLp);

        phoneTv = new TextView(context);
        phoneTv.setTextColor(Color.WHITE);
        phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.addView(phoneTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        // Height 0 with weight 1 gives the scroll view all the panel height left below the header.
        // Long lists then scroll instead of pushing the panel past the screen.
        panel.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(itemLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts the menu over the activity's content; it stays hidden until openMenu.
     */
    public void attachToActivity(Activity activity) {
        // A view can have only one parent, and addView throws if it already has one. The menu is
        // therefore taken out of any earlier parent first, so a second call moves it rather than
        // failing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // android.R.id.content holds the activity's own layout. Added last and at full size, the
        // menu sits above it.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds an entry; clicking it closes the menu, then starts the screen.
     */
    public void addMenuItem(String title, final Intent intent) {
        // Each entry is a 50 dp high row followed by a divider, appended after the earlier
        // entries.
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextColor(getResources().getColor(R.color.default_text));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setPadding(DensityUtils.dp2px(getContext(), 20), 0, DensityUtils.dp2px(getContext(), 20), 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is hidden before the new screen starts, so it is already closed when
                // the user comes back.
                closeMenu();
                getContext().startActivity(intent);
            }
        });
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 50)));

        View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.divide_line_deep));
        // The height of 1 is in raw pixels, not dp.
        itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Shows the stored user's name (or phone when there is no name) and avatar.
     */
    public void setUserInfo() {
        // Reads the shared user held by MyApplication. With none stored, the header keeps whatever
        // it showed before.
        UserInfo userInfo = MyApplication.mUserInfo;
        if (userInfo == null) {
            return;
        }
        String name = userInfo.getName();
        // An empty or null name shows the phone number in its place, so the phone can appear on
        // both lines.
        nameTv.setText(TextUtils.isEmpty(name) ? userInfo.getPhone() : name);
        phoneTv.setText(userInfo.getPhone());
        // Glide shows the default avatar while loading, and again if the load fails.
        Glide.with(getContext()).load(userInfo.getAvatar_url())
                .placeholder(R.mipmap.mine_avatar).error(R.mipmap.mine_avatar).into(avatarIv);
    }

    public boolean isOpened() {
        // Open means visible; INVISIBLE and GONE both count as closed.
        return getVisibility() == VISIBLE;
    }

    public void openMenu() {
        // Raises the menu above views added to the content after it was attached.
        bringToFront();
        setVisibility(VISIBLE);
    }

    public void closeMenu() {
        setVisibility(GONE);
    }
}
