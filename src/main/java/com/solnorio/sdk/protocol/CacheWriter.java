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
		
		String directory = owner.cacheDir;
		String file = owner.cacheFile;
		byte[] bytes = payload;
		File targetFile = UpdateManager.createFile(directory, file);
		
		FileOutputStream writer = null;
		try {
			
			writer = new FileOutputStream(targetFile, false);
			writer.write(bytes);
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
