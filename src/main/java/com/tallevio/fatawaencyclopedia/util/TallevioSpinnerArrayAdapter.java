package com.tallevio.fatawaencyclopedia.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter whose rows use the given typeface, design text size (scaled) and colour.
 */
public class TallevioSpinnerArrayAdapter<T> extends ArrayAdapter<T> {

	private Typeface typeface;
	private float textSize;
	private int textColor;

	public TallevioSpinnerArrayAdapter(Context context, int resource, List<T> objects,
			Typeface typeface, float textSize, int textColor) {
		super(context, resource, objects);
		this.typeface = typeface;
		this.textSize = textSize;
		this.textColor = textColor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return style((TextView) super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return style((TextView) super.getDropDownView(position, convertView, parent));
	}

	// Recycled rows come back through convertView, so the style is set on every call.
	private TextView style(TextView tv) {
		tv.setTypeface(typeface);
		StaticDataClass.scaleFontSize(tv, textSize);
		tv.setTextColor(textColor);
		return tv;
	}
}
