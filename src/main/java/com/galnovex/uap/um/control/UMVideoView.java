/*
 * Builds a vertical video player from a SurfaceView, a SeekBar and a gray bar of three image
 * buttons, and drives an Android MediaPlayer through string properties. The MediaPlayer exists
 * only between the surface callbacks: surfaceCreated makes it, attaches it to the holder, installs
 * a prepared listener and calls setPlaySrc, and surfaceDestroyed releases it. setProperty handles
 * src, loop, controls, autoplay and stop and passes every other key to the ThirdControl helper.
 * Once a source is prepared, a background thread copies the playback position into the SeekBar
 * every 500 ms while isPlaying stays true.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.io.File;

/*
 * 多媒体的实现 video 实现
 * 属性：src，loop，autoplay，controls，stop
 * 本地支持 file:///android_asset/ 及文件路径
 */
public class UMVideoView extends LinearLayout implements
		SurfaceHolder.Callback, UMControl {
	
	/**
	 * Takes every property key this view does not handle itself and answers getProperty and
	 * getAllProperty for those keys.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	 private String mSrc;
	 
	 private SurfaceView surface;
	 private SurfaceHolder surfaceHolder;
	 MediaPlayer player;

	/**
	 * Set by surfaceDestroyed when playback was running; surfaceCreated resets any positive value
	 * to 0 before the source loads again.
	 */
	private int  currentPosition = 0;
	private LinearLayout bottom_layout = null;
	private ImageView ahead_btn = null;
	private ImageView next_btn = null;
	ImageView play_btn = null;
	
	
	private Drawable aheadItem=BitmapUtil.getDrawableFromSrc("", "apollo_holo_dark_prev.png");
	/**
	 * playItem is shown while playing, so it carries the pause artwork; pauseItem is shown while
	 * paused and carries the play artwork.
	 */
	Drawable playItem=BitmapUtil.getDrawableFromSrc("", "apollo_holo_dark_pause.png");
	Drawable pauseItem=BitmapUtil.getDrawableFromSrc("", "apollo_holo_dark_play.png");
	private Drawable nextItem=BitmapUtil.getDrawableFromSrc("", "apollo_holo_dark_next.png");
	SeekBar seekBar = null;
	/**
	 * Only the progress thread writes this: true while its loop runs, false once the loop ends.
	 */
	boolean isPlaying;//进度条更新标识
	boolean isAutoPlay;
	int position;
	private Context mContent;
	private Boolean mLoop = false;
	
	/**
	 * Only this constructor builds the child views; the two AttributeSet constructors leave
	 * mContent null and add no children.
	 */
	public UMVideoView(Context context) {
		super(context);
		mContent = context;
		this.initView();
	}

	public UMVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	private void initView() {
			setOrientation(LinearLayout.VERTICAL);
		     surface = new SurfaceView(mContent);
		     surfaceHolder = surface.getHolder();
		     surfaceHolder.addCallback(this);
		     // The holder buffer is fixed at 320x220 pixels whatever size the view is laid out at.
		     surfaceHolder.setFixedSize(320, 220);
		     surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		     
		     seekBar = new SeekBar(mContent);
		     seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Seeks only when the thumb is released and only while playing; a drag made
					// while paused leaves the player in place, and the progress thread puts the
					// bar back within 500 ms.
					int  progress = seekBar.getProgress();
					if(player != null &&player.isPlaying()){
						player.seekTo(progress);
					}
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					
				}
			});
		     
		     bottom_layout = new LinearLayout(mContent);
		     // One 100x100 weight-1 params object is shared by the button bar and all three
		     // buttons.
		     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100 ,1);
		     bottom_layout.setLayoutParams(params);
		     bottom_layout.setBackgroundColor(android.graphics.Color.GRAY);
		     ahead_btn = new ImageView(mContent);
		     
		     ahead_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
	
				}
			});
		    
		     
		     play_btn = new ImageView(mContent);
		     play_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles playback and swaps the icon; before surfaceCreated has made a player
					// a tap does nothing.
					if(player != null &&player.isPlaying()){
						player.pause();
						play_btn.setImageDrawable(pauseItem);
					}else{
						if(player != null){
							player.start();
							play_btn.setImageDrawable(playItem);
						}
					}
				}
			});
		     
		     next_btn = new ImageView(mContent);
		     next_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		     
		     
		     bottom_layout.addView(ahead_btn , params);
		     bottom_layout.addView(play_btn , params);
		     bottom_layout.addView(next_btn , params);
		     ahead_btn.setImageDrawable(aheadItem);
		     next_btn.setImageDrawable(nextItem);
		     play_btn.setImageDrawable(playItem);
		     // The video surface is fixed at 500 pixels high; the seek bar and button bar take
		     // their own height below it.
		     addView(surface,  LayoutParams.FILL_PARENT, 500);
		     addView(seekBar, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		     addView(bottom_layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	private void setPlaySrc(){
		try {
			
			// The scheme test ignores case: remote sources prepare asynchronously and start from
			// onPrepared, while local sources prepare on this thread.
			if (mSrc.toLowerCase().startsWith("http")) {
				player.setDataSource(mSrc);
				player.setLooping(mLoop);
				player.prepareAsync();
				
			} else if (mSrc.toLowerCase().startsWith("file:///android_asset/")) {
				String file = mSrc.substring(22);
				AssetFileDescriptor fileDescriptor = this.getContext().getAssets().openFd(file);
				player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				fileDescriptor.close();
				player.setLooping(mLoop);
				player.prepare();
				
			} else {
				// Any other value is resolved to a File through ThirdControl and played from its
				// absolute path.
				File file = ThirdControl.getFile(this.getContext(), mSrc);
				player.setDataSource(file.getAbsolutePath());
				player.setLooping(mLoop);
				player.prepare();

			}
			// Local sources are already prepared here, so autoplay starts them at once.
			if(isAutoPlay && !mSrc.toLowerCase().startsWith("http")){
				player.start();
			}
		} catch (Exception e) {
			// A failed load is only printed; the player is left unprepared and no event is raised.
			e.printStackTrace();
		}
		
	}
	

	
	public String getAllProperty(){
		return mControl.toString();
	};

	/**
	 * Keys match without case; loop and autoplay come back as "true" or "false".
	 */
	public String getProperty(String key){
		if(key.equalsIgnoreCase("src"))
			return mSrc;
		else if(key.equalsIgnoreCase("loop"))
			return mLoop.toString();
		else if(key.equalsIgnoreCase("autoplay"))
			return isAutoPlay+"";
		else
			return mControl.getProperty(key);
	}



	public void init() {

	}

	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);
	}

	public void setProperty(UMAttributeSet as) {

		mControl.setProperty(as);

	}

	public void setProperty(String key, String value) {
		// With autoplay on, a new src replaces the live player: a playing one is released and
		// rebuilt through surfaceCreated, an idle one is stopped and reset before reloading.
		// Without autoplay only mSrc changes and the next surfaceCreated loads it.
		if (key.equalsIgnoreCase("src")) {
			mSrc = value;
			if(isAutoPlay && player != null && player.isPlaying()){
				player.stop();
				player.release();
				player = null;
				surfaceCreated(surfaceHolder);
				setPlaySrc();
			}else if(isAutoPlay && player != null){
				player.stop();
				player.reset();
				setPlaySrc();
			}
		}else if (key.equalsIgnoreCase("loop")) {
			// Any value turns looping on; a live player gets it now and later loads read mLoop.
			mLoop = true;
			if(player != null){
				player.setLooping(mLoop);
			}
		}else if(key.equalsIgnoreCase("controls")){
			// The button bar shows only for the value "controls"; anything else removes it from
			// layout.
			if("controls".equalsIgnoreCase(value)){
				bottom_layout.setVisibility(View.VISIBLE);
			}else{
				bottom_layout.setVisibility(View.GONE);
			}
		}else if(key.equalsIgnoreCase("autoplay")){
			// The first autoplay call loads the source and then sets the flag; each later call
			// toggles play through the play button before loading again.
			if(isAutoPlay){
				play_btn.callOnClick();
				setPlaySrc();
			}else{
				setPlaySrc();
				isAutoPlay = true;
			}
			
		}else{
			// stop pauses instead of stopping, so the play button can resume from the same point;
			// the key is still forwarded to mControl.
			if(key.equalsIgnoreCase("stop")){
				if(player != null && player.isPlaying()){
					player.pause();
					play_btn.setImageDrawable(pauseItem);
				}
			}
			mControl.setProperty(key, value);
		}
	}

	public void setup() {

	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		 // A fresh player is made on each surface creation, routed to the music audio stream.
		 player = new MediaPlayer();
		 player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		 player.setDisplay(surfaceHolder);
	     player.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
		   						@Override
		   						public void onPrepared(MediaPlayer mp) {
		   							if(isAutoPlay){
		   								player.start();
		   							}
		   							// The bar maximum is the duration in milliseconds, the same
		   							// unit getCurrentPosition returns, so positions map one to one
		   							// onto progress.
		   							player.seekTo(0);
		   							seekBar.setMax(player.getDuration());
		   							new Thread(){
		   								@Override
		   								public void run() {
		   									try {
		   										isPlaying = true;
		   										while (isPlaying) {
		   											int	position = player.getCurrentPosition();
		   								            seekBar.setProgress(position);
		   								            //让进度条每500毫秒更新一次
		   								            sleep(500);
		   										}
		   									}catch(Exception e){
		   										e.printStackTrace();
		   									}
		   									isPlaying = false;
		   								};
		   				            }.start();
		   						}
	     });
	   	   if(currentPosition > 0){
	   		   currentPosition = 0;
	   	   }
	   	   setPlaySrc();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		 // The position is kept only if playback was running when the surface went away.
		 if (player != null && player.isPlaying() ) {
			 currentPosition = player.getCurrentPosition();
			 player.stop();
		    }
		 player.release();
	}
	
}
