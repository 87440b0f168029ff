/*
 * Static helpers for files on the device: checking free external storage, reading and writing
 * whole files as bytes or UTF-8 text, copying, moving, renaming, and creating or deleting files
 * and directories. Most methods first store their arguments in the shared static fields mPath and
 * mName, so these hold only the latest call's values. Moving a file is built from umCopyFileTo, a
 * length comparison and umDeleteFile. Constructing an instance only sets the static context that
 * umDelFile needs for its toast; every other method is static and needs no instance.
 */
package com.galnovex.uap.um.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class UMFileManager {
	/**
	 * Set by each constructor call and shared by all instances; umDelFile shows its toast with it,
	 * so an instance must be built before that method can report a missing file.
	 */
	private static Context mContext;
	private boolean append = false;
	private static String mWriteStr;
	/**
	 * Scratch copies of the latest path and name arguments; methods that call one another
	 * overwrite them, e.g. umMoveFileTo's call to umDeleteFile replaces both.
	 */
	private static String mPath;
	private static String mName;
	private static String mReName;
	/**
	 * Read only by umCreateFile: while true a matching entry still leads to creation, while false
	 * the method returns at the first match.
	 */
	private static boolean isHide = true;

	/** 文件读取模式
	 */
	public enum UMFileReaderModle {
		/**
		 * The numbers are exposed only through getValue; openReader switches on the constant
		 * itself.
		 */
		UMFileReading(0),
		UMFileUpdating(1);
		
		private final int value;
		
		private UMFileReaderModle(int value) {
			this.value = value;
		}
		
	    public int getValue() {
	        return value;
	    }
	}

	/** 文件写入模式
	 */
	public enum UMFileWriteModle {
		UMFileReWriting(0),						//重写(覆盖)写入模式
		UMFileAddWriting(1);						//追加写入模式
		
		private final int value;
		
		private UMFileWriteModle(int value) {
			this.value = value;
		}
		
	    public int getValue() {
	        return value;
	    }
	}

	public UMFileManager(Context context) {
		mContext = context;
	}
	
	/**
	 * 
	 * 将大小以MB为单位 
	 * @param allowSize 对比大小 
	 * @return boolean	true 可以存文件 false 不够空间
	 * 
	 * */
	public static boolean isAvaiableSpace(int allowSize) {
		boolean ishasSpace = false;

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(sdcard);
			long blockSize = statFs.getBlockSize();
			long blocks = statFs.getAvailableBlocks();
			// Free space is truncated to whole MiB: 2048 blocks of 4096 bytes give 8, but 2048
			// blocks of 4095 bytes give 8386560 / 1048576 = 7.
			long availableSpare = (blocks * blockSize) / (1024 * 1024);
			Log.d("剩余空间", "availableSpare = " + availableSpare);
			// Strictly greater: with 8 MiB free, allowSize 8 yields false and 7 yields true;
			// storage that is not mounted also yields false.
			if (availableSpare > allowSize) {
				ishasSpace = true;
			}
		}

		return ishasSpace;
	}
	
	/** 读取 */
	public static byte[] openReader(String path,UMFileReaderModle type) {
		switch (type) {
            // Every read is refused in this mode and null is returned.
            case UMFileReading:									//文件受保护模式
                Log.i("tag", "文件被保护，不能读取！");
                return null;
            case UMFileUpdating:									//文件可修改模式
                File file = new File(path);
                // A missing path is created as an empty file first, so reading it yields an empty
                // array rather than null; if creation throws, null is returned.
                if (file.isDirectory() || !file.exists()) {
                    Log.i("tag", "读取文件失败，找不到指定文件！");
                    try {
						file.createNewFile();
					} catch (IOException e) {
						return null;
					}
                }
                FileInputStream fin = null;
                try {
					fin = new FileInputStream(path);
					// The buffer is sized by available() and filled by a single read; any
					// exception, such as when the path is a directory, yields null.
					int length = fin.available();
					byte[] buff = new byte[length];
					fin.read(buff);
					fin.close();
					return buff;
				} catch (Exception e) {
					return null;
				} finally {
					closeQuietly(fin);
				}

            default:
                break;
        }
 
		return null;
    }
	
	/** 写入 (在支持大容量存储API上才可以）*/
	@SuppressLint("NewApi")
	public static boolean openWriter(String path, UMFileWriteModle type, byte[] buff) {
		File file = new File(path);
		
		// Missing parent directories and the file are created first; a creation failure is only
		// printed and the write below is still attempted.
		if ( !file.exists()) {
			try {
				File parentFile = file.getParentFile();
				
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Only API levels above 9 write at all; on older levels, and whenever an exception is
		// caught in either branch, control falls through to return false.
		if (Build.VERSION.SDK_INT > 9) {
		    switch (type) {
	            case UMFileReWriting:			//文件重写模式
	            	FileOutputStream fos = null;
	            	try {
	            	// This compares against the bytes still usable on the partition, from
	            	// getUsableSpace.
	            	if (file.getUsableSpace() >= buff.length) {
						// Opened without the append flag, so the stream truncates and the file
						// holds exactly buff afterwards.
						fos = new FileOutputStream(path);
						fos.write(buff);
						fos.close();
						
						Log.i("tag", "写入文件成功！");
						
						return true;
					} else {
						Log.e("tag", "磁盘已满！");
						
						return false;
					}
	            	} catch (Exception e) {
	            		e.printStackTrace();
	            	} finally {
	            		closeQuietly(fos);
	            	}
	            	break;
	            case UMFileAddWriting:			//文件追加模式
	            	FileWriter writer = null;
	            	try {
						if (file.getUsableSpace() >= buff.length) {
							// Append mode decodes buff as UTF-8 text and appends it through a
							// character writer opened with append set to true.
							writer = new FileWriter(path, true);
							writer.write(EncodingUtils.getString(buff, "utf-8"));
							writer.close();
							
							Log.i("tag", "写入文件成功！");
							
							return true;
						} else {
							Log.e("tag", "磁盘已满！");
							
							return false;
						}
	            	} catch (IOException e) {
	            		e.printStackTrace();
	            	} finally {
	            		closeQuietly(writer);
	            	}
	            	break;
				default:
					break;
			}
		}
		
		return false;
	}
	
	/**
	 * 复制文件
	 * 
	 * @param filePath
	 *            复制文件路径
	 * @param copyPath
	 *            复制到该路径
	 * 
	 */
	public static void umCopyFileTo(String filePath,String copyPath) {
		File filein = new File(filePath);
		File fileout = new File(copyPath);
		
		// If either path is a directory the copy is aborted with a log; an existing destination
		// file is overwritten, not appended to.
		if (!(filein.isDirectory() || fileout.isDirectory())) {
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try {
				fis = new FileInputStream(filein);
				fos = new FileOutputStream(fileout);
				
				byte[] buf = new byte[1024];
				int len = 0;
				
				// Copies in 1024-byte chunks until read returns -1, writing only len bytes so a
				// short final chunk adds no stale data.
				while ((len = fis.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}
				
				fos.flush();
				
				fos.close();
				fis.close();
				Log.i("tag", "拷贝成功！");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("tag", "拷贝失败");
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("tag", "拷贝失败");
			} finally {
				closeQuietly(fos);
				closeQuietly(fis);
			}
			
		} else {
			Log.i("tag", "拷贝失败");
		}
	}

	/**
	 * 创建指定路径的目录
	 * 
	 * @param filePath
	 *            文件路径
	 * 
	 */
	public static void umCreateDir(String filePath) {
		mPath = filePath;
		
		File dir = new File(mPath);
		
		// mkdirs also creates any missing parent directories; its result is not checked.
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			Log.i("tag", "指定目录已存在！");
		}
	}
	
	/**
	 * 在指定路径下创建指定文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param fileName
	 *            文件名
	 * 
	 */
	public static void umCreateFile(String filePath, String fileName) {
		mPath = filePath;
		mName = fileName;
		
		File dir = new File(mPath);
		
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		String realPath = mPath + File.separator + mName;
		File file = new File(realPath);
		// Entries are matched by path suffix, not exact name, so the fileName d.log also matches
		// /dir/old.log.
		File[] fileList = dir.listFiles();
		
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].toString().endsWith(mName)) {
				// createNewFile leaves an existing file untouched, so a match never replaces its
				// content.
				if (isHide) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Log.i("tag", "文件未成功建立……");
					
					return;
				}
			}
		}
		
		// Reached when isHide is true or nothing matched; if the file already exists this call
		// changes nothing.
		try {
			file.createNewFile();
			Log.i("tag", "创建成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除文件
	 * 
	 * @param filePath
	 *            删除指定路径的文件
	 */
	public static void umDelFile(String filePath) {
		mPath = filePath;
		
		File file = new File(mPath);
		
		if (!file.exists()) {
			// A missing file is reported by toast through mContext; an existing one is deleted
			// without a log.
			Toast.makeText(mContext, "not exist", Toast.LENGTH_LONG).show();
		} else {
			file.delete();
		}
	}
	
	/**
	 * 删除指定目录
	 * 
	 * @param dirPath
	 *        文件目录路径
	 * 
	 */
	public static void umDeleteDir(String dirPath) {
		mPath = dirPath;
		
		File dir = new File(mPath);
		
		if (dir.exists() && !dir.isFile()) {
			// Children go first, recursing into subdirectories, because File.delete removes a
			// directory only once it is empty.
			for (File file : dir.listFiles()) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					umDeleteDir(file.toString()); 		//递归的方式删除文件夹 
				}
			}
			
			dir.delete();									//删除目录本身 
			
			Log.i("tag", "该目录成功删除！");
		} else {
			Log.i("tag", "不存在" + mPath + "目录，删除失败！");
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param fileName
	 *            文件名
	 */
	public static void umDeleteFile(String filePath, String fileName) {
		mPath = filePath;
		mName = fileName;
		
		File dir = new File(mPath);
		
		if (!dir.exists()) {
			return;
		}

		File[] fileList = dir.listFiles();
		
		// Only the first entry whose name equals fileName is deleted, then the method returns.
		// A missing directory returns silently.
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].getName().equals(mName)) {
				if (fileList[i].delete()) {
					Log.i("tag", "成功删除！" + mName);
					
					return;
				} else {
					Log.i("tag", mName + "删除失败！");
					
					return;
				}
			}
		}
		
		Log.i("tag", mName + "不存在，删除失败！");
	}
	
	/**
	 * 移动指定文件路径下的指定文件到另一路径
	 * 
	 * @param dirPath
	 * 		    文件路径
	 * @param fileName
	 * 		    文件名
	 * @param movePath
	 * 		    被移动到的目录
	 */
	public static void umMoveFileTo(String dirPath, String fileName, String movePath) {
		File dir = new File(dirPath);
		File dirTo = new File(movePath);
		
		if (dir.isDirectory() && dirTo.isDirectory()) {
			String realPath = dirPath + File.separator + fileName;
			File file = new File(realPath);
			
			if (!file.exists()) {
				Log.i("tag", "移动文件失败，" + fileName + "不存在！");
			} else {
				String realPathTo = movePath + File.separator + fileName;
				File fileTo = new File(realPathTo);
				
				try {
					// An empty destination is created before copying; umCopyFileTo then overwrites
					// it.
					fileTo.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				umCopyFileTo(realPath, realPathTo);
				// Equal lengths are the only success check; on a mismatch the source is kept and
				// the copy is left in place.
				if (fileTo.length() != file.length()) {
					Log.i("tag", "移动文件失败！");
					return;
				}
				// Deletes by exact name in dirPath, which also overwrites the shared mPath and
				// mName.
				umDeleteFile(dirPath, fileName);
				
				Log.i("tag", "移动成功！");
			}
		} else {
			Log.i("tag", "移动文件失败！");
		}
	}
	
	/**
	 * 读取指定文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param fileName
	 *            文件名
	 */
	public static String umReadFile(String filePath, String fileName) {
		String res = null;
		mPath = filePath;
		mName = fileName;
		
		File fileDir = new File(mPath);
		
		// The directory must exist and not be a file, and the target must exist and not be a
		// directory, otherwise null is returned with a log.
		if (!fileDir.exists() || fileDir.isFile()) {
			Log.i("tag", "读取文件失败，文件目录不存在！");
			
			return null;
		}
		
		String realPath = mPath + File.separator + mName;
		File file = new File(realPath);
		
		if (file.isDirectory() || !file.exists()) {
			Log.i("tag", "读取文件失败，找不到指定文件！");
			
			return null;
		}
		
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(realPath);
			// As in openReader the size comes from available(); any exception is swallowed and
			// leaves res null.
			int length = fin.available();
			byte[] buff = new byte[length];
			fin.read(buff);
			res = EncodingUtils.getString(buff, "UTF-8");
			fin.close();
		} catch (Exception e) {
		} finally {
			closeQuietly(fin);
		}
		
		return res;
	}
	
	/**
	 * 重命名文件
	 * 
	 * @param filePath
	 *            文件目录路径
	 * @param fileName
	 *            文件名
	 * @param reName
	 *            赋予的新名字
	 */
	public static void umRenameFile(String filePath, String fileName, String reName) {
		mPath = filePath;
		mName = fileName;
		mReName = reName;
		File fileDir = new File(mPath);
		
		if (!fileDir.exists()) {
			Log.i("tag", "指定路径" + mPath + "查找不到！");
			
			return;
		}
		
		String realPath = mPath + File.separator + mName;
		String realReName = mPath + File.separator + mReName;
		File file = new File(realPath);
		File fileReName = new File(realReName);
		
		if (!file.exists()) {
			Log.i("tag", mName + "不存在！");
			
			return;
		}
		
		// reName is joined to the same directory, so the file is renamed in place rather than
		// moved.
		file.renameTo(fileReName);
		Log.i("tag", mName + "已修改为" + mReName + "！");
	}
	
	/**
	 * 写入指定文件
	 * 
	 * @param filePath
	 *     		    文件路径
	 * @param fileName
	 *     		    文件名
	 * @param writeStr
	 *     		    写入的内容
	 */
	public static void umWriteFile(String filePath, String fileName, String writeStr) {
		mPath = filePath;
		mName = fileName;
		mWriteStr = writeStr;
		File fileDir = new File(mPath);
		
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		
		String realPath = mPath + File.separator + mName;
		File file = new File(realPath);
		
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(realPath);
			// getBytes uses the platform default charset, and the stream truncates, so the file
			// ends up holding only writeStr.
			fos.write(mWriteStr.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
		}

		Log.i("tag", "写入文件成功！");
	}
	
	/**
	 * Same as the String overload but writes raw bytes. Write errors are printed, not thrown.
	 */
	public static void umWriteFile(String filePath, String fileName, byte[] buff) {
		mPath = filePath;
		mName = fileName;
		
		File fileDir = new File(mPath);
		
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		
		String realPath = mPath + File.separator + mName;
		File file = new File(realPath);
		
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(realPath);
			fos.write(buff);
			fos.close();
			Log.i("tag", "写入文件成功！");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
		}

	}

	/** Closes a stream that is done with, ignoring a failure to close; null is skipped. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
