/*
 * Lists the category names from the bangla_cat table and, on a tap, starts StatusShowlistBangali
 * with the tapped row's position plus one. The database file is first copied from assets when
 * absent, then opened into DatabaseHelper's shared static handle, which the query reads.
 */
package com.pelnerex.whatsap.status.quote;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

public final class BanglaCategoryFragment extends android.support.v4.app.Fragment {
	ListView listView;
	DatabaseHelper dbHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_listdisplay, container,
				false);
		listView = (ListView) view.findViewById(R.id.listView1);
		dbHelper = new DatabaseHelper(getActivity());
		try {
			// On an IOException the trace is printed and the open below still runs.
			dbHelper.ensureDatabaseCopied();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		DatabaseHelper.openDatabase();

		ArrayList<String> categoryNames = new ArrayList<String>();

		// Column 1 of each row is taken as the display name, in the order the query returns rows.
		Cursor cursor = DatabaseHelper.database.rawQuery(
				"SELECT * FROM bangla_cat ", null);
		while (cursor.moveToNext()) {
			categoryNames.add(cursor.getString(1));
		}
		cursor.close();

		// The adapter holds this list, so row i of the list view shows categoryNames.get(i).
		BanglaListAdapter adapter = new BanglaListAdapter(getActivity(), categoryNames);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// category ids in the database start at 1
				Intent intent = new Intent(getActivity(), StatusShowlistBangali.class);
				intent.putExtra("MSG POSITION", position+1);

				startActivity(intent);

			}
		});

		return view;
	}
}
