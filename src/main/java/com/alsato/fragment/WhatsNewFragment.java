/*
 * Loads the what's-new entries from a fixed web address and shows them in a list. onCreateView
 * inflates the list and calls setData when a connection exists. setData opens a progress dialog
 * and starts the request, and the callback parses the JSON with Gson and sets the adapter.
 * onDestroyView closes the dialog if the view goes first.
 */
package com.alsato.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.rotaryahmedabad.Adapter.WhatsNewListAdapter;
import com.rotaryahmedabad.Dao.WhatsNews.WhatsNew;
import com.alsato.BaseFragmentForTab;
import com.alsato.R;
import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBackUrl;
import com.alsato.WebField.OnLoadComplete;

/**
 * Tells lint to check API use here against Honeycomb; it changes nothing at run time.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WhatsNewFragment extends BaseFragmentForTab {

    private ListView mListView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list, container, false);
        mListView = (ListView) rootView.findViewById(R.id.listView);
        // Offline, no request is made, so the list stays empty and only a message appears.
        if (ConnectionDetector.isConnectingToInternet(mActivity)) {


            setData();

        } else {

            DialogueManager.showDialogue(mActivity, "Internet Connection is not Available");

        }


        return rootView;
    }

    @SuppressLint("NewApi")
    public void setData() {
        try {
            progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
            // The request does not start here; it goes out only when service.execute() runs below.
            GetJsonWithCallBackUrl service = new GetJsonWithCallBackUrl("http://club.example/api/getWhatsNew", null, new OnLoadComplete() {
                @Override
                public void loadJson(String jsonResultObject) {
                    // Left (another screen, or a rotation) before the answer came: the dialog went in
                    // onDestroyView and there is nothing to show it on.
                    if (getActivity() == null) {
                        return;
                    }
                    // A failed request ("") or an answer that is not the list shows "Server Issue".
                    try {
                        WhatsNew response = new Gson().fromJson(jsonResultObject, WhatsNew.class);

                        // The adapter receives the activity as both of its first two arguments.
                        mListView.setAdapter(new WhatsNewListAdapter(getActivity(), getActivity(), response.getData()));
                    } catch (Exception e) {
                        DialogueManager.showDialogue(mActivity, "Server Issue");
                    }
                    // Runs after either the list or the error message, so the dialog closes in
                    // both cases.
                    progressDialog.dismiss();

                }

            });

            service.execute();
        } catch (Exception e) {
            // Only a failure while creating or starting the request lands here; it is printed, and
            // the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when setData never ran, as when offline.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
