/*
 * Decodes an image from a content Uri, rotates it to match its EXIF orientation, and writes it as
 * JPEG into a new temp file in the app cache directory. compressImage reads the Uri twice: once to
 * decode the bitmap and again inside getImageRotation to read EXIF, so the source must be readable
 * more than once. An IOException gives null and is reported to Crashlytics.
 */
package ru.jalvenia.findface.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.support.media.ExifInterface
import android.util.Log

import com.crashlytics.android.Crashlytics

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import ru.jalvenia.findface.TheApplication

object ImageUtil {

    /*
    * File compressImage(Uri path) - сжатие изображения с учетом поворота из EXIF
    * вход - Uri изображения
    * выход - сжатое изображение во временном файле
    * */
    fun compressImage(path: Uri): File? {
        try {

            /*Получаем Bitmap из файла*/

            val inputStream = TheApplication.getInstance().contentResolver.openInputStream(path)
            // A stream that decodes to no bitmap returns null before any temp file is created.
            var bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return null
            /*Создаем файл с новым изображением*/
            val tempImage = File.createTempFile("image", ".jpeg", TheApplication.getInstance().cacheDir)
            tempImage.setWritable(true)

            // Only 90, 180 or 270 come back; other EXIF values, such as mirrored orientations,
            // give 0 and no rotation.
            val angle = getImageRotation(path)
            if (angle != 0) {
                val matrix = Matrix()
                matrix.postRotate(angle.toFloat())
                // Rotating a 4000x3000 bitmap by 90 gives 3000x4000, with filtering on.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }

            val os = FileOutputStream(tempImage)
            // Quality 80 on JPEG's 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)

            os.flush()
            os.close()
            Log.v("ImageUpload", "temp = ${tempImage.absolutePath}")
            // Recycled only after compress has written the file, because a recycled bitmap cannot
            // be compressed.
            recycleBitmap(bitmap)
            return tempImage

        } catch (exc: IOException) {
            exc.printStackTrace()
            Crashlytics.logException(exc)
        }

        return null
    }

    private fun recycleBitmap(bitmap: Bitmap?) {
        bitmap?.let {
            bitmap.recycle()
        }

    }

    @Suppress("DEPRECATION")
    private fun getImageRotation(image: Uri): Int {

        var rotate = 0
        try {

            TheApplication.getInstance().contentResolver.openInputStream(image).use {
                val orientation = ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)


                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                }
                return rotate
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Reached when opening or parsing fails, so the image is written unrotated.
        return rotate
    }

}
