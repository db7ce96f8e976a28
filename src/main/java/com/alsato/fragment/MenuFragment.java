/*
 * Drives the app's side menu. Each menu row swaps the main content for a new fragment through
 * mActivity.switchContent and sets the shared header in MainActivity.txtvwHeader. Tapping the
 * profile picture offers the gallery or the camera. The chosen image goes through
 * onActivityResult, then converToBase64, then callservice, which posts it with the user id and
 * reloads the picture from the server when the reply comes. The progressDialog field is shared by
 * callservice, its callback and onDestroyView, so whichever runs first dismisses it.
 */
package com.alsato.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.rotaryahmedabad.db.OpenHelper;
import com.alsato.BaseFragmentForTab;
import com.alsato.LoginActivity;
import com.alsato.MainActivity;
import com.alsato.R;
import com.alsato.SessionManager;
import com.alsato.TakePhotoResult;
import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBack;
import com.alsato.WebField.GlobalField;
import com.alsato.WebField.OnLoadComplete;

import net.iharder.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends BaseFragmentForTab implements View.OnClickListener {
	private View v;
	private LinearLayout llhome;
	private LinearLayout lnrupcomingEvent;
	private LinearLayout lnraddReminder, lnrchangePassword;

	private LinearLayout lin_Manual, lnrGallery, lnrNews, lnrWhatNew, lnrMap,
			lnrLogout;
	private ImageView imgProfile;
	/**
	 * Content Uri returned by the gallery picker (request code 99), kept only long enough to
	 * resolve a file path from it.
	 */
	private Uri mImageUri;
	/**
	 * PNG bytes as Base64, written by converToBase64 and read by callservice as the "image" field,
	 * so it must be set before callservice runs.
	 */
	private String profilePic;
	private String TAG = MenuFragment.class.getSimpleName();
	private Bitmap bitmap = null;
	/**
	 * File path of the picked image: the MediaStore DATA column if the query finds one, otherwise
	 * the Uri's own path.
	 */
	private String path = "";
	private TextView txtUserName;
	private String cameraImageFileName = "";
    private Uri cameraFileUri = null;
	/**
	 * Shown by callservice and dismissed either by the response callback or by onDestroyView.
	 */
	ProgressDialog progressDialog;
	AQuery aQuery;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is made focusable in touch mode and asks for focus as soon as it is
		// inflated.
		v = inflater.inflate(R.layout.raw_menu, container, false);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		Log.v("TAG", "" + TAG);
		// setIds must run first because registerListner uses the views it finds; in the other
		// order every setOnClickListener would throw and be swallowed by the catch, leaving the
		// menu dead.
		setIds();
		registerListner();
		return v;

	}

	private void setIds() {
		try {
			aQuery = new AQuery(mActivity);
			imgProfile = (ImageView) v.findViewById(R.id.imageprofile);
			txtUserName = (TextView) v.findViewById(R.id.txtUserName);
			lnrupcomingEvent = (LinearLayout) v
					.findViewById(R.id.lin_upcoming_event);
			lnraddReminder = (LinearLayout) v.findViewById(R.id.lin_addReminder);
			lnrchangePassword = (LinearLayout) v
					.findViewById(R.id.lin_changePassword);
			lin_Manual = (LinearLayout) v.findViewById(R.id.lin_Manual);
			lnrGallery = (LinearLayout) v.findViewById(R.id.lin_Gallery);
			lnrNews = (LinearLayout) v.findViewById(R.id.lin_News);
			lnrWhatNew = (LinearLayout) v.findViewById(R.id.lin_whatnew);
			lnrMap = (LinearLayout) v.findViewById(R.id.lin_Map);
			lnrLogout = (LinearLayout) v.findViewById(R.id.lin_logout);
			llhome = (LinearLayout) v.findViewById(R.id.lin_home);

			// The manual row gets its listener here instead of in registerListner; either place
			// works because both run before any click.
			lin_Manual.setOnClickListener(this);
			// The user name comes from the stored session, not from the server.
			txtUserName.setText(SessionManager.getUserName(getActivity()));

			// no memory or file cache, target width 60, no fallback image
			aQuery.id(imgProfile)
					.image(GlobalField.userimage
							+ SessionManager.getUserId(mActivity) + ".png",
							false, false, 60, 0);
			Log.e("url", GlobalField.userimage
							+ SessionManager.getUserId(mActivity) + ".png");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void registerListner() {
		try {
			lnrupcomingEvent.setOnClickListener(this);
			lnraddReminder.setOnClickListener(this);
			llhome.setOnClickListener(this);
			lnrchangePassword.setOnClickListener(this);
			lnrGallery.setOnClickListener(this);
			lnrNews.setOnClickListener(this);
			lnrWhatNew.setOnClickListener(this);
			lnrMap.setOnClickListener(this);
			lnrLogout.setOnClickListener(this);
		
			imgProfile.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each navigation case builds a fresh fragment, tags it with the fragment's simple class
		// name, and writes the matching title into MainActivity's static header.
		switch (v.getId()) {
		case R.id.imageprofile:
			showDialog();

			break;
		case R.id.lin_home:
			mActivity.switchContent(new UserListingFragment(),
					UserListingFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("Home");
			break;
		case R.id.lin_upcoming_event:
			mActivity.switchContent(new EventFragment(),
					EventFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("Upcoming Events");
			break;

		case R.id.lin_addReminder:
			mActivity.switchContent(new AddReminderFragment(),
					AddReminderFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("Add Reminder");
			break;

		case R.id.lin_changePassword:
			mActivity.switchContent(new ChangePasswordFragment(),
					ChangePasswordFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("Change Password");
			break;
		case R.id.lin_Gallery:
			mActivity.switchContent(new GalleryFragment(),
					GalleryFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("Gallery");
			break;

		case R.id.lin_News:
			mActivity.switchContent(new NewsFragment(),
					NewsFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("News");
			break;

		case R.id.lin_whatnew:

			mActivity.switchContent(new WhatsNewFragment(),
					WhatsNewFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("What New");
			break;

		case R.id.lin_Map:
			mActivity.switchContent(new LocationFragment(),
					LocationFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("Around Me");
			break;
		
		case R.id.lin_Manual:
			// The manual lives at a fixed external path and is copied out of the assets only when
			// that file is missing, so later taps reuse the earlier copy.
			File file = new File("/sdcard/abc.pdf");
			if(!file.exists()){
				CopyAssetsbrochure();
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			
			i.setDataAndType(Uri.fromFile(file), "application/pdf");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With no PDF viewer installed, a message says so and the menu still switches to the
			// home list below.
			try {
				mActivity.startActivity(i);
			} catch (ActivityNotFoundException e) {
				DialogueManager.showDialogue(mActivity, "No application found to open the manual.");
			}
			
			// The menu switches back to the home list whether or not a viewer opened, so the
			// manual never stays selected as the content.
			mActivity.switchContent(new UserListingFragment(),
					UserListingFragment.class.getSimpleName());
			MainActivity.txtvwHeader.setText("Home");
			break;
		case R.id.lin_logout:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					mActivity);
			alertDialogBuilder
					.setTitle(getResources().getString(R.string.app_name));
			alertDialogBuilder.setMessage("Are you sure you want to Logout?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// A delete with a null where clause removes every row of the
									// event table. It runs before the session is cleared, so the
									// next user starts without the old reminders.
									SQLiteDatabase db =OpenHelper.getDataHelper(mActivity);
							        db.delete(GlobalField.Table_event, null, null);
									SessionManager.logout(getActivity());
									Intent intent = new Intent(getActivity(),
											LoginActivity.class);
									
									startActivity(intent);
									// Finishing the hosting activity after starting LoginActivity
									// keeps Back from returning to the logged-in screens.
									getActivity().finish();

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();

								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			
		default:
			break;
		}
	}

	private void showDialog() {
		Log.e("pick image", "");

		// The list position is the selection: index 0 opens the gallery picker and anything else
		// opens the camera.
		final String[] items = { "Choose Existing", "Take Photo" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.custom_layout, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// Do something with the selection
				if (item == 0) {

					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					// EXTRA_LOCAL_ONLY exists from Honeycomb (API 11).
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
					}
					// Request code 99 marks a gallery pick, and camera() uses 0; onActivityResult
					// tells the two flows apart by these codes.
					startActivityForResult(intent, 99);
				} else {
					camera();
				}
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void camera() {

		final Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// No output Uri is passed, so the camera app returns only a small bitmap in the "data"
		// extra; that is what the Lollipop branch of onActivityResult reads.
		startActivityForResult(cameraIntent, 0);
	
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick or capture sends no result, so nothing is changed or uploaded.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == 99) {
				Log.e("Request Code", "" + requestCode);

				mImageUri = data.getData();
				path = getRealPathFromURI(mImageUri); // from Gallery

				Log.e("path", "" + path);

				if (path == null) {
					path = mImageUri.getPath(); // from File Manager
				}

				if (path != null) {
					File f = new File(path);
					// The image is downsampled to at least 512×512 before display and upload
					// rather than loaded at full size.
					bitmap = decodeFile(f, 512, 512);
					// An unreadable or missing file gives no bitmap, and nothing is shown or sent.
					if (bitmap != null) {
						imgProfile.setImageBitmap(bitmap);
						converToBase64(bitmap);
					}
				}
			}

			else {
				if (requestCode == 0) {
					// From Lollipop the thumbnail is read straight from the extras. Older versions
					// hand the data, the image view and an 800×800 bound to TakePhotoResult, and
					// upload the bitmap it returns.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						Bitmap photo = (Bitmap) data.getExtras().get("data");
						imgProfile.setImageBitmap(photo);
						converToBase64(photo);
					} else {
						TakePhotoResult takePhotoResult = new TakePhotoResult();

						Bitmap image = takePhotoResult.setImage(data, mActivity,
								imgProfile, 800, 800);
						converToBase64(image);
					}

				}
			}
		}
	}

	/**
	 * PNG is lossless, so the quality argument 100 has no effect. The Base64 text is stored in
	 * profilePic, and the upload only starts if a network connection is reported.
	 */
	private void converToBase64(Bitmap image) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, bos);

		profilePic = Base64.encodeBytes(bos.toByteArray());

		if (ConnectionDetector.isConnectingToInternet(mActivity)) {
			callservice();
		} else {
			DialogueManager.showDialogue(mActivity,
					"Internet Connection is not Available");
		}

	}

	private void callservice() {
		try{
			progressDialog = ProgressDialog.show(mActivity, "",
					"Please wait...");

			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				// The "" + prefix turns each value into a string, so a missing id or picture is
				// sent as the text "null" rather than left out.
				jsonObject.put("uid", "" + SessionManager.getUserId(mActivity));
				jsonObject.put("image", "" + profilePic);

				Log.e("Request", "" + jsonObject);
				GetJsonWithCallBack getJsonWithCallBack = new GetJsonWithCallBack(
						jsonObject, GlobalField.changeuserimage, new OnLoadComplete() {
							@Override
							public void loadJson(String result) {
								// Left (another screen, or a rotation) before the answer came: the dialog went in
								// onDestroyView and there is nothing to show it on.
								if (getActivity() == null) {
									return;
								}
								// A null result shows nothing and only dismisses the dialog. An
								// empty result shows "Server Issue", and any other text is parsed
								// as the reply.
								if (result != null) {
									if (!result.equalsIgnoreCase("")) {

										Log.e("Response", result + "");

										String status = null;
										try {

                                            try {
                                                // If the reply is not JSON or has no status_message,
                                                // status stays null and the dialogue is shown with
                                                // null; the picture is reloaded either way.
                                                status = new JSONObject(result).getString("status_message");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                                DialogueManager.showDialogue(mActivity, status);

										aQuery.id(imgProfile)

										.image(GlobalField.userimage
														+ SessionManager.getUserId(mActivity) + ".png",
												false, false, 60, 0);
										}catch (Exception exp){
                                            // Any other failure while showing the status or
                                            // reloading the picture is reported with a short toast
                                            // instead of crashing the callback.
                                            Toast.makeText(mActivity," Fail",Toast.LENGTH_LONG).show();
                                        }




									} else {
										DialogueManager.showDialogue(mActivity,
												"Server Issue");
									}
								}
								// This dismissal is reached for a null, an empty and a non-empty
								// result alike, so the dialog never stays up once an answer has
								// come.
								progressDialog.dismiss();
							}

						});
				getJsonWithCallBack.execute();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
		}



	}

	/**
	 * Works in two passes: the first reads only the image size, and the second decodes with a
	 * power-of-two inSampleSize. The scale doubles while both halved sizes still reach the target.
	 * For 3000×2000 with a 512×512 target, scale 1 passes (1500, 1000) and becomes 2; at scale 2
	 * the heights give 500 < 512, so decoding uses 2 and gives 1500×1000.
	 */
	private Bitmap decodeFile(File f, int requiredWidth, int requiredHeight) {
		Bitmap b = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// If the first pass cannot read the image, outWidth and outHeight are -1, so scale
			// stays 1 and the second pass returns null.
			int scale = 1;

			while (true) {
				if (o.outWidth / scale / 2 >= requiredWidth
						&& o.outHeight / scale / 2 >= requiredHeight)
					scale *= 2;
				else
					break;

			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			fis = new FileInputStream(f);

			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();

		} catch (IOException e) {
		}

		// Null when the file cannot be opened or decoded; onActivityResult checks for this before
		// showing or uploading.
		return b;
	}

	// And to convert the image URI to the direct file system path of the image
	// file

	private String getRealPathFromURI(Uri contentUri) {

		// Returns the DATA column of the first row, or null when the query gives no cursor, no
		// row or no such column.
		// managedQuery ties the cursor to the activity lifecycle.
		String[] proj = { MediaStore.Images.Media.DATA };

		@SuppressWarnings("deprecation")
		Cursor cursor = getActivity().managedQuery(contentUri, proj, // Which
																		// columns
																		// to
																		// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)

		if (cursor != null) {
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				return cursor.getString(column_index);
			}
		}
		return null;

	}
	/**
	 * Lists the root of the assets and copies the entry named abc.pdf, compared without case, to
	 * /sdcard under the same name, returning after the first successful copy. On an error it
	 * closes whatever streams are open and goes on with the remaining names.
	 */
	private void CopyAssetsbrochure() {
        AssetManager assetManager = mActivity.getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        for(int i=0; i<files.length; i++) {
            if(files[i].equalsIgnoreCase("abc.pdf")){
                InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(files[i]);
                out = new FileOutputStream("/sdcard/" + files[i]);
                copyFile(in, out);
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
                return;
            } catch(Exception e) {
                Log.e("tag", e.getMessage());
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (IOException closeError) {
                }
            }
        }
        }
    }

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read so
	 * the last short chunk is not padded. The caller owns both streams and closes them.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){ 
          out.write(buffer, 0, read);
        }
    }
	

	/**
	 * Dismissing here keeps the progress dialog from outliving the view. The response callbacks
	 * check getActivity() for the same case.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
