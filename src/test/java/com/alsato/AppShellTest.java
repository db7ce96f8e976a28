/*
 * Drives the app end to end under Robolectric: sign-in and its refusals, the menu's screens,
 * password change, profile photo upload from camera and gallery, the manual, and logout. Nearly
 * every test signs in through the login form first; one instead presets the session flag to check
 * the skip. Assertions read SessionManager values, the static header and menu views on
 * MainActivity, the fragment in content_frame, the dialogs shown, the activities started, and the
 * reminders table.
 */
package com.alsato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alsato.WebField.GlobalField;
import com.alsato.fragment.AddReminderFragment;
import com.alsato.fragment.ChangePasswordFragment;
import com.alsato.fragment.EventFragment;
import com.alsato.fragment.GalleryFragment;
import com.alsato.fragment.LocationFragment;
import com.alsato.fragment.NewsFragment;
import com.alsato.fragment.UserListingFragment;
import com.alsato.fragment.WhatsNewFragment;
import com.rotaryahmedabad.db.OpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppShellTest extends AppTest {

	@Test
	public void launcherSignsInAndOpensTheHomeList() throws Exception {
		// The address is upper-case, yet member 1, Rajesh Patel, is still expected to be stored.
		MainActivity main = signIn("RAJESH@club.example", "pass1");
		assertEquals("1", SessionManager.getUserId(main));
		assertEquals("Rajesh Patel", SessionManager.getUserName(main));
		assertEquals("true", SessionManager.getIsUserLogin(main));
		// MainActivity sets the Home header and places UserListingFragment right after the sign-in
		// hand-off.
		assertEquals("Home", MainActivity.txtvwHeader.getText().toString());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame)
				instanceof UserListingFragment);
	}

	@Test
	public void signInRefusalsKeepTheLoginScreen() throws Exception {
		// An empty password fails LoginActivity's local check, so no request is made and btnLogin
		// is still on screen.
		assertTrue(tryToSignIn("rajesh@club.example", "").findViewById(R.id.btnLogin) != null);
		assertTrue(showed("Please enter Email and Password"));

		// A wrong password reaches the server; its message is shown, nothing is started and the
		// flag stays empty.
		LoginActivity login = tryToSignIn("rajesh@club.example", "wrong");
		assertTrue(showed("Invalid email or password"));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", SessionManager.getIsUserLogin(login));

		// Offline, the connectivity check fails before any request, so even the right password
		// leaves the flag empty.
		goOffline();
		tryToSignIn("rajesh@club.example", "pass1");
		assertTrue(showed("Internet Connection is not Available"));
		assertEquals("", SessionManager.getIsUserLogin(login));
	}

	@Test
	public void aSignedInMemberSkipsTheLoginScreen() throws Exception {
		// Only the flag is preset; LoginActivity.onCreate forwards on it without looking at stored
		// credentials.
		SessionManager.saveIsUserLogin(RuntimeEnvironment.getApplication(), "true");
		Activity start = launch();
		assertTrue(start.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theMenuReachesEveryScreenWithItsHeader() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		// The first tap opens the side menu showing the signed-in name; the second hides it, in
		// line with switchmenu's toggle.
		MainActivity.imgvwMenu.performClick();
		idle();
		assertEquals("Rajesh Patel",
				((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
		MainActivity.imgvwMenu.performClick();
		assertEquals(android.view.View.GONE, main.findViewById(R.id.menu_frame).getVisibility());

		// Each row gives a menu entry's view id, the header it must set and the fragment class it
		// must place. Home is last, so the loop ends on the start screen.
		Object[][] rows = { { R.id.lin_upcoming_event, "Upcoming Events", EventFragment.class },
				{ R.id.lin_addReminder, "Add Reminder", AddReminderFragment.class },
				{ R.id.lin_changePassword, "Change Password", ChangePasswordFragment.class },
				{ R.id.lin_Gallery, "Gallery", GalleryFragment.class },
				{ R.id.lin_News, "News", NewsFragment.class },
				{ R.id.lin_whatnew, "What New", WhatsNewFragment.class },
				{ R.id.lin_Map, "Around Me", LocationFragment.class },
				{ R.id.lin_home, "Home", UserListingFragment.class } };
		for (Object[] row : rows) {
			openFromMenu(main, (Integer) row[0]);
			assertEquals(row[1], MainActivity.txtvwHeader.getText().toString());
			assertEquals(row[2], main.getFragmentManager().findFragmentById(R.id.content_frame)
					.getClass());
			// switchContent hides the menu on every swap, so menu_frame must be GONE after each
			// pick.
			assertEquals(android.view.View.GONE, main.findViewById(R.id.menu_frame).getVisibility());
		}
	}

	@Test
	public void aChangedPasswordIsTheOneThatSignsInNext() throws Exception {
		MainActivity main = signIn("hetal@club.example", "pass3");
		openFromMenu(main, R.id.lin_changePassword);
		type(main.findViewById(R.id.edtNewPassword), "secret3");
		// The confirmation differs only in case and must still be refused, so the comparison is
		// case-sensitive.
		type(main.findViewById(R.id.edtConfirmPassword), "SECRET3");
		main.findViewById(R.id.btnSave).performClick();
		assertTrue(showed("Password & confirm password does not match."));

		type(main.findViewById(R.id.edtConfirmPassword), "secret3");
		main.findViewById(R.id.btnSave).performClick();
		idle();
		assertTrue(showed("Password changed successfully"));

		// After logout the old password must be refused and the new one must sign in, which shows
		// the server kept the change.
		SessionManager.logout(main);
		tryToSignIn("hetal@club.example", "pass3");
		assertTrue(showed("Invalid email or password"));
		signIn("hetal@club.example", "secret3");
	}

	@Test
	public void aFailedRequestShowsServerIssue() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		openFromMenu(main, R.id.lin_changePassword);
		type(main.findViewById(R.id.edtNewPassword), "pass1");
		type(main.findViewById(R.id.edtConfirmPassword), "pass1");
		String api = GlobalField.changeuserpassword;
		// Points the change endpoint at a path that does not exist for this one click; the finally
		// restores it for later tests.
		GlobalField.changeuserpassword = GlobalField.Url + "missing";
		try {
			main.findViewById(R.id.btnSave).performClick();
			idle();
		} finally {
			GlobalField.changeuserpassword = api;
		}
		assertTrue(showed("Server Issue"));
	}

	/** Taps the photo in the menu and picks item (0 the gallery, 1 the camera); returns what it starts. */
	private static Intent choosePhotoSource(MainActivity main, int item) {
		// The photo control lives in the side menu, so the menu is opened first.
		MainActivity.imgvwMenu.performClick();
		idle();
		main.findViewById(R.id.imageprofile).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// The started intent is peeked rather than consumed, so receiveResult can answer that same
		// request.
		return shadowOf(main).peekNextStartedActivityForResult().intent;
	}

	@Test
	public void aCameraPhotoIsUploadedAndServed() throws Exception {
		MainActivity main = signIn("jignesh@club.example", "pass4");
		Intent camera = choosePhotoSource(main, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		// TakePhotoResult reads the bitmap under "data" and caps its scale at 1. An 8 by 8 image
		// is therefore never enlarged, and it keeps that size as long as the target box is at
		// least that big.
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		idle();
		assertTrue(showed("Profile image updated successfully"));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The served file for member 4 must equal the PNG encoding of the same bitmap byte for
		// byte.
		try (InputStream served = new URL(GlobalField.userimage + "4.png").openStream()) {
			assertArrayEquals(png.toByteArray(), served.readAllBytes());
		}
	}

	/** A picker's provider that knows no file path for its images: the DATA column has no row. */
	public static class PathlessProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Answers every query with an empty cursor that has the requested columns, so a DATA
		 * lookup finds no row.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection,
				String[] args, String order) { return new MatrixCursor(projection); }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection,
				String[] args) { return 0; }
	}

	@Test
	public void aGalleryPickUploadsAReadableFileAndSkipsAMissingOne() throws Exception {
		MainActivity main = signIn("jignesh@club.example", "pass4");
		Intent pick = choosePhotoSource(main, 0);
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A real PNG file, which the second pick is expected to upload.
		File photo = File.createTempFile("pick", ".png");
		photo.deleteOnExit();
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG,
					100, out);
		}
		// First pick: a file URI whose path does not exist; no upload may happen, so no success
		// dialog.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(photo.getPath() + ".missing"))));
		idle();
		assertFalse(showed("Profile image updated successfully"));

		// Second pick: a content URI whose provider gives no path, while the URI's own path is the
		// temp file's; the upload must still succeed.
		Robolectric.setupContentProvider(PathlessProvider.class, "picker");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://picker" + photo.getPath())));
		idle();
		assertTrue(showed("Profile image updated successfully"));
	}

	@Test
	public void theManualIsCopiedAndOpenedInAPdfViewer() throws Exception {
		File pdf = new File("/sdcard/abc.pdf");
		pdf.getParentFile().mkdirs();
		// Removing any earlier copy ensures the comparison below sees a file written by this run.
		pdf.delete();
		MainActivity main = signIn("rajesh@club.example", "pass1");
		openFromMenu(main, R.id.lin_Manual);
		try {
			// The copy on storage must match the bundled asset byte for byte.
			assertArrayEquals(Files.readAllBytes(new File("src/main/assets/abc.pdf").toPath()),
					Files.readAllBytes(pdf.toPath()));
		} finally {
			pdf.delete();
		}
		// The viewer intent must carry the file URI and the PDF type. The header stays Home, so
		// opening the manual does not switch screens.
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals("file:///sdcard/abc.pdf", view.getData().toString());
		assertEquals("Home", MainActivity.txtvwHeader.getText().toString());
	}

	@Test
	public void logoutEmptiesRemindersAndSessionAndReturnsToLogin() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		ContentValues row = new ContentValues();
		row.put(GlobalField.Table_event_eventName, "Birthday");
		// Seeds one reminder row so that logout's emptying of the table can be observed.
		OpenHelper.getDataHelper(main).insert(GlobalField.Table_event, null, row);

		openFromMenu(main, R.id.lin_logout);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Logout acts only after the confirmation dialog's positive button is pressed.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// After confirming, the table must be empty, the flag and id must read empty,
		// LoginActivity must be started and MainActivity must be finishing.
		assertEquals(0, OpenHelper.getDataHelper(main)
				.query(GlobalField.Table_event, null, null, null, null, null, null).getCount());
		assertEquals("", SessionManager.getIsUserLogin(main));
		assertEquals("", SessionManager.getUserId(main));
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
