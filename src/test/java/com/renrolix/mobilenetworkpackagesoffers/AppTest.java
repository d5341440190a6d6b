/*
 * Drives the app under Robolectric. It covers the splash hand-off, the list built from the shipped
 * asset, the intents a row's image click starts for call and message offers, the runtime call
 * permission request, the declared C2D_MESSAGE permission and the shared database's lifecycle. The
 * helpers start the main activity, fetch a row view from its adapter, read a row's texts and
 * bitmap, and click its image to capture the next started intent. Tests must call start() before
 * row or click, because both read main and list.
 */
package com.renrolix.mobilenetworkpackagesoffers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.adapter.OperatorList_Adapter;
import com.example.database.DatabaseHandler.DatabaseManager;
import com.example.item.ItemOperatorList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private CatMainActivity main;
	private ListView list;

	private void start() {
		// setup() runs create, start and resume, so onCreate has filled the list by the time the
		// adapter is read.
		main = Robolectric.buildActivity(CatMainActivity.class).setup().get();
		list = (ListView) main.findViewById(R.id.list_operator);
	}

	private View row(int position, View convertView) {
		// Passing a non-null convertView lets a test check that a recycled row view is rebound to
		// its new position.
		return list.getAdapter().getView(position, convertView, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Bitmap bitmap(View row) {
		// This expects a BitmapDrawable even when the image fails to load, with a null bitmap
		// inside it.
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image_opt)).getDrawable()).getBitmap();
	}

	private Intent click(View row) {
		row.findViewById(R.id.image_opt).performClick();
		// Robolectric records started intents instead of launching them, so the intent can be
		// checked without a dialer or SMS app.
		return shadowOf(main).getNextStartedActivity();
	}

	/** The app's start: the launcher opens SplashActivity, which opens CatMainActivity after 2 s. */
	@Test
	public void launch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Polls at most 100 times at 100 ms, about 10 s in all, which leaves ample room for the 2
		// s delay.
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(splash.isFinishing());
		assertEquals(CatMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listShowsShippedOffers() {
		start();
		View call = row(0, null);
		assertEquals("*123#", text(call, R.id.text_code));
		assertEquals("Alpha Mobile: check balance", text(call, R.id.text_codedesc));
		assertEquals(48, bitmap(call).getWidth());
		View msg = row(1, null);
		assertEquals("NET1GB", text(msg, R.id.text_code));
		assertEquals("Alpha Mobile: 1 GB internet for 7 days", text(msg, R.id.text_codedesc));
		// Four entries are expected in the shipped JSON, so adding or removing offers there breaks
		// this count.
		assertEquals(4, list.getCount());
	}

	/** Android's BitmapFactory gives null for a missing file; Robolectric's legacy graphics throw. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void offerWithMissingImageShowsItsTexts() {
		start();
		ItemOperatorList item = new ItemOperatorList();
		item.setOptId("9");
		item.setOptOpt("MSG");
		item.setOptImg("missing.png");
		item.setOptCode("1234");
		// For a MSG row the code text shows the message type and not the code. With code "1234"
		// and type "STOP", the row must show "STOP".
		item.setOptMessageType("STOP");
		item.setOptCodeDesc("No image");
		View view = new OperatorList_Adapter(main, R.layout.operator_list_row, Arrays.asList(item)).getView(0, null, list);
		assertEquals("STOP", text(view, R.id.text_code));
		assertEquals("No image", text(view, R.id.text_codedesc));
		assertNull(bitmap(view));
	}

	@Test
	public void c2dMessagePermissionIsDeclared() throws Exception {
		PermissionInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
		// Signature protection lets only apps signed with the same key hold this permission.
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.protectionLevel);
	}

	@Test
	public void callRowDialsEncodedCode() {
		start();
		Intent intent = click(row(0, null));
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		// The # in *123# is percent-encoded as %23, because a raw # would start a URI fragment and
		// be cut from the dialled number.
		assertEquals("tel:*123%23", intent.getDataString());
	}

	@Test
	public void msgRowOpensSmsApp() {
		start();
		Intent intent = click(row(1, null));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("vnd.android-dir/mms-sms", intent.getType());
		// NET1GB is the same text row 1 shows as its code, and here it is sent as the message
		// body.
		assertEquals("16222", intent.getStringExtra("address"));
		assertEquals("NET1GB", intent.getStringExtra("sms_body"));
	}

	@Test
	public void reusedRowViewActsOnItsNewRow() {
		start();
		// Row 1's view, which holds a MSG offer, is reused for row 2. The click must dial row 2's
		// code instead of opening the SMS app, so getView has to rebind the click listener on
		// every call.
		assertEquals("tel:*500*2%23", click(row(2, row(1, null))).getDataString());
	}

	@Test
	public void asksForCallPhoneOnlyWhenNotGranted() {
		start();
		assertArrayEquals(new String[] { android.Manifest.permission.CALL_PHONE }, shadowOf(main).getLastRequestedPermission().requestedPermissions);
		// The grant is made on the application, so the second start() finds the permission already
		// granted. Its new activity must then record no request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		start();
		assertNull(shadowOf(main).getLastRequestedPermission());
	}

	@Test
	public void mainScreenOpensAndClosesSharedDatabase() {
		// The manager is process-wide: start from closed whatever an earlier test left.
		DatabaseManager.INSTANCE.closeDatabase();
		ActivityController<CatMainActivity> controller = Robolectric.buildActivity(CatMainActivity.class).setup();
		assertFalse(DatabaseManager.INSTANCE.isDatabaseClosed());
		// destroy() runs onDestroy, which must close the manager that onCreate opened.
		controller.destroy();
		assertTrue(DatabaseManager.INSTANCE.isDatabaseClosed());
	}
}
