/*
 * Backs a grid of up to Constants.MAX_IMAGE_SIZE pictures plus an add slot. Positions cover remote
 * paths in pic_paths first, then local files in pic_list, and the next cell is the add slot, which
 * calls the LastPic callback. Tapping a picture opens LookPic for result with all three lists.
 * onActivityResult swaps in the lists LookPic returns, while addPicPath and getFileids load and
 * join the file ids kept in fileids.
 */
package com.ds.wuliu.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.Common.Constants;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.home.LookPic;
import com.ds.wuliu.user.utils.BitmapUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor stores the caller's lists by reference, so clears and additions made here
     * are shared with the caller.
     */
    private List<File> pic_list = new ArrayList<>();
    private List<String> fileids = new ArrayList<>();
    private List<String> pic_paths = new ArrayList<>();
    Intent intent;
    private LastPic lastpic;

    public PicAdapter(Context context, List<File> pic_list, List<String> fileids, LastPic lastpic) {
        this.context = context;
        this.pic_list = pic_list;
        this.fileids = fileids;
        this.lastpic = lastpic;
        intent = new Intent(context, LookPic.class);
    }

    public void onActivityResult(Intent data) {

        // Lists are replaced only when "bitmaps" is present; in that case a missing "files" or
        // "oldpaths" extra makes addAll throw. The grid refreshes in every case.
        if (data != null) {
            if (data.getSerializableExtra("bitmaps") != null) {
                pic_list.clear();
                pic_list.addAll((List<File>) data.getSerializableExtra("bitmaps"));
                fileids.clear();
                fileids.addAll((List<String>) data.getSerializableExtra("files"));
                pic_paths.clear();
                pic_paths.addAll((List<String>) data.getSerializableExtra("oldpaths"));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Joins the ids with commas and no trailing separator. An empty list gives "", and ["a","b"]
     * gives "a,b".
     */
    public String getFileids() {
        String fids = "";
        for (int i = 0; i < fileids.size(); i++) {
            if (i != 0) {
                fids += ",";
            }
            fids += fileids.get(i);
        }
        return fids;
    }

    /**
     * Replaces pic_paths with the given list but appends to fileids. The added trailing comma
     * flushes the last id: "a,b" becomes "a,b," and adds "a" then "b". Empty input adds one empty
     * id.
     */
    public void addPicPath(List<String> paths, String ids) {
        pic_paths = paths;
        String str = "";
        ids += ",";
        for (int i = 0; i < ids.length(); i++) {
            if (ids.charAt(i) != ',') {
                str += ids.charAt(i);
            } else {
                fileids.add(str);
                str = "";
            }
        }
        notifyDataSetChanged();
    }

    // One extra slot for the "add picture" item, up to 9 in total
    @Override
    public int getCount() {
        // For example, 2 paths and 3 files give 6 cells with the add slot at position 5, while 5
        // is under the limit. Once the total reaches the limit, the count stops there and no add
        // slot appears.
        return pic_paths.size() + pic_list.size() < Constants.MAX_IMAGE_SIZE ? (pic_paths.size() + pic_list.size() + 1) : Constants.MAX_IMAGE_SIZE;
    }

    @Override
    public Object getItem(int position) {
        // Only valid below the picture total. The add slot position would index past pic_list and
        // throw IndexOutOfBoundsException.
        return position >= pic_paths.size() ? pic_list.get(position - pic_paths.size()) : pic_paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pic, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        if (position >= pic_paths.size() + pic_list.size()) {
            viewHolder.itemPic.setImageResource(R.mipmap.add_pic_item);
        } else {
            if (position >= pic_paths.size()) {
                viewHolder.itemPic.setImageBitmap(BitmapUtil.getBitmapFromFile
                        (pic_list.get(position - pic_paths.size()), 600, 480));
            } else {
                Glide.with(context).load(pic_paths.get(position)).error(R.mipmap.add_pic_icon).into(viewHolder.itemPic);
            }
        }


        // The listener is replaced on every bind, so a recycled cell reports its current position.
        // The position test matches the add-slot test used for the image.
        viewHolder.itemPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= pic_list.size() + pic_paths.size()) {
                    lastpic.lastAct();
                } else {
                    intent.putExtra("bitmaps", (Serializable) pic_list);
                    intent.putExtra("oldpaths", (Serializable) pic_paths);
                    intent.putExtra("position", position);
                    // Request code 13 is what the hosting activity receives in its result
                    // callback. context must be a BaseActivity, or the cast throws.
                    intent.putExtra("fileids", (Serializable) fileids);
                    ((BaseActivity) context).startActivityForResult(intent, 13);
                }

            }
        });

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.item_pic)
        ImageView itemPic;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface LastPic {
        void lastAct();
    }
}
