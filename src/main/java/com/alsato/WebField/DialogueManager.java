/*
 * Shows a message as a long-duration toast built from the custom toast layout, with the text put
 * into its text view. Any failure while inflating or showing is printed and swallowed, so the
 * caller gets no error and no message appears.
 */
package com.alsato.WebField;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alsato.R;

public class DialogueManager
{
	public static void showDialogue(Activity ctx, String strMsg)
	{
		Toast toast = null;
		try
		{
			// inflate the custom toast layout
			LayoutInflater inflater = ctx.getLayoutInflater();
			// If the activity has no toast_layout_root view, findViewById yields null and the
			// layout is inflated without a parent.
			View layout = inflater.inflate(R.layout.toast, (ViewGroup) ctx.findViewById(R.id.toast_layout_root));
			TextView text = (TextView) layout.findViewById(R.id.text);
			
			text.setText(strMsg);

			toast = new Toast(ctx.getApplicationContext());
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
