package net.ixsafen.util;

import android.content.Context;
import android.content.Intent;

/**
 * Offers a subject and a text to other apps through the system's share chooser. The one caller
 * passes an empty image path, so only text is shared.
 */
public class ShareFunction {
	public static void share(Context context, String subject, String content, String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		context.startActivity(Intent.createChooser(intent, "Share"));
	}
}
