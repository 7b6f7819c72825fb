/*
 * Refreshes the view's stored video width and height from the player on each size change. The
 * width, height and aspect arguments passed in are ignored.
 */
package com.teldefen.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoSizeChangedHandler implements IMediaPlayer.OnVideoSizeChangedListener {
	
	final TeldefenVideoView view;
	
	VideoSizeChangedHandler(TeldefenVideoView view) {
		this.view = view;
	}
	
	@Override
	public final void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen)
	{
		this.view.videoWidth = mp.getVideoWidth();
		this.view.videoHeight = mp.getVideoHeight();
    }
}
