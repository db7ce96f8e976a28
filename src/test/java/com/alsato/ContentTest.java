/*
 * Drives the events, news, what's-new, gallery and map screens of a signed-in MainActivity through
 * its side menu and checks what each one shows from ClubServer's list answers. It also checks each
 * screen offline, with the server unreachable, and when the member leaves a screen before its
 * answer arrives. Every test signs in through AppTest.signIn, so AppTest's inline executor runs
 * each request as soon as it starts and idle() delivers the answer to the main thread. The last
 * test swaps that executor for a queue so that requests can be held back and released later.
 */
package com.alsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class ContentTest extends AppTest {

	/**
	 * All three list screens share the listView id. The helper checks the adapter's item count,
	 * then builds row 0 with no recycled view and reads its title, so the title comes from the
	 * adapter, not from a laid-out screen.
	 */
	private static String firstTitle(MainActivity main, int row, int count) {
		openFromMenu(main, row);
		ListView list = main.findViewById(R.id.listView);
		assertEquals(count, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		return ((TextView) first.findViewById(R.id.txtTitle)).getText().toString();
	}

	@Test
	public void eventsNewsAndWhatsNewListTheServersItems() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		// The counts and titles are those of the events, news and whatsNew arrays that ClubServer
		// returns for the GET list paths, in their stored order.
		assertEquals("Annual General Meeting", firstTitle(main, R.id.lin_upcoming_event, 3));
		assertEquals("New Committee Elected", firstTitle(main, R.id.lin_News, 2));
		assertEquals("Member Directory Online", firstTitle(main, R.id.lin_whatnew, 2));
	}

	@Test
	public void aGalleryStripTapTurnsThePagerToThatImage() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		openFromMenu(main, R.id.lin_Gallery);
		ViewPager pager = main.findViewById(R.id.viewPager);
		Gallery strip = main.findViewById(R.id.gallery);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("http://club-portal.example/files/gallery_image/meeting.png",
				strip.getAdapter().getItem(2));
		// This taps the strip's third item (position 2, id 2) with no view, and the pager must
		// then turn to the same index.
		strip.performItemClick(null, 2, 2);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void theMapMarksEachLocationAndItsInfoWindowShowsTheAddress() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		openFromMenu(main, R.id.lin_Map);
		GoogleMap map = ((MapFragment) main.getFragmentManager().findFragmentById(R.id.map))
				.getMap();
		assertEquals(3, map.getMarkers().size());
		// getMarkers keeps markers in the order the screen added them, so index 1 is the second
		// location.
		Marker lake = map.getMarkers().get(1);
		assertEquals(23.0063, lake.getPosition().latitude, 1e-9);
		assertEquals(72.6010, lake.getPosition().longitude, 1e-9);
		// The camera target is checked on its own, apart from any marker, and the zoom must be
		// exactly 14 (delta 0).
		assertEquals(23.0300, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(14f, map.getCameraPosition().zoom, 0f);

		String address = "Kankaria Lake, Maninagar, Ahmedabad";
		// showInfoWindow asks the screen's info-window adapter for getInfoWindow and falls back to
		// getInfoContents when that gives null; either way tvTitle must hold the address.
		View window = map.showInfoWindow(lake);
		assertEquals(address, ((TextView) window.findViewById(R.id.tvTitle)).getText().toString());
		// Tapping the info window must open an alert dialog whose custom view has a TextView with
		// the same address as its first child.
		map.clickInfoWindow(lake);
		ViewGroup dialog = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(address, ((TextView) dialog.getChildAt(0)).getText().toString());

		// Going home and back checks that the header is set again on a later visit, not only on
		// the first one.
		openFromMenu(main, R.id.lin_home);
		openFromMenu(main, R.id.lin_Map);
		assertEquals("Around Me", MainActivity.txtvwHeader.getText().toString());
	}

	@Test
	public void offlineEachScreenShowsItsMessageAndRequestsNothing() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		// With the active network info cleared, each screen opened afterwards sees no connection.
		goOffline();
		int[] lists = { R.id.lin_upcoming_event, R.id.lin_News, R.id.lin_whatnew };
		for (int row : lists) {
			openFromMenu(main, row);
			// A null adapter means no list answer was bound to the screen.
			assertNull(((ListView) main.findViewById(R.id.listView)).getAdapter());
		}
		openFromMenu(main, R.id.lin_home);
		assertNull(((ListView) main.findViewById(R.id.listisers)).getAdapter());
		openFromMenu(main, R.id.lin_Gallery);
		assertNull(((ViewPager) main.findViewById(R.id.viewPager)).getAdapter());
		// The gallery and the map each show their own offline text, matched through showed, which
		// looks for DialogueManager's custom toast.
		assertTrue(showed("Internet Connection is not Available"));
		openFromMenu(main, R.id.lin_Map);
		assertTrue(showed("No internet connection..."));
		assertTrue(((MapFragment) main.getFragmentManager().findFragmentById(R.id.map)).getMap()
				.getMarkers().isEmpty());
	}

	@Test
	public void anUnreachableServerShowsServerIssueOnEachScreen() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		// Still online, but every list request now goes to a port where nothing listens.
		int closed;
		// Port 0 picks a free port, and closing the socket right away leaves that port with no
		// listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// The JDK's http.proxyHost and http.proxyPort properties send plain-http connections
		// through that closed port, so they fail to connect while the device still reports a
		// network.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closed));
		try {
			int[] rows = { R.id.lin_upcoming_event, R.id.lin_News, R.id.lin_whatnew,
					R.id.lin_Gallery, R.id.lin_Map };
			for (int row : rows) {
				// Clearing recorded toasts each round makes showed see only the toast from the
				// screen just opened.
				ShadowToast.reset();
				openFromMenu(main, row);
				assertTrue(showed("Server Issue"));
				// The most recent dialog must be closed again after the failure.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		} finally {
			// Clearing the properties in finally keeps later tests in the same JVM off the closed
			// port, even when an assertion above fails.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void leavingAScreenBeforeItsAnswerKeepsTheNextOneWorking() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		List<Runnable> requests = new ArrayList<>();
		// Each started task is queued instead of run, so the news request is still pending when
		// the member switches to events.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		openFromMenu(main, R.id.lin_News);
		openFromMenu(main, R.id.lin_upcoming_event);
		// Both queued requests run in the order they started, and idle then delivers both answers.
		// The list must hold the events' 3 items, not the news' 2, with no Server Issue toast and
		// no dialog left showing.
		requests.forEach(Runnable::run);
		idle();
		assertEquals(3, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
		assertFalse(showed("Server Issue"));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}
}
