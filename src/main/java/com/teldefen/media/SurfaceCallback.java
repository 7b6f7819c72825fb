package com.teldefen.media;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final TeldefenVideoView view;
	
	SurfaceCallback(TeldefenVideoView paramTeldefenVideoView) {
		this.view = paramTeldefenVideoView;
	}
	
	  @Override
	  public final void surfaceCreated(SurfaceHolder paramSurfaceHolder)
	  {
		try {
			// The holder is stored first because openVideo returns early without it.
			view.surfaceHolder = paramSurfaceHolder;
	        view.openVideo();
		} catch (Throwable th) {th.printStackTrace();}
	  }
	  
	  @Override
	  public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
	  {
		  try {
				view.surfaceWidth = paramInt2;
				view.surfaceHeight = paramInt3;
				boolean i = view.targetState == 3;
				// Playback starts here only when the new surface size equals the video size.
				boolean j = (view.videoWidth == paramInt2) && (view.videoHeight == paramInt3);
				if ((view.mediaPlayer != null) && (i) && (j))
				{
					if (view.seekWhenPrepared != 0)
					{
						view.seekTo(view.seekWhenPrepared);
					}
					view.start();
				}
		} catch (Throwable th) {th.printStackTrace();}
	  }
	  
	  @Override
	  public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
	  {
		  try {
				// The holder is cleared first, so an openVideo during teardown returns early.
				// clearPlayer(true) also drops targetState, so playback does not resume on its own
				// when a new surface is created.
				view.surfaceHolder = null;
				if (view.mediaController != null)
				{
					view.mediaController.hide();
				}
				view.clearPlayer(true);
		} catch (Throwable th) {th.printStackTrace();}
	  }
}
