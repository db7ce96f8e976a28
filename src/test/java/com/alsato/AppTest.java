package com.alsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import clubserver.ClubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the stand-in club server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ClubServer.start();
	}

	/** Requests run as soon as they are started; idle() then delivers their answers. */
	@Before
	public void runRequestsInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the manifest's launcher activity, as the device's launcher would. */
	static Activity launch() throws ClassNotFoundException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.alsato");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		return Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
				.setup().get();
	}

	static LoginActivity tryToSignIn(String email, String password) throws Exception {
		LoginActivity login = (LoginActivity) launch();
		type(login.findViewById(R.id.edtEmail), email);
		type(login.findViewById(R.id.edtPassword), password);
		login.findViewById(R.id.btnLogin).performClick();
		idle();
		return login;
	}

	/** Signs in from the launcher and opens the MainActivity it starts. */
	static MainActivity signIn(String email, String password) throws Exception {
		LoginActivity login = tryToSignIn(email, password);
		assertTrue(login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	static void type(Object editText, String text) {
		((EditText) editText).setText(text);
	}

	/** Opens a side-menu row as a member would: the header's menu button, then the row. */
	static void openFromMenu(MainActivity main, int row) {
		MainActivity.imgvwMenu.performClick();
		idle();
		main.findViewById(row).performClick();
		idle();
	}

	static void goOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	/** Whether DialogueManager showed message. */
	static boolean showed(String message) {
		return ShadowToast.showedCustomToast(message, R.id.text);
	}
}
