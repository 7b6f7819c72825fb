/*
 * Ties the player's lifetime to the drawing surface. Creating the surface stores its holder and
 * opens the video. A size change may resume a pending start. Destroying the surface hides the
 * controller and fully clears the player, including the target state.
 */
package com.teldefen.media;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final TeldefenVideoView view;
	
	SurfaceCallback(TeldefenVideoView view) {
		this.view = view;
	}
	
	  @Override
	  public final void surfaceCreated(SurfaceHolder holder)
	  {
		try {
			view.surfaceHolder = holder;
	        view.openVideo();
		} catch (Throwable th) {th.printStackTrace();}
	  }
	  
	  @Override
	  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	  {
		  try {
				view.surfaceWidth = width;
				view.surfaceHeight = height;
				// Resumes only when a player exists, start was requested (target 3) and the
				// surface exactly matches the video size. For example, a 1280x720 video resumes
				// only on a 1280x720 surface.
				boolean isValidState = view.targetState == 3;
				boolean hasValidSize = (view.videoWidth == width) && (view.videoHeight == height);
				if ((view.mediaPlayer != null) && (isValidState) && (hasValidSize))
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
	  public final void surfaceDestroyed(SurfaceHolder holder)
	  {
		  try {
				// With the holder null, openVideo returns early until a new surface is created.
				view.surfaceHolder = null;
				if (view.mediaController != null)
				{
					view.mediaController.hide();
				}
				view.clearPlayer(true);
		} catch (Throwable th) {th.printStackTrace();}
	  }
}
