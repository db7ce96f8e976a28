package com.rotaryahmedabad.Dao.Location;

import com.google.gson.annotations.SerializedName;

/** One location; lat and long are decimal text. */
public class Datum {

	private String lat;
	@SerializedName("long")
	private String lng;
	private String address;

	public String getLat() {
		return lat;
	}

	public String getLong() {
		return lng;
	}

	public String getAddress() {
		return address;
	}
}
