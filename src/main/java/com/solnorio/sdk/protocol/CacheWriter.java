/*
 * Writes a byte array to the cache file of a CacheableCodec on a worker thread, overwriting what
 * the file held; failures are printed and never reach the caller.
 */
package com.solnorio.sdk.protocol;

import com.solnorio.sdk.util.UpdateManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <h3>缓存写入器</h3>
 */
final class CacheWriter implements Runnable {

	private byte[] payload;
	private CacheableCodec owner;

	CacheWriter(CacheableCodec owner, byte[] payload) {
		
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public final void run() {
		
		// Directory and file name are read from the owner when the task runs, not when it is
		// built.
		File targetFile = UpdateManager.createFile(owner.cacheDir, owner.cacheFile);
		
		FileOutputStream writer = null;
		try {
			
			// Passing false truncates an existing file instead of appending.
			writer = new FileOutputStream(targetFile, false);
			writer.write(payload);
		} catch (FileNotFoundException exp) {
			exp.printStackTrace();
		} catch (IOException exp) {
			exp.printStackTrace();
		} finally {
			
			if(writer != null){
				
				try {
					writer.close();
				} catch (IOException exp) {
					exp.printStackTrace();
				}
			}
		}
	}
}
