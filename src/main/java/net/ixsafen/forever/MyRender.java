package net.ixsafen.forever;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the surface's creation, its size changes and every frame to the native game library.
 */
public class MyRender implements GLSurfaceView.Renderer {

	private native static void nativeSurfaceCreated();

	private native static void nativeSurfaceChanged(int width, int height);

	private native static void nativeDrawFrame();

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeSurfaceCreated();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeSurfaceChanged(width, height);
	}

	public void onDrawFrame(GL10 gl) {
		nativeDrawFrame();
	}

	/**
	 * Ends the game: the activity finishes, and its onDestroy releases the music and ends the process.
	 */
	public void exitGame() {
		MyActivity.getInstance().finish();
	}
}
