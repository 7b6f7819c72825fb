package com.teldefen.openfilelibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import com.teldefen.media.TeldefenVideoView;
import com.teldefen.openfilelibrary.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 内置的音视频播放界面, the host of TeldefenVideoView
 */
public class MediaActivity extends Activity {
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_FILE_NAME = "fileName";
    private static final String EXTRA_MEDIA_TYPE = "mediaType";

    public enum MediaType {
        MEDIA_AUDIO_TYPE,
        MEDIA_VIDEO_TYPE
    }

    private TeldefenVideoView videoView;

    /**
     * 播放音视频。A context that is not an Activity has no task of its own, so the activity is
     * started in a new task then.
     */
    public static void start(Context context, String path, String fileName, MediaType mediaType) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        // The enum is put as a Serializable and read back with getSerializableExtra and a cast.
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        // A missing extra gives null, which is treated like video: no name label is added.
        MediaType mediaType = (MediaType) getIntent().getSerializableExtra(EXTRA_MEDIA_TYPE);
        // Joins with exactly one slash, as in ImageActivity; a null path fails here.
        String filePath = path.endsWith("/") ? (path + fileName) : (path + "/" + fileName);
        setTitle(fileName);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // The player needs the view's surface for audio too, so the view is always there.
        videoView = new TeldefenVideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (mediaType == MediaType.MEDIA_AUDIO_TYPE) {
            // audio has no picture, so its name is shown instead
            TextView nameView = new TextView(this);
            nameView.setTextColor(Color.WHITE);
            nameView.setText(fileName);
            root.addView(nameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setContentView(root);

        MediaController mediaController = new MediaController(this);
        // The controller bar is placed over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Finishing the screen when playback ends means each start plays the file once.
                finish();
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Toast.makeText(MediaActivity.this, getString(R.string.openfile_no_open), Toast.LENGTH_SHORT).show();
                finish();
                // The error is reported with a toast and the screen closes.
                return true;
            }
        });
        // The player opens once the surface exists, and start() before that makes it play as
        // soon as it is prepared.
        videoView.setVideoPath(filePath);
        videoView.start();
        // the play/pause keys go to the view
        videoView.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, whether the screen was closed by the user, by completion or
        // by an error.
        videoView.release();
        super.onDestroy();
    }
}
