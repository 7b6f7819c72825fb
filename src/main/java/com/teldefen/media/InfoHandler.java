/*
 * Forwards every info event from the player to the caller's listener, then logs a label for the
 * codes it recognises. The listener's result is ignored, and the method returns true in every
 * case. Codes outside the switch are forwarded but not logged.
 */
package com.teldefen.media;

import android.media.MediaPlayer;
import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class InfoHandler implements IMediaPlayer.OnInfoListener {
	
	final TeldefenVideoView view;
	
	InfoHandler(TeldefenVideoView view) {
		this.view = view;
	}
	
	@Override
	public final boolean onInfo(IMediaPlayer mp, int what, int extra)
    {
	  // The caller sees the raw event before any logging, including codes the switch below does
	  // not name.
	  if (view.infoListener != null)
	  {
		  view.infoListener.onInfo(mp, what, extra);
	  }  
      // Every case only logs. None changes the view's state or the value returned.
      switch (what)
      {
      case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_VIDEO_RENDERING_START:");
    	  break;
      case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
    	  break;
      case MediaPlayer.MEDIA_INFO_BUFFERING_START:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_BUFFERING_START:");
    	  break;
      case MediaPlayer.MEDIA_INFO_BUFFERING_END:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_BUFFERING_END:");
    	  break;
      // Codes 703, 10001 and 10002 are matched by literal value. The cases for 703 and 10001 also
      // put the extra argument in the log.
      case 703:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
    	  break;
      case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_BAD_INTERLEAVING:");
    	  break;
      case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_NOT_SEEKABLE:");
    	  break;
      case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_METADATA_UPDATE:");
    	  break;
      case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
    	  break;
      case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
          break;
      case 10001:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
    	  break;
      case 10002:
    	  Log.d("TeldefenVideoView", "MEDIA_INFO_AUDIO_RENDERING_START:");
      default:
    	  break;
      }
      // True is returned regardless of the caller's listener, so the event is always reported as
      // handled.
      return true;
    }
}
