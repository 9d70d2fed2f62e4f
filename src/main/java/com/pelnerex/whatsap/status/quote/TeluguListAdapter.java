/*
 * Builds each status row for the Telugu list with the custom font from assets and an entry
 * animation chosen by scroll direction.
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

public final class TeluguListAdapter extends ArrayAdapter<String>{
	private final Activity activity;
	private final ArrayList<String> items;
	private int lastPosition = -1;


	public TeluguListAdapter(Activity activity, ArrayList<String> items) {

		// getView inflates its own row layout, so this resource id is not what rows are built
		// from.
		super(activity, R.layout.second_fragment_listdisplay, items);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();
		// A fresh row is inflated on every call; the recycled view argument is ignored.
		View customTeluguList = inflater.inflate(R.layout.second_list_customlistdesign,null, true);

		TextView rowText = (TextView) customTeluguList.findViewById(R.id.textView2custom);
		// all set with custom font
		Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "font.ttf");

		rowText.setTypeface(myTypeface);

		rowText.setText(items.get(position));
		// rowText shows the string from the array list

		// animation

		Animation animation = AnimationUtils
				.loadAnimation(getContext(),
						(position > lastPosition) ? R.anim.up_from_bottom
								: R.anim.down_from_top);

		// Scrolling down, position 5 after lastPosition 4 plays up_from_bottom; scrolling up,
		// position 3 after 7 plays down_from_top.
		customTeluguList.startAnimation(animation);

		// Starting at -1 makes row 0 animate as moving down.
		lastPosition = position;

		return customTeluguList;
	}
}
