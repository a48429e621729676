/*
 * Runs every download on one shared pool of three threads and hands results back on the main
 * thread through a Handler. Files are written under a temporary .part name and renamed once
 * complete, so a file under its final name is whole; the image loaders treat an existing file as
 * already downloaded. Each FinalBitmap adds a memory cache over those files and tags each
 * ImageView with its url, so a late result is dropped once the view has been tagged with another
 * url.
 */
package com.obdadex.xunke.controlers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.obdadex.wyxunke.teacher.util.FileUtils;
import com.obdadex.xunke.models.VersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads: images into ImageViews (round for avatars, small for photos), kept as files in
 * FileUtils' image cache folder, and a new version's file, which it offers to the installer.
 */
public class DownLoadManager {

    private static DownLoadManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final FinalBitmap circleBitmap = new FinalBitmap(true, 0);
    private final FinalBitmap smallBitmap = new FinalBitmap(false, 200);

    private DownLoadManager(Context context) {
        this.context = context;
    }

    public static DownLoadManager getInstance(Context ctx) {
        if (instance == null) {
            // The application context outlives any screen that asks for the instance.
            instance = new DownLoadManager(ctx.getApplicationContext());
        }
        return instance;
    }

    public FinalBitmap getFinalCircleBitmap() {
        return circleBitmap;
    }

    public FinalBitmap getFinalSmallBitmap() {
        return smallBitmap;
    }

    public void DownLoadFile(final VersionModel model) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each update overwrites the same update.apk in the external cache folder.
                final File file = new File(context.getExternalCacheDir(), "update.apk");
                // Nothing happens on failure: no install is offered and no error reaches the
                // caller.
                if (download(model.getVersion_link(), file)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            // Required because the context is the application's, not an
                            // activity's.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    private static boolean download(String url, File file) {
        try {
            InputStream in = new URL(url).openStream();
            File part = new File(file.getPath() + ".part");
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows network images in ImageViews, cropped round or scaled down to a thumbnail.
     */
    public class FinalBitmap {

        private final boolean circle;
        /**
         * 0 keeps full size; otherwise scaling down stops before either side drops below this many
         * pixels.
         */
        private final int maxSize;
        // Decoded pictures, so that a list rebinding its rows shows them at once.
        private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(64);

        FinalBitmap(boolean circle, int maxSize) {
            this.circle = circle;
            this.maxSize = maxSize;
        }

        public void display(final ImageView view, final String url) {
            // Set before any early return, so a load still running for this view's previous url is
            // not shown over it.
            view.setTag(url);
            if (TextUtils.isEmpty(url)) {
                // An empty url leaves whatever picture the view already shows.
                return;
            }
            Bitmap cached = memory.get(url);
            if (cached != null) {
                view.setImageBitmap(cached);
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Named by the url's hash code, so the same url maps to the same file across
                    // runs.
                    File file = new File(FileUtils.getImageCacheDir(), String.valueOf(url.hashCode()));
                    // An existing file is used as is; only a missing one is fetched.
                    if (!file.exists() && !download(url, file)) {
                        return;
                    }
                    final Bitmap bitmap = decode(file);
                    if (bitmap == null) {
                        return;
                    }
                    // Cached before posting, so later views asking for this url get it without
                    // another decode.
                    memory.put(url, bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A reused row may have been given another picture meanwhile.
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }

        private Bitmap decode(File file) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (maxSize > 0) {
                // First pass reads only the dimensions into outWidth and outHeight.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                options.inSampleSize = 1;
                // Doubles the sample size while both sides would stay at least maxSize: a
                // 1600x1200 file at maxSize 200 goes 1, 2, 4 and stops, as at 8 the height would
                // be 150, giving 400x300.
                while (options.outWidth / (options.inSampleSize * 2) >= maxSize
                        && options.outHeight / (options.inSampleSize * 2) >= maxSize) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            return bitmap != null && circle ? toCircle(bitmap) : bitmap;
        }

        private Bitmap toCircle(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            // The diameter is the shorter side; centred at (size/2, size/2) in the source's own
            // coordinates, the circle takes the top-left square of a non-square picture.
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return output;
        }
    }
}
