/*
 * Drives AudioPlayer against Robolectric's AudioTrack, capturing every byte written to any track
 * as one stream. fill gives the player a 1636-byte buffer through reflection, the way the native
 * side would, and notifyPeriod posts the periodic notification that makes the player write its
 * next chunk. The tests then compare the captured stream and the tracks in the player's slot array
 * with what streaming, padding, looping and pausing should leave.
 */
package net.ixsafen.forever;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPlayerTest.DeviceTrack.class)
public class AudioPlayerTest {
	/** The device's part that Robolectric lacks: a track reports the notification period it was given. */
	@Implements(AudioTrack.class)
	public static class DeviceTrack extends ShadowAudioTrack {
		/**
		 * Holds the frame count the player asked to be notified after, so the getter can answer it
		 * back.
		 */
		private int period;

		@Implementation
		protected int native_set_pos_update_period(int frames) {
			period = frames;
			// Zero is AudioTrack's success code, so the player sees the period as accepted.
			return 0;
		}

		@Implementation
		protected int native_get_pos_update_period() {
			return period;
		}
	}

	// getMinBufferSize gives 1024 here: 16-bit stereo notifies every 128 frames, 512 bytes.
	private static final int LENGTH = 1024 + 512 + 100;

	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private AudioPlayer player;
	private byte[] data;

	@Before
	public void fill() {
		// The listener sees each write in order, so written is the concatenation of everything
		// sent to every track.
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> written.write(bytes, 0, bytes.length));
		player = new AudioPlayer();
		player.initPara(3, 22050, 208, 2, LENGTH);
		// The player owns this array; writing into it after initPara is how its contents get set.
		data = ReflectionHelpers.getField(player, "data");
		// Values run from 1 to 101 and are never 0, so any zero byte in written must be padding
		// the player added.
		for (int i = 0; i < LENGTH; i++)
			data[i] = (byte) (i % 101 + 1); // as the native side fills it through JNI
	}

	private AudioTrack track(int slot) {
		return ((AudioTrack[]) ReflectionHelpers.getField(player, "audioTrack"))[slot];
	}

	/** The periodic notification, as the device posts it. */
	private static void notifyPeriod(AudioTrack track) {
		// Uses AudioTrack's own static event entry with a weak reference, so the track's
		// registered listener decides what happens next.
		ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
				ClassParameter.from(Object.class, new WeakReference<>(track)),
				ClassParameter.from(int.class, 4), ClassParameter.from(int.class, 0),
				ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
		// The event is delivered on the main looper; idling runs it before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void streamsTheBufferPadsTheTailAndLoops() {
		player.setLoop(1);
		player.setLoop(7); // neither 0 nor 1: still looping
		player.play();
		AudioTrack first = track(0);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, first.getPlayState());
		// The first write fills the 1024-byte minimum buffer.
		assertArrayEquals(Arrays.copyOf(data, 1024), written.toByteArray());
		notifyPeriod(first);
		notifyPeriod(first);
		// Trace: each notification adds 512 bytes, first bytes 1024 to 1535 of data, then its last
		// 100 bytes and 412 zeros, which Arrays.copyOf also supplies past index 1635.
		assertArrayEquals(Arrays.copyOf(data, 2048), written.toByteArray());
		notifyPeriod(first);
		// With the data used up, the third notification releases the finished track and loops by
		// putting a new one in slot 0, which writes another 1024 bytes.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, first.getState());
		assertNotSame(first, track(0));
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track(0).getPlayState());
		assertEquals(2048 + 1024, written.size());
	}

	@Test
	public void endsWithoutLoopAndPauseStopsEveryTrack() {
		player.play();
		// Each play takes the next slot, so three calls fill slots 0 to 2.
		player.play();
		player.play();
		AudioTrack[] tracks = { track(0), track(1), track(2) };
		for (int i = 0; i < 3; i++)
			notifyPeriod(tracks[0]);
		// Without setLoop the player clears the finished track's slot rather than starting a new
		// one.
		assertNull(track(0));
		player.pause();
		// pause releases the tracks left in slots 1 and 2 and clears both slots.
		for (int slot = 1; slot < 3; slot++) {
			assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks[slot].getState());
			assertNull(track(slot));
		}
	}
}
