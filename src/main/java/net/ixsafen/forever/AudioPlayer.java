/*
 * Streams one in-memory PCM clip through a small pool of AudioTrack slots, so the same sound can
 * overlap itself. initPara must run first because it sizes the pool, the clip buffer and the
 * padding buffer. play() picks a slot round-robin and primes it with one buffer. From then on,
 * that slot's listener writes the next slice on each periodic notification until the clip runs
 * out. The slot is then torn down and, with looping on, play() runs again. The listeners share the
 * clip, the format fields and the slot array with the outer class.
 */
package net.ixsafen.forever;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.Arrays;

public class AudioPlayer {
    private int sample_rate_audio;
    private int channel_config;
    private int pcm_encoding;
    /**
     * One track per slot, where null means free; play() creates tracks lazily, and they are nulled
     * when their clip ends or on pause.
     */
    private AudioTrack[] audioTrack = null;
    private AudioPlayerListener[] listener;
    private byte[] data = null;
    /**
     * A buffer of buffer_size bytes, padded with zeros, used when fewer clip bytes remain than one
     * write needs.
     */
    private byte[] data_last_frame = null;
    private boolean loop = false;  
    private int length = 0;
    private int buffer_size = 0;
    private int encode_size = 0;
    private int channel_count = 0;
    private int channel_num=1;
    private int cur_channel = 0;
    
    /**
     * length is the clip size in bytes, and the clip buffer is allocated zeroed here; the shown
     * code only reads from it.
     */
    public void initPara(int _channel_num,int sample_rate, int encoding, int channels, int length)
	{
		sample_rate_audio = sample_rate;
		channel_num = _channel_num;
		listener=new AudioPlayerListener[channel_num];
		for(int i=0;i<channel_num;i++)
			listener[i]=new AudioPlayerListener(i);
	
		this.length = length;
		data = new byte[length];
		// 208 selects 16-bit samples of 2 bytes each; any other value falls back to 8-bit samples
		// of 1 byte.
		if(encoding==208)
		{
			pcm_encoding = AudioFormat.ENCODING_PCM_16BIT;
			encode_size = 2;
		}
		else
		{
			pcm_encoding = AudioFormat.ENCODING_PCM_8BIT;
			encode_size = 1;
		}
		
		if(channels==1)
		{
			channel_config = AudioFormat.CHANNEL_CONFIGURATION_MONO;		
			channel_count = 1;
		}
		else
		{
			channel_config = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
			channel_count = 2;
		}
		
		// If this throws, audioTrack stays null, so later play() calls fail inside their catch and
		// nothing sounds.
		try{
			buffer_size = AudioTrack.getMinBufferSize(sample_rate_audio, channel_config, pcm_encoding);
			audioTrack = new AudioTrack[channel_num];
			data_last_frame = new byte[buffer_size];
			Arrays.fill(data_last_frame, (byte)0);
		}catch(IllegalArgumentException e){
		}
	}
	public void setLoop(int loop)
	{
		// Only 1 and 0 change the flag; any other value leaves it as it was.
		if(loop==1)
		{
			this.loop = true;
		}
		else if (loop==0)
		{
			this.loop=false;
		}
	}
	
	public void play()
	{
		try
		{			
			// A busy slot makes play() move on, so with 3 slots and slot 0 busy it uses slot 1. If
			// that slot is busy too, it restarts from the clip start, because play_head_pos is
			// reset below and no new first write is made.
			if(audioTrack[cur_channel]!=null)
				cur_channel = (++cur_channel)%channel_num;
			if(audioTrack[cur_channel] == null)
			{
				audioTrack[cur_channel] = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate_audio, channel_config,
						pcm_encoding, buffer_size, AudioTrack.MODE_STREAM);
				audioTrack[cur_channel].setStereoVolume(10, 10);
			}
			listener[cur_channel].play_head_pos = 0;
			if(!listener[cur_channel].started)
			{
				listener[cur_channel].started = true;
				audioTrack[cur_channel].setPlaybackPositionUpdateListener(listener[cur_channel]);
				// The period is half the buffer in frames: 4096 bytes of 16-bit stereo gives
				// 4096/(2*2*2)=512 frames, which is 2048 bytes per notification.
				audioTrack[cur_channel].setPositionNotificationPeriod( buffer_size/(encode_size*2*channel_count) );
				audioTrack[cur_channel].play();
				byte[] t_data =data;
				// A clip shorter than one buffer is copied into the zeroed padding buffer, so the
				// full-buffer write below doesn't read past the clip.
				if(data.length<buffer_size)
				{
					System.arraycopy(data, 0, data_last_frame, 0, data.length);
					t_data = data_last_frame;
				}
			
				audioTrack[cur_channel].write(t_data, listener[cur_channel].play_head_pos, buffer_size);
				listener[cur_channel].play_head_pos+=buffer_size;
			}
		}
		catch(Exception e)
		{
		
		}
	}
	
	public void pause(){
		try
		{
			// Acts only when the current slot is started, and then frees every occupied slot, so
			// the next play() builds fresh tracks.
			if(listener[cur_channel].started)
			{
				for(int i=0;i<channel_num;i++)
				{
					// A slot whose sound has ended is already empty.
					if(audioTrack[i]==null)
						continue;
					audioTrack[i].stop();
					audioTrack[i].setPlaybackPositionUpdateListener(null);
					audioTrack[i].release();
					audioTrack[i] = null;
					listener[i].started = false;
				}
				
			}
		}
		catch(Exception e)
		{
			
		}
	}	
	
	public void release()
	{
		try
		{
			for(int i=0;i<channel_num;i++)
			{				
				if(audioTrack[i]!=null)
				{
					pause();
					// pause() has already released and emptied the slot when its track was playing.
					if(audioTrack[i]!=null)
						audioTrack[i].release();
					listener[i] = null;
				}
			}
		
			// With the buffers dropped, play() does nothing useful until initPara runs again.
			data_last_frame = null;
			data = null;
			
		}
		catch(Exception e)
		{
			
		}
	}
	/**
	 * One feeder per slot: play_head_pos counts the clip bytes already written to its track, and
	 * started tells whether that track is running.
	 */
	private class AudioPlayerListener implements AudioTrack.OnPlaybackPositionUpdateListener
	{
	   public int byte_write;
	   public int play_head_pos = 0;
	   public boolean started = false;
	   private int lis_id;
	   public AudioPlayerListener(int _lis_id)
	   {
		   lis_id=_lis_id;   
	   }
	   @Override
		public void onMarkerReached(AudioTrack track) {
		}  
	
		@Override
		public void onPeriodicNotification(AudioTrack track) {
			int frames = track.getPositionNotificationPeriod();
	     
			// Bytes per notification: 512 frames of 16-bit stereo gives 2*512*2=2048.
			byte_write = encode_size * frames * channel_count;	
			if(play_head_pos<0) play_head_pos = 0;      
			int bytes_left = length - play_head_pos;
			byte[] t_byte = data;
			int t_pos = play_head_pos;
			// When the tail is shorter than one write, it is copied into the cleared padding
			// buffer and written from that buffer's start, so the rest is silence. For example,
			// length 5000, head 4096 and write 2048 give 904 clip bytes plus 1144 zeros.
			if(bytes_left>0 && bytes_left<byte_write)
			{
				Arrays.fill(data_last_frame, (byte)0);
				System.arraycopy(data, play_head_pos, data_last_frame, 0, bytes_left);
				t_byte = data_last_frame;
				t_pos = 0;
			}
			// The head has passed the clip end (for example 6144 after the padded write), so the
			// slot is torn down and left free for play().
			if(bytes_left<=0)
			{
				try
				{
					if(started)
					{	
						audioTrack[lis_id].stop();
						audioTrack[lis_id].setPlaybackPositionUpdateListener(null);
						audioTrack[lis_id].release();
						audioTrack[lis_id] = null;
						started = false;
					}
				}
				catch(Exception e)
				{
					
				}
				
				// play() may pick a slot other than this one, because it advances from
				// cur_channel.
				if(loop)
					play();
			}
			else {
				track.write(t_byte, t_pos,byte_write); 
				play_head_pos+=byte_write;
			}
		}
	}
}
