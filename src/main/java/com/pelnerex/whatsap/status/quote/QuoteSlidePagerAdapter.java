package com.pelnerex.whatsap.status.quote;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public final class QuoteSlidePagerAdapter extends android.support.v4.view.PagerAdapter {

    Context context;
    LayoutInflater inflater;
    private final ArrayList<String> items;

    /**
     * The list is kept by reference, not copied, so getCount() reflects its size at each call.
     */
    public QuoteSlidePagerAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity check against the view returned by instantiateItem.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.adpater_status_show, container, false);

        TextView status = (TextView) itemView.findViewById(R.id.engstatus);
        // Throws at runtime if the asset font.ttf is absent. It is loaded again for every page.
        Typeface tp = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        status.setTypeface(tp);

        status.setText(items.get(position));

        container.addView(itemView);

        // The inflated view itself is the page object handed back to isViewFromObject and destroyItem.
        return itemView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
