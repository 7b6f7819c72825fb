package com.teldefen.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoSizeChangedHandler implements IMediaPlayer.OnVideoSizeChangedListener {
	
	final TeldefenVideoView view;
	
	VideoSizeChangedHandler(TeldefenVideoView paramTeldefenVideoView) {
		this.view = paramTeldefenVideoView;
	}
	
	@Override
	public final void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i2, int i3, int i4)
	{
		// The size arguments are ignored. Width and height are read back from the player.
		this.view.videoWidth = iMediaPlayer.getVideoWidth();
		this.view.videoHeight = iMediaPlayer.getVideoHeight();
    }
}
