/*
 * Shows the shipped operator offers on the main screen. On creation it opens the shared database,
 * asks for the call permission if it is missing, parses the bundled JSON asset into items and
 * hands them to the list adapter. On destroy it closes the database again. The init in onCreate
 * and the close in onDestroy are a pair, so keep them matched when changing either.
 */
package com.renrolix.mobilenetworkpackagesoffers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;

import com.example.adapter.OperatorList_Adapter;
import com.example.database.DatabaseHandler.DatabaseManager;
import com.example.item.ItemOperatorList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CatMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cat_main_activity);
		DatabaseManager.INSTANCE.init(this);
		// Tapping a "CALL" row dials its code, which needs CALL_PHONE at run time.
		if (checkSelfPermission(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			// The list below is built at once without waiting for the user's answer to this
			// request.
			requestPermissions(new String[] { android.Manifest.permission.CALL_PHONE }, 1);
		}
		ListView listView = findViewById(R.id.list_operator);
		listView.setAdapter(new OperatorList_Adapter(this, R.layout.operator_list_row, readOperators()));
	}

	@Override
	protected void onDestroy() {
		DatabaseManager.INSTANCE.closeDatabase();
		super.onDestroy();
	}

	/**
	 * Reads the offers from assets/operator_list.json, a JSON array whose keys are the field names
	 * of ItemOperatorList.
	 */
	private List<ItemOperatorList> readOperators() {
		List<ItemOperatorList> operators = new ArrayList<ItemOperatorList>();
		try (Scanner scanner = new Scanner(getAssets().open("operator_list.json"), "UTF-8")) {
			// The \\A delimiter matches only at the start of input, so next() returns the whole
			// file as one token.
			JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				ItemOperatorList item = new ItemOperatorList();
				item.setOptId(object.getString("OptId"));
				item.setOptOpt(object.getString("OptOpt"));
				item.setOptImg(object.getString("OptImg"));
				item.setOptCode(object.getString("OptCode"));
				item.setOptCodeDesc(object.getString("OptCodeDesc"));
				// Only the message type is optional, and a missing key gives null. Any other
				// missing key makes getString throw JSONException.
				item.setOptMessageType(object.optString("OptMessageType", null));
				operators.add(item);
			}
		} catch (IOException | JSONException e) {
			// A missing or malformed asset crashes the activity in onCreate instead of showing an
			// empty list.
			throw new RuntimeException(e);
		}
		return operators;
	}
}
