/*
 * Static bitmap helpers for the compression path: read the EXIF orientation, decode a file
 * downsampled to a requested size, rotate it and write it as JPEG. decodeSampledBitmap first reads
 * only the bounds, then gets target dimensions from calculateTargetSize and a power-of-two sample
 * size from calculateSampleSize. It then optionally scales the result exactly to the target.
 * Decode and rotate failures are logged and returned as null; saveBitmap throws IOException
 * instead.
 */
package com.sylato.personal.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.sylato.personal.utils.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * rotate a bitmap
     *
     * @param angle  rotation angle
     * @param bitmap bitmap to be rotated
     * @return the rotated bitmap, or null when out of memory
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Bitmap returnBitmap = bitmap;
        try {
            Matrix matrix = new Matrix();
            // createBitmap with a rotation matrix sizes the output to the rotated bounds, so 90
            // degrees turns 400x300 into 300x400.
            matrix.postRotate(angle);
            returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;

        }
        return returnBitmap;
    }

    /**
     * @param path image file path
     * @return rotation in degrees from the EXIF orientation, 0 if there is none
     */
    public static int getExifRotation(String path) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            // An unreadable file is only logged, and the null interface below makes the result 0.
            AppLogger.logException(e);
        }
        if (exifInterface != null) {
            //检查picture是否按规定方向排列
            int degrees = 0;
            // A default of -1 marks a missing tag; mirrored or transposed orientations fall to
            // default and give 0, so only pure rotations are corrected.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degrees = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degrees = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degrees = 270;
                        break;

                    default:
                        degrees = 0;
                }
                return degrees;
            }
        }
        return 0;
    }

    /**
     * save bitmap to local
     *
     * @throws IOException
     */
    public static void saveBitmap(String filePath, Bitmap bitmap) throws IOException {
        File file = new File(filePath);
        // Failure to delete the old file or to create the parent directories is only logged; the
        // FileOutputStream constructor then throws an IOException if the file cannot be opened.
        if (file.exists()) {
            boolean result = file.delete();
            if (!result) {
                AppLogger.logError("file delete failed :" + file.toString());
            }
        } else {
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    AppLogger.logError("mkdirs error :" + file.toString());
                }
            }
        }
        FileOutputStream fos = new FileOutputStream(file);
        // The output is always JPEG at quality 80, whatever extension filePath has.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        //写入硬盘
        fos.flush();
        fos.close();
    }

    /**
     * 获取bitmap
     *
     * @param imagePath 图片路径
     * @param reqWidth  请求的宽度
     * @param reqHeight 请求的高度
     */
    public static Bitmap decodeSampledBitmap(String imagePath,
                                             int reqWidth, int reqHeight, boolean regulateScale) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Both sizes zero means a full-size decode with no bounds pass.
            if (reqWidth == 0 && reqHeight == 0) {
                //不需要压缩尺寸
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeFile(imagePath);
            } else {
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int srcWidth = options.outWidth;
                int srcHeight = options.outHeight;

                // Swapping the arguments lets one function size both axes: a 2000x2000 request on
                // a 4000x3000 source gives width 2000 and height 1500.
                int targetWidth = calculateTargetSize(reqWidth, reqHeight, srcWidth, srcHeight);
                int targetHeight = calculateTargetSize(reqHeight, reqWidth, srcHeight, srcWidth);
                options.inJustDecodeBounds = false;
                // Continuing that example, the scales are 2 and 2, so the sample size is 2 and the
                // file decodes straight to 2000x1500.
                options.inSampleSize = calculateSampleSize(srcWidth, srcHeight, targetWidth, targetHeight);

                //实际decode，完成压缩
                Bitmap tempBitmap = BitmapFactory.decodeFile(imagePath, options);

                //缩小到定义尺寸
                if (regulateScale && tempBitmap != null
                        && (tempBitmap.getWidth() > targetWidth || tempBitmap.getHeight() > targetHeight)) {
                    // Only when requested, and only if the sampled image is still larger than the
                    // target, is an exact scaled copy made: a 3000x3000 source with 2000 bounds is
                    // scaled to 2000x2000. The targets already keep the aspect ratio.
                    bitmap = Bitmap.createScaledBitmap(tempBitmap, targetWidth, targetHeight, true);
                    tempBitmap.recycle();
                } else {
                    bitmap = tempBitmap;
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        } catch (OutOfMemoryError error) {
            AppLogger.logError(error.getMessage());
        }
        return bitmap;
    }

    /**
     * 计算采样的尺寸
     *
     * @param srcWidth  实际的宽度
     * @param srcHeight 实际的高度
     * @param reqWidth  请求的宽度
     * @param reqHeight 请求的高度
     */
    private static int calculateSampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        double widthScale = (double) srcWidth / (double) reqWidth;
        double heightScale = (double) srcHeight / (double) reqHeight;
        // Taking the smaller ratio keeps the sampled image at least as large as the target on both
        // axes.
        double scale = Math.min(widthScale, heightScale);

        float sampleSize = 1;
        // Doubles while the next power still fits: a scale of 5.3 goes 1, 2, 4 and stops before 8,
        // giving 4.
        while (sampleSize * 2 <= scale) {
            sampleSize *= 2;
        }
        return (int) sampleSize;
    }

    /**
     * 计算实际绘制的尺寸
     *
     * @param reqWidth  请求的宽度
     * @param reqHeight 请求的高度
     * @param srcWidth  实际的宽度
     * @param srcHeight 实际的高度
     */
    public static int calculateTargetSize(int reqWidth, int reqHeight, int srcWidth, int srcHeight) {
        // Returns only a width; callers swap the arguments to get a height. Both requests zero
        // keeps the source width. A zero width follows the height ratio, e.g. height 500 on a
        // 2000x1000 source gives 1000. A zero height keeps reqWidth.
        int returnValue = reqWidth;
        //宽高都为0表示不压缩
        if (reqWidth == 0 && reqHeight == 0) {
            returnValue = srcWidth;
        } else if (reqWidth == 0) {
            //宽为0表示按照高度等比压缩
            returnValue = (int) (srcWidth * ((double) reqHeight / srcHeight));
        } else if (reqHeight != 0) {
            double ratio = (double) srcHeight / (double) srcWidth;
            // Fits the box by its tighter side: a 2000x1000 request on a 4000x3000 source has
            // ratio 0.75, 1500 exceeds 1000, so the width becomes 1333.
            if (reqWidth * ratio > reqHeight) {
                returnValue = (int) (reqHeight / ratio);
            }
        }
        return returnValue;
    }
}
