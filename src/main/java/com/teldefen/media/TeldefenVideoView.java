/*
 * A SurfaceView that plays a URI through one of three player implementations chosen by playerType,
 * and exposes that player to a MediaController through MediaPlayerControl. Playback needs both a
 * URI and a live surface. setVideoURI and the surface-created callback each call openVideo, which
 * proceeds only once both exist. currentState records what the player has reached and targetState
 * what the caller asked for. The listener classes in this package write these fields directly.
 * start, pause and seekTo record intent while the player is not ready, so preparation or a surface
 * change can complete it later.
 */
package com.teldefen.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;

import cntv.player.media.player.KooMediaPlayer;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class TeldefenVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    private Uri videoUri;          // 视频URI，可以为网络路径或者本地路径
    private Map<String, String> headers; // 请求头参数，当前始终为空
    /**
     * Read only inside openVideo, so a new type takes effect at the next open. The default 2 falls
     * to the Ijk branch.
     */
    private int playerType = 2;    // 播放器类型，1为AndroidMediaPlayer，3为KooMediaPlayer，其他为IjkMediaPlayer
    
    /**
     * These stay zero until the player reports a size. PreparedHandler and VideoSizeChangedHandler
     * fill them, and SurfaceCallback compares them with the surface size.
     */
    int videoWidth;         // 视频的宽度
    int videoHeight;        // 视频的高度
	int surfaceWidth;	    // 窗口的宽度
	int surfaceHeight;      // 窗口的高度
    MediaController mediaController;                     // 视频控制器
    IMediaPlayer.OnCompletionListener completionListener;// 调用者自定义的播放完成的回调函数
    IMediaPlayer.OnPreparedListener preparedListener;    // 调用者自定义的已准备回调函数
    IMediaPlayer.OnInfoListener infoListener;            // 调用者自定义的信息反馈回调函数
    IMediaPlayer.OnErrorListener errorListener;          // 调用者自定义的异常回调函数
    int bufferPercentage;   // 视频缓冲的进度
    
    /**
     * Set to 0 on init and clear, 1 after prepareAsync, 2 when prepared, 3 by start, 4 by pause, 5
     * on completion and -1 on error.
     */
    int currentState = 0;   // 当前状态
	/**
	 * PreparedHandler and SurfaceCallback start playback when this is 3. Completion, errors,
	 * release and a clear with needToStop also overwrite it.
	 */
	int targetState = 0;    // 目标状态
	SurfaceHolder surfaceHolder = null; // 视频界面
	IMediaPlayer mediaPlayer = null;    // 播放器
	/**
	 * Zero means no pending seek. As a result, a seek to position 0 requested before preparation
	 * is not replayed.
	 */
	int seekWhenPrepared;   // 收到seekTo命令时设置该值

	private boolean surfaceResetPending = false; // 播放器类型改变后，打开视频时需要重置SurfaceView
	private Context context;                     // 当前上下文信息

	public TeldefenVideoView(Context context) {
        super(context);
        this.context = context;
        initVideoView();
    }

    public TeldefenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initVideoView();

    }

    public TeldefenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initVideoView();
    }

    /**
     * Reports this class name so accessibility services see the view's own type rather than
     * SurfaceView.
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(TeldefenVideoView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TeldefenVideoView.class.getName());
    }
    
    // 初始化组件
	private void initVideoView() {
		try {
			// Loads the Ijk native libraries before any IjkMediaPlayer is created.
			IjkMediaPlayer.loadLibrariesOnce(null);
			IjkMediaPlayer.native_profileBegin("libijkplayer.so");
			videoWidth = 0;
			videoHeight = 0;
	        // This registration is what drives openVideo and clearPlayer from surface creation and
	        // destruction.
	        getHolder().addCallback(surfaceHandler);
	        getHolder().setFormat(PixelFormat.RGBA_8888);
	        setFocusable(true);
	        setFocusableInTouchMode(true);
	        this.currentState = 0;
	        this.targetState = 0;        
        } catch (Exception e) {e.printStackTrace();}
    }
	
	/*
		设置视频播放路径
	*/
	public void setVideoPath(String path) {
		try {
			// Uri.parse does no validation, so a bad path is only detected later inside openVideo,
			// if at all.
			setVideoURI(Uri.parse(path));
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/*
		设置视频URI并打开视频
	*/
	public void setVideoURI(Uri uri) {
		try {
			Log.d("TeldefenVideoView", "CurVersion: 201806110951");
			this.videoUri = uri;
			this.headers = null;
			// Dropping any pending seek keeps a position requested for the previous URI from
			// carrying over to the new one.
			this.seekWhenPrepared = 0;
			// With no surface yet, openVideo returns at once. surfaceCreated opens the stored URI
			// later.
			openVideo();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {e2.printStackTrace();}
		}
	}
	
    /*
    	播放器资源的释放       
    */
    public final void release()
    {
		try {
			// Audio focus is abandoned only when a player existed. A player still preparing, or one
			// that failed to open, refuses stop() but is still released.
			if (mediaPlayer != null)
			{
			    try {
			        mediaPlayer.stop();
			    } catch (IllegalStateException e) {e.printStackTrace();}
			    mediaPlayer.release();
			    mediaPlayer = null;
			    currentState = 0;         // 设置状态
			    targetState  = 0;         // 设置目标状态
			    // The null listener here matches the null listener passed to requestAudioFocus in
			    // openVideo.
			    AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			    am.abandonAudioFocus(null);
			}
		} catch (Exception e) {e.printStackTrace();}
    }
	
    /*
		通知音乐服务暂停播放
		初始化播放器
		设置监听事件
		创建播放器
    */
    final void openVideo()
    {
    	// 条件判断，视频路径不能为空，同时surfaceHolder不能为空
    	if ((videoUri == null) || (surfaceHolder == null)) {return;}
    	
    	// 通知音乐服务暂停播放
    	Intent intent = new Intent("com.android.music.musicservicecommand");
        // Sent on every open that has both a URI and a surface, including reopens after the
        // surface is recreated.
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);
    	
        // 播放器类型改变后重置SurfaceView
    	if (surfaceResetPending)
    	{
    		Log.d("TeldefenVideoView", "CurVersion: 201806110951" + "need gone");
            this.surfaceResetPending = false;
    		// The flag is cleared first so this runs once per type change.
    		this.setVisibility(View.GONE);
    	    this.setVisibility(View.VISIBLE);
    	}
    	
    	// 清理掉上一个播放器
    	this.clearPlayer(false);
    	
    	// 请求音频焦点
    	AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // This matches the stream type set on the player below.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        
        // 创建播放器
		try { 	   
	    	// 使用系统播放器的封装
	    	if (playerType == 1)
			{
				mediaPlayer = new AndroidMediaPlayer();
			}
	    	// 使用KooMediaPlayer
			else if (playerType == 3)
			{
				KooMediaPlayer kooMediaPlayer = new KooMediaPlayer();
				kooMediaPlayer.setLogEnabled(false);
				KooMediaPlayer.native_setLogLevel(8);
				kooMediaPlayer.a(1, "http-detect-range-support", 0L);
				kooMediaPlayer.a(4, "overlay-format", 842225234L);
				kooMediaPlayer.a("safe", "0");
				kooMediaPlayer.a("protocol_whitelist",
						"async,cache,crypto,file,http,https,ijkhttphook,ijkinject,ijklivehook,ijklongurl,ijksegment,ijktcphook,pipe,rtp,tcp,tls,udp,ijkurlhook,data,rtsp,mmsh,mmst,mms,rtmp");
				kooMediaPlayer.a(4, "mediacodec", 1L);
				mediaPlayer = kooMediaPlayer;
			}
	    	// 使用IjkMediaPlayer
			else
			{
				// 初始化第三方播放器
		   		IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
			   	// 设置是否允许日志
				ijkMediaPlayer.setLogEnabled(true);
				// 设置日志等级
		        IjkMediaPlayer.native_setLogLevel(6);
		        // 启用AVC硬件解码
		        ijkMediaPlayer.setOption(4, "mediacodec-avc", 1);
		        // 不使用opensl音频输出
		        ijkMediaPlayer.setOption(4, "opensles", 0);
		        ijkMediaPlayer.setOption(4, "overlay-format", 842225234);
		        // 启用跳帧处理
		        ijkMediaPlayer.setOption(4, "framedrop", 1);
		        // 准备完成后不自动开始播放
		        ijkMediaPlayer.setOption(4, "start-on-prepared", 0);
		        // 不检测HTTP的range支持
		        ijkMediaPlayer.setOption(1, "http-detect-range-support", 0);
		        // 设置跳过环路滤波
		        ijkMediaPlayer.setOption(2, "skip_loop_filter", 48);
		        // Asks RTSP streams to use TCP transport.
		        ijkMediaPlayer.setOption(1, "rtsp_flags", "prefer_tcp");
			   	mediaPlayer = ijkMediaPlayer;
			}
			
			// 设置监听回调事件
			mediaPlayer.setOnPreparedListener(preparedHandler);
			// The same handler instances serve each new player, since they hold only this view and
			// read its fields when a callback fires.
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeHandler);
			mediaPlayer.setOnCompletionListener(completionHandler);
	        mediaPlayer.setOnErrorListener(errorHandler);
	        mediaPlayer.setOnInfoListener(infoHandler);
	        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateHandler);
	        // 重置缓冲进度
	        this.bufferPercentage = 0;
            // 设置数据源并异步准备
			this.mediaPlayer.setDataSource(this.context, this.videoUri, this.headers);
			// The holder is non-null here because of the guard at the top of the method.
			this.mediaPlayer.setDisplay(this.surfaceHolder);
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation completes later in PreparedHandler. Until then the state stays 1, so
			// start, pause and seekTo only record intent.
			this.mediaPlayer.prepareAsync();
			// 设置当前状态和显示控制器
			currentState = 1;
			// Called after the player exists, so the controller is bound now but stays disabled
			// (state 1) until PreparedHandler enables it.
			attachMediaController();
        } catch (IllegalStateException ex) {
        	// IllegalStateException, IOException and a URI the player refuses are handled here.
        	// Other exceptions reach the caller; setVideoURI and surfaceCreated catch them.
        	Log.w("TeldefenVideoView", "Unable to open content: " + videoUri, ex);
        	currentState = -1;
            targetState = -1;
            // mediaPlayer is null here if construction threw.
            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        } catch (IOException | IllegalArgumentException | SecurityException ex) {
        	Log.w("TeldefenVideoView", "Unable to open content: " + videoUri, ex);
        	currentState = -1;
            targetState = -1;
            // Routing through errorHandler hides the controller and notifies the caller's error
            // listener, the same as an error reported by the player.
            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }        
    }
    
    /*
		设置媒体控制器，如果已经存在了，将原有的控制器隐藏掉
    */
    public void setMediaController(MediaController controller) {
        // The old controller is hidden so it stops showing for this view once it is replaced.
        if (mediaController != null)
        {
        	mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();                    // 设置新的媒体控制器
    }
    
    // 将媒体控制器关联到当前视图
    private void attachMediaController() {
        // Does nothing until both a player and a controller exist. openVideo calls it again after
        // creating the player, so setMediaController and setVideoURI can be called in either
        // order.
        if ((mediaPlayer != null) && (mediaController != null))
        {
        	mediaController.setMediaPlayer(this);
        	mediaController.setEnabled(isInPlaybackState());
        }
    }
    
    /*
		设置调用者的回调函数
		已准备设置操作
		结束设置操作
		错误设置操作
		信息设置操作
	*/
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {preparedListener = listener;}  
    /**
     * The handler classes read these listeners when each callback fires, so a listener set during
     * playback applies from the next event.
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {completionListener = listener;}  
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {errorListener = listener;}
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {infoListener = listener;}
     
    /*
		播放器资源的清理
    */
    final void clearPlayer(boolean needToStop)
    {
    	// 条件判断：播放器不为空
        try {
			// Unlike release, this resets rather than stops and keeps audio focus. With needToStop
			// false, targetState survives, so a reopen from openVideo still starts playback when
			// prepared.
			if (mediaPlayer != null) {
			    mediaPlayer.reset();                // 设置播放器到默认状态
			    mediaPlayer.release();              // 释放当前对象
			    mediaPlayer = null;                 // 设置为空
			    currentState = 0;                   // 设置状态为空
			    if (needToStop) {targetState = 0;}  // 设置目标状态
			}
		} catch (Exception e) {e.printStackTrace();}
    }

    // 按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True for every key except back, volume up and down, mute, menu, call and end-call. Those
        // always go straight to the superclass.
        boolean isMediaKey =
        (keyCode != KeyEvent.KEYCODE_BACK) && 
        (keyCode != KeyEvent.KEYCODE_VOLUME_UP) && 
        (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) && 
        (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) &&
        (keyCode != KeyEvent.KEYCODE_MENU) &&
        (keyCode != KeyEvent.KEYCODE_CALL) &&
        (keyCode != KeyEvent.KEYCODE_ENDCALL);
        // Keys are handled here only when the state is 2 or above and a controller is set.
        if (isInPlaybackState() && isMediaKey && (mediaController != null))
        {
            if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
            {
                if (mediaPlayer.isPlaying())
                {
                    pause();
                    mediaController.show();
                }
                else
                {
                    start();
                    mediaController.hide();
                }
            	return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)
            {
                if (!mediaPlayer.isPlaying())
                {
                    start();
                    mediaController.hide();
                }
            	return true;
            }
            else if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE))
            {
	            // Stop is treated as pause. The player is neither stopped nor released here.
	            if (mediaPlayer.isPlaying())
                {
	                pause();
	                mediaController.show();
	            }
            	return true;
            }
            else
            {
            	// Any other key toggles the controller but is not consumed, so the superclass
            	// still receives it.
            	if (mediaController.isShowing())
            	{
            		mediaController.hide();
            	}
            	else
            	{
	                mediaController.show();
            	}
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    // 初始化视频播放时的一系列监听函数
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeHandler = new VideoSizeChangedHandler(this);
    private IMediaPlayer.OnPreparedListener preparedHandler = new PreparedHandler(this);
    private IMediaPlayer.OnCompletionListener completionHandler = new CompletionHandler(this);
    private IMediaPlayer.OnInfoListener infoHandler = new InfoHandler(this);
    private IMediaPlayer.OnErrorListener errorHandler = new ErrorHandler(this);
    IMediaPlayer.OnBufferingUpdateListener bufferingUpdateHandler = new BufferingUpdateHandler(this);
    /**
     * Field initializers run before the constructor body, so this is non-null when initVideoView
     * registers it.
     */
    SurfaceHolder.Callback surfaceHandler = new SurfaceCallback(this);
    
    // 开始播放
    @Override
    public void start() {
    	try {
    		if (isInPlaybackState())
            {
                mediaPlayer.start();
                currentState = 3;
            }
    		// Set to 3 even when the player is not ready, so PreparedHandler or SurfaceCallback
    		// starts playback once preparation finishes or the surface size matches.
    		targetState = 3;
        } catch (IllegalStateException e) {e.printStackTrace();}
    }
    // 暂停播放
    @Override
    public void pause() {
    	try {
				if (isInPlaybackState())
		        {
		            if (mediaPlayer.isPlaying())
		            { 
		                mediaPlayer.pause();
		                currentState = 4;
		            }
		        }
				// The player is paused only if it is actually playing, but the target becomes 4 in
				// every case, cancelling any pending start.
				targetState = 4;
        } catch (IllegalStateException e) {e.printStackTrace();}
    }
    // 获取视频时长
    @Override
    public int getDuration()
    {
        if (isInPlaybackState())
        {
            return (int)mediaPlayer.getDuration();
        }
        // -1 is returned before preparation or after an error, while the duration is unknown.
        return -1;
    }
    // 获取当前播放位置
    @Override
    public int getCurrentPosition()
    {
        if (isInPlaybackState())
        {
            return (int)mediaPlayer.getCurrentPosition();
        }
        return 0;
    }
    // 跳转到指定位置，未就绪时记录下来待准备完成后跳转
    @Override
    public void seekTo(int pos)
    {
    	// Example: seekTo(30000) while preparing stores 30000. PreparedHandler later calls seekTo
    	// again, which now reaches the player and clears the stored value.
    	if (isInPlaybackState())
    	{
    		mediaPlayer.seekTo(pos);
    		this.seekWhenPrepared = 0;
    	}
    	else
    	{
    		this.seekWhenPrepared = pos;
    	}
    }
    // 当前视频是否在播放
    @Override
    public boolean isPlaying()
    {
        return (isInPlaybackState()) && (mediaPlayer.isPlaying());
    }
    // 获取缓冲的进度
    @Override
    public int getBufferPercentage()
    {
        // The last value from BufferingUpdateHandler, reset to 0 by each openVideo. Returns 0 when
        // no player exists.
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }
    // 是否允许暂停播放
    @Override
    public boolean canPause()
    {
        // This and the two seek checks below return false, so a standard MediaController disables
        // its pause and seek buttons.
        return false;
    }
    @Override
    public boolean canSeekBackward()
    {
        return false;
    }
    @Override
    public boolean canSeekForward()
    {
        return false;
    }
    @Override
    public int getAudioSessionId()
    {
        return 0;
    }
    public int getPlayerType()
    {
        return this.playerType;
    }
    public void setPlayerType(int type) {
        // Only a real change marks the surface for reset. The current player keeps its type until
        // the next openVideo.
        if (playerType != type) {surfaceResetPending = true;}
        this.playerType = type;
    }
    private boolean isInPlaybackState()
    {
        // True only for states 2 through 5: a player exists and is not idle, preparing or in
        // error.
        return (mediaPlayer != null) && (currentState != -1) && (currentState != 0) && (currentState != 1);
    }
}
