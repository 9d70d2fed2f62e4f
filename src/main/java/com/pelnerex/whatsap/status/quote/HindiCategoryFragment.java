/*
 * Lists the Hindi categories. It makes sure the database file exists, opens it, reads column 1 of
 * every hindi_cat row in cursor order and displays the strings through BanglaListAdapter.
 * Selecting a row launches StatusShowlistHindi with a one-based MSG POSITION, so the target screen
 * receives 1 for the top entry.
 */
package com.pelnerex.whatsap.status.quote;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

public final class HindiCategoryFragment extends Fragment {

    DatabaseHelper dbHelper;
    ListView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listdisplay, container, false);

        listView = (ListView) rootView.findViewById(R.id.listView1);

        dbHelper = new DatabaseHelper(getActivity());
        try {
            // A copy failure is only printed to the stack trace. Opening and querying still go
            // ahead after it.
            dbHelper.ensureDatabaseCopied();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.openDatabase();
        ArrayList<String> menuList = new ArrayList<String>();

        String query = "SELECT * FROM hindi_cat";
        // Uses the static DatabaseHelper.database field, not the dbHelper instance. An empty table
        // yields an empty list.
        Cursor rs = DatabaseHelper.database.rawQuery(query, null);

        while (rs.moveToNext()) {
            // Takes the second column (index 1) of each row as the entry text.
            menuList.add(rs.getString(1));
        }
        rs.close();
        BanglaListAdapter adapter = new BanglaListAdapter(getActivity(), menuList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long arg0) {
                Intent intent = new Intent(getActivity(), StatusShowlistHindi.class);
                // Position 0 becomes 1, and position 5 becomes 6.
                intent.putExtra("MSG POSITION", position + 1);
                startActivity(intent);
            }
        });

        return rootView;
    }
}
