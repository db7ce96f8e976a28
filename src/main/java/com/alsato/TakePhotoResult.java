package com.alsato;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Reads a camera result on SDK 20 and below: the thumbnail under the "data" extra, scaled to
 * fit within width by height, shown in imageView and returned.
 */
public class TakePhotoResult {

	public Bitmap setImage(Intent data, Activity activity, ImageView imageView, int width,
			int height) {
		Bitmap photo = (Bitmap) data.getExtras().get("data");
		float scale = Math.min(1f, Math.min((float) width / photo.getWidth(),
				(float) height / photo.getHeight()));
		photo = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
				Math.round(photo.getHeight() * scale), true);
		imageView.setImageBitmap(photo);
		return photo;
	}
}
