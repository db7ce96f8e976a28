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
          // Left (another screen, or a rotation) before the answer came: the dialog went in
          // onDestroyView and there is nothing to show it on.
          if (getActivity() == null) {
            return;
          }
          // A failed request ("") or an answer that is not the list shows "Server Issue".
          try {
            Event event = new Gson().fromJson(strJson, Event.class);
            mListView.setAdapter(new EventListAdapter(getActivity(), getActivity(), event.getData()));
          } catch (Exception e) {
            DialogueManager.showDialogue(mActivity, "Server Issue");
          }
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
