/*
 * Requests a set of runtime permissions when the view is created and, once every one is granted,
 * hands control to subclasses through onPermissionsGranted. Subclasses can then call getAllFiles
 * to collect CacheKey entries for saved media. On Android Q and later it reads video rows, then
 * image rows, from MediaStore and keeps those whose data column equals outputDirectory. On older
 * versions it lists files in an app-specific directory and wraps each in a FileProvider URI. Both
 * collectors swallow any exception and return whatever they gathered before it.
 */
package com.weldeza.stepcount.home.camera

import android.content.ContentUris
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.util.codec.ByteStringDecoder
import app.ui.widget.CacheKey
import app.toast.ToastHelper
import java.io.File

abstract class BaseCameraFragment : Fragment() {

    /**
     * Lazy, so requireContext is only called on first read, which must happen while the fragment
     * is attached. On Q and later the value starts with the DCIM directory name rather than an
     * absolute path; below Q it starts with the app-specific external DCIM path; both then append
     * the same decoded suffix.
     */
    protected val outputDirectory by lazy {
        buildString {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                append(Environment.DIRECTORY_DCIM)
                append(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                append(requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM))
                append(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    /**
     * Always holds two entries, plus a third only on Q and later; hasPermissions checks this whole
     * list and the launcher requests it as one array.
     */
    private val permissions = mutableListOf(
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
    ).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            add(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Registered in a field initializer because the Activity Result API throws if registration
     * happens after the fragment has started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        handlePermissionResult(result)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips the system dialog when every permission is already granted; otherwise the answer
        // arrives later in handlePermissionResult.
        if (hasPermissions()) onPermissionsGranted()
        else permissionLauncher.launch(permissions.toTypedArray())
    }

    private fun hasPermissions() = permissions.all { permission ->
        ContextCompat.checkSelfPermission(
            requireContext(),
            permission,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The parameter shadows the permissions field; it holds the launcher's map from each requested
     * permission to whether it was granted.
     */
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        // all returns true for an empty map, so an empty result also counts as granted.
        val allGranted = permissions.values.all { it }
        if (allGranted) onPermissionsGranted()
        else view?.let {
            ToastHelper.show(
                it.context,
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
            )
        }
    }

    /**
     * 权限已授予，子类可重写此方法实现具体逻辑
     */
    protected open fun onPermissionsGranted() {
        // 空实现，子类根据需要重写
    }

    private fun getFileList() = buildList {
        runCatching {
            // runCatching wraps the loop, so an exception from listFiles, requireContext or
            // getUriForFile ends the listing and keeps the entries added before it.
            val directory = File(outputDirectory)
            val files = directory.listFiles()
            // listFiles returns null when the path is not a readable directory, which yields an
            // empty list.
            if (files != null) for (file in files) {
                // The authority is rebuilt for each file from the package name plus a decoded
                // suffix; getUriForFile throws if it does not match a configured FileProvider.
                val authority = requireContext().applicationContext.packageName +
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                val uri = FileProvider.getUriForFile(requireContext(), authority, file)
                // The second argument is true only when the file's extension equals the decoded
                // string; the third is the file's last-modified time in milliseconds.
                add(
                    CacheKey(
                        uri,
                        file.extension == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        file.lastModified(),
                    ),
                )
            }
        }
    }

    /**
     * Videos are queried before images inside one runCatching block, so a failure in the video
     * part also skips the image query.
     */
    private fun getMediaStoreFiles() = buildList {
        runCatching {
            requireContext().applicationContext.contentResolver.apply {
                val videoCursor = query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ),
                    null,
                    null,
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                )
                // query may return null, which skips this pass; use closes the cursor even if
                // reading throws.
                videoCursor?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    )
                    // getColumnIndexOrThrow throws when a projected column is missing, and
                    // runCatching catches it.
                    val dataColumn = cursor.getColumnIndexOrThrow(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    )
                    val dateColumn = cursor.getColumnIndexOrThrow(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    )

                    // Each row's id is appended to the video collection URI to form a content URI
                    // for that item.
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val filePath = cursor.getString(dataColumn)
                        val date = cursor.getLong(dateColumn)
                        val contentUri =
                            ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                id,
                            )
                        // Only rows whose data column equals outputDirectory exactly are kept,
                        // flagged true as video.
                        if (filePath == outputDirectory) {
                            add(
                                CacheKey(
                                    contentUri,
                                    true,
                                    date,
                                ),
                            )
                        }
                    }
                }

                val imageCursor = query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ),
                    null,
                    null,
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                )
                // Mirrors the video pass against the image collection, flagging kept rows false.
                imageCursor?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    )
                    val dataColumn = cursor.getColumnIndexOrThrow(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    )
                    val dateColumn = cursor.getColumnIndexOrThrow(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    )

                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val filePath = cursor.getString(dataColumn)
                        val date = cursor.getLong(dateColumn)
                        val contentUri =
                            ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                id,
                            )
                        if (filePath == outputDirectory) {
                            add(
                                CacheKey(
                                    contentUri,
                                    false,
                                    date,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the collector by SDK level; toList copies the built list into a new read-only list
     * for the caller.
     */
    protected fun getAllFiles() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        getMediaStoreFiles()
    } else {
        getFileList()
    }.toList()
}
