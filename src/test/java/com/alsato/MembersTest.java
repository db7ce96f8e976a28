/*
 * Checks the member list on MainActivity's home screen and the profile that a tapped row opens,
 * against the members ClubServer's getUserList returns. The search box filters the list on the
 * field chosen in the spinner. A tapped row starts UserDetailActivity, which the helper builds
 * from the captured intent. The profile tests check the shown fields, the placeholder for missing
 * ones, the two sections that fold open and shut, and the intents the call, SMS, map and mail taps
 * start.
 */
package com.alsato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsato.Dao.users.Datum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MembersTest extends AppTest {

	/**
	 * The names come in adapter order, so after a filter they hold only the rows that remain.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Datum) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps member row of the home list and opens the profile it starts. */
	private static UserDetailActivity openProfile(MainActivity main, int row) {
		ListView list = main.findViewById(R.id.listisers);
		// The row is built without a recycled view and clicked directly; the next line expects
		// this click to have started an activity.
		list.getAdapter().getView(row, null, list).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(UserDetailActivity.class, open).setup().get();
	}

	@Test
	public void theSearchNarrowsTheListOnTheChosenField() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		ListView list = main.findViewById(R.id.listisers);
		// getUserList copies the members array in order, so this is the stored member order.
		assertEquals(Arrays.asList("Rajesh Patel", "Nirav Shah", "Hetal Desai", "Jignesh Trivedi"),
				names(list));
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("AB+", text(row, R.id.txtBloodGroup));
		assertEquals("Engineer", text(row, R.id.txtProfession));

		EditText search = main.findViewById(R.id.search);
		Spinner field = main.findViewById(R.id.spinner);
		// "NI" matches only Nirav Shah, whose name has "Ni", so the default field matches without
		// regard to case.
		search.setText("NI");
		assertEquals(Arrays.asList("Nirav Shah"), names(list));
		// idle lets the spinner's selection callback run before the next text change is filtered.
		field.setSelection(1);
		idle();
		// Only Jignesh Trivedi matches "ab"; his row showed blood group AB+ above.
		search.setText("ab");
		assertEquals(Arrays.asList("Jignesh Trivedi"), names(list));
		field.setSelection(2);
		idle();
		// Only Hetal Desai matches "l" on this field, although Rajesh Patel's name also has an
		// "l", so position 2 filters on a field other than the name.
		search.setText("l");
		assertEquals(Arrays.asList("Hetal Desai"), names(list));
		search.setText("");
		assertEquals(4, names(list).size());
	}

	@Test
	public void aTappedMemberOpensTheProfileWithItsSectionsAndActions() throws Exception {
		MainActivity main = signIn("rajesh@club.example", "pass1");
		UserDetailActivity activity = openProfile(main, 0);
		View profile = activity.getWindow().getDecorView();
		assertEquals("Rajesh Patel", text(profile, R.id.textname));
		assertEquals("9825012345", text(profile, R.id.txtphone));
		assertEquals("12, Shanti Kunj Society Near Vijay Cross Roads Navrangpura Ahmedabad",
				text(profile, R.id.txthome));
		assertEquals("Meena Patel", text(profile, R.id.spouseName));
		assertEquals("O+", text(profile, R.id.spousebloodgroup));
		assertEquals("xxx", text(profile, R.id.childname3));

		// Each row lists the header to tap, its sign TextView and a view inside that section. Each
		// section starts GONE; one tap shows it with "-" and a second tap hides it with "+".
		int[][] sections = { { R.id.llpersonalDetail, R.id.txtPersonalSign, R.id.rl4 },
				{ R.id.llfamilyDeatil, R.id.familyDetailSign, R.id.child3 } };
		for (int[] section : sections) {
			assertEquals(View.GONE, profile.findViewById(section[2]).getVisibility());
			profile.findViewById(section[0]).performClick();
			assertEquals(View.VISIBLE, profile.findViewById(section[2]).getVisibility());
			assertEquals("-", text(profile, section[1]));
			profile.findViewById(section[0]).performClick();
			assertEquals(View.GONE, profile.findViewById(section[2]).getVisibility());
			assertEquals("+", text(profile, section[1]));
		}

		profile.findViewById(R.id.call).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9825012345", call.getDataString());
		profile.findViewById(R.id.sms).performClick();
		assertEquals("smsto:9825012345", shadowOf(activity).getNextStartedActivity().getDataString());
		// The navigation query is "Navrangpura Ahmedabad", not the full home line checked above.
		profile.findViewById(R.id.map).performClick();
		assertEquals("google.navigation:q=Navrangpura Ahmedabad",
				shadowOf(activity).getNextStartedActivity().getDataString());
		profile.findViewById(R.id.txtmailE).performClick();
		// The started intent carries the mail intent in its EXTRA_INTENT extra, so the address is
		// read from that inner intent's mailto data.
		Intent email = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("rajesh@club.example", email.getData().getSchemeSpecificPart());
	}

	@Test
	public void aMemberWithoutFamilyOrHomePhoneShowsPlaceholders() throws Exception {
		// Row 1 is Nirav Shah, the second member in stored order.
		View profile = openProfile(signIn("rajesh@club.example", "pass1"), 1).getWindow()
				.getDecorView();
		assertEquals("Nirav Shah", text(profile, R.id.textname));
		int[] missing = { R.id.txttelephone, R.id.spouseName, R.id.spousemobile, R.id.spousedob,
				R.id.spousebloodgroup, R.id.childname, R.id.Child1dob, R.id.child1bloodgroup };
		// Each field with no value shows "xxx", while blood group, which is set, still shows
		// normally.
		for (int id : missing) {
			assertEquals("xxx", text(profile, id));
		}
		assertEquals("B+", text(profile, R.id.txtBloodGroup));
	}
}
