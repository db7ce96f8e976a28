/*
 * Callback receiving a parsed JSON object; visible only within this package.
 */
package com.alsato.WebField;

import org.json.JSONObject;

interface OnCompleteListener {
    abstract void  result(JSONObject result);
}
