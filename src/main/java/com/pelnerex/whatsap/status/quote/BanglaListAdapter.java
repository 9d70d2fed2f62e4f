/*
 * Builds each category row with the custom font from assets and an entry animation whose direction
 * follows scrolling.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class BanglaListAdapter extends ArrayAdapter<String> {

	private final Activity activity;

	private final ArrayList<String> items;

	private int lastPosition = -1;

	public BanglaListAdapter(Activity activity, ArrayList<String> items) {

		// Rows come from getView, which inflates its own layout, so this resource id does not
		// shape the rows.
		super(activity, R.layout.fragment_listdisplay, items);

		this.activity = activity;

		this.items = items;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();

		// Inflates a new row on every call; the view passed in for reuse is not used.
		View customlist = inflater.inflate(R.layout.list_customlistdesign,
				null, true);

		TextView rowText = (TextView) customlist
				.findViewById(R.id.textView2custom);
		// all set with custom font
		Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(),
				"font.ttf");

		rowText.setTypeface(myTypeface);

		rowText.setText(items.get(position));
		// rowText shows the string from the array list

		// animation

		Animation animation = AnimationUtils
				.loadAnimation(getContext(),
						(position > lastPosition) ? R.anim.up_from_bottom
								: R.anim.down_from_top);

		// Direction example: with lastPosition 4, drawing position 5 plays up_from_bottom; with
		// lastPosition 7, drawing 3 plays down_from_top.
		customlist.startAnimation(animation);

		// Starting from -1 makes the very first row, position 0, count as moving down.
		lastPosition = position;

		return customlist;
	}
}
