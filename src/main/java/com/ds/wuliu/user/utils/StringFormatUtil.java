/*
 * Builds a SpannableStringBuilder from a text with the first occurrence of a keyword coloured, and
 * optionally underlined. One of the fill methods must run first; it stores the builder that
 * getResult returns. When there is no text, no keyword or no match, the builder holds the text
 * unstyled.
 */
package com.ds.wuliu.user.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * 字符串根据搜索关键字着色
 *
 * @warning 实现必须在调用getResult之前，否则无效
 */
public class StringFormatUtil {
    private String wholeStr; // 原始内容
    private String highlightStr; // 需要高亮的关键字
    private int color; // 高亮颜色
    private SpannableStringBuilder spBuilder;

    /**
     * Bounds of the styled range from the last fill call, with end exclusive.
     */
    private int start = 0;
    private int end = 0;

    private Context mContext;

    /**
     * colorId may be a colour resource id or a plain ARGB colour; the fill methods resolve it.
     */
    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorId) {
        this.mContext = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = colorId;
    }

    /**
     * 给指定的字符内容设置color
     *
     * @return 返回StringFormatUtil本身
     */
    public StringFormatUtil fillColor() {
        // With nothing to highlight (no text, an empty keyword, or a keyword not in the text) the
        // result is the text uncoloured.
        if (TextUtils.isEmpty(wholeStr) || TextUtils.isEmpty(highlightStr)) {
            return plain();
        }
        if (wholeStr.contains(highlightStr)) {
            // Only the first match is styled: in "abcab" with keyword "ab", start is 0 and end is
            // 2, and the later "ab" stays plain.
            start = wholeStr.indexOf(highlightStr);
            end = start + highlightStr.length();

            spBuilder = new SpannableStringBuilder(wholeStr);
            try {
                // A value that is not a resource id throws NotFoundException and is kept as the
                // raw colour; a resolved colour overwrites the field.
                color = mContext.getResources().getColor(color);
            } catch (Resources.NotFoundException e) {

            }
            CharacterStyle charaStyle = new ForegroundColorSpan(color);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
            // span.
            spBuilder.setSpan(charaStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return plain();
        }

        return this;
    }

    /**
     * 给指定的内容设置color和下划线
     *
     * @return 返回StringFormatUtil本身
     */
    public StringFormatUtil fillColorWithLine() {
        if (TextUtils.isEmpty(wholeStr) || TextUtils.isEmpty(highlightStr)) {
            return plain();
        }
        if (wholeStr.contains(highlightStr)) {
            start = wholeStr.indexOf(highlightStr);
            end = start + highlightStr.length();

            spBuilder = new SpannableStringBuilder(wholeStr);
            try {
                color = mContext.getResources().getColor(color);
            } catch (Resources.NotFoundException e) {

            }
            CharacterStyle charaStyle = new ForegroundColorSpan(color);
            UnderlineSpan charaUnderStyle = new UnderlineSpan();
            // The underline and the colour cover the same range.
            spBuilder.setSpan(charaUnderStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.setSpan(charaStyle, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return plain();
        }

        return this;
    }

    private StringFormatUtil plain() {
        // Null text becomes an empty builder, so getResult is non-null after either fill method.
        spBuilder = new SpannableStringBuilder(wholeStr == null ? "" : wholeStr);
        return this;
    }

    public SpannableStringBuilder getResult() {
        return spBuilder;
    }
}
