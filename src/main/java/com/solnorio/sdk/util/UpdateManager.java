/*
 * Checks a server for a newer build of the running app and, when one is offered, prompts the
 * player, downloads the package to external storage on a worker thread and opens the system
 * installer; it also carries a set of static file and storage helpers. The update flow starts with
 * setGameInfo, which reads the app's versionCode and calls SdkApiClient.checkVersion with this
 * object as the callback. onSuccess parses the reply into downloadUrl and packageName and posts
 * MSG_SHOW_DIALOG to handler rather than building UI itself. startDownload and showDownloadDialog
 * write to downloadDir plus packageName, and installApk later reads the same pair, so both fields
 * must be set before either runs.
 */
package com.solnorio.sdk.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.data.ResultCallback;

/**
 * Implements ResultCallback so the version-check reply reaches onSuccess or onError.
 */
public class UpdateManager implements ResultCallback {
	/**
	 * Bare file name of the package, taken from the reply's "packagename"; it is joined to
	 * downloadDir, which is why onSuccess only proceeds when isPlainFileName accepts it.
	 */
	String packageName;
    /* 下载保存路径 */
    String downloadDir;
    
    /**
     * versionCode of the running app, re-read before each version check; it stays 0 if the package
     * lookup fails.
     */
    int appVersionCode;
    int downloadProgress;
    
    /**
     * onSuccess acts only on this requestCode; any other code falls through and is ignored.
     */
    private static final int REQUEST_VERSION_CHECK = 1;
    private static final int MSG_RETRY = 2;
    /**
     * Package-private so code outside this class that handles handler's messages can match on it.
     */
    static final int MSG_SHOW_DIALOG = 3;
    
    private HashMap params;
    Dialog updateDialog;
    private static String sdcardRoot = "/mnt/sdcard";
    private static String recordDir = "/mnt/sdcard/data/record/";
    private static String logDir = "/mnt/sdcard/data/log/";
    
    /**
     * Holds the reply's "isupdate"; only the value 1 leads to the update dialog.
     */
    int updateFlag;
	
    Context context;
    int gameId;
    int channelId;
	ProgressBar progressBar;
	TextView progressInfo;
	String downloadUrl;
	boolean downloading;
	/** Set when the player cancels the download; DownloadTask stops on it. */
	volatile boolean downloadCancelled;
	/**
	 * onSuccess hands UI work to this handler as messages instead of touching dialogs from the
	 * callback.
	 */
	Handler handler;

    /**
     * Leaves context and handler null, so setGameInfo, reportInfo or onSuccess on such an instance
     * throw NullPointerException.
     */
    public UpdateManager(){
    	
    }
    public UpdateManager(Context context) {
        downloading = false;
        handler = new UpdateHandler(this);
        this.context = context;
    }
	
    /**
     * Returns 0 when the package manager cannot find the app's own package; the exception is only
     * printed.
     */
    private static int getVersionCode(Context context) {  
        int versionCode = 0;  
        try {  
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return versionCode;  
    }  

    /**
     * Sums file lengths recursively; a directory adds only the sizes of what it contains.
     */
    private static long getDirectorySize(File dir) {
        long size = 0;
        File flist[] = dir.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }
    
	private static String getAbsolutePath(String path) {
        return (new File(path)).getAbsolutePath();
    }
	
	/**
	 * Creates missing parent directories first, then an empty file only if none exists, so
	 * existing content is kept; an IOException is printed and the File is returned anyway.
	 */
	public static File createFile(String path, String name) {
        ensureDirectory(path);
        File file = new File(path, name);
        if (!file.exists()) {
        	try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return file;
    }
	
	/**
	 * Tries five storage locations in a fixed order and takes the first whose free size is above
	 * 1024 (the unit is StorageUtil's); the threshold is always this constant, and limit is not
	 * consulted. Returns null when no location qualifies, and unlike getStoragePath it adds no
	 * trailing separator.
	 */
	private static String getStorageRoot(long limit) {
    	String root = null;
    	
    	if( StorageUtil.getPrimaryFreeSize() > 1024 ){
			root = StorageUtil.getPrimaryDir();
			File dirs = new File( root );
			if(!dirs.exists()){
				dirs.mkdirs();
			}else{
			    // A plain file sitting at the chosen path is deleted and replaced by a directory
			    // of the same name.
			    if(!dirs.isDirectory()){
			    	dirs.delete();
				    dirs.mkdirs();
			    }
			}
		} else if( StorageUtil.getSecondaryFreeSize() > 1024 ){
			root = StorageUtil.getSecondaryDir();
			File dirs = new File( root );
			if(!dirs.exists()){
				dirs.mkdirs();
			}else{
			    if(!dirs.isDirectory()){
			    	dirs.delete();
				    dirs.mkdirs();
			    }
			}
		} else if( StorageUtil.getSdcardFreeSize() > 1024){
			// This branch creates no directory and already ends with a separator.
			root = StorageUtil.sdcardPath + File.separator;
		} else if( StorageUtil.getTertiaryFreeSize() > 1024 ){
			root = StorageUtil.getTertiaryDir();
			File dirs = new File( root );
			if(!dirs.exists()){
				dirs.mkdirs();
			}else{
			    if(!dirs.isDirectory()){
			    	dirs.delete();
				    dirs.mkdirs();
			    }
			}
		} else if( StorageUtil.getFallbackFreeSize() > 1024 ){
			root = StorageUtil.getFallbackDir();
			File dirs = new File( root );
			if(!dirs.exists()){
				dirs.mkdirs();
			}else{
			    if(!dirs.isDirectory()){
			    	dirs.delete();
				    dirs.mkdirs();
			    }
			}
		}
    	
    	return root;
    }
	
	private static String formatFileSize(Context context, long sizeBytes) {
        return Formatter.formatFileSize(context, sizeBytes);
    }
	
	/**
	 * Copies in 1024-byte chunks until read returns -1; holding the source's monitor makes other
	 * threads that synchronize on the same stream wait. dest is flushed but neither stream is
	 * closed here.
	 */
	private static void copyStream(InputStream source, OutputStream dest) throws IOException {
        byte[] buffer = new byte[1024];
        synchronized(source) {
            int bRead;
            while ((bRead = source.read(buffer, 0, 1024)) >= 0) {
                dest.write(buffer, 0, bRead);
            }
        }
        dest.flush();
    }
	
	/**
	 * Overwrites the whole file (append is false); failures are only printed, so the caller cannot
	 * tell whether data was written.
	 */
	public static void writeFileInDir(String path, String name, byte[] data) {
		File file = createFile(path, name);

		FileOutputStream outStream = null;
    	try {
        	outStream = new FileOutputStream(file, false);
        	outStream.write(data);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if( outStream != null ){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same overwrite as writeFileInDir, but name is a full path and ensureFile creates no parent
	 * directories, so the parent must already exist.
	 */
	public static void writeFile(String name, byte[] data) {
		File file = ensureFile(name);

		FileOutputStream outStream = null;
    	try {
        	outStream = new FileOutputStream(file, false);
        	outStream.write(data);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if( outStream != null ){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Calls getStoragePath, which may create directories as a side effect of the check.
	 */
	public static boolean hasStorage() {
        return !TextUtils.isEmpty(getStoragePath());
    }
	
	/**
	 * Returns false when the source is missing or is not a regular file; otherwise the result is
	 * whatever renameTo reports.
	 */
	private static boolean moveFile(String fromName, String toPath, String toName) {
        boolean success = true;
        File fromFile = new File(fromName);
        if( fromFile.exists() && fromFile.isFile() ){
        	File toFile = new File(toPath);
            if( !toFile.exists() ){
            	toFile.mkdirs();
            }
            String s = toPath + File.separator + toName;
            File file = new File(s);
            success = fromFile.renameTo(file);
        } else {
        	success = false;
        }
        return success;
    }
	
	/**
	 * The file is named by ByteHasher.hash of the name's bytes, not by the name itself; true is
	 * returned only after the write completes, and try-with-resources closes the stream on every
	 * path.
	 */
	private static boolean saveEncodedFile(byte[] data, String path, String name) {
		boolean success = false;
		File file = createFile(path, ByteHasher.hash(name.getBytes()));

    	try (FileOutputStream outStream = new FileOutputStream(file, false)) {
        	outStream.write(data);
        	success = true;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * A missing file is first created empty, so the result is then a zero-length array; null comes
	 * back only when opening or reading throws. The buffer is sized from file.length() cast to
	 * int.
	 */
	public static byte[] readFile(String fileName) {
		byte[] data = null;
		File file = ensureFile(fileName);
		BufferedInputStream inStream = null;
		try {
			inStream = new BufferedInputStream( new FileInputStream(file) );
			byte[] buffer = new byte[(int)file.length()];
			inStream.read(buffer, 0, buffer.length);
			inStream.close();
			data = buffer;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if( inStream != null ){
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	
	/**
	 * Same order and threshold as getStorageRoot, plus a trailing separator. On the sdcard branch
	 * root already ends in one, so for sdcardPath "/x" the result is "/x//".
	 */
	public static String getStoragePath() {
		String root = null;
		if( StorageUtil.getPrimaryFreeSize() > 1024 ){
			root = StorageUtil.getPrimaryDir();
			File dirs = new File( root );
			if(!dirs.exists()){
				dirs.mkdirs();
			}else{
			    if(!dirs.isDirectory()){
			    	dirs.delete();
				    dirs.mkdirs();
			    }
			}
		} else if( StorageUtil.getSecondaryFreeSize() > 1024 ){
			root = StorageUtil.getSecondaryDir();
			File dirs = new File( root );
			if(!dirs.exists()){
				dirs.mkdirs();
			}else{
			    if(!dirs.isDirectory()){
			    	dirs.delete();
				    dirs.mkdirs();
			    }
			}
		} else if( StorageUtil.getSdcardFreeSize() > 1024){
			root = StorageUtil.sdcardPath + File.separator;
		} else if( StorageUtil.getTertiaryFreeSize() > 1024 ){
			root = StorageUtil.getTertiaryDir();
			File dirs = new File( root );
			if(!dirs.exists()){
				dirs.mkdirs();
			}else{
			    if(!dirs.isDirectory()){
			    	dirs.delete();
				    dirs.mkdirs();
			    }
			}
		} else if( StorageUtil.getFallbackFreeSize() > 1024 ){
			root = StorageUtil.getFallbackDir();
			File dirs = new File( root );
			if(!dirs.exists()){
				dirs.mkdirs();
			}else{
			    if(!dirs.isDirectory()){
			    	dirs.delete();
				    dirs.mkdirs();
			    }
			}
		}
		return root == null ? null : root + File.separator;
	}
	
	/**
	 * Appends (append is true), so existing bytes are kept and data goes after them.
	 */
	private static void appendFileInDir(String path, String name, byte[] data) {
		File file = createFile(path, name);

		FileOutputStream outStream = null;
    	try {
        	outStream = new FileOutputStream(file, true);
        	outStream.write(data);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if( outStream != null ){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static void appendFile(String fileName, byte[] data) {
		File file = ensureFile(fileName);

		FileOutputStream outStream = null;
    	try {
        	outStream = new FileOutputStream(file, true);
        	outStream.write(data);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if( outStream != null ){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns true only when the path already existed; a path that had to be created yields false,
	 * whether or not mkdirs succeeded.
	 */
	public static boolean ensureDirectory(String path) {
        File file = new File(path);
        boolean ensured = true;
        if (!file.exists()) {
            file.mkdirs();
            ensured = false;
        }
        return ensured;
    }
	
	/**
	 * path is joined to the hash with no separator, so it must end with one; true means the file
	 * existed, not that delete succeeded.
	 */
	private static boolean deleteHashedFile(String path, String name) {
		File file = new File(path + ByteHasher.hash(name.getBytes()));
        boolean deleted = false;
        if( file.exists() ){
        	file.delete();
        	deleted = true;
        }
        return deleted;
	}
	
	/**
	 * Renames within the same directory and keeps the extension from the last '.', e.g.
	 * "/a/b/save.dat" with newName "x" gives "/a/b/x.dat". Returns null when the source is
	 * missing, the target already exists or renameTo fails.
	 */
	private static String renameFile(String fileName, String newName) {
		File file = new File(fileName);
		File newfile = null;
		String filePath = null;
		if( file.exists() ){
			filePath = fileName.substring(fileName.indexOf(file.getParent()));
			String extension = null;
			if( filePath != null ){
				extension = filePath.substring(filePath.lastIndexOf("."));
			}
			filePath = file.getParent()+File.separatorChar+newName+extension;
			newfile = new File(filePath);
			if( newfile.exists() ){
				return null;
			} else if( file.renameTo(newfile) ){
				filePath = newfile.getAbsolutePath();
			} else {
				filePath = null;
			}
		}
		return filePath;
	}
	
	/**
	 * A null name counts as not existing instead of throwing.
	 */
	public static boolean fileExists(String fileName) {
		if(fileName == null){
			return false;
		}else{
			File file = new File(fileName);
			return file.exists();
		}
	}
	
	private static String sanitizeName(String name) {
		return Pattern.compile("").matcher(name).replaceAll("_");
	}
	
	/**
	 * Sends the same check as setGameInfo using the stored ids; unless setGameInfo ran first they
	 * go out as "0".
	 */
	final void reportInfo(){
		appVersionCode = getVersionCode(context);
        SdkApiClient.checkVersion(context,this,gameId+"",channelId+"",appVersionCode+"");

	}
	
	/**
	 * Renames only when the source exists and the target does not; otherwise returns false without
	 * touching either file.
	 */
	private static boolean renameIfAbsent(String originName, String targetName) {
		File originFile = new File(originName);
		File targetFile = new File(targetName);
		return originFile.exists() && !targetFile.exists() ? originFile.renameTo(new File(targetName)) : false;
	}
	
	/**
	 * Creates the file empty if it is missing, but not its parent directories; an IOException is
	 * printed and the File returned anyway.
	 */
	private static File ensureFile(String fileName) {
		File file = new File(fileName);
        if( !file.exists() ){
        	try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		return file;
	}
	
    /**
     * 弹出提示更新对话框
     */
    
    final void promptUpdate() {
    	// Builds the update prompt; the positive button gets a StartUpdateListener and the
    	// negative a DismissOnlyListener, both holding this manager.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle( "游戏更新" );
    	builder.setMessage( "检查到新版本,立即更新" );
    	builder.setPositiveButton( "更新" , new StartUpdateListener(this));
    	builder.setNegativeButton( "稍后更新" , new DismissOnlyListener(this));
    	Dialog dialog = builder.create();
    	// Only touches outside the dialog are ignored; the back key can still cancel it.
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();
    }
    
    /**
     * 显示更新进度对话框
     */
    final void showDownloadDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle( "更新中" );
    	// Layout and view ids are looked up by name at runtime through ConfigInfo, so resources
    	// with exactly these names must exist in the host app.
    	View view = LayoutInflater.from( context ).inflate(ConfigInfo.getIdByName(context,"layout", "game_sdk_softupdate_progress"), null);
    	progressBar = (ProgressBar) view.findViewById(ConfigInfo.getIdByName(context,"id", "game_sdk_update_progress"));
    	progressInfo=(TextView) view.findViewById(ConfigInfo.getIdByName(context,"id", "game_sdk_progress_info"));
    	builder.setView(view);
    	// The cancel listener gets this manager; downloadCancelled is volatile so the download
    	// thread sees a cancel set from the UI thread.
    	builder.setNegativeButton("取消", new CancelDownloadListener(this));
    	updateDialog = builder.create();
    	updateDialog.setCanceledOnTouchOutside(false);
    	updateDialog.show();
    	String sdpath = Environment.getExternalStorageDirectory()+"/";          
    	
    	downloadDir = sdpath + "download";          
    	// The target path downloadDir/packageName is the same one installApk reads; 10 is passed
    	// to DownloadTask as given.
    	DownloadTask downloadTask = new DownloadTask(this, downloadDir + "/" + packageName, 10, downloadUrl);
        // A separate thread keeps the network transfer off the thread that shows the dialog.
        new Thread(downloadTask).start(); //启动下载线程去下载
    }
    
	private static boolean isDirectory(String path) {
		return (new File(path)).isDirectory();
	}
	
	/**
	 * Rejects null, empty, ".", "..", any '/' or '\\', and any name File would shorten, so joining
	 * it to a directory cannot leave that directory; "game.apk" passes, "../x.apk" fails.
	 */
	private static boolean isPlainFileName(String name) {
		if (name == null || name.length() == 0 || ".".equals(name) || "..".equals(name)) {
			return false;
		}
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && new File(name).getName().equals(name);
	}
	
	private static boolean moveFileIntoDir(String fileName, String path) {
		boolean success = true;
        File file = new File(fileName);
        if( file.exists() && file.isFile() ){
        	File dirs = new File( path );
            if( !dirs.exists() ){
            	dirs.mkdirs();
            }
        	// The file keeps its own name inside the target directory.
        	success = file.renameTo(new File(path + File.separator + file.getName()));
        } else {
        	success = false;
        }
        return success;
	}
	
	/**
	 * Null or missing names return false; otherwise the result is delete's.
	 */
	private static boolean deleteFile(String filename) {
		boolean success = false;
		if( filename != null ){
    		File file = new File( filename );
    		if( file.exists() ){
    			success = file.delete();
    		}
    	}
		return success;
	}
	
	/**
	 * Overwrites fileTo; both streams are closed by try-with-resources. Any I/O error returns
	 * false, and a partly written fileTo may remain.
	 */
	private static boolean copyFile(String fileFrom, String fileTo) {
		boolean success = true;
	    try (InputStream inStream = new FileInputStream(fileFrom); //读入原文件
	        FileOutputStream fs = new FileOutputStream(fileTo, false)) {
	        copyStream(inStream, fs);
	    }
	    catch (FileNotFoundException e) {
	    	success = false;
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	success = false;
	    	e.printStackTrace();
		}
	    return success;
	}
	
	private static String getFileName(String filePath) {
		return (new File(filePath)).getName();
	}
	
	 /**
	  * No separator is inserted, so path must end with one.
	  */
	 private static String hashedPath(String path, String name) {
	    	String hashedPath = path + ByteHasher.hash(name.getBytes());
	        return hashedPath;
	    }
	 
	private static void deleteRecursively(String path) {
		 if( fileExists(path) ){
    		try {
    			// Starts an external rm -r process without waiting for it, so the path may still
    			// exist when this method returns.
    			Runtime.getRuntime().exec(new String[] { "rm", "-r", path });
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
	}
	
	/**
	 * Moves regular files by rename and recurses into each subdirectory under the same name at the
	 * target, then deletes the emptied source. The result reflects only that final delete, which
	 * fails if any entry could not be moved.
	 */
	private static boolean moveDirectoryContents(String fromPath, String toPath) {
		boolean success = false;
		File fromFile = new File(fromPath);
		if( fromFile.exists() && fromFile.isDirectory() ){
			File toFile = new File(toPath);
			if( !toFile.exists() ){
				toFile.mkdirs();
			}
			File[] fileList = fromFile.listFiles();
			int size = fileList.length;
			for (int i = 0; i < size; i++) {
				File file = fileList[i];
				if( file.isFile() ){
					File childFrom = new File( file.getAbsolutePath() );
					File childTo = new File( toFile.getAbsolutePath() );
					if( childFrom.exists() && childFrom.isFile() ){
						String toDir = toFile.getAbsolutePath();
						File toDirs = new File(toDir);
				        if( !toDirs.exists() ){
				        	toDirs.mkdirs();
				        }
						childFrom.renameTo(new File(childTo + File.separator + childFrom.getName()));
					}
				}else if( file.isDirectory() ){
					moveDirectoryContents(file.getAbsolutePath(), toFile.getAbsolutePath()+File.separator+file.getName());
				}
			}
			success = fromFile.delete();
		}
		return success;
	}
	

    /**
     * 安装程序包
     */
	
    final void installApk() {
    	// Returns silently when the package is not there, e.g. before a download finished or after
    	// it was cancelled.
    	File apkfile = new File( downloadDir, packageName );
    	if (!apkfile.exists()) {
    		return;
    	}
    	Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
    	context.startActivity(i);
    }
    

	@Override
	public void onSuccess(int requestCode, Object data) {
		// The reply is handled as text through toString; null or empty text is ignored.
		switch (requestCode) {
        case REQUEST_VERSION_CHECK:
        	if(data==null||data.toString().length()<=0)
        	return;
        	try {
        		// Only an exact match of this text is taken as a network failure; handler then
        		// gets a message whose what is -2.
        		if("网络连接失败".equals(data.toString())){
        			Message msg= new Message();
        			msg.what=-2;
        			handler.sendMessage(msg);
        			return;
        		}
        		
    			try {
    				// Expected shape: {"isupdate":1,"downurl":"...","packagename":"game.apk"},
    				// which leads to MSG_SHOW_DIALOG being posted.
    				JSONObject json = new JSONObject(data.toString());
    				// Fields are read in order, so if a later key is missing the JSONException is
    				// caught and the earlier fields keep their new values.
    				updateFlag = json.getInt("isupdate");
    				downloadUrl=json.getString("downurl");
    				packageName=json.getString("packagename");
    				// A reply naming "../game.apk" still stores both fields but posts no dialog.
    				if(updateFlag==1 && isPlainFileName(packageName)){
    					 handler.sendEmptyMessage( MSG_SHOW_DIALOG );
    				}
    			} catch (JSONException e1) {
    				e1.printStackTrace();
    			}
			} catch (Exception e) {
    				e.printStackTrace();
    		} 
        	break;
        default:
        	break;
		}
	}

	/**
	 * Errors are not acted on: no dialog, retry or message follows.
	 */
	@Override
	public void onError(int requestCode, int errorCode) {
		
	}
	/**
	 * Stores the ids and immediately starts the version check; context must be non-null.
	 */
	public void setGameInfo(int gameId, int channelId) {
		this.gameId = gameId;
		this.channelId = channelId;
		appVersionCode = getVersionCode(context);
		SdkApiClient.checkVersion(context,this,this.gameId+"",this.channelId+"",appVersionCode+"");
	}

	public void promptUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle( "游戏更新" );
    	builder.setMessage( "检查到新版本,立即更新" );
    	builder.setPositiveButton( "更新" , new StartUpdateListener(this));
    	builder.setNegativeButton( "稍后更新" , new DismissOnlyListener(this));
    	Dialog dialog = builder.create();
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();
		
	}
	
	/**
	 * Same download setup as showDownloadDialog but with no progress dialog, so progressBar and
	 * progressInfo keep whatever values they had.
	 */
	final void startDownload() {
		String sdpath = Environment.getExternalStorageDirectory()+"/";          
    	// Environment.getExternalStorageDirectory plus "/download"; installApk needs this value,
    	// so one of the download methods must run before it.
    	downloadDir = sdpath + "download";          
    	DownloadTask downloadTask = new DownloadTask(this, downloadDir + "/" + packageName, 10, downloadUrl);
        new Thread(downloadTask).start(); //启动下载线程去下载
	}

}
