package com.alsato;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.fragment.UserListingFragment;

/**
 * The frame of the signed-in app: a header with the menu button and the screen title, the
 * content area and the side menu above it.
 */
public class MainActivity extends Activity {
	public static TextView txtvwHeader;
	public static ImageView imgvwMenu, imgvwNext;
	private View menuFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		txtvwHeader = (TextView) findViewById(R.id.txt_header);
		imgvwMenu = (ImageView) findViewById(R.id.img_menu);
		imgvwNext = (ImageView) findViewById(R.id.img_next);
		menuFrame = findViewById(R.id.menu_frame);

		switchContent(new UserListingFragment(), UserListingFragment.class.getSimpleName());
		txtvwHeader.setText("Home");
	}

	/** Replaces the content with fragment and hides the menu. */
	public void switchContent(Fragment fragment, String tag) {
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, tag).commit();
		menuFrame.setVisibility(View.GONE);
	}

	/** Shows fragment as the side menu, or hides the menu when it shows. */
	public void switchmenu(Fragment fragment) {
		if (menuFrame.getVisibility() == View.VISIBLE) {
			menuFrame.setVisibility(View.GONE);
		} else {
			getFragmentManager().beginTransaction().replace(R.id.menu_frame, fragment).commit();
			menuFrame.setVisibility(View.VISIBLE);
		}
	}
}
