/*
 * Process-wide helper that runs file work on new background threads and reports the outcome to one
 * shared callback on the main thread. copyAssetsToSD walks an assets folder recursively and copies
 * every file; savePictureToAlbum downloads bytes, decodes them into a Bitmap and writes a JPEG
 * into MediaStore. Both end in notifySuccess or notifyFailed, which read the callback only when
 * the posted task runs, so it may be set after the operation starts.
 */
package com.gallelor.dyrongmei.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @describe 文件操作：拷贝 assets 到 SD 卡、保存图片到相册，耗时操作在子线程，回调在主线程
 */
public class FileUtils {

    private static FileUtils instance;

    private final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One callback is shared by every operation on the instance; a later setFileOperateCallback
     * replaces it for results still pending.
     */
    private FileOperateCallback callback;

    private FileUtils(Context context) {
        // Keeping the application context lets the static instance live for the whole process
        // without holding an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils(context);
        }
        return instance;
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    /**
     * 把 assets 下的文件夹整个拷贝到 toDir
     */
    public void copyAssetsToSD(final String assetDir, final String toDir) {
        new Thread(() -> {
            try {
                copyAssets(assetDir, new File(toDir));
                notifySuccess();
            } catch (Exception e) {
                notifyFailed(e.getMessage());
            }
        }).start();
    }

    // 递归拷贝：能列出子项的是文件夹，否则当文件拷贝
    private void copyAssets(String assetPath, File target) throws Exception {
        // AssetManager.list returns an empty array for a file path, which is what separates files
        // from folders here; target folders are created before descending.
        String[] names = context.getAssets().list(assetPath);
        if (names != null && names.length > 0) {
            if (!target.exists()) {
                target.mkdirs();
            }
            for (String name : names) {
                copyAssets(assetPath + "/" + name, new File(target, name));
            }
        } else {
            // Parent folders are created so a single file copies even when toDir does not exist
            // yet.
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = context.getAssets().open(assetPath);
                 OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
        }
    }

    /**
     * 下载图片并保存到相册，回调在调用后再设置
     */
    public FileUtils savePictureToAlbum(final String url) {
        new Thread(() -> {
            try {
                byte[] bytes = download(url);
                // The whole image is held in memory as bytes and then as a Bitmap; null from
                // decodeByteArray means the bytes were not a decodable image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    notifyFailed("图片解析失败");
                    return;
                }
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                // The name uses the current time in milliseconds so repeated saves get distinct
                // names.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "DY_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // RELATIVE_PATH exists only from Android 10 (API 29), so older versions omit it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                }
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    notifyFailed("保存失败");
                    return;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // Quality 100 re-encodes the decoded bitmap, so the saved file is a JPEG
                    // whatever format was downloaded.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                notifySuccess();
            } catch (Exception e) {
                notifyFailed("保存失败：" + e.getMessage());
            }
        }).start();
        // Returning this allows chaining setFileOperateCallback after the call, which still works
        // because results are posted later.
        return this;
    }

    private byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            // disconnect runs in finally so the connection is released on both success and
            // failure.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    // 回调时取当前设置的 callback，在主线程执行
    private void notifySuccess() {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    private void notifyFailed(String error) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onFailed(error);
            }
        });
    }
}
