/*
 * Reacts to a Telugu category tap by launching StatusShowlistTelugu with the category's position.
 */
package com.pelnerex.whatsap.status.quote;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TeluguItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TeluguCategoryFragment fragment;

    TeluguItemClickListener(TeluguCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        Intent i = new Intent(fragment.getActivity(), StatusShowlistTelugu.class);
        // The position is made one-based, so a tap on row 0 sends 1 and a tap on row 4 sends 5.
        i.putExtra("MSG POSITION", position + 1);
        fragment.startActivity(i);
    }
}
