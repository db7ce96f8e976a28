/*
 * Runs one request off the UI thread and hands the raw response text to an OnLoadComplete callback
 * on the UI thread. The worker thread stores the response in strJson, and onPostExecute reads that
 * field.
 */
package com.alsato.WebField;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Fetches JSON from a URL in the background and passes it to a callback.
 *
 */
public class GetJsonWithCallBackUrl extends AsyncTask<String, String, String> {

	OnLoadComplete onLoadComplete;
	public String strJson = "sdf";
	public JSONObject Json;
	String URL = "";
	Context context;

	public GetJsonWithCallBackUrl(String url, JSONObject json, OnLoadComplete onLoadComplete) {

		this.onLoadComplete = onLoadComplete;
		this.Json=json;
		URL = url;

	}
	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}


	@Override
	protected String doInBackground(String... arg0) {



		// The execute arguments are ignored; the URL and body come from the constructor, and the
		// result is kept in the field rather than returned.
		strJson = new GetJson().getJsonData(URL,Json);


		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The result parameter is always null here, so the callback gets the field written in
		// doInBackground.
		onLoadComplete.loadJson(strJson);

	}
}
