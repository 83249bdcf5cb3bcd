/*
 * Shrinks image files and packs them into a zip archive in the media cache directory. Zip(List)
 * picks a random archive name there and hands the files to Zip(File[], String). That method turns
 * each file into JPEG bytes through DecodeFile, which decodes it with getBitmapFromFile aiming at
 * 1024x768. The sample factor comes from computeSampleSize after a bounds-only decode, or from the
 * file's byte length if decoding runs out of memory. A lazily created shared instance also holds a
 * savedSize value.
 */
package com.zenleria.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FilesToGZipUtil {

	private static FilesToGZipUtil instance;
	private long savedSize;

	/**
	 * The caller passes the smaller side as maxWidth and the pixel budget as maxHeight. For
	 * example, a 4000x3000 image with budget 786432 gives initialSize ceil(sqrt(15.26)) = 4 and
	 * roundedSize min(5, 3) = 3. Since 3 < 4, initialSize stays 4, and the power-of-two loop
	 * returns 4.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int maxWidth, int maxHeight) {

		double h = options.outHeight;
		double w = options.outWidth;

		int initialSize;
		if (maxHeight == -1)
			initialSize = 1;
		else
			initialSize = (int) Math.ceil(Math.sqrt(w * h / maxHeight));

		int roundedSize;
		if (maxWidth == -1) {
			roundedSize = 128;
		} else {
			roundedSize = (int) Math.min(Math.floor(w / maxWidth),
					Math.floor(h / maxWidth));
		}

		if (roundedSize >= initialSize) {
			if (maxWidth == -1 && maxHeight == -1) {

				initialSize = 1;
			} else if (maxWidth != -1) {

				initialSize = roundedSize;

			}
		}

		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			// Factors above 8 round up to a multiple of 8, so 9 becomes 16.
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	public static FilesToGZipUtil getInstance() {
		if (instance == null) {
			instance = new FilesToGZipUtil();
		}

		return instance;
	}

	/**
	 * Returns null when the file is missing or cannot be decoded; otherwise returns JPEG bytes at
	 * quality 80.
	 */
	public byte[] DecodeFile(File file) {
		byte[] ret = null;
		Bitmap cropimage = getBitmapFromFile(file, 1024, 768);
		if (cropimage == null)
			return null;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		cropimage.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		ret = stream.toByteArray();
		// Recycling releases the bitmap's pixel memory before the next file is decoded.
		if (!cropimage.isRecycled()) {
			cropimage.recycle();
			System.gc();
		}
		return ret;
	}

	public void Delete(ArrayList arrlistImagePath) {
		for (String path : (ArrayList<String>) arrlistImagePath) {
			File file = new File(path);
			if (file.exists())
				file.delete();
		}
	}

	/**
	 * Children are removed depth-first, because a directory can only be deleted once it is empty.
	 * The first failure returns false and leaves the remaining entries in place.
	 */
	public boolean DeleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = DeleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}

	public String Zip(List paths) {
		List<File> files = new ArrayList<File>();
		for (String path : (List<String>) paths) {
			files.add(new File(path));
		}
		String zipPath = FileUtil.getInstance(null).getMediaPathforCache()
				+ UUID.randomUUID() + ".zip";
		FileUtil.getInstance(null).hasFileDir(
				FileUtil.getInstance(null).getMediaPathforCache());
		// An empty string signals that the archive was not written.
		return Zip(files.toArray(new File[files.size()]), zipPath) ? zipPath
				: "";
	}

	public boolean Zip(File files[], String path) {
		boolean ret = false;
		ZipOutputStream fos = null;
		try {
			File input = new File(path);

			// If an archive already exists at this path, it is deleted and false is returned
			// without writing anything.
			if (!input.exists()) {
				fos = new ZipOutputStream(new BufferedOutputStream(
						new FileOutputStream(input)));
				for (int i = 0; i < files.length; i++) {
					byte[] data = DecodeFile(files[i]);
					if (data == null)
						continue;
					// Entries are named by their index in the array, so any skipped file leaves a
					// gap in the numbering.
					ZipEntry entry = new ZipEntry(i + ".jpg");
					fos.putNextEntry(entry);
					fos.write(data, 0, data.length);
				}
				ret = true;
			} else {
				input.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public Bitmap getBitmapFromFile(File file) {
		BitmapFactory.Options opt = new BitmapFactory.Options();

		// Without a bounds decode, the sample factor is guessed from the byte length; for example,
		// a 500 KB file decodes at factor 6.
		if (file.length() < 20480) { // 0-20k
			opt.inSampleSize = 1;
		} else if (file.length() < 51200) { // 20-50k
			opt.inSampleSize = 2;
		} else if (file.length() < 307200) { // 50-300k
			opt.inSampleSize = 4;
		} else if (file.length() < 819200) { // 300-800k
			opt.inSampleSize = 6;
		} else if (file.length() < 1048576) { // 800k-1M
			opt.inSampleSize = 8;
		} else { // 1M+
			opt.inSampleSize = 10;
		}
		return BitmapFactory.decodeFile(file.getPath(), opt);
	}

	public Bitmap getBitmapFromFile(File file, int newWidth, int newHeight) {

		if (null == file || !file.exists())
			return null;

		Bitmap bm = null;

		if (newWidth > 0 && newHeight > 0) {
			try {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				// This pass only fills outWidth and outHeight, which computeSampleSize needs. The
				// flag must be cleared again before the real decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);

				options.inSampleSize = computeSampleSize(
						options, Math.min(newWidth, newHeight), newWidth
								* newHeight);
				options.inJustDecodeBounds = false;
				options.inInputShareable = true;
				options.inPurgeable = true;
				bm = BitmapFactory.decodeFile(file.getPath(), options);

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				bm = getBitmapFromFile(file);
			}
		} else {
			try {
				bm = getBitmapFromFile(file);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				bm = getBitmapFromFile(file);
			}
		}

		return bm;
	}

	public long getSavedSize() {
		return savedSize;
	}

	public void setSavedSize(long savedSize) {
		this.savedSize = savedSize;
	}
}
