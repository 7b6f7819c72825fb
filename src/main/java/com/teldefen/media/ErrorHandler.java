/*
 * Records a player error in the view. It logs both codes and sets both states to -1, so
 * isInPlaybackState turns false. It then hides any controller and passes the error on to the
 * caller's listener.
 */
package com.teldefen.media;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class ErrorHandler implements IMediaPlayer.OnErrorListener {
	
	final TeldefenVideoView view;
	
	ErrorHandler(TeldefenVideoView view) {
		this.view = view;
	}
	
	  @Override
	  public final boolean onError(IMediaPlayer mp, int what, int extra)
	  {
		Log.d("TeldefenVideoView", "Error: " + what + "," + extra);
		view.currentState = -1;
	    view.targetState = -1;
	    if (view.mediaController != null)
	    {
	    	view.mediaController.hide();
	    }
	    if ((view.errorListener != null) && (view.errorListener.onError(view.mediaPlayer, what, extra))) {
	      return true;
	    }
	    return true;
	  }
}
