/*
 * Copies each buffering percentage the player reports into the view, where getBufferPercentage
 * reads it back for the controller.
 */
package com.teldefen.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class BufferingUpdateHandler implements IMediaPlayer.OnBufferingUpdateListener {
	
	final TeldefenVideoView view;
	
	BufferingUpdateHandler(TeldefenVideoView view) {
		this.view = view;
	}
	
	  @Override
	  public final void onBufferingUpdate(IMediaPlayer mp, int percent)
	  {
	    view.bufferPercentage = percent;
	  }
}
