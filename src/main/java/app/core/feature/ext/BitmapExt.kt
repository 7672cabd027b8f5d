package app.core.feature.ext

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.widget.Toast
import app.toast.ToastHelper
import java.io.File
import java.io.FileOutputStream

/**
 * Saves [bitmap] as [fileName] in the app's pictures folder (mode 0: JPEG, otherwise PNG) and
 * answers the file written.
 */
fun saveBitmap(bitmap: Bitmap, context: Context, fileName: String, mode: Int = 0): File {
    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
    dir.mkdirs()
    val jpeg = mode == 0
    val file = File(dir, fileName + if (jpeg) ".jpg" else ".png")
    FileOutputStream(file).use { out ->
        bitmap.compress(if (jpeg) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 100, out)
    }
    return file
}

fun showToast(context: Context, message: CharSequence) {
    ToastHelper.show(context, message, Toast.LENGTH_SHORT)
}
