/*
 * Helpers for Android bitmaps: recycling an ImageView's bitmap, decoding from URLs, files and raw
 * pixel bytes, rendering drawables and views, scaling and padding, circular clipping, compositing
 * two bitmaps, shrinking by JPEG quality or by dimensions toward size limits, and saving to app
 * files or the shared gallery. The object holds no state, and each method works only on its
 * arguments. The gallery path branches on API level: below Q a file is written to public storage
 * and scanned, and from Q on a MediaStore row is inserted as pending, filled, then published.
 * centerCrop is internal, serves getCircleIcon and mutates the rectangle it is given.
 */
package com.ixsatro.base.lib.utils

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.nio.ByteBuffer

object PEBitmapUtils {

    /**
     * 清理图片，回收bitmap释放内存
     * @param view
     */
    fun clearBitmap(view: ImageView) {

        // Any failure, such as a null drawable or one that is not a BitmapDrawable, throws at the
        // cast before the view is touched and is only printed.
        try {
            val drawable = view.getDrawable()
            val bitmap = (drawable as BitmapDrawable).bitmap
            // The view drops the drawable before the bitmap is recycled, so it never tries to draw
            // a recycled bitmap.
            view.setImageDrawable(null)
            if (null != bitmap && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            // Only a hint to the runtime; collection is not guaranteed.
            System.gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 通过url获取图片bitmap
     * @param url
     * @return
     */
    fun getBitmapFromUrl(url: String?): Bitmap? {
        return try {
            // Blocking network read; any exception, including a malformed url or network access on
            // the main thread, is caught and yields null.
            BitmapFactory.decodeStream(URL(url).openStream())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Defaults to ARGB_8888, which keeps the alpha channel.
     */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        return drawableToBitmap(drawable, Bitmap.Config.ARGB_8888)
    }

    fun drawableToBitmap(drawable: Drawable?, config: Bitmap.Config?): Bitmap? {
        if (drawable == null) {
            return null
        }
        // 取 drawable 的长宽
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight

        // A null config throws here because of the !!.
        val bitmap = Bitmap.createBitmap(w, h, config!!)
        // 建立对应 bitmap 的画布
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw, otherwise the drawable paints into whatever bounds it
        // already had.
        drawable.setBounds(0, 0, w, h)
        // 把 drawable 内容画到画布中
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 把图片压缩到32K
     * @param bitmap
     * @return
     */
    fun compressBitmapTo32k(bitmap: Bitmap): Bitmap? {
        val baos = ByteArrayOutputStream()
        var options = 100
        //循环判断如果压缩后图片是否大于32kb,大于继续压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
        // Sizes are compared in whole KiB by integer division, so a 33,500-byte result gives 32
        // and ends the loop. Quality falls by 5 from 100 and the loop also stops at 0, so there
        // are at most 20 recompressions and the output can still be larger than the limit.
        while (baos.toByteArray().size / 1024 > 32 && options > 0) {
            baos.reset() //重置baos即清空baos
            options -= 5
            //这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }
        val isBm = ByteArrayInputStream(baos.toByteArray())//把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is a newly decoded JPEG without alpha; the input bitmap is not changed.
        val image = BitmapFactory.decodeStream(isBm, null, null)
        try {
            baos.close()
            isBm.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    fun createViewBitmap(v: View?): Bitmap? {
        // Only a visible view is rendered, otherwise null. A view that has not been laid out has
        // width or height 0, which makes createBitmap throw.
        if (v != null && v.visibility == View.VISIBLE) {
            v.isDrawingCacheEnabled = true
            v.buildDrawingCache()
            val bitmap =
                Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            v.draw(canvas)
            return bitmap
        }
        return null
    }

    fun mergeVideoSnapShotBitmap(
        context: Context,
        backgroundBitmap: Bitmap?,
        bgWidth: Int,
        bgHeight: Int,
        resourceBitmap: Bitmap?,
        resWidth: Int,
        resHeight: Int,
        resX: Int,
        resY: Int
    ): Bitmap? {
        var result: Bitmap? = null
        // All inputs are checked first; if any check fails, null is returned and nothing is drawn.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled && resourceBitmap != null && !resourceBitmap.isRecycled && bgHeight > 0 && bgWidth > 0 && resWidth > 0 && resHeight > 0) {
            try {
                // The output size is bgWidth and bgHeight passed through
                // PEScreenUtils.getScreenValue.
                result = Bitmap.createBitmap(
                    PEScreenUtils.getScreenValue(bgWidth, context),
                    PEScreenUtils.getScreenValue(bgHeight, context),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(result!!)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                // Takes the top-left region of the background at the converted size. If the
                // background is smaller, createBitmap throws, the catch prints it, and the
                // transparent result already created is returned.
                val bitmapNetRight = backgroundBitmap.let {
                    Bitmap.createBitmap(
                        it,
                        0,
                        0,
                        PEScreenUtils.getScreenValue(bgWidth, context),
                        PEScreenUtils.getScreenValue(bgHeight, context)
                    )
                }
                var pt: Paint? = Paint()
                pt?.setAntiAlias(true)
                canvas.drawBitmap(bitmapNetRight, 0F, 0F, pt)


                var toWidth = PEScreenUtils.getScreenValue(resWidth, context)
                var toHeight = PEScreenUtils.getScreenValue(resHeight, context)

                // The scale is set per axis, so the overlay exactly fills its converted size and
                // may be distorted: a 200x100 overlay with a converted size of 100x100 gets sx 0.5
                // and sy 1.
                var sx = toWidth * 1.0F / resourceBitmap.getWidth()
                var sy = toHeight * 1.0F / resourceBitmap.getHeight()
                var matrix = Matrix()
                matrix.postScale(sx, sy)

                var middleBitmap = Bitmap.createBitmap(
                    resourceBitmap,
                    0,
                    0,
                    resourceBitmap.getWidth(),
                    resourceBitmap.getHeight(),
                    matrix,
                    true
                )
                // Drawn after the background, so the overlay sits on top at the converted resX and
                // resY.
                canvas.drawBitmap(
                    middleBitmap, PEScreenUtils.getScreenValue(resX, context).toFloat(),
                    PEScreenUtils.getScreenValue(resY, context).toFloat(), pt
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 图片的缩放方法
     *
     * @param bitmap ：源图片资源
     * @param with   ：缩放后最大宽度
     * @param height ：缩放后最大高度
     * @return
     */
    fun thumbBmp(bitmap: Bitmap, with: Int, height: Int): Bitmap {
        // Fits the bitmap inside with x height while keeping its aspect ratio, because the smaller
        // ratio wins. For a 400x200 source and a 100x100 box, scaleWidth 0.25 is not greater than
        // scaleHeight 0.5, so the height becomes 0.25*200 = 50 and the result is 100x50. A target
        // that truncates to 0, as for a 1000x1 source in the same box, makes createScaledBitmap
        // throw.
        var tWidth: Int = with
        var tHeight: Int = height
        val sWidth: Int = bitmap.getWidth()
        val sHeight: Int = bitmap.getHeight()
        // 缩放
        val scaleWidth: Double = with.toDouble() / sWidth
        val scaleHeight: Double = height.toDouble() / sHeight
        if (scaleWidth > scaleHeight) {
            tWidth = (scaleHeight * sWidth).toInt()
        } else {
            tHeight = (scaleWidth * sHeight).toInt()
        }
        return Bitmap.createScaledBitmap(bitmap, tWidth, tHeight, true)
    }

    /*
       * 先按 PNG 压缩，超过指定kb值时按 JPEG 质量从100 逐步降低，返回byte数据
     */
    fun bmpToByteArray(bitmap: Bitmap, maxkb: Int): ByteArray {
        // PNG is tried first. Each loop pass replaces it with JPEG at the current quality and then
        // lowers the quality by 10. The break fires once quality reaches 10, so JPEG qualities 100
        // down to 20 are tried in nine passes, and the returned bytes can still exceed maxkb.
        var options = 100
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        while (output.toByteArray().size / 1024 > maxkb) {
            // 不断的压缩，判断byte数据的大小
            if (options == 10) {
                break
            }
            output.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output)
            options -= 10
        }

        return output.toByteArray()
    }


    /**
     * Stretches the bitmap to exactly dst_w x dst_h, scaling each axis on its own, and places it
     * inside transparent padding. A 200x100 source with dst 100x100 and 10 padding on every side
     * gives a 120x120 bitmap, with the image scaled 0.5 across and 1 down and drawn at (10,10).
     * ARGB_4444 keeps alpha for the padding but stores only 4 bits per channel.
     */
    fun imageScale(
        bitmap: Bitmap,
        dst_w: Int, dst_h: Int,
        padingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int
    ): Bitmap {
        val src_w = bitmap.getWidth()
        val src_h = bitmap.getHeight()
        val matrix = Matrix()
        matrix.postScale(
            dst_w.toFloat() / src_w.toFloat(),
            dst_h.toFloat() / src_h.toFloat()
        )
        val net_point_x = padingLeft
        val net_point_y = paddingTop
        val net_bitmap = Bitmap.createBitmap(
            dst_w + padingLeft + paddingRight,
            dst_h + paddingTop + paddingBottom, Bitmap.Config.ARGB_4444
        )
        val canvas = Canvas(net_bitmap)
        // The translate moves the matrix-scaled drawing past the left and top padding.
        canvas.translate(net_point_x.toFloat(), net_point_y.toFloat())
        canvas.drawBitmap(bitmap, matrix, null)
        return net_bitmap
    }

    fun saveBitmapToApp(bmp: Bitmap, file: File?): File? {
        // A null file throws at the !!. An existing file is returned as it is, without being
        // overwritten.
        PELogUtils.d("BitmapUtils", "Ready to save picture to " + file!!.getAbsolutePath())
        if (file.exists()) {
            PELogUtils.d("BitmapUtils", "TargetPath isn't exist")
            return file
        }

        // Parent directories are created so that FileOutputStream can open the path.
        val targetPath = file.getParentFile()
        if (targetPath != null) {
            targetPath!!.mkdirs()
        }
        try {
            val fos = FileOutputStream(file)
            val bos = fos

            // PNG is lossless, so the quality value of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos)
            fos.flush()
            fos.close()
            PELogUtils.d("BitmapUtils", "The picture is save to your phone!")
            return file
        } catch (e: IOException) {
            // Any IOException is logged and the method returns null.
            PELogUtils.d("BitmapUtils", "The picture is save Exception: " + e.message)
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same as saveBitmapToApp but without creating parent directories: a missing parent makes
     * FileOutputStream throw FileNotFoundException, which is caught as an IOException, and null is
     * returned.
     */
    fun saveBitmap(mContext: Context?, bm: Bitmap, file: File?): File? {
        PELogUtils.d("BitmapUtils", "Ready to save picture to " + file!!.getAbsolutePath())
        if (file.exists()) {
            PELogUtils.d("BitmapUtils", "TargetPath isn't exist")
            return file
        }

        try {
            val fos = FileOutputStream(file)
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            PELogUtils.d("BitmapUtils", "The picture is save to your phone!")
            return file
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun saveBitmapToScreenShots(bitmap: Bitmap, name: String, context: Context): Uri? {
        var uri: Uri? = null
        // Below Android Q the image is written as a file straight into the public Pictures folder.
        // From Q on it goes through MediaStore under Pictures/Screenshots. name is used unchanged
        // as the file name or display name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            uri = saveBitmapToGallery(bitmap, name, Environment.DIRECTORY_PICTURES, context)
        } else {
            uri = saveBitmapToGallery2(bitmap, name, Environment.DIRECTORY_PICTURES + File.separator + Environment.DIRECTORY_SCREENSHOTS, context)
        }

        return uri
    }



    fun saveBitmapToGallery(bitmap: Bitmap, name: String, application: Application): Uri? {
        var uri: Uri? = null
        // Same split as saveBitmapToScreenShots, but both branches target Pictures.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            uri = saveBitmapToGallery(bitmap, name, Environment.DIRECTORY_PICTURES, application)
        } else {
            uri = saveBitmapToGallery2(bitmap, name, Environment.DIRECTORY_PICTURES, application)
        }

        return uri
    }



    private fun saveBitmapToGallery(
        bitmap: Bitmap,
        title: String,
        directory: String,
        context: Context?
    ): Uri? {
        var uri: Uri? = null
        var out: OutputStream? = null

        try {
            val mediaPath = Environment.getExternalStoragePublicDirectory(directory)
            if (!mediaPath.exists()) {
                mediaPath.mkdirs()
            }

            val saveFile = File(mediaPath, title)
            out = FileOutputStream(saveFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            // Asks the media scanner to index the new file so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(saveFile.absolutePath),
                null
            ) { path, uri -> }
            // The returned value is a file: Uri, not a content Uri.
            uri = Uri.fromFile(saveFile)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream on success and on failure alike.
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return uri
    }


    private fun saveBitmapToGallery2(
        bitmap: Bitmap,
        title: String,
        directory: String,
        context: Context?
    ): Uri? {
        var uri: Uri? = null
        var out: OutputStream? = null
        // A null context throws here.
        val contentResolver = context!!.contentResolver
        val newScreenShot = ContentValues()
        newScreenShot.put(MediaStore.Images.Media.DISPLAY_NAME, title)
        newScreenShot.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        newScreenShot.put(MediaStore.Images.Media.RELATIVE_PATH, directory)
        // IS_PENDING 1 keeps the row hidden from other apps until the bytes are written.
        newScreenShot.put(MediaStore.Images.Media.IS_PENDING, 1)
        // external_primary names the primary external volume. A null insert result means no row
        // was created.
        uri = contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), newScreenShot)
        if (uri == null) {
            return null
        }

        try {
            out = contentResolver.openOutputStream(uri)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out!!)
            // The same ContentValues are reused with IS_PENDING set to 0, which publishes the
            // image; the other columns are written again unchanged.
            newScreenShot.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentResolver.update(uri, newScreenShot, null, null)
        } catch (e: IOException) {
            e.printStackTrace()
            // On failure the half-written row is deleted and null is returned.
            contentResolver.delete(uri, null, null)
            uri = null
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return uri
    }

    fun openImageWithGallery(context: Context, imageUri: Uri?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(imageUri, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        context.startActivity(intent)
    }


    /**
     * Grows des along one axis so that its aspect ratio matches src while staying centered, so the
     * result covers the original area; des is changed and returned. For src 200x100 (ratio 2) and
     * des (0,0,100,100), deltaRatio is 1, so the width becomes 200 and left becomes -50, giving
     * (-50,0,150,100). Ratios within 0.01 of each other leave des unchanged, and a null src
     * returns des as it is.
     */
    private fun centerCrop(src: Rect?, des: RectF): RectF {
        if (src == null) {
            return des
        }
        val srcRatio = src.width() / src.height().toFloat()
        var dstLeft = des.left
        var dstTop = des.top
        var dstWidth = des.width()
        var dstHeight = des.height()
        val deltaRatio = srcRatio - dstWidth / dstHeight

        if (deltaRatio > 0.01f) {
            dstWidth = dstHeight * srcRatio
            dstLeft += (des.width() - dstWidth) / 2
        } else if (deltaRatio < -0.01f) {
            dstHeight = dstWidth / srcRatio
            dstTop += (des.height() - dstHeight) / 2
        }
        des.set(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight)
        return des
    }

    /**
     * 获取圆形头像
     *
     * @param bkRectF      圆的一个外接矩形
     * @param bitmap       头像
     * @param srcRect      头像的mRect
     * @param desRectF     描绘区域的大小
     * @param radius       半径
     * @param strokeWidth  描边
     * @param strokeColor  描边颜色 strokeColor 为 0 时默认为黑色
     */
    fun getCircleIcon(
        bkRectF: Rect?,
        bitmap: Bitmap?,
        srcRect: Rect?,
        desRectF: RectF?,
        radius: Float,
        strokeWidth: Int,
        strokeColor: Int
    ): Bitmap? {
        // A missing or empty rectangle, or a null bitmap, returns the input bitmap untouched.
        if (bkRectF == null || bkRectF.isEmpty() || bitmap == null || srcRect == null || srcRect.isEmpty() || desRectF == null || desRectF.isEmpty()) {
            return bitmap
        }
        // paint options
        val color: Int = if (strokeColor == 0) {
            Color.BLACK
        } else {
            strokeColor
        }
        // des is the caller's desRectF itself, so the caller also sees the rectangle after
        // centerCrop has changed it.
        val des = desRectF

        // 按源图比例居中裁剪
        centerCrop(srcRect, des)

        // bitmap
        val tmp = Bitmap.createBitmap(bkRectF.width(), bkRectF.height(), Bitmap.Config.ARGB_4444)
        // The canvas has bkRectF's size. The new bitmap starts fully transparent, which the SRC_IN
        // step relies on.
        val canvas = Canvas(tmp)

        // draw circle
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        // The filled circle is drawn first and acts as the mask.
        canvas.drawCircle(des.centerX(), des.centerY(), radius, paint)

        // draw bitmap
        paint.reset()
        // SRC_IN keeps source pixels only where the destination already has alpha, which clips the
        // bitmap to the circle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, srcRect, des, paint)

        if (strokeWidth > 0) {//draw circle stroke
            paint.reset()
            paint.color = color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            paint.isAntiAlias = true
            // Pulling the radius in by half the stroke keeps the ring inside the circle.
            // strokeWidth / 2 is integer division, so a width of 5 pulls it in by 2.
            canvas.drawCircle(des.centerX(), des.centerY(), radius - strokeWidth / 2, paint)
        }
        return tmp
    }


    /**
     * 字节转Bitmap
     * @param bytes
     * @param width
     * @param height
     * @param config
     * @return  返回null 参数问题，返回正常的是得到的Bitmap
     */
    fun bytes2Bitmap(bytes: ByteArray?, width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        // Only null or empty bytes return null; other mismatches surface from
        // copyPixelsFromBuffer.
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, config)
        val buffer = ByteBuffer.wrap(bytes)
        // Bytes are copied raw in the config's pixel layout. The buffer must hold at least
        // width*height*bytes-per-pixel, for example 16 bytes for a 2x2 ARGB_8888 bitmap, or the
        // call throws.
        bitmap.copyPixelsFromBuffer(buffer)
        return bitmap
    }

    fun imageCompressL(bitmap: Bitmap?, maxFileSizeKB: Int): Bitmap? {
        var originPic = bitmap
        if (null == originPic) {
            return originPic
        }

        val MAX_KB = maxFileSizeKB
        val MAX_BYTE = MAX_KB * 1000

        // Turns the limit into a side length of sqrt(maxFileSizeKB*1000); for 100 KB that is about
        // 316.2.
        var maxLengh = Math.sqrt(MAX_BYTE.toDouble())

        //判断是否需要进行压缩
        if (originPic.width > maxLengh ||
            originPic.height > maxLengh
        ) {
            val matrix = Matrix()
            val widthScale = maxLengh / originPic.width
            val heightScale = maxLengh / originPic.height
            // The larger of the two ratios is used. A 1000x500 image has a width scale of 0.316
            // and a height scale of 0.632, so it becomes about 632x316. A bitmap with both sides
            // within the length is returned as it is.
            val scale = Math.max(widthScale, heightScale).toFloat()
            matrix.postScale(scale, scale)
            originPic = Bitmap.createBitmap(
                originPic,
                0,
                0,
                originPic.width,
                originPic.height,
                matrix,
                true
            )
        }
        return originPic
    }


    /**
     * ／　解析本地图片文件
     * ／　@param imageFile 本地图片文件
     * ／　@return 这张图片的Bitmap数据实例
     */
    fun getBitmap(imageFile: File?): Bitmap? {
        // 0 turns off subsampling, so the file is decoded at full size.
        return getBitmap(imageFile, 0)
    }

    fun getBitmap(imageFile: File?, maxWidthInPx: Int): Bitmap? {
        if (imageFile == null) {
            return null
        }
        val imageAbsolutePath = imageFile.absolutePath
        if (TextUtils.isEmpty(imageAbsolutePath)) {
            return null
        }
        val options = BitmapFactory.Options()
        // First reads only the bounds, then decodes with inSampleSize = ceil(width /
        // maxWidthInPx), so a 3000-pixel-wide image with a limit of 1000 gets 3.
        if (maxWidthInPx > 0) {
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imageAbsolutePath, options)
            options.inSampleSize =
                Math.ceil(options.outWidth.toDouble() / maxWidthInPx).toInt()
        }
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(imageFile.absolutePath, options)
    }

}
