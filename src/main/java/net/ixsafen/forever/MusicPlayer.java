/*
 * Holds one MediaPlayer per bundled track, indexed by the MUSIC_ constants. initMusics must run
 * first, after MyActivity has set its instance, because it takes the context from there; release()
 * ends use of all three.
 */
package net.ixsafen.forever;

import android.content.Context;
import android.media.MediaPlayer;

import com.renrenor.game.top.best.paid.R;

public class MusicPlayer {
	public static final int MUSIC_FRUITDIE = 0;
	public static final int MUSIC_PLAYSCENE = 1;
	public static final int MUSIC_READYGO = 2;

	private MediaPlayer player[];
	private Context context;

	public void initMusics() {
		context = MyActivity.getInstance().getApplicationContext();
		player = new MediaPlayer[3];
		player[MUSIC_FRUITDIE] = MediaPlayer
				.create(context, R.raw.fruitdie);
		player[MUSIC_PLAYSCENE] = MediaPlayer.create(context,
				R.raw.playscene);
		player[MUSIC_READYGO] = MediaPlayer.create(context, R.raw.readygo);
	}

	public void playMusic(int music, boolean loop, boolean replay) {
		player[music].setLooping(loop);
		// Without replay, start continues from where the track was paused; with replay, it starts
		// from the beginning.
		if (replay)
			player[music].seekTo(0);
		player[music].start();
	}

	public void pauseMusic(int music) {
		player[music].pause();
	}

	public void resumeMusic(int music) {
		player[music].start();
	}

	public void pasueAll() {
		for (int i = 0; i < 3; i++) {
			if (player[i].isPlaying())
				player[i].pause();
		}
	}

	public void release() {
		for (int i = 0; i < 3; i++) {
			player[i].stop();
			player[i].release();
		}
	}
}
