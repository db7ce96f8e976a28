/*
 * Holds the server endpoint URLs and the local database and Event table names used across the app.
 */
package com.alsato.WebField;

public class GlobalField {

	public static String Url = "https://club.example/api/";

	/**
	 * The endpoint strings are concatenated once, when the class loads, so assigning Url later
	 * does not change them.
	 */
	public static String login_api = Url+"getLoginStatus";
	public static String forgotpassword = Url+"forgotPassword";
	public static String userlisyingapi = Url+"getUserList";
	public static String changeuserimage = Url+"changeUserImage";
	public static String changeuserpassword = Url+"changepassword";
	public static String userimage="http://club.example/files/user_image/user_";

	public static final String DATABASE_NAME = "Rotary.sqlite";
	public static final int DATABASE_VERSION = 1;

	//Event Database Fields
	public static String Table_event="Event";
	/**
	 * These column names must match the Event table; AddReminderFragment reads and inserts rows by
	 * them.
	 */
	public static String Table_event_friendId="friendId";
	public static String Table_event_eventName="eventName";
	public static String Table_event_friendName="friendName";
	public static String Table_event_eventDate="eventDate";




}
