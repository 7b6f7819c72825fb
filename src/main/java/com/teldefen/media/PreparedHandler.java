/*
 * Runs when asynchronous preparation finishes. It sets state 2, notifies the caller and enables
 * the controller, then records the video size. It applies any seek requested earlier and starts
 * playback if start was already asked for. Any throwable is printed and swallowed.
 */
package com.teldefen.media;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PreparedHandler implements IMediaPlayer.OnPreparedListener {
	
	final TeldefenVideoView view;
	
	PreparedHandler(TeldefenVideoView view) {
		this.view = view;
	}
	
	@Override
	public final void onPrepared(IMediaPlayer mp)
    {
		try {
			view.currentState = 2;
			if (view.preparedListener != null)
			{
			    view.preparedListener.onPrepared(view.mediaPlayer);
			}
			if (view.mediaController != null)
			{
			    view.mediaController.setEnabled(true);
			}
			
			view.videoWidth = mp.getVideoWidth();
			view.videoHeight = mp.getVideoHeight();
			// Copied before seekTo runs, because seekTo in state 2 resets seekWhenPrepared to 0.
			// The copy keeps the later controller-show test seeing the requested seek.
			int seekPosition = view.seekWhenPrepared;
			if (seekPosition != 0)
			{
			    view.seekTo(seekPosition);
			}
			// A zero width or height still starts playback when requested, but skips showing the
			// controller.
			if ((view.videoWidth == 0) || (view.videoHeight == 0))
			{
			    if (view.targetState == 3)
			    {
			    	view.start();
			    }
			}
			else
			{
				Log.i("TeldefenVideoView", "video size: " + view.videoWidth + "/" + view.videoHeight);
				if (view.targetState == 3)
				{
				    view.start();
				    if (view.mediaController != null)
				    {
				        view.mediaController.show();
				    }
				}
			    else if ((!view.isPlaying()) && ((seekPosition != 0) || (view.getCurrentPosition() > 0)) && (view.mediaController != null))
			    {
			    	view.mediaController.show(0);
			    }
			}
		} catch (Throwable th) {th.printStackTrace();}
	}
}
