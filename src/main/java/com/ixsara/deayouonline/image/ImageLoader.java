/*
 * Loads images into ImageViews through a memory cache, a file cache and the network. displayImage
 * records which URL each view currently wants and shows a memory-cache hit at once. On a miss it
 * sets a placeholder and submits a PhotoLoader task to a five-thread pool. loadBitmap decodes the
 * cached file, or downloads the URL into that file and then decodes it, scaled down toward the
 * screen's short side. isImageViewReused lets a finished task see that its view has since been
 * given another URL.
 */
package com.ixsara.deayouonline.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    MemoryCache        memoryCache = new MemoryCache();
    private FileCache  fileCache;
    /**
     * Weak keys let discarded views drop out without explicit removal, and the synchronized
     * wrapper allows reads and writes from different threads.
     */
    private Map viewUrls = Collections
            .synchronizedMap(new WeakHashMap<View, String>());
    private ExecutorService executor;
	private Context context;

    public ImageLoader(Context context) {
        fileCache = new HashedFileCache(context);
        // At most five loads run at once, and further submissions wait in the executor's queue.
        executor = Executors.newFixedThreadPool(5);
		this.context = context;
    }

    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = DisplayUtil.getScreenSize(context);
        FileInputStream stream1 = null, stream2 = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass decodes only the bounds, which gives the image size without
            // allocating pixels.
            o.inJustDecodeBounds = true;
            stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // The loop halves while both halved sides stay at or above the limit. For a 4000x3000
            // image and a limit of 1080, it halves once to 2000x1500 with scale 2, then stops
            // because 2000/2=1000 < 1080.
            while (true) {
                if (width_tmp / 2 < IMAGE_MAX_SIZE || height_tmp / 2 < IMAGE_MAX_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            o2.inPreferredConfig=Bitmap.Config.ARGB_8888;
            // A new stream is opened because the bounds pass has already consumed the first one.
            stream2 = new FileInputStream(f);
            b = BitmapFactory.decodeStream(stream2, null, o2);
        } catch (FileNotFoundException e) {
        } finally {
            try {
                if (stream1 != null) stream1.close();
                if (stream2 != null) stream2.close();
            } catch (IOException ignored) {
            }
        }
        // Returns null when the file cannot be opened or BitmapFactory cannot decode it.
        return b;
    }

    Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        File f = fileCache.getFile(url);
        if (f != null && f.exists()) {
            // 先从文件缓存中查找是否有
            bitmap = decodeFile(f);
        }
        // A missing file and one that fails to decode both fall through to a fresh download that
        // overwrites the cache file.
        if (bitmap == null) {
            HttpURLConnection urlconnection = null;
            OutputStream os = null;
            try {
                URL imageURL = new URL(url);
                urlconnection = (HttpURLConnection) imageURL.openConnection();
                // The 30-second connect and read timeouts bound how long a pool thread can block
                // on one image.
                urlconnection.setConnectTimeout(30000);
                urlconnection.setReadTimeout(30000);
                urlconnection.setInstanceFollowRedirects(true);
                InputStream inputstream = urlconnection.getInputStream();
                os = new FileOutputStream(f);
                CopyStream(inputstream, os);
                os.close();
                bitmap = decodeFile(f);
            } catch (Exception ex) {
                // On any failure, the partly written cache file is deleted so a later call does
                // not decode a truncated image, and null is returned.
                Log.e("", "getBitmap catch Exception...\nmessage = "
                        + ex.getMessage());
                // 下载失败，删除不完整的缓存文件
                f.delete();
                bitmap = null;
            } finally {
                try {
                    if (os != null) os.close();
                } catch (IOException ignored) {
                }
                if (urlconnection != null) urlconnection.disconnect();
            }

        }
        return bitmap;
    }
    

    /**
     * Copies in 1024-byte chunks until read returns -1; an IOException is logged and rethrown so
     * the caller's catch and finally blocks run.
     */
    public static void CopyStream(InputStream is, OutputStream os) throws IOException {
        try {
            byte[] bytes = new byte[1024];
            int count;
            while (true) {
                count = is.read(bytes, 0, 1024);
                if (count == -1)
                    return;
                os.write(bytes, 0, count);
            }
        } catch (IOException ex) {
            Log.e("", "CopyStream catch Exception...");
            throw ex;
        }
    }

    

	

	private void queuePhoto(String url, ImageView imageView) {
        PhotoToLoad p = new PhotoToLoad(this,url, imageView);
        executor.submit(new PhotoLoader(this,p));
    }
    public void displayImage(String url, ImageView imageView,int imgId,boolean active) {
        // The URL is recorded before any other step, so an older pending task for this view will
        // see a mismatch.
        viewUrls.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null){
            imageView.setImageBitmap(bitmap);
        }else if(!active){
            queuePhoto(url, imageView);
            imageView.setImageResource(imgId);
        }
    }

   
    boolean isImageViewReused(PhotoToLoad photoToLoad) {
        String tag = (String) viewUrls.get(photoToLoad.imageView);
        // A view counts as reused when it has no recorded URL or a different one, for example a
        // recycled row now showing another image.
        if (tag == null || !tag.equals(photoToLoad.url))
            return true;
        return false;
    }

}
