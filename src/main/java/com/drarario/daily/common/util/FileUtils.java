/*
 * Groups file-system, asset, image, EXIF, date, preference and package helpers. The plain file,
 * directory and asset helpers are instance methods reached through a lazily created single
 * instance; the rest are static. Photo metadata flows from createSelectPicture through
 * getExifLatitude, getExifLongitude and getExifDateTime down to parseDmsToDegrees.
 * parseDmsToDegrees returns 999 when nothing parses, and the latitude and longitude parsers turn
 * that into 0. Account state lives in one private SharedPreferences file that saveUser,
 * saveUserInfo, saveToken and the other writers fill, and that the getters read with empty or zero
 * defaults. Date formatting shares a static cache, keyed by pattern, of per-thread
 * SimpleDateFormat objects.
 */
package com.drarario.daily.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.util.Log;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.FSApplication;
import com.drarario.daily.logic.camera.CameraStorage;
import com.drarario.daily.logic.camera.model.PhotoItem;
import com.drarario.daily.models.entity.CUser;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.models.entity.SelectPicture;
import com.drarario.daily.util.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The constructor is private, so getInstance is the only way to reach the instance methods from
 * outside the class.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

	/**
	 * Created on the first getInstance call and then shared by every caller of the instance
	 * methods.
	 */
	private static FileUtils instance = null;
	/**
	 * saveUser writes this only when the id is neither -1 nor 0, so those ids leave the previous
	 * value in place.
	 */
	private static long mLastSaveUserId = -1;
	
	/**
	 * Both paths are built once, when the class loads, from the application's files directory.
	 * FSApplication must therefore be able to return its instance before FileUtils is first used.
	 */
	public static final String imageCachePath1 = FSApplication.getInstance().getFilesDir().getAbsolutePath() + "/img_cache1";
	public static final String imageCachePath2 = FSApplication.getInstance().getFilesDir().getAbsolutePath() + "/img_cache2";
	
	/**
	 * These are public and not final, so a caller can change them. convertDateFormat always parses
	 * with compactDatePattern, which is fourteen digits with no separators.
	 */
	public static String datePatternChinese = "yyyy年M月d日 HH:mm";
    public static String compactDatePattern = "yyyyMMddHHmmss";
    public static String isoDatePattern = "yyyy-MM-dd";
    
	/**
	 * Guards the creation of new entries in dateFormatCache. Lookups of existing patterns skip it.
	 */
	private static final Object dateFormatLock = new Object();
	// cache with date format for thread safety: <pattern, formatter>
	private static Map<String, ThreadLocal<SimpleDateFormat>> dateFormatCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();
	
	/**
	 * Double-checked creation: the unlocked check avoids taking the class lock once the instance
	 * exists. The second check, under the lock, stops two racing threads from both constructing
	 * one.
	 */
	public static FileUtils getInstance() {
    	if (null == instance) {
    		synchronized (FileUtils.class) {
				if (null == instance) {
					instance = new FileUtils();
				}
			}
    	}
        return instance;
	}

	/**
	 * Copies only when the source exists; otherwise nothing is opened and no target is created.
	 * Any failure is printed and swallowed, so the caller cannot tell whether the copy happened,
	 * and an existing target is overwritten from its start.
	 */
	public void copyFile(String oldPath, String newPath) {   
	       InputStream inStream = null;
	       FileOutputStream fs = null;
	       try {   
	           int bytesum = 0;   
	           int byteread = 0;   
	           File oldfile = new File(oldPath);   
	           if (oldfile.exists()) { //文件存在时   
	               inStream = new FileInputStream(oldPath); //读入原文件   
	               fs = new FileOutputStream(newPath);   
	               byte[] buffer = new byte[1444];   
	               while ( (byteread = inStream.read(buffer)) != -1) {   
	                   bytesum += byteread; //字节数 文件大小   
	                   // Prints the running total after each chunk. A 3000-byte file prints 1444,
	                   // 2888, then 3000.
	                   System.out.println(bytesum);   
	                   fs.write(buffer, 0, byteread);   
	               }   
	           }   
	       }  catch (Exception e) {   
	           System.out.println("复制单个文件操作出错");   
	           e.printStackTrace();   
	       }  finally {
	           // Both streams are closed whether or not the other one opened. The cast picks the
	           // Closeable overload for the InputStream.
	           IoUtils.closeQuietly((Closeable) inStream);
	           IoUtils.closeQuietly(fs);
	       }
    }   
    
	/**
	 * Returns true only when the source exists, the target does not, and renameTo succeeds, so an
	 * existing target is never replaced.
	 */
	public boolean renameFile(String oldPath, String newPath) {
    	File from = new File(oldPath); 
 	    File to = new File(newPath);  
 	   if(from.exists()){
    	    if (!to.exists()) {
				return from.renameTo(to);
			}
 	   }
    	
    	return false;
    }
	
	/**
	 * 递归删除目录（也可以删除文件）
	 * 
	 * @param file
	 */
	public void deleteRecursively(File file) {
		// Files are deleted directly. Directories are emptied depth-first before their own delete,
		// because File.delete fails on a non-empty directory. A path that is neither a file nor a
		// directory is left alone, and failed deletes are ignored.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles returns null when the directory cannot be listed. The directory delete is
			// still tried.
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
				file.delete();

			}
		}
	}
	
	/**
	 * 获取目录文件大小
	 * @param dir
	 * @return
	 */
	public long getFolderSizeKb(File dir) {
		// Returns kilobytes, truncated. Each subdirectory's kilobyte result is multiplied back by
		// 1024 before being added to the byte sum, so remainders are dropped level by level. For
		// example, a 1500-byte file plus a subfolder holding 2000 bytes gives 1500 + 1×1024 = 2524
		// bytes, and 2524 / 1024 = 2.
		long dirSize = 0;
		try {
			if (!dir.exists())
				dirSize = 0;
			else {
				if (dir.isDirectory()) {
					// If the directory cannot be listed, files is null. The exception this raises
					// is swallowed, and 0 is returned.
					File[] files = dir.listFiles();
					for (int i = 0; i < files.length; i++) {
						if (files[i].isDirectory()) {
							dirSize += getFolderSizeKb(files[i]) * 1024;
						} else {
							dirSize += files[i].length();
						}
					}

					dirSize /= 1024;
				} else {
					dirSize = dir.length() / 1024;
				}
			}
		} catch (Exception e) {
		}
		return dirSize;
	}

	
	/**
	 * 读取asset下text文件
	 * @param fileName
	 * @return
	 */
	public String readAssetFile(String fileName) {
		// Lines are joined with no separator, so line breaks vanish. An empty asset gives "", and
		// a missing asset or any read error gives null. The reader uses the platform default
		// charset.
		String mString = "";
		InputStream mInputStream = null;
		BufferedReader mBufferedReader = null;
		try {
			mInputStream = AppContextProvider.getContext().getAssets().open(fileName);
			mBufferedReader = new BufferedReader(new InputStreamReader(mInputStream));
			String readString = mBufferedReader.readLine();
			while (readString != null) {
				mString += readString;
				readString = mBufferedReader.readLine();
			}
			
			return mString;
		} catch (Exception e) {
		    return null;
	    } finally {
	    	IoUtils.closeQuietly(mBufferedReader);
	    	IoUtils.closeQuietly((Closeable) mInputStream);
	    }
	}
	
	/**
	 * 删除指定类型的缓存目录
	 * @param folderType
	 */
	public void clearCache(int folderType) {
		// Removes the folder that CameraStorage maps this type to, including the folder itself,
		// and not only its contents.
		String imageCachePath = CameraStorage.getFolderPath(folderType);
		File dirFile = new File(imageCachePath);
		if (dirFile.exists()) {
			deleteRecursively(dirFile);
		}
	}
	
	private FileUtils() {
    }
	
	/**
	 * Creates any missing parent chain, then the file. Returns false when the file already existed
	 * or when createNewFile throws IOException.
	 */
	public boolean createNewFileWithParents(File file) {
		boolean ret = false;
		try {
			if (!file.getParentFile().exists()) {
				mkdirsWithParents(file.getParentFile());
			}
			ret = file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Recursion creates ancestors from the top down before this directory. The result is only that
	 * of the final mkdir, so a directory that already exists gives false.
	 */
	public boolean mkdirsWithParents(File file) {
		while (!file.getParentFile().exists()) {
			mkdirsWithParents(file.getParentFile());
		}
		return file.mkdir();
	}
	
	/**
	 * Replaces the file's whole content and encodes with the platform default charset. Returns
	 * true once the write call returns; a failure while closing is not reflected in the result.
	 */
	public boolean writeString(File file, String str) {
		boolean ret = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(str.getBytes());
			ret = true;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(fos);
		}
		return ret;
	}
	
	/**
	 * 获取文件的第一行内容
	 * 
	 * @param file
	 * @return
	 */
	public String readFirstLine(File file) {
		// Returns the trimmed first line, or "" when that line is missing or empty or when any
		// error occurs.
		StringBuffer sb = new StringBuffer();
		String line;
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(file));
			if (StringUtils.isNotEmpty(line = bufferedReader.readLine())) {
				sb.append(line.trim());
				// The second line read here is discarded and does not affect the returned value.
				bufferedReader.readLine();
			}

			return sb.toString();
		} catch (Throwable t) {
			t.printStackTrace();
			return "";
		} finally {
			IoUtils.closeQuietly(bufferedReader);
		}
	}

	/**
	 * 将assets文件夹中的文件拷贝放入指定文件夹中
	 * 
	 * @param context
	 * @param dir
	 */
	public boolean copyAssetsDir(Context context, String dir) {
		// Walks the asset tree. An entry that lists no children is treated as a file and copied;
		// any other entry is recursed into. The copy results are ignored, so true means the
		// traversal finished, not that every file was copied.
		boolean ret = false;
		try {
			AssetManager manager = context.getAssets();
			String[] fileList = manager.list(dir);
			for (String filePath : fileList) {
				String subDir = dir + "/" + filePath;
				String[] subFileList = manager.list(subDir);
				if (subFileList.length == 0) {
					copyAssetFile(context, subDir);
				} else {
					copyAssetsDir(context, subDir);
				}
			}
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 将伴随APK一起被发布的文件从APK中拷贝出来
	 * 
	 * @param context
	 * @param assetFile
	 * @return
	 */
	public boolean copyAssetFile(Context context, String assetFile) {
		boolean ret = false;
		// The asset path, with a leading slash, is resolved through CameraStorage, so the asset
		// tree's layout is repeated under that storage.
		File outFile = CameraStorage.getFile("/" + assetFile);
		ret = copyAssetToFile(context, assetFile, outFile);

		return ret;
	}

	/**
	 * 拷贝Asset文件到指定的目标文件
	 * 
	 * @param context
	 * @param assetFile
	 * @param outFile
	 * @return
	 */
	private boolean copyAssetToFile(Context context, String assetFile, File outFile) {
		// The asset is opened first, so a missing asset fails before any target file is created.
		// The result of createNewFileWithParents is ignored. It is called to make the parent
		// folders, and FileOutputStream truncates a file that already exists.
		boolean ret = false;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = context.getAssets().open(assetFile);
			createNewFileWithParents(outFile);
			outputStream = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int length;
			// Copying stops when read returns 0 or -1.
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}
			outputStream.flush();
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly((Closeable) inputStream);
			IoUtils.closeQuietly(outputStream);
		}
		return ret;
	}

	/**
	 * Absolute path of the app's internal cache directory, from getAppCacheDir.
	 */
	public String getCacheDirPath() {
		return getAppCacheDir().getAbsolutePath();
	}
	
	public String getFilesDirPath() {
		return AppContextProvider.getContext().getFilesDir().getAbsolutePath();
	}

	/**
	 * 返回应用的内部缓存目录
	 * 
	 * @return
	 */
	public File getAppCacheDir() {
		return AppContextProvider.getContext().getCacheDir();
	}

	/**
	 * 筛选出指定目录中的图片文件
	 * 
	 * @param imageDirFullPath
	 * @return
	 */
	public ArrayList<PhotoItem> listPhotoItems(String imageDirFullPath) {
		// Returns an empty list when the path is missing or is not a directory. PhotoItemFilter
		// decides which files count as photos. The list is sorted by PhotoItem's own ordering.
		ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
		File dir = new File(imageDirFullPath);
		if (dir.exists() && dir.isDirectory()) {
			File[] imageFiles = dir.listFiles(new PhotoItemFilter(this));
			for (File file : imageFiles) {
				PhotoItem item = new PhotoItem(file.getAbsolutePath(), file.lastModified());
				photoItems.add(item);
			}
		}

		Collections.sort(photoItems);
		return photoItems;
	}
	
	/**
	 * 获取网络状态
	 * @param context
	 * @return
	 */
	public static int getNetworkType(Context context) {
		// Mobile is checked before Wi-Fi, so when both are connected or connecting the result is
		// 53. Only Wi-Fi gives 52, and neither gives 51. An exception from either lookup happens
		// before ret changes, so errors return 51.
		int ret = 51;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean wifiConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting()) {
				ret = 53;
			} else if (wifiConnected) {
				ret = 52;
			} else {
				ret = 51;
			}
		} catch (Exception e) {
			Log.e(TAG, "getNetConnectionType Err" + e.toString());
		}
		return ret;
	}

	/**
	 * 获取照片属性信息
	 * @param imagePath
	 * @return
	 */
	public static int getExifRotation(String imagePath) {
		// Only the four plain orientation values map to degrees. Mirrored or transposed
		// orientations, a missing tag and an unreadable file all give 0.
		int imgRotate = 0;
		try {
			ExifInterface exifInt = new ExifInterface(imagePath);
			int exifRotate = exifInt.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			
			switch (exifRotate) {
			case ExifInterface.ORIENTATION_NORMAL:
				imgRotate = 0;
				break;
				
			case ExifInterface.ORIENTATION_ROTATE_90:
				imgRotate = 90;
				break;
				
			case ExifInterface.ORIENTATION_ROTATE_180:
				imgRotate = 180;
				break;
				
			case ExifInterface.ORIENTATION_ROTATE_270:
				imgRotate = 270;
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imgRotate;
	}

	/**
	 * 旋转并压缩图片后写回原文件
	 * @param angle
	 * @param imagePath
	 */
	public static void rotateAndCompressImage(int angle, String imagePath) {
		// Decodes in two passes: the first reads only the dimensions, and the second decodes a
		// subsampled bitmap. The rotated result is written over the original path as PNG whatever
		// the source format was. PNG is lossless, so the quality argument 0 does not lower
		// quality. If decoding fails, bitmap is null and rotateBitmap throws before the file is
		// touched.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// Samples against a 960-pixel width. A 4000-pixel-wide image gives round(4.17) = 4, so it
		// decodes at 1000 pixels wide.
		options.inSampleSize = calculateInSampleSize(options, 960);
		options.inJustDecodeBounds = false;
		
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		bitmap = rotateBitmap(angle, bitmap);
		
		File imageFile = new File(imagePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
		byte[] bitmapbytes = baos.toByteArray();
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			out.write(bitmapbytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 
     * 旋转图片
     * @param degress
     * @param bitmap 传入Bitmap对象 
     * @return 
     */  
    public static Bitmap rotateBitmap(int degress, Bitmap bitmap) {
    	// Builds a new bitmap through a rotation matrix, with filtering on. For 90 and 270 degrees
    	// the output's width and height are swapped.
    	Matrix m = new Matrix();
		m.postRotate(degress);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return bitmap;
    }

    
    /**
     * Only the width is considered, and the ratio is rounded to the nearest whole number. 1400/960
     * = 1.46 gives 1, so there is no subsampling, while 1500/960 = 1.56 gives 2. When outWidth is
     * not above reqWidth, including -1 from a failed bounds decode, the result stays 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        // 源图片的宽度
        int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = widthRatio;
        }
        
        if (1 >= inSampleSize) {
        	inSampleSize = 1;
        }
        
        return inSampleSize;
    }
    
    /**
     * Coordinates are read when either the latitude or its reference tag is present. Date and time
     * are read when the date tag is present. An IOException leaves the fields set so far. The
     * uploaded flag is always false.
     */
    public static SelectPicture createSelectPicture(String addr) {
    	SelectPicture ret = new SelectPicture();
    	ret.setAddr(addr);
		try {
			ExifInterface exifInterface = new ExifInterface(addr);
			if (exifInterface != null) {
				if (exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null || exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null) {
					double lat = getExifLatitude(exifInterface);
					ret.setLat(lat);
					double lng = getExifLongitude(exifInterface);
					ret.setLng(lng);
					
				}
				
				if (exifInterface.getAttribute(ExifInterface.TAG_DATETIME) != null) {
					String dateTime = getExifDateTime(exifInterface);
					if (dateTime != null) {
						// getExifDateTime joins its two parts with a comma, so this split restores
						// them. An EXIF value of the form YYYY:MM:DD HH:MM:SS ends up as date
						// YYYYMMDD and time HHMMSS.
						List<String> dateTimeList = Arrays.asList(dateTime.split(",")); 

						String date = dateTimeList.get(0);
						String time = dateTimeList.get(1);
						
						ret.setDate(date);
						ret.setTime(time);
					} 
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		ret.setUploaded(false);
		
		return ret;
	}

	/**
	 * Strips every colon, splits on spaces and joins the first two tokens with a comma. A missing
	 * tag gives null. A value with no space makes the second get throw, and that is caught, also
	 * giving null.
	 */
	public static String getExifDateTime(ExifInterface exifInterface) {
		//获取时间
		String dateTime = null;
		try {
			String exifDateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
			if (null == exifDateTime) {
				dateTime = null;
			} else {
				exifDateTime = exifDateTime.replaceAll(":", "");
				Log.e(TAG, "getDatetimeByExif: " + exifDateTime);
				List<String> dateTimeList = Arrays.asList(exifDateTime.split(" ")); 
				dateTime = dateTimeList.get(0) + "," + dateTimeList.get(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dateTime = null;
		}
		return dateTime;
	}
	
	/**
	 * Reads the longitude value and its E/W reference, then parses them through parseLongitude.
	 */
	public static double getExifLongitude(ExifInterface exifInterface) {
		//获取经度
		String exifLng = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
		String exifLngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
		double lng = parseLongitude(exifLng, exifLngRef);

		return lng;
	}
	
	/**
	 * parseDmsToDegrees returns 999 when nothing parses, so the check against 180 turns that into
	 * 0. A "W" reference makes the value negative. A null reference throws inside the try and
	 * gives 0.
	 */
	private static double parseLongitude(String exifLng, String exifLngRef) {
		double lng = 0; //经度
		try {
			lng = parseDmsToDegrees(exifLng);
			if (lng > 180) {
				lng = 0;
			} else if (exifLngRef.contains("W")) {
				lng = -lng;
			}
		} catch (Exception e) {
			e.printStackTrace();
			lng = 0;
		}
		return lng;
	}
	
	/**
	 * Reads the latitude value and its N/S reference, then parses them through parseLatitude.
	 */
	public static double getExifLatitude(ExifInterface exifInterface) {
		//获取纬度
		String exifLat = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
		String exifLatRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF); 
		double lat = parseLatitude(exifLat, exifLatRef);
		return lat;
	}
	
	/**
	 * Uses the same 180 bound as parseLongitude, so the 999 failure value becomes 0. An "S"
	 * reference makes the value negative, and a null reference ends in the catch, giving 0.
	 */
	public static double parseLatitude(String exifLat, String exifLatRef) {
		double lat = 0; // 纬度
		try {
			lat = parseDmsToDegrees(exifLat);
			if (lat > 180) {
				lat = 0;
			} else if (exifLatRef.contains("S")) {
				lat = -lat;
			}
		} catch (Exception e) {
			e.printStackTrace();
			lat = 0;
		}
		return lat;
	}

	@SuppressLint("UseValueOf")
	private static double parseDmsToDegrees(String exifLatStr) {
		double resultUv = 999.0;
		
		try {
			String[] split = exifLatStr.split(",", 3);

			String[] string1 = split[0].split("/", 2);
			Double string11 = new Double(string1[0]);
			Double string12 = new Double(string1[1]);
			Double degrees = new Double(string11 / string12);
			resultUv = degrees.doubleValue();

			String[] string2 = split[1].split("/", 2);
			Double string21 = new Double(string2[0]);
			Double string22 = new Double(string2[1]);
			Double minutes = new Double(string21 / string22);
			Double minutesValue = new Double(minutes / 60);
			resultUv = resultUv + minutesValue.doubleValue();

			String[] string3 = split[2].split("/", 2);
			Double string31 = new Double(string3[0]);
			Double string32 = new Double(string3[1]);
			Double seconds = new Double(string31 / string32);
			Double secondsValue = new Double(seconds / 3600);
			resultUv = resultUv + secondsValue.doubleValue();

		} catch (Exception e) {

		}

		return resultUv;
	}

	/**
	 * Writes to the separate "EditUser" file, not to the user file that the login helpers share.
	 */
	public static void saveEditFlag(Context context, Boolean flag) {
		Editor preference = getPreferencesEditor(context, "EditUser");
		preference.putBoolean("isEdit", flag).commit();
	}

	/**
	 * The key names the preferences file, opened in private mode. Each call returns a fresh
	 * editor, so values must be committed on the same editor they were put on.
	 */
	public static Editor getPreferencesEditor(Context context, String key) {
		return context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
	}
	
	/**
	 * Only null and "" count as empty; whitespace such as " " does not.
	 */
	public static boolean isEmptyString(String pStr) {
		boolean bResult = false;
		if (pStr == null || pStr.equals("")) {
			bResult = true;
		}
		return bResult;
	}
	
	/**
     * 将字符串转换为日期
     * @param current
     * @param pattern
     * @return
     */
    public static Date parseDate(String current, String pattern) {
        // Returns null when parsing throws, which includes null or unmatched input.
        // SimpleDateFormat.parse(String) reads from the start and may ignore text that follows the
        // matched part.
        Date date = null;
        try {
            SimpleDateFormat sdf = getDateFormat(pattern);
            date = sdf.parse(current);
        } catch (Exception ignored) {
        }
        return date;
    }
    
    /**
     * 将日期转换为字符串
     * @param currentDate
     * @param newPattern
     * @return
     */
    public static String formatDate(Date currentDate, String newPattern) {
        // A null date makes getTime throw; that is swallowed and null is returned.
        String ret = null;
        try {
            Long currentTime = currentDate.getTime();
            Long nowTime = (new Date()).getTime();
            Long timeFrom = nowTime - currentTime;
            
            ret = formatDateWithPattern(currentDate, newPattern);
        } catch (Exception ignored) {
        	
        }
        return ret;
    }
    
    /**
     * 将日期按指定格式转换为字符串
     * @param currentDate
     * @param newPattern
     * @return
     */
	private static String formatDateWithPattern(Date currentDate, String newPattern) {
		// The formatter comes from the per-thread cache, so this call never shares a
		// SimpleDateFormat with another thread.
		SimpleDateFormat sdf = getDateFormat(newPattern);
		String formatDate = sdf.format(currentDate);
		return formatDate;
	}
    
    /**
     * 转换日期格式
     * @param currentDate yyyyMMddHHmmss
     * @param newPattern yyyy年M月d日 HH:mm
     * @return
     */
    public static String convertDateFormat(String currentDate, String newPattern) {
        // The input must follow compactDatePattern. If it does not, parseDate gives null,
        // formatDate then returns null, and so does this method.
        String ret = null;
        try {
            Date date = parseDate(currentDate, compactDatePattern);
            ret = formatDate(date, newPattern);
        } catch (Exception ignored) {
        }
        return ret;
    }
    
    /**
     * Use double-check locking.
     *
     * @param pattern SimpleDateFormat pattern
     * @return simple date format
     */
    @SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat getDateFormat(String pattern) {
        // The first lookup takes no lock. The lock is taken only when a pattern has no entry, and
        // the map is read again under it so that racing threads store a single ThreadLocal for
        // that pattern. Each ThreadLocal builds one SimpleDateFormat per thread on its first get,
        // because a SimpleDateFormat keeps working state while it parses or formats.
        ThreadLocal<SimpleDateFormat> threadLocal = dateFormatCache.get(pattern);
        //每个线程进来后，都先检查一次，如果没有才去同步。然后在同步后再检查，让第一个执行的线程去创建实例，其余未执行的线程拿到的是一个实例
        if (threadLocal == null) {
            synchronized (dateFormatLock) {
                threadLocal = dateFormatCache.get(pattern);
                if (threadLocal == null) {
                    threadLocal = new ThreadLocal<SimpleDateFormat>() {
                        
                        @Override
                        protected SimpleDateFormat initialValue() {
                            return new SimpleDateFormat(pattern);
                        }
                    };
                    dateFormatCache.put(pattern, threadLocal);
                }
            }
        }

        return threadLocal.get();
    }
    
	/**
	 * The context must be an Activity. Any other context makes the cast throw, which is logged,
	 * and no message is shown.
	 */
	public static void showToast(Context context, String msg, Style onAction) {
		try {
			Crouton.makeText((Activity) context, msg, onAction).show();
		} catch (Exception e) {
			Log.e(TAG, "toast Err");
			e.printStackTrace();
		}
	}

	/**
	 * 是否含有中文字符
	 * 
	 * @param s
	 * @return
	 */
	public static boolean containsChinese(String s) {
		// True when at least one character falls in U+4E00 through U+9FA5. The pattern is compiled
		// again on each call.
		Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher matcher = pattern.matcher(s);
		return matcher.find();
	}

	/**
	 * 返回是否已登录
	 * 
	 * @param context
	 * @return true 已登录; false 未登录
	 */
	public static boolean isLoggedIn(Context context) {
		// isLogin defaults to false. saveUser, setLoggedIn and saveLoginInfo set it;
		// clearLoginInfo removes it.
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		boolean isLogin = preferences.getBoolean("isLogin", false);
		return isLogin;
	}
	
	/**
	 * The file is cleared and committed first, so keys from an earlier account, such as the bound
	 * flags, icon_id and diamond_count, do not survive. The new values and isLogin are then
	 * written in a second commit. getMeta must not return null, because the token fields come from
	 * it.
	 */
	public static void saveUser(Context context, CUser user) {
		if (user.getID() != -1 && user.getID() != 0) {
			mLastSaveUserId = user.getID();
		}
		
		Editor preference = getUserPreferencesEditor(context);
		preference.clear().commit();
		preference.putLong("userId", user.getID());
		preference.putString("name", user.getName());
		preference.putString("nickname", user.getNickname());
		preference.putString("gender", user.getGender());
		preference.putString("birthday", user.getBirthday());
		preference.putString("email", user.getEmail());
		preference.putString("avatar", user.getAvatar());
		preference.putString("signature", user.getSignature());
		preference.putString("email", user.getEmail());
		preference.putInt("follower_count", user.getFollower_count());
		preference.putInt("following_count", user.getFollowing_count());
		preference.putBoolean("is_following", user.isIs_following());
		preference.putString("sToken", user.getMeta().getAccess_token());
		preference.putString("token_type", user.getMeta().getToken_type());
		preference.putInt("expires_in", user.getMeta().getExpires_in());

		preference.putBoolean("isLogin", true);
		preference.commit();
	}
	
	/**
	 * Every account reader and writer in this class uses this one private file.
	 */
	public static Editor getUserPreferencesEditor(Context context) {
		return context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE).edit();
	}
	
	/**
	 * Replaces only the token and leaves token_type and expires_in as they were.
	 */
	public static void saveSToken(Context context, String token) {
		Editor preference = getUserPreferencesEditor(context);
		preference.putString("sToken", token).commit();
	}
	
	public static void setLoggedIn(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putBoolean("isLogin", true);
		edit.commit();
	}
	
	/**
	 * The three token keys go out in one commit, so a reader sees them change together.
	 */
	public static void saveToken(Context context, String sToken, String tokenType, int expiresIn){
		Editor preference = getUserPreferencesEditor(context);
		preference.putString("sToken", sToken);
		preference.putString("token_type", tokenType);
		preference.putInt("expires_in", expiresIn);
		preference.commit();
	}

	/** Forgets the account kept: every key of the user file. */
	public static void clearLoginInfo(Context context) {
		// Clearing also removes isLogin, so isLoggedIn then returns its default of false.
		getUserPreferencesEditor(context).clear().commit();
	}

	/** Keeps the sign-in: logged in, with the token the login answered. */
	public static void saveLoginInfo(Context context, String sToken, String tokenType, int expiresIn) {
		// These are two separate commits: isLogin is written before the token. A reader between
		// them sees a logged-in state with the previous token values.
		setLoggedIn(context);
		saveToken(context, sToken, tokenType, expiresIn);
	}
	
	/**
	 * 获取authorization
	 * @param context
	 * @return
	 */
	public static String getAuthorization(Context context) {
		// Returns the token type, a space, then the token, as in "Bearer abc". When neither key is
		// stored, the result is a single space.
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		StringBuilder sb = new StringBuilder();
		sb.append(preferences.getString("token_type", "")).append(" ").append(preferences.getString("sToken", ""));
		return sb.toString();
	}
	
	/**
	 * 查询手机是否已绑定
	 * @param context
	 * @return
	 */
	public static boolean isPhoneBound(Context context) {
		// Only saveUserInfo writes bound_phone. saveUser and clearLoginInfo remove it, so the
		// false default applies again.
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		boolean isBoundPhone = preferences.getBoolean("bound_phone", false);
		
		return isBoundPhone;
	}
	
	/**
	 * 查询微信是否已绑定
	 * @param context
	 * @return
	 */
	public static boolean isWechatBound(Context context) {
		// Like isPhoneBound, bound_wechat is written only by saveUserInfo and defaults to false.
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		boolean isBoundWechat = preferences.getBoolean("bound_wechat", false);
		
		return isBoundWechat;
	}
	
	/**
	 * 存储用户个人信息
	 * @param context
	 * @param userInfo
	 */
	public static void saveUserInfo(Context context, CUserInfo userInfo) {
		// Updates the profile keys without clearing the file, so isLogin, the token keys and
		// icon_id are kept. diamond_count is stored as a string.
		Editor preference = getUserPreferencesEditor(context);
		preference.putLong("userId", userInfo.getID());
		preference.putString("name", userInfo.getName());
		preference.putString("nickname", userInfo.getNickname());
		preference.putString("gender", userInfo.getGender());
		preference.putString("birthday", userInfo.getBirthday());
		preference.putString("email", userInfo.getEmail());
		preference.putString("avatar", userInfo.getAvatar());
		preference.putString("signature", userInfo.getSignature());
		preference.putString("email", userInfo.getEmail());
		preference.putBoolean("bound_phone", userInfo.isBound_phone());
		preference.putBoolean("bound_wechat", userInfo.isBound_wechat());
		preference.putString("updated_at", userInfo.getUpdated_at());
		preference.putString("diamond_count", userInfo.getDiamond_count());

		preference.commit();
	}
	
	/**
	 * 获取用户信息中的头像
	 * @param context
	 * @return
	 */
	public static String getAvatar(Context context) {
		// Returns "" when no avatar has been saved.
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		String avatar = preferences.getString("avatar", "");
		return avatar;
	}
	
	/**
	 * 获取用户信息中的名称
	 * @param context
	 * @return
	 */
	public static String getName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		String name = preferences.getString("name", "");
		return name;
	}
	
	/**
	 * 存储头像
	 * @param context
	 * @param iconId
	 */
	public static void saveIconId(Context context, int iconId) {
		// icon_id survives saveUserInfo, but saveUser and clearLoginInfo wipe it, and getIconId
		// then falls back to 0.
		Editor preference = getUserPreferencesEditor(context);
		preference.putInt("icon_id", iconId);
		preference.commit();
	}
	
	/**
	 * 获取头像
	 * @param context
	 * @return
	 */
	public static int getIconId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		int iconId = preferences.getInt("icon_id", 0);
		
		return iconId;
	}
	
	/**
	 * 获取钻石数量
	 * @param context
	 * @return
	 */
	public static String getDiamondCount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		// Stored as a string by saveUserInfo; "" when it is absent.
		String diamondCount = preferences.getString("diamond_count", "");
		return diamondCount;
	}
	
	/**
	 * 获取存储的用户Id
	 * @param context
	 * @return
	 */
	public static long getUserId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("TOYFX", Context.MODE_PRIVATE);
		// Gives 0 when no user has been saved, the same value that saveUser treats as no id.
		long userId = preferences.getLong("userId", 0L);
		return userId;
	}
		
	/**
	 * 判断应用是否已安装
	 * @param context
	 * @param pkName
	 * @return
	 */
	public static boolean isPackageInstalled(Context context, String pkName) {   
		// Collects every installed package name and checks for an exact, case-sensitive match. A
		// null package list gives false.
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);   
		List<String> pName = new ArrayList<String>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {   
				pName.add(packageInfos.get(i).packageName);   
			}   
		}
		return pName.contains(pkName);  
	}

	/**
	 * get version name
	 * @param query
	 * @return
	 * @throws Exception
	 */
	public static String getVersionName(Context query) throws Exception {
		// Exceptions from the package lookup propagate to the caller.
		return getPackageInfo2(query).versionName;
	}

	/**
	 * get version code
	 * @param query
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private static int getVersionCode(Context query) throws Exception {
		// Returns versionCode, the integer version, from the same package lookup.
		return getPackageInfo2(query).versionCode;
	}

	/**
	 * get version info
	 * @param query
	 * @return
	 * @throws Exception
	 */
	private static PackageInfo getPackageInfo2(Context query) throws Exception {
		// Flags 0 request the basic package record for this app's own package.
		PackageInfo pi = query.getPackageManager().getPackageInfo(query.getPackageName(), 0);
		return pi;
	}
	
	/**
	 * Returns 1, -1 or 0. Components are compared as integers over the shorter length, so "1.10"
	 * is newer than "1.9", and the first difference decides. When that common part is equal, a
	 * positive extra component makes its side newer and zero extras count as equal. Non-numeric
	 * components throw NumberFormatException, which is not caught.
	 */
	public static int compareVersion(String version1, String version2) {
		if (!version1.equals(version2)) {
			String[] arrVer1 = version1.split("\\.");
			String[] arrVer2 = version2.split("\\.");
			Log.d("HomePageActivity", "version1Array==" + arrVer1.length);
			Log.d("HomePageActivity", "version2Array==" + arrVer2.length);
			int len = Math.min(arrVer1.length, arrVer2.length);  
			Log.d("HomePageActivity", "verTag2=2222=" + arrVer1[0]);
	        int diff = 0;  
	        int j = 0;
	        // j keeps the index where comparison stopped. After a full loop it equals len:
	        // comparing "1.2.0" with "1.2" leaves j = 2, and the trailing 0 gives a result of 0.
	        for (int i = 0; i < len; i++, j = i) { 
	        	diff = Integer.parseInt(arrVer1[i]) - Integer.parseInt(arrVer2[i]); 
	            if(diff != 0){  
	                break;  
	            }  
	        }

	        if(diff == 0){  
	            for(int i = j; i < arrVer1.length; i++){  
	                if (Integer.parseInt(arrVer1[i]) > 0){  
	                    return 1;  
	                }  
	            }  
	            for(int i = j; i < arrVer2.length; i++){  
	                if (Integer.parseInt(arrVer2[i]) > 0){  
	                    return -1;  
	                }  
	            }  
	            return 0;  
	        } else {
	            return diff > 0 ? 1 : -1;  
	        } 
		}
		return 0;
	}
	
	//手机号码
    public static boolean isPhoneNumber(String phone) {
    	// Requires exactly eleven characters: a listed three-character prefix and then eight
    	// digits. Spaces, separators and a leading plus are rejected. In 15[^4], the third
    	// character may be anything except 4.
    	Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$");
    	Matcher matcher = pattern.matcher(phone);

    	return matcher.matches();
    }
	
    /**
     * loadBitmap returns whatever this field holds after the runnable has run.
     */
    static Bitmap loadedBitmap;
	/**
	 * run() is called directly on the calling thread. Holding the class lock keeps other
	 * loadBitmap calls from running between run and the return.
	 */
	public static Bitmap loadBitmap(String imgpath) {
		BitmapLoadRunnable runnable = new BitmapLoadRunnable(imgpath);
		synchronized (FileUtils.class) {
			runnable.run();
			return loadedBitmap;
		}
	}
	
	/**
	 * Uses its own preferences file. The clear and the new JSON are two separate commits, so the
	 * file is briefly empty in between.
	 */
	public static void saveKeywordsJson(Context context, String json) {
		try {
			SharedPreferences preferences = context.getSharedPreferences("toyfx_all_keywords", Context.MODE_PRIVATE);
			Editor preference = preferences.edit();
			preference.clear().commit();
			preference.putString("json", json).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when nothing has been saved or when reading throws.
	 */
	public static String getKeywordsJson(Context context) {
		String ret = null;
		try {
			SharedPreferences preferences = context.getSharedPreferences("toyfx_all_keywords", Context.MODE_PRIVATE);
			ret = preferences.getString("json", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
