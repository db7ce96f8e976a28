/*
 * Shows another user's profile from a Datum object passed in the launching Intent, then handles
 * taps that expand or collapse sections and start call, SMS, navigation and email apps. onCreate
 * first binds every view in getIds, then getData fills them from the Datum and keeps it in member.
 * onClick reads the filled views and member back, so it depends on getData having run. The two int
 * fields record whether the personal and family sections are open.
 */
package com.alsato;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.alsato.Dao.users.Datum;
import com.alsato.WebField.GlobalField;

public class UserDetailActivity extends Activity implements View.OnClickListener {
	AQuery aQuery;
	private ImageView ivuserImage;
	private TextView txtusename, txtuserage, txtfamily,
			txtpersonaldetailsign;
	/**
	 * Each flag is 0 or 1, and starts at 0 when the activity is created. The first tap on a
	 * section sets its views VISIBLE, whatever visibility the layout gave them.
	 */
	private int personal_selected = 0, family_selected = 0;
	private TextView udob, uanni, umobile, utelephone, uemail, uaddress,
			txtBloodGroup, uspouse, uspdob, uspousebloodgroup, uspoumobile, uchild1,
			uchild1dob, uchil1bloodgroup, uchild2, uchild2dob,
			uchil2bloodgroup, uchild3, uchild3dob, uchild3bloodgroup;
	private RelativeLayout ll1, ll2, rl1, rl3, rl4, rl, rlSpouse, rlchild1, rlchild2,
			rlchil3;
	private View view1, view2, view3;

	private Button btncall, btnsms, btnlocation;
	/**
	 * Set in getData; the map button reads it later for the navigation query.
	 */
	Datum member;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_user_profile);

		// Order matters: getData writes into views that getIds looks up, so reversing these calls
		// would make every setText hit a null field.
		getIds();

		getData();
	}

	private void getData() {

		try {
			Intent intent = getIntent();
			// Expects a Bundle extra named "data" that holds a Serializable Datum, also under
			// "data". If either is missing, the exception is caught below and the screen stays
			// unfilled.
			Bundle b = intent.getBundleExtra("data");
			member = (Datum) b.getSerializable("data");

			txtusename.setText(member.getName());

			udob.setText(member.getDob());
			// Some fields are tested for the empty string and others for null, and either case
			// shows "xxx". A null in a field tested with equalsIgnoreCase throws, which ends
			// getData at that point and leaves every later view, and the email listener, unset.
			if (member.getPhone().equalsIgnoreCase("")) {
				umobile.setText("xxx");
			} else {
				umobile.setText(member.getPhone());
			}
			if (member.getHomePhone() == null) {
				utelephone.setText("xxx");
			} else {
				utelephone.setText((String) member.getHomePhone());
			}

			uemail.setText(member.getEmail());
			// The four parts are always joined with single spaces, so the text is never empty once
			// this runs. For example, address parts "12 Main", "", "Ward 3" and city "Pune" give
			// "12 Main  Ward 3 Pune"; a null part shows as "null".
			uaddress.setText(member.getAddress1() + " " + member.getAddress2()
					+ " " + member.getAddress3() + " " + member.getCity());

			if (member.getSpouceName().equalsIgnoreCase("")) {
				uspouse.setText("xxx");
			} else {
				uspouse.setText(member.getSpouceName());
			}
			if (member.getSpouceMobile() == null) {
				uspoumobile.setText("xxx");
			} else {
				uspoumobile.setText((String) member.getSpouceMobile());
			}

			if (member.getSpouceDob() == null) {
				uspdob.setText("xxx");
			} else {
				uspdob.setText((String) member.getSpouceDob());
			}

			if (member.getSpouceBloodGroup().equalsIgnoreCase("")) {
				uspousebloodgroup.setText("xxx");
			} else {
				uspousebloodgroup.setText(member.getSpouceBloodGroup());
			}

			if (member.getChild1Name().equalsIgnoreCase("")) {
				uchild1.setText("xxx");
			} else {
				uchild1.setText(member.getChild1Name());
			}

			if (member.getChild1Dob() == null) {
				uchild1dob.setText("xxx");
			} else {
				uchild1dob.setText((String) member.getChild1Dob());
			}
			if (member.getChild1BloodGroup() == null) {
				uchil1bloodgroup.setText("xxx");
			} else {
				uchil1bloodgroup.setText(member.getChild1BloodGroup());
			}

			if (member.getChild2Name().equalsIgnoreCase("")) {
				uchild2.setText("xxx");

			} else {
				uchild2.setText(member.getChild2Name());
			}
			if (member.getChild2Dob() == null) {
				uchild2dob.setText("xxx");

			} else {
				uchild2dob.setText((String) member.getChild2Dob());
			}
			if (member.getChild2BloodGroup() == null) {
				uchil2bloodgroup.setText("xxx");

			} else {
				uchil2bloodgroup.setText(member.getChild2BloodGroup());
			}
			if (member.getChild3Name().equalsIgnoreCase("")) {
				uchild3.setText("xxx");
			} else {
				uchild3.setText(member.getChild3Name());
			}
			if (member.getChild3Dob() == null) {
				uchild3dob.setText("xxx");
			} else {
				uchild3dob.setText((String) member.getChild3Dob());
			}
			if (member.getChild3BloodGroup() == null) {
				uchild3bloodgroup.setText("xxx");
			} else {
				uchild3bloodgroup.setText(member.getChild3BloodGroup());
			}
			txtBloodGroup.setText(member.getBloodGroup());
			// AQuery loads the image from GlobalField.userimage + id + ".png" with memory and file
			// caching off, a target width of 60, and no fallback image.
			aQuery.id(ivuserImage).image(
					GlobalField.userimage + member.getId() + ".png", false,
					false, 60, 0);

			// The listener is registered only if every earlier step in getData succeeded.
			uemail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The address is read from the view text at click time, not from member.
					Intent i = new Intent(Intent.ACTION_SENDTO,
							Uri.fromParts("mailto", uemail.getText()
									.toString(), null));
					i.putExtra(Intent.EXTRA_SUBJECT, "SUBJECT");
					startActivity(Intent.createChooser(i, "Send Email"));
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getIds() {
		try {
			aQuery = new AQuery(this);
			txtusename = (TextView) findViewById(R.id.textname);
			ivuserImage = (ImageView) findViewById(R.id.imageView1);
			txtuserage = (TextView) findViewById(R.id.textage);
			udob = (TextView) findViewById(R.id.txtBirthday);
			uanni = (TextView) findViewById(R.id.txtaniversary);
			umobile = (TextView) findViewById(R.id.txtphone);
			utelephone = (TextView) findViewById(R.id.txttelephone);
			uemail = (TextView) findViewById(R.id.txtmailE);
			uaddress = (TextView) findViewById(R.id.txthome);
			txtBloodGroup = (TextView) findViewById(R.id.txtBloodGroup);

			uspouse = (TextView) findViewById(R.id.spouseName);
			uspdob = (TextView) findViewById(R.id.spousedob);
			uspoumobile = (TextView) findViewById(R.id.spousemobile);
			uspousebloodgroup = (TextView) findViewById(R.id.spousebloodgroup);

			uchild1 = (TextView) findViewById(R.id.childname);
			uchild1dob = (TextView) findViewById(R.id.Child1dob);
			uchil1bloodgroup = (TextView) findViewById(R.id.child1bloodgroup);

			uchild2 = (TextView) findViewById(R.id.childname2);
			uchild2dob = (TextView) findViewById(R.id.Child2dob);
			uchil2bloodgroup = (TextView) findViewById(R.id.child1bloodgroup2);

			uchild3 = (TextView) findViewById(R.id.childname3);
			uchild3dob = (TextView) findViewById(R.id.Child3dob);
			uchild3bloodgroup = (TextView) findViewById(R.id.child1bloodgroup3);

			rlchild1 = (RelativeLayout) findViewById(R.id.child1);
			rlchild2 = (RelativeLayout) findViewById(R.id.child2);
			rlchil3 = (RelativeLayout) findViewById(R.id.child3);

			btncall = (Button) findViewById(R.id.call);
			btnsms = (Button) findViewById(R.id.sms);
			btnlocation = (Button) findViewById(R.id.map);

			view1 = findViewById(R.id.view2);
			view2 = findViewById(R.id.view3);
			view3 = findViewById(R.id.view4);

			rlSpouse = (RelativeLayout) findViewById(R.id.spouse1);

			ll2 = (RelativeLayout) findViewById(R.id.llfamilyDeatil);
			txtfamily = (TextView) findViewById(R.id.familyDetailSign);
			rl = (RelativeLayout) findViewById(R.id.rl);
			rl1 = (RelativeLayout) findViewById(R.id.rl1);
			rl3 = (RelativeLayout) findViewById(R.id.rl3);
			rl4 = (RelativeLayout) findViewById(R.id.rl4);

			ll1 = (RelativeLayout) findViewById(R.id.llpersonalDetail);
			txtpersonaldetailsign = (TextView) findViewById(R.id.txtPersonalSign);
			// All five clickable views share this activity as their listener; onClick tells them
			// apart by view id.
			ll1.setOnClickListener(this);
			ll2.setOnClickListener(this);
			btncall.setOnClickListener(this);
			btnsms.setOnClickListener(this);
			btnlocation.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.llpersonalDetail:
				// This toggles the four personal rows together and sets the sign text to "-" when
				// open and "+" when closed. The family branch below does the same for the spouse
				// and child rows and their three divider views.
				if (personal_selected == 0) {
					personal_selected = 1;
					rl.setVisibility(View.VISIBLE);
					rl1.setVisibility(View.VISIBLE);
					rl3.setVisibility(View.VISIBLE);
					rl4.setVisibility(View.VISIBLE);
					txtpersonaldetailsign.setText("-");
				} else {
					personal_selected = 0;
					rl.setVisibility(View.GONE);
					rl1.setVisibility(View.GONE);
					rl3.setVisibility(View.GONE);
					rl4.setVisibility(View.GONE);
					txtpersonaldetailsign.setText("+");
				}
				break;

			case R.id.llfamilyDeatil:
				if (family_selected == 0) {
					family_selected = 1;

					rlSpouse.setVisibility(View.VISIBLE);

					rlchild1.setVisibility(View.VISIBLE);
					rlchild2.setVisibility(View.VISIBLE);
					rlchil3.setVisibility(View.VISIBLE);

					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
					view3.setVisibility(View.VISIBLE);

					txtfamily.setText("-");
				} else {
					family_selected = 0;

					rlSpouse.setVisibility(View.GONE);

					rlchild1.setVisibility(View.GONE);
					rlchild2.setVisibility(View.GONE);
					rlchil3.setVisibility(View.GONE);

					view1.setVisibility(View.GONE);
					view2.setVisibility(View.GONE);
					view3.setVisibility(View.GONE);

					txtfamily.setText("+");
				}
				break;
			case R.id.call:
				// ACTION_CALL dials at once and needs the CALL_PHONE permission; a resulting
				// SecurityException is caught at the end of onClick. The number comes from the
				// displayed text, so it is "xxx" when the phone was empty.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ umobile.getText().toString().trim()));

				startActivity(callIntent);
				break;
			case R.id.sms:
				// The smsto: URI carries the displayed number encoded with Uri.encode, and the
				// message text is prefilled through the "sms_body" extra.
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("smsto:"
						+ Uri.encode(umobile.getText().toString())));
				intent.putExtra("sms_body", "Hey I am on Rotary, check it out");
				startActivity(intent);
				break;
			case R.id.map:
				// The query sends only address3 and city, not the full displayed address; it
				// relies on member, which getData sets when it succeeds.
				if (!uaddress.getText().toString().equalsIgnoreCase("")) {
					Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("google.navigation:q=" + member.getAddress3()
									+ " " + member.getCity()));
					startActivity(intent2);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
