/*
 * Holds decoded bitmaps by id in an access-ordered map and tracks their total byte size. Once the
 * total exceeds the limit, it evicts the least recently used entries; the limit is one tenth of
 * the VM's maximum heap.
 */
package com.ixsara.deayouonline.image;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	private Map cache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(10,1.5f,true));
			private long currentSize = 0;
			private long maxSize = 1000000;
			
			public MemoryCache(){
				// A 256 MB heap limit, for example, gives a cache limit of about 25.6 MB.
				setMaxSize(Runtime.getRuntime().maxMemory()/10);
			}
			
			public void setMaxSize(long maxSize) {
				this.maxSize = maxSize;
			}
			
			private void trimToSize() {
				// Entries are removed from the front until the total is at or below maxSize.
				if (currentSize > maxSize) {
					Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator(); // least recently accessed item will be the first one iterated 
					while (iter.hasNext()) {
						Map.Entry<String, Bitmap> entry = iter.next ();
						currentSize -= sizeOf(entry.getValue());
						iter.remove();
						if (currentSize <= maxSize)
							break;
					}
				}
			}
			
			long sizeOf(Bitmap value) {
				if (value == null) {
					return 0;
				}
				// A 100x50 ARGB_8888 bitmap has 400 row bytes, so it counts as 20000 bytes.
				return value.getRowBytes() * value.getHeight();
			}
			
			public Bitmap get(String id){
				try{
					if(!cache.containsKey(id)){
						return null;
					}
					return (Bitmap) cache.get(id);
				} catch (NullPointerException ex){
					return null;
				}
			}
			
			public void put(String id, Bitmap bitmap) {
				try{
					// Replacing an id first subtracts the old bitmap's size, so the same entry is
					// not counted twice in currentSize.
					if (cache.containsKey(id))
						currentSize -= sizeOf((Bitmap) cache.get(id));
					cache.put(id, bitmap);
					currentSize += sizeOf(bitmap);
					trimToSize();
				}catch(Throwable th){
					th.printStackTrace();
				}
			}
	   

}
