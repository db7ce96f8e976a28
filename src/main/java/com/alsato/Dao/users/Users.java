/*
 * Holds the member list in data along with the answer's status text.
 */
package com.alsato.Dao.users;

import java.util.List;

/** The getUserList answer. */
public class Users {

	private String status;
	private List<Datum> data;

	public String getStatus() {
		return status;
	}

	public List<Datum> getData() {
		return data;
	}
}
