/*
 * Holds the news items as one data list, returned by getData.
 */
package com.alsato.Dao.news;

import java.util.List;

/** The getNewsList answer. */
public class News {

	private List<Datum> data;

	public List<Datum> getData() {
		return data;
	}
}
