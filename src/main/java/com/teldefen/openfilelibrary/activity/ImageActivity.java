package com.teldefen.openfilelibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.teldefen.openfilelibrary.R;

/**
 * 内置的图片查看界面
 */
public class ImageActivity extends Activity {
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_FILE_NAME = "fileName";

    /**
     * 打开图片。A context that is not an Activity has no task of its own, so the activity is
     * started in a new task then.
     */
    public static void start(Context context, String path, String fileName) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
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
        // Joins with exactly one slash: "/sdcard/" or "/sdcard" with "a.jpg" both give
        // "/sdcard/a.jpg". Both extras come from start, and a null path fails here.
        String filePath = path.endsWith("/") ? (path + fileName) : (path + "/" + fileName);
        setTitle(fileName);

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = decodeSampled(filePath, metrics.widthPixels, metrics.heightPixels);
        if (bitmap == null) {
            // not a picture BitmapFactory can read
            Toast.makeText(this, getString(R.string.openfile_no_open), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 按屏幕大小缩小解码. The sample size is the largest power of two that still leaves the
     * picture at least as large as the screen on one side, so the shown picture loses no detail.
     */
    private Bitmap decodeSampled(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size into outWidth and outHeight, allocating no pixels. For an unreadable
        // file the sizes stay negative, the loop below never runs and the second decode returns
        // null.
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // With a zero screen size every halved size would pass the test and the loop would never
        // end.
        if (maxWidth > 0 && maxHeight > 0) {
            // Example: 4000x3000 on a 1920x1080 screen. 4000/2 = 2000 >= 1920 gives 2; then 1000
            // and 750 are both too small, so it stops at 2 and decodes 2000x1500.
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    || options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
