package com.alsato.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.rotaryahmedabad.Adapter.NewsListAdapter;
import com.alsato.BaseFragmentForTab;
import com.alsato.Dao.news.News;
import com.alsato.R;
import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBackUrl;
import com.alsato.WebField.OnLoadComplete;

/**
 * News list from the server. The request is made only when online; otherwise a dialog appears and
 * the list stays empty.
 */
public class NewsFragment extends BaseFragmentForTab {
	private ListView mListView;
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list, container, false);
		mListView = (ListView) rootView.findViewById(R.id.listView);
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
					"http://club-portal.example/api/getNewsList", null,
					new OnLoadComplete() {
						@Override
						public void loadJson(String result) {
							// Left (another screen, or a rotation) before the answer came: the dialog went in
							// onDestroyView and there is nothing to show it on.
							if (getActivity() == null) {
								return;
							}
							// The response is parsed directly into News with Gson, and
							// news.getData() goes to the adapter unchanged. A failed request ("")
							// or an answer that is not the list shows "Server Issue".
							try {
								News news = new Gson().fromJson(result, News.class);

								mListView.setAdapter(new NewsListAdapter(
										getActivity(), getActivity(), news
												.getData()));
							} catch (Exception e) {
								DialogueManager.showDialogue(mActivity, "Server Issue");
							}
							// Dismissed only here, after the adapter is set, so the dialog stays
							// up until the callback runs.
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
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
