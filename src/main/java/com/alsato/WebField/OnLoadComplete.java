/*
 * Callback receiving a request's raw response text as a string.
 */
package com.alsato.WebField;

public interface OnLoadComplete {
	abstract void loadJson(String strJson);
}
