/*
 * Shows short toasts through one shared Toast, and sets a GridView's height either by measuring
 * its items or in fixed steps based on its item count.
 */
package com.ds.wuliu.user.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Created on the first call with that call's context; later calls reuse it with new text
     * rather than making another toast.
     */
    private static Toast sToast;
    public static void showToast(Context context, String content) {
        if (sToast == null) {
            sToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(content);
        }
        sToast.show();
    }

    public static void setGridViewHeightBasedOnChildren(GridView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 固定列宽，有多少列
        int col = listView.getNumColumns();
        int totalHeight = 0;
        // 计算行数，每行测量一次item的高度
        int intex = listAdapter.getCount() / col;
        // The row count is the ceiling of items over columns: 7 items in 3 columns give 2 + 1 = 3
        // rows, while 6 items give 2 + 1 − 1 = 2.
        intex += 1;
        if ((listAdapter.getCount() % col) == 0) {
            intex -=1;
        }
        // The heights of items 0 to rows−1 are summed, one per row, and the final height adds 1 px
        // for each item after the first.
        for (int i = 0; i < intex; i ++) {
            // 获取listview的每一个item
            View listItem = listAdapter.getView(i, null, listView);
            // Zero measure specs are UNSPECIFIED, so each item reports its natural height.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
        }

        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight + (listAdapter.getCount() - 1) * 1;
        // 设置参数
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnChildren(GridView listView, int size) {
        int h = 0;
        // Heights are in pixels: fewer than 3 items give 320, 3 to 5 give 640, and 6 or more give
        // 960.
        if (size < 3) {

            h = 320;

        } else if (size < 6) {
            h = 640;
        } else {
            h = 960;
        }
        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = h;
        listView.setLayoutParams(params);
    }
}
