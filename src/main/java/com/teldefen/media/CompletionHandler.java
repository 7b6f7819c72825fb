/*
 * Marks the view finished when the player reports completion by setting both current and target
 * state to 5. It then hides any controller and forwards the event to the caller's listener.
 */
package com.teldefen.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionHandler implements IMediaPlayer.OnCompletionListener {
	
	final TeldefenVideoView view;
	
	CompletionHandler(TeldefenVideoView view) {
		this.view = view;
	}
	  @Override
	  public final void onCompletion(IMediaPlayer mp)
	  {
		  view.currentState = 5;
		  view.targetState = 5;
		  if (view.mediaController != null)
		  {
			  view.mediaController.hide();
		  }
		  if (view.completionListener != null)
		  {
			  view.completionListener.onCompletion(view.mediaPlayer);
		  }
	  }
}
