/*
 * Draws text lines or a second bitmap onto a copy of a bitmap, decodes a downsampled bitmap from a
 * file, and writes a bitmap to disk as JPEG. drawTextsOnBitmap passes each non-blank string, with
 * its list position, to drawTextOnBitmap. drawTextOnBitmap stacks rows upward from the
 * bottom-right corner. Each drawing call returns a new bitmap and leaves its input untouched, so
 * results are chained by passing the previous output back in. getTextRect measures text at the
 * same size 25 that the drawing paint uses.
 */
package com.melvelin.ecity.android.imagepicker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 水印工具类
 */
public class WatermarkUtil {
    private static final String TAG = "WatermarkUtil";

    private static final int COLOR = Color
            .parseColor("#f9d000");// 字体颜色
    private static final int BACKGROUND_COLOR = Color
            .parseColor("#0000ff");// 背景图颜色

    private static final int TRANSPARENCY = 20;// 背景透明度

    /**
     * Returns null for a null bitmap and the input itself for blank text; otherwise it returns a
     * new ARGB_8888 copy with the text and a translucent box drawn on it.
     */
    public static Bitmap drawTextOnBitmap(
            Bitmap bitmap, String text, int index) {
        // 如果   位图  或   文字  为空  那么    不需要 生成位图
        if (bitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(text)) {
            return bitmap;
        }
        // A whitespace-only string must stop here, because getTextRect returns null for it and
        // textRect.height() would then fail.
        if (TextUtils.isEmpty(text.trim())) {
            return bitmap;
        }
        Rect textRect = getTextRect(text);

        int w = bitmap.getWidth();// 获取位图宽
        int h = bitmap.getHeight();// 获取位图高

        Bitmap tmpBitmap = Bitmap
                .createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // 新建一个位图画布
        Canvas tmpCanvas = new Canvas(tmpBitmap);

        //从坐标 x = 0 ，y = 0 处 开始画 bitmap 图
        tmpCanvas.drawBitmap(bitmap, 0, 0, null);

        Typeface typeface = Typeface.create("Arial", Typeface.NORMAL);//

        TextPaint textPaint = new TextPaint();// 生成一个画字笔
        textPaint.setAntiAlias(true);//开启抗锯齿
        textPaint.setColor(COLOR);//设置字体颜色
        textPaint.setTypeface(typeface);// 字体
        textPaint.setTextSize(25);// 字体大小
        // 第 index 行文字的 y 坐标：从底部向上，每行占 文字高度 + 5 个像素
        index = h - (textRect.height() + 5) * (index + 1);
        // The text is right-aligned with a 30px margin: w=800 and text width 200 give x=570.
        tmpCanvas.drawText(text, w
                - textRect.width() - 30, index, textPaint);// 绘制文字

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);//设置画笔模式为填充
        p.setColor(BACKGROUND_COLOR);//设置画笔颜色为蓝色
        p.setAlpha(TRANSPARENCY);

        // The box runs from 5px left of the text to the right edge, and from one pixel above the
        // text top to 3px below the baseline. It is drawn after the text, so the blue at alpha 20
        // of 255 lies over it.
        tmpCanvas.drawRect(w - textRect.width() - 35, index - textRect.height() - 1, w, index + 3, p);
        tmpCanvas.save();
        tmpCanvas.restore();
        return tmpBitmap;
    }

    /**
     * The list position, not the number of lines drawn, picks the row. ["A", "", "B"] puts A on
     * row 0 and B on row 2, leaving row 1 empty.
     */
    public static Bitmap drawTextsOnBitmap(
            Bitmap bitmap,
            List<String> sliceLevels) {

        if (bitmap == null) {
            return null;
        }

        if (ListUtil.isEmpty(sliceLevels)) {
            return bitmap;
        }

        Bitmap tmpBitmap = bitmap;
        int size = sliceLevels.size();
        String tmpText = null;
        for (int i = 0; i < size; i++) {
            tmpText = sliceLevels.get(i);
            if (TextUtils.isEmpty(tmpText)) {
                continue;
            }
            if (TextUtils.isEmpty(tmpText.trim())) {
                continue;
            }
            // Each call returns a fresh bitmap, which becomes the input for the next string, so
            // the lines accumulate.
            tmpBitmap = drawTextOnBitmap(tmpBitmap, tmpText, i);
        }

        return tmpBitmap;
    }


    /**
     * 在位图(bitmap)右下角画上一个位图(waterMark)
     */
    public static Bitmap drawBitmapOnBitmap(
            Bitmap bitmap, Bitmap waterMark) {

        // 如果   位图  或水印 为空  那么    不需要 生成位图
        if (bitmap == null) {
            return null;
        }
        // A missing watermark yields null rather than the original bitmap, unlike the text
        // methods.
        if (waterMark == null) {
            return null;
        }

        int w = bitmap.getWidth();// 获取位图宽
        int h = bitmap.getHeight();// 获取位图高

        // The RGB_565 copy has no alpha channel, so any transparency in the source is dropped.
        Bitmap tmpBitmap = Bitmap
                .createBitmap(w, h, Bitmap.Config.RGB_565);

        // 新建一个位图画布
        Canvas tmpCanvas = new Canvas(tmpBitmap);

        //从坐标 x = 0 ，y = 0 处 开始画 bitmap 图
        tmpCanvas.drawBitmap(bitmap, 0, 0, null);

        Paint p = new Paint();

        int ww = waterMark.getWidth();// 获取位图宽
        int wh = waterMark.getHeight();// 获取位图高

        p.setAlpha(50);
        // The offset puts the watermark 5px past the right and bottom edges. With w=800 and ww=100
        // it starts at x=705, and its last 5 columns are clipped.
        tmpCanvas.drawBitmap(waterMark, w - ww + 5, h - wh + 5, p);
        tmpCanvas.save();
        tmpCanvas.restore();
        return tmpBitmap;
    }


    /**
     * 按目标宽度计算采样率并解码图片
     */
    public static Bitmap scaleBitmap(String sourcePath, int newWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the image dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        int scale = 1;

        // The ratio is computed in tenths and then rounded up. For outWidth=3000 and newWidth=800:
        // 3000/80=37, which is not a multiple of 10, so 47, then 47/10=4. That is the ceiling of
        // 3.75.
        scale = options.outWidth / (newWidth / 10);
        if (scale % 10 != 0) {
            scale += 10;
        }

        scale = scale / 10;
        // A source narrower than the target, or a failed bounds decode (outWidth 0), gives 0 here,
        // which is raised to 1, meaning full size.
        if (scale <= 0) {
            scale = 1;
        }

        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        Bitmap tmpBitmap = BitmapFactory.decodeFile(sourcePath, options);
        return tmpBitmap;
    }

    /**
     * 以 JPEG 格式保存位图；文件已存在且不要求替换时不做处理
     */
    public static void saveBitmap(Bitmap bitmap, String path, boolean isResetNew) {
        // An existing file is left untouched unless isResetNew is true.
        File file = new File(path);
        if (file.exists()) {
            if (!isResetNew) {
                return;
            }
        }

        if (file != null) {
            FileOutputStream outputStream = null;
            try {
                // createNewFile does nothing for an existing file; opening the stream truncates it
                // before writing.
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                // JPEG at quality 100. IO failures are only logged, so the caller cannot tell that
                // the write failed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "saveBitmap", e);
                    }
                }
            }
        }
    }

    /**
     * 计算文字在 25 号字体下的边界
     */
    private static Rect getTextRect(String text) {
        // Returns null for blank text, so callers must filter such text out first, as
        // drawTextOnBitmap does.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (TextUtils.isEmpty(text.trim())) {
            return null;
        }
        TextPaint textPaint = new TextPaint();// 生成一个画字笔
        // This size has to match setTextSize in drawTextOnBitmap, or the measured box will not fit
        // the drawn text.
        textPaint.setTextSize(25);
        Rect targetTextRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(),
                targetTextRect);
        return targetTextRect;
    }

}
