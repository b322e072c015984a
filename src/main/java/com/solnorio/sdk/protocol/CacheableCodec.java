/*
 * Base for data that can be loaded from and saved to a cache file: loadCache reads a file, passes
 * it through the subclass's decode and then process, and saveCache writes bytes back
 * asynchronously through CacheWriter. Both share cacheDir and cacheFile, and saveCache does
 * nothing until loadCache has set them to non-null values.
 */
package com.solnorio.sdk.protocol;

import android.text.TextUtils;

import com.solnorio.sdk.util.UpdateManager;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>可缓存的编解码</h3>
 */
public abstract class CacheableCodec {

	/**加载缓存锁*/
	private boolean loading = false;
	
	protected String cacheFile;
	protected String cacheDir;
	
	public int version;
	public String label;
	public String extra;

	/**
	 * 加载缓存文件并处理
	 */
	private boolean loadCache(String directory, String file) {
		
		boolean result = true;
		this.cacheFile = file;
		this.cacheDir = directory;
		if(directory == null || file == null){
			
			result = false;
		} else {
			
			boolean isAvailable = !TextUtils.isEmpty(UpdateManager.getStoragePath());
			if(isAvailable){
				
				UpdateManager.ensureDirectory(directory);
				// Directory and file are joined without a separator, so the directory must end
				// with one.
				boolean exists = UpdateManager.fileExists(directory + file);
				if(exists){
					
					// Set before decode so that a saveCache issued from decode, as ResponseHandler
					// does, skips rewriting the data just read.
					loading = true;
					byte[] bytes = UpdateManager.readFile(directory + file);
					
					bytes = this.decode(bytes);
					if(bytes == null || bytes.length == 0){
						
						loading = false;
						result = false;
					} else {
						
						try {
							this.process(bytes);
						} catch (Exception exp) {
							
							exp.printStackTrace();
							result = false;
						}
					}
				} else {
					
					result = false;
				}
			} else {
				
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * 保存数据在缓存
	 */
	public final void saveCache(byte[] bytes) {
		
		if(!loading && cacheDir != null && cacheFile != null){
			
			// Each call makes its own pool, so several saves can run at once with no order between
			// them; shutdown still lets the queued write finish.
			ExecutorService executor = Executors.newCachedThreadPool();
			executor.execute(new CacheWriter(this, bytes));
			executor.shutdown();
		}
	}

	protected static JSONObject  parseJson(byte[] bytes) {

		JSONObject jsonObject = null;
		try{
			String json = new String(bytes, "UTF-8");
			jsonObject = new JSONObject(json);
		}catch (UnsupportedEncodingException e) {
			jsonObject = null;
			e.printStackTrace();
		}catch (JSONException e) {
			jsonObject = null;
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	public abstract byte[] decode(byte[] bytes);
	
	public abstract void process(byte[] bytes);
}
