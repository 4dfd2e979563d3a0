/*
 * Plays audio from a path given in each start intent, repeats it, and halts it around phone calls.
 * onStartCommand stores the path and a stop flag in fields that the call-state listener also
 * reads. audioplay loads the path on a worker thread. onPrepared starts playback and installs a
 * completion listener that calls audioplay again, so the track repeats. stop releases the player
 * and nulls the field, so the next audioplay goes through initMedia, which builds a fresh player
 * before loading.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 音乐播放service
 */
public class MusicPlayService extends Service implements MediaPlayer.OnPreparedListener
{
	private MediaPlayer mMediaPlayer = null;
	private String mPath; // 播放url
	private String TAG = "MusicPlayService";
	/**
	 * Set from each start intent; while true, a return to the idle call state keeps audio stopped
	 * instead of restarting it.
	 */
	private boolean mIsClosed = false;
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		mMediaPlayer = new MediaPlayer();
		// Playback only begins in onPrepared, so without this listener a loaded track would never
		// start.
		mMediaPlayer.setOnPreparedListener(this);
		// 注册获取电话状态接口
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state changes drive the listener below: ringing or off-hook stops audio, and idle
		// restarts it unless mIsClosed is set.
		tm.listen(listener,PhoneStateListener.LISTEN_CALL_STATE);
		
	}
	
	PhoneStateListener listener = new PhoneStateListener()
	{
		public void onCallStateChanged(int state, String incomingNumber)
		{
			super.onCallStateChanged(state, incomingNumber);
			switch (state)
			{
			case TelephonyManager.CALL_STATE_IDLE:// 空闲
				if(mIsClosed){
					stop();
				}else{
					audioplay();	
				}
				
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: // 接听
				stop();	
				break;
			case TelephonyManager.CALL_STATE_RINGING: // 来电铃声
				stop();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		mPath = intent.getStringExtra("audio_path");
		mIsClosed = intent.getBooleanExtra("isstop_audio_key", false);
		if(mIsClosed){
			stop();
		}else{
			// Releasing first leaves mMediaPlayer null, so audioplay rebuilds the player through
			// initMedia for the new path.
			stop();		
			audioplay();
			
		}
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy()
	{
		stop();
		
	}
	/**
	 * After this the field is null, which audioplay reads as a cue to rebuild through initMedia;
	 * any exception is swallowed.
	 */
	public void stop(){
		try
		{
			if (mMediaPlayer != null)
			{
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
				System.gc();
				Log.i("stop()", "停止播放");
			}
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * 添加到播放队列，准备好通知 播放
	 */
	private void audioplay()
	{
		// Loading runs on a new thread so that the blocking prepare call stays off the thread that
		// called audioplay.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (mPath != null && mMediaPlayer != null)
					{
						mMediaPlayer.reset();
						mMediaPlayer.setDataSource(mPath);
						mMediaPlayer.prepare();
						mMediaPlayer.prepareAsync();
						Log.i("audioplay()", "播放音乐");
					}
					else
					{
						initMedia();
					}
				}
				catch (Exception e)
				{
					
					initMedia();
				}
			}
		}).start();
	}
	
	/**
	 * Replaces any existing player, then loads mPath if it is set; the completion listener
	 * installed here is overwritten in onPrepared.
	 */
	private void initMedia()
	{
		try
		{
			if (mMediaPlayer != null)
			{
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					try
					{
						mMediaPlayer.setDataSource(mPath);
						mMediaPlayer.prepare();
						mMediaPlayer.prepareAsync();
					}
					catch (Exception e)
					{
						
						e.printStackTrace();
					}
				}
				
			});
			mMediaPlayer.setOnPreparedListener(this);
			if (mPath != null && mMediaPlayer != null)
			{
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(mPath);
				mMediaPlayer.prepare();
				mMediaPlayer.prepareAsync();
				Log.i("audioplay()", "播放音乐");
			}
			
		}
		catch (Exception e)
		{
			
			
		}
	}
	
	/**
	 * Swaps in a completion listener that calls audioplay, so each finish reloads mPath and the
	 * track loops.
	 */
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		try
		{
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					try
					{
						Log.i("", "音乐循环播放重新启动");
						audioplay();
					}
					catch (Exception e)
					{
						
						e.printStackTrace();
					}
					
				}
				
			});
			mMediaPlayer.start();
			
		}
		catch (Exception e)
		{
			
			// On failure a fresh player gets the same listeners but no data source; the next
			// audioplay call loads it.
			if (mMediaPlayer != null)
			{
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					try
					{
						Log.i("", "音乐循环播放重新启动");
						audioplay();
					}
					catch (Exception e)
					{
						
						e.printStackTrace();
					}
					
				}
			});
			
		}
	}
}
