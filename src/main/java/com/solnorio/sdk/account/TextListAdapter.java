/*
 * Feeds a spinner or list with bold single-line TextViews, one per string in an ArrayList, sized
 * from a pixel text size. Both getView and getDropDownView delegate to getTextView, so the
 * selected view and dropdown rows share one look. A row view is created only when the adapter view
 * passes no convertView to reuse.
 */
package com.solnorio.sdk.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文字列表适配器
 */
public final class TextListAdapter extends BaseAdapter {
    /**
     * Text size in raw pixels; row height is derived as twice this value.
     */
    private float textSize;
    private ArrayList items;
    private Context context;

    public TextListAdapter(Context context, float textSize, ArrayList items) {
        this.textSize = textSize;
        this.setData(context, items);
    }

    private TextListAdapter(Context context, String[] items) {
        this.setData(context, Arrays.asList(items));
    }

    private int indexOf(String item) {
        return this.items.indexOf(item);
    }

    /**
     * A fresh view gets fake bold text, a height of 2 × textSize (for example 20.7 px gives 41 px
     * once the cast truncates), vertical centering and a pixel text size.
     */
    private View getTextView(int position, View convertView) {
        if (convertView == null) {
            TextView textView = new TextView(context);
            textView.getPaint().setFakeBoldText(true);
            textView.setHeight((int) (textSize * 2));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            convertView = textView;
        }
        ((TextView) convertView).setText(((String) getItem(position)).toString());
        return convertView;
    }

    private static TextListAdapter fromArrayResource(Context context, int arrayResId) {
        String[] strings = (String[]) context.getResources().getTextArray(arrayResId);
        return new TextListAdapter(context, strings);
    }

    /**
     * Keeps a reference to the caller's list, which must be an ArrayList for the cast, so edits to
     * that list are seen by later getCount and getItem calls.
     */
    private void setData(Context context, List items) {
        this.context = context;
        this.items = (ArrayList) items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getTextView(position, convertView);
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an id only identifies the same item while the list keeps its
        // order.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getTextView(position, convertView);
    }
}
