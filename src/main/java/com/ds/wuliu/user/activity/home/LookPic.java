/*
 * Shows a set of pictures full screen in a ViewPager, with an "n/total" counter in the title bar.
 * With neither the "bitmaps" nor the "oldpaths" extra it only browses the "Pic_paths" list through
 * PaAd2. Otherwise PaAd shows the old paths followed by the local files, and the title bar's right
 * text deletes the current page. The field number tracks the visible page and is kept in step by
 * onPageSelected, so the delete handler and the counter act on the page shown. In edit mode the
 * left text, the back key and deleting the last page all return the three lists to the caller with
 * result code 13.
 */
package com.ds.wuliu.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.utils.BitmapUtil;
import com.ds.wuliu.user.view.CommonTitlebar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LookPic extends BaseActivity {

    @InjectView(R.id.titlebar)
    CommonTitlebar titlebar;
    @InjectView(R.id.vp)
    ViewPager vp;
    /**
     * Edit-mode adapter, kept so the delete handler can set it on the pager again.
     */
    PaAd paAd;
    PaAd2 paAd2;
    /**
     * Local image files, shown after the old paths in edit mode; null here selects view-only
     * counters and disables deletion.
     */
    List<File> bitmaps;
    List<String> oldpaths;
    List<String> files;
    List<String> pic_path;
    /**
     * Zero-based index of the visible page, shown as number+1 in the title.
     */
    int number;
    Intent intent;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_look_pic);
        // A single reply intent, filled in by whichever edit-mode exit runs.
        intent=new Intent();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bitmaps = (List<File>) getIntent().getSerializableExtra("bitmaps");
        oldpaths = (List<String>) getIntent().getSerializableExtra("oldpaths");
        // View-only mode is chosen only when both extras are absent.
        if (bitmaps == null && oldpaths == null) {
            titlebar.setAllText("","","");
            pic_path= (List<String>) getIntent().getSerializableExtra("Pic_paths");
            paAd2=new PaAd2(pic_path);
            // Start page from the caller, defaulting to the first; position 2 of 5 pictures shows
            // "3/5".
            number = getIntent().getIntExtra("position", 0);
            files = (List<String>) getIntent().getSerializableExtra("fileids");
            titlebar.setCenterText(number+1 + "/" + (pic_path.size()));
            vp.setAdapter(paAd2);
        }else{
            paAd=new PaAd(bitmaps,oldpaths);
            number = getIntent().getIntExtra("position", 0);
            files = (List<String>) getIntent().getSerializableExtra("fileids");
            // The total adds both list sizes, so this branch needs both extras to be present.
            titlebar.setCenterText(number+1 + "/" + (bitmaps.size() + oldpaths.size()));
            vp.setAdapter(paAd);
        }
        // Runs after an adapter is set in either branch, since the pager can only move to a page
        // its adapter has.
        vp.setCurrentItem(number);
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        titlebar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only when bitmaps is set; in view-only mode the click does
                // nothing.
                if (bitmaps != null) {
                    // pages show the old paths first, then the new bitmaps
                    if (number < oldpaths.size()) {
                        oldpaths.remove(number);
                    } else {
                        // Pages past the old paths map to files by subtracting their count: with 2
                        // old paths, page 3 removes bitmaps index 1.
                        bitmaps.remove(number - oldpaths.size());
                    }
                    // The id list is cut at the same page index, so it has to be in page order.
                    files.remove(number);
                    // Once the last page is gone the screen closes and hands back the emptied
                    // lists.
                    if (files.size() == 0) {
                        intent.putExtra("oldpaths", (Serializable) oldpaths);
                        intent.putExtra("bitmaps",(Serializable) bitmaps);
                        intent.putExtra("files", (Serializable) files);
                        setResult(13, intent);
                        finish();
                    } else {
                        // Setting the adapter again makes the pager rebuild every page;
                        // PagerAdapter's default getItemPosition keeps existing pages, so only
                        // notifying the change would not redraw them.
                        vp.setAdapter(paAd);
                        // Steps back one page unless already on the first; deleting page 3 of 3
                        // leaves number 1 and shows "2/2".
                        number = number == 0 ? number : number - 1;
                        vp.setCurrentItem(number);
                        if (bitmaps == null) {
                            titlebar.setCenterText(number + 1 + "/" + (pic_path.size()));
                        } else {
                            titlebar.setCenterText(number + 1 + "/" + (bitmaps.size() + oldpaths.size()));
                        }
                    }
                }
            }
        });
        titlebar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In view-only mode there is nothing to return, so the screen just closes.
                if(bitmaps == null&&oldpaths==null){
                    finish();
                }else{
                    intent.putExtra("oldpaths",(Serializable) oldpaths);
                    intent.putExtra("bitmaps",(Serializable) bitmaps);
                    intent.putExtra("files",(Serializable) files);
                    setResult(13,intent);
                    finish();
                }

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps number in step with swipes so the delete and the counter act on the page
                // shown.
                number = position;
                if (bitmaps == null) {
                    titlebar.setCenterText(number+1 + "/" + (pic_path.size()));
                } else {
                    titlebar.setCenterText(number+1 + "/" + (bitmaps.size() + oldpaths.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same exits as the left title text: close in view-only mode, otherwise return the lists
        // with code 13.
        if (bitmaps == null&&oldpaths==null) {
            finish();
        }else{
            intent.putExtra("oldpaths",(Serializable) oldpaths);
            intent.putExtra("bitmaps",(Serializable) bitmaps);
            intent.putExtra("files",(Serializable) files);
            setResult(13,intent);
            finish();
        }
    }

    /**
     * Edit-mode pager adapter: positions below oldlist's size show old paths, the rest show local
     * files. It keeps one ImageView per starting page and returns that view as the page key.
     */
    class PaAd extends PagerAdapter {
        List<File> images;
        List<ImageView> list=new ArrayList<>();
        List<String> oldlist;

        public PaAd(List<File> images,List<String> oldlist) {
            this.images = images;
            this.oldlist=oldlist;
            // Views are made only for the starting count; getCount shrinks as pages are deleted,
            // so positions stay inside this list.
            for (int i = 0; i < oldlist.size()+images.size(); i++) {
                list.add(new ImageView(LookPic.this));
            }
        }

        @Override
        public int getCount() {
            return oldlist.size()+images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page keys are the ImageViews themselves.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Only detaches the view; it stays in list and is reused when the page is shown again.
            ImageView imageView=list.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ((ViewPager) container).removeView(imageView);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView=list.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if(position<oldlist.size()){
                // Paths load through Glide, showing add_pic_icon if loading fails.
                Glide.with(LookPic.this).load(oldlist.get(position)).error(R.mipmap.add_pic_icon).into(imageView);
            }else{
                // Files are decoded to a bitmap by BitmapUtil, called with 600 and 480.
                imageView.setImageBitmap(BitmapUtil.getBitmapFromFile(images.get(position-oldlist.size()),600,480));
            }
            ((ViewPager) container).addView(imageView,0);
            // Returns the same ImageView that was added, which isViewFromObject matches.
            return list.get(position);
        }
    }
    /**
     * View-only adapter: each page loads its string through Glide with mine_avbg on error, using
     * pre-made ImageViews reused by position as in PaAd.
     */
    class PaAd2 extends PagerAdapter {
        List<String> images;
        List<ImageView> list=new ArrayList<>();
        public PaAd2(List<String> images) {
            this.images = images;
            for (int i = 0; i < images.size(); i++) {
                list.add(new ImageView(LookPic.this));
            }
        }
        @Override
        public int getCount() {
            return images.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            ImageView imageView=list.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ((ViewPager) container).removeView(imageView);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView=list.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(LookPic.this).load(images.get(position)).error(R.mipmap.mine_avbg).into(imageView);
            ((ViewPager) container).addView(imageView,0);
            return list.get(position);
        }
    }
}
