/*
 * Paints every spinner row, closed or dropped down, in the colour its string names, while the
 * items stay strings that the caller reads back and parses.
 */
package com.aldenix.musclecarsclocks.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.aldenix.musclecarsclocks.R;

import java.util.List;

/**
 * Spinner adapter over colour strings: each row, shown or dropped down, is painted in its colour.
 * The items stay the strings, so the selected item can be given to Color.parseColor.
 */
public class ColorSpinnerAdapter extends ArrayAdapter<String> {

	public ColorSpinnerAdapter(Context context, int resource, List<String> colors) {
		super(context, resource, colors);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// A row is inflated only when the spinner has none to recycle; a recycled row is
			// repainted below, so its old colour does not linger.
			row = LayoutInflater.from(getContext()).inflate(R.layout.color_spinner_dropdown_item, parent, false);
		}
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
		// item must be a colour name or hex form it accepts.
		row.findViewById(R.id.viewColor).setBackgroundColor(Color.parseColor(getItem(position)));
		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
