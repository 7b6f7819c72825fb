package com.teldefen.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class BufferingUpdateHandler implements IMediaPlayer.OnBufferingUpdateListener {
	
	final TeldefenVideoView view;
	
	BufferingUpdateHandler(TeldefenVideoView paramTeldefenVideoView) {
		this.view = paramTeldefenVideoView;
	}
	
	  @Override
	  public final void onBufferingUpdate(IMediaPlayer paramIMediaPlayer, int paramInt)
	  {
	    // The percentage is stored as given. getBufferPercentage reports it only while a player
	    // exists.
	    view.bufferPercentage = paramInt;
	  }
}
