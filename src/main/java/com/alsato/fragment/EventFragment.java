package com.alsato.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.rotaryahmedabad.Adapter.EventListAdapter;
import com.alsato.BaseFragmentForTab;
import com.alsato.Dao.event.Event;
import com.alsato.R;
import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBackUrl;
import com.alsato.WebField.OnLoadComplete;

/**
 * Shows the list of events loaded from the server.
 *
 */
public class EventFragment extends BaseFragmentForTab {

  private ListView mListView;
  private ProgressDialog progressDialog;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.list, container, false);

    mListView = (ListView) rootView.findViewById(R.id.listView);

    if (ConnectionDetector.isConnectingToInternet(mActivity)) {

      setData();
    } else {
      DialogueManager.showDialogue(mActivity, "Internet Connection is not Available");
    }

    return rootView;
  }

  /**
   * Loads the events and sets them on the list view.
   */
  public void setData() {
    try {
      progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");

      GetJsonWithCallBackUrl getJsonWithCallBack = new GetJsonWithCallBackUrl(
          "http://club.example/api/getEventList", null, new OnLoadComplete() {
        @Override public void loadJson(String strJson) {
          Event event = new Gson().fromJson(strJson, Event.class);
          mListView.setAdapter(new EventListAdapter(getActivity(), getActivity(), event.getData()));
          progressDialog.dismiss();
        }
      });
      getJsonWithCallBack.execute();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
