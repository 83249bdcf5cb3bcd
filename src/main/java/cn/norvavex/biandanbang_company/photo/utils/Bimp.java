package cn.norvavex.biandanbang_company.photo.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The pictures chosen in the album, shared app-wide.
 */
public class Bimp {
	public static ArrayList<Bitmap> tempSelectBitmap = new ArrayList<Bitmap>();
}
