// Stand-in for the Baidu map SDK (not served): draws no map, only the marked place's title and coordinates as text.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private TextView markerText;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(0xFFF2F2F2);
        markerText = new TextView(context);
        markerText.setGravity(Gravity.CENTER);
        markerText.setTextColor(0xFF333333);
        markerText.setTextSize(16);
        addView(markerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the place as text: the title, then latitude and longitude. */
    public void showMarker(LatLng position, String title) {
        markerText.setText(title + "\n" + position.latitude + ", " + position.longitude);
    }

    /**
     * Empty, unlike Baidu's MapView, which pauses, resumes and frees its map here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
