package com.alsato.WebField;

import org.json.JSONObject;

/** GetJsonWithCallBackUrl with the request body first. */
public class GetJsonWithCallBack extends GetJsonWithCallBackUrl {

	public GetJsonWithCallBack(JSONObject json, String url, OnLoadComplete onLoadComplete) {
		super(url, json, onLoadComplete);
	}
}
