/*
 * Lists Tamil category names taken from the SQLite database kept by DatabaseHelper, and opens a
 * status screen when one is tapped. onCreateView first asks the helper to copy the database file,
 * then opens the static shared database. It reads tamil_cat into a list and passes that list to a
 * BanglaListAdapter, with a click listener that needs the row order to match list positions.
 */
package com.pelnerex.whatsap.status.quote;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

public final class TamilCategoryFragment extends android.support.v4.app.Fragment {
    DatabaseHelper dbHelper;
    ListView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_listdisplay, container, false);

        listView = (ListView) rootView.findViewById(R.id.listView1);
        dbHelper = new DatabaseHelper(getActivity());

        // An IOException here is only printed. Execution still goes on to openDatabase and the
        // query.
        try {
            dbHelper.ensureDatabaseCopied();
        } catch (IOException e) {
            e.printStackTrace();
        }

        DatabaseHelper.openDatabase();

        ArrayList<String> catname = new ArrayList<>();

        // Column index 1 is the second column of each row. There is no ORDER BY, so the list order
        // is whatever order SQLite returns the rows in.
        Cursor c = DatabaseHelper.database.rawQuery("SELECT * FROM tamil_cat ", null);
        while (c.moveToNext()) {
            catname.add(c.getString(1));
        }
        c.close();

        BanglaListAdapter adapter = new BanglaListAdapter(getActivity(), catname);

        listView.setAdapter(adapter);
        // The listener keeps this fragment so it can start the next activity from it.
        listView.setOnItemClickListener(new TamilItemClickListener(this));

        return rootView;
    }
}
