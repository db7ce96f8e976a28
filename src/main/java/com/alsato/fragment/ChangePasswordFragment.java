/*
 * Sends a new password for the logged-in user and shows the server's status_message. A click first
 * checks that both fields are filled, that they match exactly, and that the device has a
 * connection. Only then does callService post the uid and new password. A progress dialog covers
 * the request; the callback or onDestroyView dismisses it.
 */
package com.alsato.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alsato.BaseFragmentForTab;
import com.alsato.R;
import com.alsato.SessionManager;
import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBack;
import com.alsato.WebField.GlobalField;
import com.alsato.WebField.OnLoadComplete;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends BaseFragmentForTab {

  private EditText edtConfirmPassword;
  private EditText edtNewPassword;
  private Button btnsave;
  private ProgressDialog progressDialog;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.change_password, container, false);
    edtConfirmPassword = (EditText) rootView.findViewById(R.id.edtConfirmPassword);
    edtNewPassword = (EditText) rootView.findViewById(R.id.edtNewPassword);
    btnsave = (Button) rootView.findViewById(R.id.btnSave);
    btnsave.setOnClickListener(new OnClickListener() {

      @Override public void onClick(View v) {

        // The emptiness test compares to "" only, so whitespace-only text passes.
        if (edtConfirmPassword.getText().toString().equalsIgnoreCase("") || edtNewPassword.getText()
            .toString()
            .equalsIgnoreCase("")) {
          DialogueManager.showDialogue(mActivity, "Please fill all required fields.");
        } else {
          // equals is case-sensitive here, so "Abc" and "abc" do not match.
          if (!edtNewPassword.getText().toString()
              .equals(edtConfirmPassword.getText().toString())) {
            DialogueManager.showDialogue(mActivity, "Password & confirm password does not match.");
          } else if (ConnectionDetector.isConnectingToInternet(mActivity)) {
            callService();
          } else {
            DialogueManager.showDialogue(mActivity, "Internet Connection is not Available");
          }
        }
      }
    });

    return rootView;
  }

  protected void callService() {
    try {

      // Held in a field so onDestroyView can dismiss it if the view goes before the answer
      // arrives.
      progressDialog = ProgressDialog.show(mActivity, "", "Please wait...");

      try {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", "" + SessionManager.getUserId(mActivity));
        jsonObject.put("newPassword", "" + edtNewPassword.getText().toString());

        // Only the uid is logged; the new password is not written to the log.
        Log.e("Request", "uid=" + jsonObject.optString("uid"));
        new GetJsonWithCallBack(jsonObject, GlobalField.changeuserpassword,
            new OnLoadComplete() {
              @Override public void loadJson(String strJson) {
                // Left (another screen, or a rotation) before the answer came: the dialog went in
                // onDestroyView and there is nothing to show it on.
                if (getActivity() == null) {
                  return;
                }
                // A null response shows nothing but still dismisses the dialog below.
                if (strJson != null) {
                  if (strJson.equalsIgnoreCase("")) {

                    DialogueManager.showDialogue(mActivity, "Server Issue");
                  } else {
                    Log.e("Response", strJson + "");
                    String str = null;
                    try {
                      try {
                        JSONObject jOb = new JSONObject(strJson);
                        str = jOb.getString("status_message");
                      } catch (JSONException e1) {
                        e1.printStackTrace();
                      }
                      // Missing or malformed JSON leaves str null and shows "Server Issue". The
                      // fields are cleared only when a status_message arrives, whatever its
                      // wording.
                      if (str == null) {
                        DialogueManager.showDialogue(mActivity, "Server Issue");
                      } else {
                        DialogueManager.showDialogue(mActivity, str);
                        edtConfirmPassword.setText("");
                        edtNewPassword.setText("");
                      }
                    } catch (Exception e) {
                      Toast.makeText(mActivity, " Fail", Toast.LENGTH_LONG).show();
                    }
                  }
                }
                // Skipped by the early return above, where onDestroyView has already dismissed the
                // dialog.
                progressDialog.dismiss();
              }
            }).execute();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The dialog is null until a request has been sent.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }
}
