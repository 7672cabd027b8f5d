/*
 * Runs a CameraX camera screen. When onPermissionsGranted is called, it gets the
 * ProcessCameraProvider, builds preview, capture and analysis use cases, and binds them to the
 * view lifecycle. A capture is saved through MediaStore on API 29 and above, or to a file in
 * outputDirectory below that. The saved Uri then opens ResultActivity3 together with config and
 * outputDir, and a gallery pick reaches the same activity through onActivityResult. In QR-scan
 * mode an analyzer on its own HandlerThread stores the first result's text in ResultImageStore and
 * moves to CopyActivity. The display listener keeps every use case's rotation in step with the
 * display the preview started on.
 */
package com.weldeza.stepcount.home.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.extensions.ExtensionMode
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.request.ImageRequest
import com.weldeza.bridge.home.CameraConfig
import com.weldeza.stepcount.home.PhotoGuideDialog
import com.weldeza.stepcount.home.R
import com.weldeza.stepcount.home.TranslateGuideDialog
import app.encoding.lookup.SdkFacade
import app.util.codec.ByteStringDecoder
import app.ui.widget.HandlerExecutor
import app.camera.analysis.ImageCropAnalyzer
import app.ui.dialog.CachePrefix
import app.toast.ToastHelper
import app.activity.stack.camera.ResultImageStore
import app.result.CopyActivity
import app.result.ResultActivity3
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraFragment : BaseCameraFragment() {


    /**
     * Request 10001 is the gallery pick sent by openGallery. On RESULT_OK the picked Uri is
     * forwarded to ResultActivity3 with request code 10000, the same code takePhoto uses. The Uri
     * is null if the result Intent carried no data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data

            val intent = Intent(context, ResultActivity3::class.java).apply {
                putExtra(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), uri)
                putExtra(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), config)
                putExtra(EXTRA_OUTPUT_DIR, outputDir)
            }
            startActivityForResult(intent, 10000)
        }
    }

    companion object {
        @JvmField
        val ARG_CONFIG: String = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val EXTRA_OUTPUT_DIR: String = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Packs config as a Serializable and outputDir as a String into the fragment arguments.
         * onCreateView reads them back with ARG_CONFIG and EXTRA_OUTPUT_DIR.
         */
        fun newInstance(config: CameraConfig?, outputDir: String?): Fragment {
            return CameraFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), config)
                    putString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), outputDir)
                }
            }
        }
    }

    private var config: CameraConfig? = null
    private var outputDir: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The safe cast gives null when the argument is absent or of another type. A null config
        // leaves the scan-mode views untouched, leaves the title blank, and sends a null config on
        // to ResultActivity3.
        config = arguments?.getSerializable(ARG_CONFIG) as? CameraConfig
        // The default is used only when the key is absent from the arguments, not when it maps to
        // null.
        outputDir = arguments?.getString(EXTRA_OUTPUT_DIR, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return inflater.inflate(R.layout.camera_fragment, container, false)
    }

    /**
     * Lazy, so requireContext is first called on use, by which time the fragment is attached.
     */
    private val displayManager by lazy { requireContext().getSystemService(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())) as DisplayManager }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onViewCreated, so the listener does not outlive the view
        // whose display it reads.
        displayManager.unregisterDisplayListener(displayListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, but showGuideDialog itself decides whether a dialog
        // actually appears.
        showGuideDialog()
        config?.let {
            // Scan mode hides the capture panel and shows the scan frame. Any other config only
            // hides the frame, and a null config keeps the layout's own visibility.
            if (it.isScanQrCodeMode) {
                (view.findViewById<View>(R.id.capture_panel)).visibility = View.GONE
                (view.findViewById<View>(R.id.scan_frame)).visibility = View.VISIBLE
            } else {
                (view.findViewById<View>(R.id.scan_frame)).visibility = View.GONE
            }
        }

        // With a null Handler the callbacks arrive on the looper of the calling thread, here the
        // main thread.
        displayManager.registerDisplayListener(displayListener, null)
        previewView?.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = displayManager.unregisterDisplayListener(displayListener)
            override fun onViewDetachedFromWindow(v: View) = displayManager.registerDisplayListener(displayListener, null)
        })

        // These fields are read later by startCamera, loadThumbnail and setLastPictureThumbnail,
        // which all return early while they are null.
        previewView = view.findViewById<PreviewView>(R.id.view_finder)
        thumbnailView = view.findViewById<ImageView>(R.id.thumbnail)
        helpButton = view.findViewById<ImageView>(R.id.help_button)

        thumbnailView?.setOnClickListener { openGallery() }
        helpButton?.setOnClickListener {
        }

        val title = view.findViewById<TextView>(R.id.title)
        title.text = config?.title

        view.findViewById<View>(R.id.back_button)
            .setOnClickListener { finishActivity() }
        view.findViewById<View>(R.id.torch_button)
            .setOnClickListener { toggleTorch() }
        view.findViewById<View>(R.id.torch_label)
            .setOnClickListener { toggleTorch() }

        view.findViewById<ImageButton>(R.id.capture_button)
            .setOnClickListener { launchCapture() }



    }

    /**
     * Reads two cached strings through CachePrefix: the current guide type and the record of types
     * already shown. A dialog is picked only when the type is not yet in that record, and a type
     * matching no branch shows nothing. The put at the end runs in every case.
     */
    fun showGuideDialog() {
        val type = CachePrefix.get(
            requireContext(),
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "")
            .toString()
        val display = CachePrefix.get(
            requireContext(),
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "")
            .toString()

        // Show each guide only once: already shown types are kept as a comma-separated list
        if(!display.split(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())).contains(type)){

        when(type) {
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())->{
                PhotoGuideDialog(requireContext(), R.drawable.ic_guide_833679).show()
            }
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())->{
                PhotoGuideDialog(requireContext(), R.drawable.ic_guide_1211113).show()
            }
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())->{
                PhotoGuideDialog(requireContext(), R.drawable.ic_guide_1063081).show()
            }
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())->{
                PhotoGuideDialog(requireContext(), R.drawable.ic_guide_1211199).show()
            }
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())-> PhotoGuideDialog(requireContext(), R.drawable.ic_guide_717026).show()
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())->TranslateGuideDialog(requireContext(), R.drawable.ic_guide_1051446).show()


        }

        }
       // Appends the type even when it was already recorded. For example, a record "x" with type
       // "y" becomes "x,y", and a second call with "y" stores "x,y,y" without showing anything.
       CachePrefix.put( requireContext(), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), "${display},${type}")

    }


    private var previewView: PreviewView? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Only when this is true does initExtensions replace cameraSelector with an HDR-enabled
     * selector.
     */
    private var useExtensions = false
    private var camera: Camera? = null
    /**
     * Stays null unless initExtensions sets it. bindUseCases then falls back to defaultSelector.
     */
    private var cameraSelector: CameraSelector? = null
    private val defaultSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Stays -1 until onPermissionsGranted reads the preview's display, so the display listener
     * ignores changes before that.
     */
    private var displayId: Int = -1

    /**
     * Tracks the requested torch state; toggleTorch flips it before asking the camera.
     */
    private var torchOn = false

    private var thumbnailView: ImageView? = null
    private var helpButton: ImageView? = null

    /**
     * The ExtensionsManager future finishes on the main executor after bindCamera has already
     * called bindUseCases. A selector set here therefore only applies the next time bindCamera
     * runs.
     */
    private fun initExtensions() {
        val context = requireContext()
        val cameraProvider = cameraProvider ?: return
        val future = ExtensionsManager.getInstanceAsync(context, cameraProvider)
        future.addListener({
            val extensionsManager = future.get() ?: return@addListener
            if (useExtensions) {
                cameraSelector = extensionsManager.getExtensionEnabledCameraSelector(
                    defaultSelector,
                    ExtensionMode.HDR
                )
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }



    /**
     * Uses the first entry of getAllFiles() as the latest picture. This can run on the IO
     * dispatcher, so the placeholder is set inside a Main-dispatcher coroutine.
     */
    private fun setLastPictureThumbnail() {
        val lastPicture = getAllFiles().firstOrNull()
        if (lastPicture != null) {
            loadThumbnail(lastPicture.uri)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                thumbnailView?.setImageResource(R.drawable.thumbnail_placeholder)
            }
        }
    }

    /**
     * Shows a toast and stops when no ImageCapture exists yet, which is the case before bindCamera
     * has run.
     */
    private fun takePhoto() {
        if (imageCapture == null) {
            ToastHelper.show(SdkFacade.getContext(), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val metadata = ImageCapture.Metadata().apply {
            // Mirroring is requested only when defaultSelector is the front camera.
            // defaultSelector is set to the back camera above.
            isReversedHorizontal = defaultSelector == CameraSelector.DEFAULT_FRONT_CAMERA
        }
        // API 29 and above inserts through the content resolver using ContentValues. Older
        // versions create outputDirectory and write a file whose name is the current millisecond
        // time plus a decoded suffix.
        val outputOptions = if (Build.VERSION.SDK_INT >= 29) {
            val contentValues = ContentValues().apply {
                put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
                put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), outputDirectory)
            }
            ImageCapture.OutputFileOptions.Builder(
                requireContext().contentResolver,
                MediaStore.Images.Media.getContentUri(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
                contentValues
            )
        } else {
            File(outputDirectory).mkdirs()
            val file = File(
                outputDirectory,
                System.currentTimeMillis().toString() + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            ImageCapture.OutputFileOptions.Builder(file)
        }.setMetadata(metadata)
            .build()
        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(e: ImageCaptureException) {

                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // A null savedUri falls back to reloading the latest picture as the thumbnail
                    // instead of opening the result screen.
                    val savedUri = output.savedUri
                    if (savedUri != null) {
                        loadThumbnail(savedUri)
                        val intent = Intent(getContext(), ResultActivity3::class.java).apply {
                            putExtra(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), savedUri)
                            putExtra(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), config)
                            putExtra(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), outputDir)
                        }
                        startActivityForResult(intent, 10000)

                    } else {
                        setLastPictureThumbnail()
                    }
                }
            })
    }

    /**
     * Posting defers the work until the preview view is attached, because its display is needed
     * both for displayId and by bindCamera.
     */
    override fun onPermissionsGranted() {
        val view = view ?: return
        val viewFinder = view.findViewById<PreviewView>(R.id.view_finder) ?: return
        viewFinder.post {
            displayId = viewFinder.display.displayId

            startCamera()
            lifecycleScope.launch(Dispatchers.IO) {
                setLastPictureThumbnail()
            }
        }
    }

    /**
     * Only display changes matter here. Added and removed displays are ignored.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
        }
        override fun onDisplayRemoved(displayId: Int) {
        }
        @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@CameraFragment.displayId) {
                // Updates all three use cases together, so that preview, saved photos and analysis
                // frames share one orientation. This happens only for the display the camera
                // started on.
                preview?.targetRotation = view.display.rotation
                imageCapture?.targetRotation = view.display.rotation
                imageAnalysis?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    /**
     * Provider lookup is asynchronous. An interruption or execution failure shows a toast and
     * skips binding, and success binds on the main executor.
     */
    private fun startCamera() {
        val previewView = previewView ?: return
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            try {
                cameraProvider = future.get()
            } catch (e: InterruptedException) {
                ToastHelper.show(requireContext(), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return@addListener
            } catch (e: ExecutionException) {
                ToastHelper.show(requireContext(), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return@addListener
            }
            bindCamera(previewView)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Picks whichever of 4:3 or 16:9 is closer to the long-to-short side ratio, with ties going to
     * 4:3. For example, 1080x2340 gives 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so 16:9
     * is returned. 1200x1600 gives exactly 4:3. If one side is 0 the ratio is Infinity, both
     * differences are Infinity, and 4:3 is returned. If both sides are 0 the ratio is NaN, the
     * comparison fails, and 16:9 is returned.
     */
    fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        val RATIO_4_3_VALUE = 4.0 / 3.0
        val RATIO_16_9_VALUE = 16.0 / 9.0
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    /**
     * Uses the display's real metrics, so all three use cases share one aspect ratio and one
     * rotation.
     */
    private fun bindCamera(previewView: PreviewView) {
        val metrics =
                DisplayMetrics().also { previewView.display.getRealMetrics(it) }
        val ratio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = previewView.display.rotation
        val provider = cameraProvider ?: return

        preview = Preview.Builder()
            .setTargetAspectRatio(ratio)
            .setTargetRotation(rotation)
            .build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setFlashMode(ImageCapture.FLASH_MODE_OFF)
            .setTargetAspectRatio(ratio)
            .setTargetRotation(rotation)
            .build()

        // init camera-extension
        initExtensions()

        imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(ratio)
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        // The analyzer is attached only in scan mode. Otherwise ImageAnalysis is bound without an
        // analyzer.
        if (config?.isScanQrCodeMode == true) {
            setQRCodeAnalyzer(imageAnalysis!!)
        }
        // Unbinding everything first lets this be called again without clashing with earlier
        // bindings.
        provider.unbindAll()
        bindUseCases(provider, previewView)
    }

    /**
     * Each call starts a new HandlerThread, so analysis runs off the main thread.
     */
    private fun setQRCodeAnalyzer(imageAnalysis: ImageAnalysis) {
        val thread = HandlerThread(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        thread.start()

        imageAnalysis.setAnalyzer(
            HandlerExecutor(Handler(thread.looper)),
            ImageCropAnalyzer { list, width, height ->
                list?.let {
                    // Only the first item of a non-empty list is used. A null result from `शिमर`()
                    // is stored as an empty string. The fragment then opens CopyActivity and
                    // finishes the host activity, but only while a context is still available.
                    if (it.isNotEmpty()) {
                        var str = it.first().`शिमर`()
                        ResultImageStore.INSTANCE.setSecondaryText(str?:"")
                        context?.let {
                            startActivity(Intent(it, CopyActivity::class.java))
                            activity?.finish()
                        }

                    }

                }

            }
        )
    }

    /**
     * The selector falls back to defaultSelector. Any exception is caught, in which case camera
     * keeps its previous value and no surface provider is set.
     */
    private fun bindUseCases(provider: ProcessCameraProvider, previewView: PreviewView) {
        try {
            camera = provider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector ?: defaultSelector,
                preview,
                imageCapture,
                imageAnalysis
            )
            // The surface provider is attached after binding, and only when binding did not throw.
            preview?.setSurfaceProvider(previewView.surfaceProvider)
        } catch (exc: Exception) {

        }
    }

    /**
     * Loads the Uri with a circle crop. On failure the load is retried once without a listener, so
     * a second failure does not trigger another retry.
     */
    private fun loadThumbnail(uri: Uri?) {
        val thumbnailView = thumbnailView ?: return
        thumbnailView.load(uri) {
            transformations(CircleCropTransformation())
            listener(object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, throwable: Throwable) {
                    super.onError(request, throwable)
                    // Retry once, without a listener
                    this@CameraFragment.thumbnailView?.load(uri) {
                        transformations(CircleCropTransformation())
                    }
                }
            })
        }
    }

    /**
     * Request code 10001 is the one onActivityResult checks for the picked image.
     */
    private fun openGallery() {
        startActivityForResult(
            Intent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 10001)
    }

    /**
     * Runs takePhoto on the main dispatcher within the lifecycle scope and returns its Job.
     */
    private fun launchCapture(): Job = lifecycleScope.launch(Dispatchers.Main) { takePhoto() }

    private fun toggleTorch() {
        // The flag flips even when camera is null. In that case no torch command is sent.
        torchOn = !torchOn
        camera?.cameraControl?.enableTorch(torchOn)
    }

    private fun finishActivity() = activity?.finish()

}
