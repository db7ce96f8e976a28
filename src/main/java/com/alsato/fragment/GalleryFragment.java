/*
 * Shows a server-provided image gallery in two linked views: a ViewPager of full images and a
 * Gallery strip whose item clicks move the pager to the same position. onCreateView wires that
 * click and, when online, calls setData. setData shows a progress dialog and requests the gallery
 * JSON. Its callback parses the answer into a Gallery1, builds the image URLs and gives the same
 * list to both adapters. The progress dialog field is shared by setData, the callback and
 * onDestroyView, which closes it if the view goes away before the answer arrives.
 */
package com.alsato.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.google.gson.Gson;
import com.rotaryahmedabad.Adapter.GalleryFullImageAdapter;
import com.rotaryahmedabad.Adapter.GalleryListAdapter;
import com.alsato.BaseFragmentForTab;
import com.alsato.Dao.gallery.Gallery1;
import com.alsato.R;
import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBackUrl;
import com.alsato.WebField.OnLoadComplete;

import java.util.ArrayList;

public class GalleryFragment extends BaseFragmentForTab {

	private ViewPager mViewPager;
	private Gallery gallery;
	private ArrayList<String> images;
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.gallery_fragment, container,
				false);
		mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		gallery = (Gallery) rootView.findViewById(R.id.gallery);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pager and the strip line up by position because both adapters are built from
				// the same images list in the same order.
				mViewPager.setCurrentItem(position);
			}
		});
		if (ConnectionDetector.isConnectingToInternet(mActivity)) {
			setData();
		} else {
			DialogueManager.showDialogue(mActivity,
					"Internet Connection is not Available");
		}
		return rootView;
	}

	public void setData() {
		try {
			progressDialog = ProgressDialog.show(getActivity(), "",
					"Please wait...");
			GetJsonWithCallBackUrl getJsonWithCallBack = new GetJsonWithCallBackUrl(
					"http://club-portal.example/api/getGallery", null, new OnLoadComplete() {

						@Override
						public void loadJson(String json) {
							// Left (another screen, or a rotation) before the answer came: the dialog went in
							// onDestroyView and there is nothing to show it on.
							if (getActivity() == null) {
								return;
							}
							Gson gson = new Gson();
							// A failed request ("") or an answer that is not the gallery shows
							// "Server Issue".
							try {
								Gallery1 gallery1 
											= gson.fromJson(json, Gallery1.class);
								images = new ArrayList<String>();
								// Each datum's image name is appended to the gallery files base
								// URL, so images.get(i) belongs to gallery1.getData().get(i). For
								// example, "a.jpg" becomes the base URL followed by "a.jpg".
								for (int i = 0; i < gallery1.getData().size(); i++)
									images.add("http://club-portal.example/files/gallery_image/"
											+ gallery1.getData().get(i).getImage());
								GalleryFullImageAdapter fullImageAdapter = new GalleryFullImageAdapter(
										gallery1.getData(),images,
										getActivity(), getActivity(),gallery);
								mViewPager.setAdapter(fullImageAdapter);
								GalleryListAdapter galleryListAdapter = new GalleryListAdapter(
										getActivity(), getActivity(),images);
								gallery.setAdapter(galleryListAdapter);																					
							} catch (Exception e) {
								DialogueManager.showDialogue(mActivity, "Server Issue");
							}
							// The dialog closes on success and on failure, because the catch above
							// shows its message and then falls through to this line.
							progressDialog.dismiss();
						}
					});
			getJsonWithCallBack.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This is null when setData never ran, as when the device was offline.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
