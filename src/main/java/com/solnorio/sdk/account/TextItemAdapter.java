/*
 * Supplies a spinner or list with one bold TextView per string in an ArrayList, sized from a pixel
 * text size. getView and getDropDownView both go through getTextView, so the closed view and the
 * dropdown rows look the same. Rows are recycled, so a new TextView is built only when no
 * convertView is passed in.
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
public final class TextItemAdapter extends BaseAdapter {
    /**
     * Text size in raw pixels; the row height is twice this value.
     */
    private float textSize;
    private ArrayList items;
    private Context context;

    public TextItemAdapter(Context context, float textSize, ArrayList items) {
        this.textSize = textSize;
        this.setData(context, items);
    }

    private TextItemAdapter(Context context, String[] items) {
        this.setData(context, Arrays.asList(items));
    }

    private int indexOf(String item) {
        return this.items.indexOf(item);
    }

    /**
     * New views get fake bold text, a height of 2 × textSize (for example 18.5 px gives 37 px
     * after the truncating cast), vertical centering and a pixel text size.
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

    private static TextItemAdapter fromArrayResource(Context context, int arrayResId) {
        String[] strings = (String[]) context.getResources().getTextArray(arrayResId);
        return new TextItemAdapter(context, strings);
    }

    /**
     * Keeps the caller's list itself, which must be an ArrayList for the cast, so later changes to
     * it show up in the next getCount and getItem.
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
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getTextView(position, convertView);
    }
}
