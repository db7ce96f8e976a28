/*
 * Signs a member in against the login service and keeps them signed in through SessionManager.
 * onCreate checks the stored flag first and forwards to MainActivity without drawing the form.
 * Otherwise onClick validates the fields and checks connectivity before calling callService.
 * callService posts the credentials; its callback stores the id, the name and the flag, then calls
 * openMain.
 */
package com.alsato;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alsato.WebField.ConnectionDetector;
import com.alsato.WebField.DialogueManager;
import com.alsato.WebField.GetJsonWithCallBack;
import com.alsato.WebField.GlobalField;
import com.alsato.WebField.OnLoadComplete;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with email and password. A member who is already signed in goes straight to
 * MainActivity.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText edtEmail, edtPassword;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any case of "true" skips the form. Because this returns before setContentView, edtEmail
		// and edtPassword stay null on this path, so nothing here may touch them.
		if (SessionManager.getIsUserLogin(this).equalsIgnoreCase("true")) {
			openMain();
			return;
		}
		setContentView(R.layout.activity_login);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		findViewById(R.id.btnLogin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The email is trimmed before the emptiness check but the password is not, so a password
		// made only of spaces passes and is sent exactly as typed.
		if (edtEmail.getText().toString().trim().equals("")
				|| edtPassword.getText().toString().equals("")) {
			DialogueManager.showDialogue(this, "Please enter Email and Password");
		} else if (ConnectionDetector.isConnectingToInternet(this)) {
			callService();
		} else {
			DialogueManager.showDialogue(this, "Internet Connection is not Available");
		}
	}

	private void callService() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("email", edtEmail.getText().toString().trim());
			jsonObject.put("password", edtPassword.getText().toString());
			// The dialog is kept in a field so the callback can reach it, and the callback
			// dismisses it first on every answer.
			progressDialog = ProgressDialog.show(this, "", "Please wait...");
			new GetJsonWithCallBack(jsonObject, GlobalField.login_api, new OnLoadComplete() {
				@Override
				public void loadJson(String strJson) {
					progressDialog.dismiss();
					try {
						JSONObject result = new JSONObject(strJson);
						// Status "1" means success. Any other value shows the server's
						// status_message, which the tests see as "Invalid email or password" for a
						// wrong password.
						if (result.getString("status").equals("1")) {
							JSONObject user = result.getJSONObject("data");
							SessionManager.saveUsersCredential(LoginActivity.this,
									user.getString("id"), user.getString("name"));
							// The id and name are saved before the flag, so by the time the flag
							// reads "true" the credentials are already stored.
							SessionManager.saveIsUserLogin(LoginActivity.this, "true");
							openMain();
						} else {
							DialogueManager.showDialogue(LoginActivity.this,
									result.getString("status_message"));
						}
					} catch (JSONException e) {
						// Reached when the body is not JSON or lacks status, data, id, name or
						// status_message; the tests see this dialog when the endpoint is missing.
						DialogueManager.showDialogue(LoginActivity.this, "Server Issue");
					}
				}
			}).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		// finish closes the login screen, so Back from MainActivity does not return to it.
		finish();
	}
}
