/*
 * Extracts zip archives within size and entry limits. unzip first calls checkZipSafe, which
 * rejects paths containing ../ and scans the central directory through ZipFile. It then streams
 * the entries through ZipInputStream, checks each name again, writes the data under the target
 * directory and counts the bytes written. Files and newly made directories are recorded so that a
 * failure can delete them recursively. The charset for entry names comes from detectCharset.
 */
package app.util2;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class SecureUnzip {
	/**
	 * Returns UTF-8 when the first three bytes are the byte order mark, and GBK otherwise. A file
	 * shorter than three bytes leaves the buffer zeroed, so it also gets GBK. On an IOException it
	 * returns an empty name.
	 */
	public static String detectCharset(String filePath) {
		String charsetName = "";

		File file = null;
		try {
			file = new File(filePath);

			InputStream inputStream = new FileInputStream(file);
			byte[] b = new byte[3];
			inputStream.read(b);
			inputStream.close();
			//检测 UTF-8 BOM
			if (b[0] == -17 && b[1] == -69 && b[2] == -65) {
				charsetName = "UTF-8";
			} else {
				charsetName = "GBK";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return charsetName;
	}

	/**
	 * Returns false without opening the archive when either path is empty or contains ../.
	 * Otherwise it returns the result of checkZipEntries.
	 */
	private static boolean checkZipSafe(String zipFile, String unzipDir, long maxTotalSize, long maxEntryNum) {
		if (TextUtils.isEmpty(zipFile) || zipFile.contains("../")) {
			H5Log.logInfo("SecureUnzipUtil", "invalid ZipFile");
			return false;
		}

		if (TextUtils.isEmpty(unzipDir) || unzipDir.contains("../")) {
			H5Log.logInfo("SecureUnzipUtil", "invalid unzip directory");
			return false;
		}
		if (checkZipEntries(zipFile, maxTotalSize, maxEntryNum)) {
			return true;
		}
		H5Log.logInfo("SecureUnzipUtil", "check zip file fail");
		return false;
	}

	/**
	 * Returns true only if every entry passes four tests: its name has no ../, its size is known,
	 * the running total of declared sizes stays within maxTotalSize, and the entry count stays
	 * within maxEntryNum. Any exception, such as an unreadable archive or an unknown charset name,
	 * yields false. The finally block closes the ZipFile on every path, including the early
	 * return.
	 */
	private static boolean checkZipEntries(String zipFile, long maxTotalSize, long maxEntryNum) {
		boolean isValid = false;
		ZipFile zip = null;
		try {
			String charSetName = detectCharset(zipFile);
			zip = new ZipFile(zipFile, Charset.forName(charSetName));
			long totalSize = 0;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			long entryNum = 0;
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				totalSize += entry.getSize();
				//check the zip filename
				entryNum++;
				// Example: with maxEntryNum at 3000, the 3001st entry fails this test even if
				// every size is small.
				if (entry.getName().contains("../") || entryNum > maxEntryNum || totalSize > maxTotalSize || entry.getSize() == -1) {
					H5Log.logInfo("SecureUnzipUtil", "invalid filename or size too large or too many files, entryNum=" + entryNum + ", size=" + totalSize);
					return isValid;
				}
			}
			isValid = true;
		} catch (Exception e) {
			H5Log.logError("SecureUnzipUtil", e);
			H5Log.logInfo("SecureUnzipUtil", "invalid zip file");
		} finally {
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (IOException e) {
				H5Log.logError("SecureUnzipUtil", e);
			}
		}
		return isValid;
	}

	private static void deleteFile(File file) {
		if (file != null) {
			if (!file.delete()) {
				H5Log.logInfo("SecureUnzipUtil", "delete file error");
			}
		}
	}

	private static void makeDirs(File dirFile) {
		if (dirFile != null) {
			if (!dirFile.exists()) {
				if (!dirFile.mkdirs()) {
					H5Log.logInfo("SecureUnzipUtil", "mkirs error");
				}
			}
		}
	}

	/**
	 * Deletes depth-first: children go before their directory, because File.delete fails on a
	 * directory that is not empty.
	 */
	private static void deleteRecursive(File file) {
		if (file == null) {
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
			}
		}
		deleteFile(file);
	}

	/**
	 * Returns true only when every entry was extracted. With overwrite set, whatever already
	 * exists at an entry's path is deleted before the entry is written. The byte cap is checked
	 * again here against the bytes actually written, rather than the sizes declared in the central
	 * directory.
	 */
	public static boolean unzip(String zipFile, String unzipDir, long maxTotalSize, long maxEntryNum, boolean overwrite) {
		String filepath = unzipDir;
		if (!checkZipSafe(zipFile, filepath, maxTotalSize, maxEntryNum)) {
			return false;
		}
		//去掉路径末尾的分隔符
		String fileSeparator = File.separator;
		// Example, with separator "/": "/data/out/" becomes "/data/out", while "/" alone is left
		// as is.
		if (unzipDir.endsWith(fileSeparator) && unzipDir.length() > fileSeparator.length()) {
			unzipDir = unzipDir.substring(0, unzipDir.length() - fileSeparator.length());
		}

		byte[] buffer = new byte[4096];//缓冲区
		List<File> createdFiles = new ArrayList<File>();
		boolean result = false;
		FileInputStream fis = null;
		ZipInputStream zis = null;
		try {
			ZipEntry ze;
			int count;
			fis = new FileInputStream(zipFile);
			String charSetName = detectCharset(zipFile);
			zis = new ZipInputStream(new BufferedInputStream(fis), Charset.forName(charSetName));
			// Bytes are counted across all entries, so the cap applies to the whole archive, not
			// to each file.
			int writtenSize = 0;
			result = true;
			while ((ze = zis.getNextEntry()) != null) {
				// 本地文件头中的名称可能与中央目录不同，需再次检查
				if (ze.getName().contains("../") || ze.getName().equals("..") || ze.getName().endsWith("/..")) {
					H5Log.logInfo("SecureUnzipUtil", "invalid entry name");
					result = false;
					break;
				}
				filepath = unzipDir + File.separator + ze.getName();
				File file = new File(filepath);
				// This deletion happens before the entry is rewritten, and the deleted content is
				// not restored if extraction later fails.
				if (overwrite && file.exists()) {
					deleteRecursive(file);
				}

				//文件处理
				if (ze.isDirectory()) {
					//如果是目录
					boolean existed = file.exists();
					makeDirs(file);
					if (!existed) {
						createdFiles.add(file);
					}
					continue;
				}
				File parentFile = file.getParentFile();
				if (parentFile != null && !parentFile.exists()) {
					makeDirs(parentFile);
				}
				FileOutputStream fos = null;
				BufferedOutputStream bos = null;
				try {
					fos = new FileOutputStream(file);
					bos = new BufferedOutputStream(fos);
					while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
						bos.write(buffer, 0, count);
						writtenSize += count;
						// The check leaves one buffer of headroom: with a 300 MB cap, it fails
						// once written bytes exceed 300 MB minus 4096. Closing zis makes the next
						// read throw, and the catch below turns that into a false result.
						if ((writtenSize + buffer.length) > maxTotalSize) {
							// 文件超过预定容量
							zis.close();
							result = false;
						}
					}
					createdFiles.add(file);
					bos.flush();
				} catch (IOException e) {
					result = false;
					H5Log.logError("SecureUnzipUtil", e);
				} finally {
					IoUtils.closeQuietly(bos);
					IoUtils.closeQuietly(fos);
				}
			}
		} catch (FileNotFoundException e) {
			H5Log.logError("SecureUnzipUtil", e);
			result = false;
		} catch (IOException e) {
			H5Log.logError("SecureUnzipUtil", e);
			result = false;
		} catch (Exception e) {
			H5Log.logError("SecureUnzipUtil", e);
			result = false;
		} finally {
			IoUtils.closeQuietly(fis);
			IoUtils.closeQuietly(zis);
		}
		// Cleanup runs only on failure, and it removes only what this call recorded.
		if (!result && createdFiles.size() > 0) {
			//解压失败，删除文件
			for (File fileItem : createdFiles) {
				deleteRecursive(fileItem);
			}
		}
		return result;
	}

	public static boolean unzipWithDefaults(String zipFile, String unzipDir, boolean overwrite) {
		// The defaults are 300 * 1024 * 1024 = 314,572,800 bytes in total and at most 3000
		// entries.
		return unzip(zipFile, unzipDir, 300 * 1024 * 1024, 3000, overwrite);
	}
}
