package com.teldefen.media;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class ErrorHandler implements IMediaPlayer.OnErrorListener {
	
	final TeldefenVideoView view;
	
	ErrorHandler(TeldefenVideoView paramTeldefenVideoView) {
		this.view = paramTeldefenVideoView;
	}
	
	  @Override
	  public final boolean onError(IMediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
	  {
		String str = "Error: " + paramInt1 + "," + paramInt2;
		Log.d("TeldefenVideoView", str);
		// The state is set to -1 before the caller's listener runs. openVideo also calls this
		// directly.
		view.currentState = -1;
	    view.targetState = -1;
	    if (view.mediaController != null)
	    {
	    	view.mediaController.hide();
	    }
	    if ((view.errorListener != null) && (view.errorListener.onError(view.mediaPlayer, paramInt1, paramInt2))) {
	      return true;
	    }
	    // True is returned whatever the caller's listener returns, so the wrapped player treats
	    // the error as handled.
	    return true;
	  }
}
