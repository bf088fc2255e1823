package net.ixsafen.forever;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The GL surface the native game draws on. Touch stays with MyActivity.onTouchEvent.
 */
public class MySurfaceView extends GLSurfaceView {
	public MySurfaceView(Context context) {
		super(context);
	}
}
