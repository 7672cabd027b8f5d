/*
 * Shows a preview from the back-facing camera on a TextureView, with a button that toggles between
 * taking a still shot and restarting the camera. startCamera starts a background HandlerThread,
 * picks the camera, opens it with stateCallback on the main handler and creates a JPEG
 * ImageReader. onOpened then sizes the preview buffer to the display and opens a session over the
 * preview and reader surfaces, handing it to RecordSessionCallback. onClick captures only when
 * both cameraDevice and captureSession are set. onResume restarts the camera only when pendingOpen
 * is true, and onPause and onDestroy close the device and session.
 */
package app.result;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tencent.mmkv.MMKV;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.brilaria.template.tools.R;

import app.encoding.lookup.SdkFacade;
import app.toast.ToastCompat;

import core.util.text.codec.StringDecoder;

import app.main.AppUtils;
import app.main.BaseActivity;
import app.main.MmkvHolder;
import app.main.PopupDialog;
import app.main.RecordSessionCallback;
import app.main.SurfaceTextureCallback;

public class ProtractorCameraActivity extends BaseActivity implements View.OnClickListener {

    public Handler mainHandler;
    public CameraManager cameraManager;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public Surface previewSurface;
    public TextureView textureView;
    public ImageReader imageReader;
    public String cameraId;
    /**
     * True after a capture press, so the next press restarts the camera instead of capturing
     * again.
     */
    public boolean photoTaken;
    /**
     * Read only in onResume to decide whether to call startCamera; setPendingOpen writes it.
     */
    public boolean pendingOpen;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public TextView captureButton;
    public TitleBar titleBar;
    public TextureView.SurfaceTextureListener surfaceListener;
    /**
     * Passed to openCamera in startCamera, so these callbacks run on mainHandler.
     */
    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice device) {
            // Stored first so onClick, onPause and onDestroy can reach the device even if building
            // the session below fails.
            cameraDevice = device;
            try {
                CaptureRequest.Builder builder = null;
                // The builder stays null when device is null, and then no session is created
                // below.
                if (device != null)
                    builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                if (cameraId != null) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    if (characteristics != null) {
                        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (map != null) {
                            Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
                            if (outputSizes != null) {
                                // Chooses one of the sizes the camera supports for SurfaceTexture
                                // output, matched against the display's pixel width and height.
                                Size skewedPrvSize = AppUtils.findClosestSize(true, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, Arrays.asList(outputSizes));
                                if (skewedPrvSize != null) {
                                    // The buffer size must be set before the texture is wrapped in
                                    // a Surface, so the preview stream gets a size the camera
                                    // supports.
                                    surfaceTexture.setDefaultBufferSize(skewedPrvSize.getWidth(), skewedPrvSize.getHeight());
                                    previewSurface = new Surface(surfaceTexture);
                                    if (builder != null) {
                                        builder.addTarget(previewSurface);
                                        // A capture request may only target surfaces given when
                                        // the session is created, so both the preview and reader
                                        // surfaces are listed here. The session callbacks run on
                                        // backgroundHandler. imageReader must already exist;
                                        // startCamera creates it in the same main-thread call that
                                        // opens the camera, before this callback, posted to
                                        // mainHandler, can run.
                                        cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()), new RecordSessionCallback(ProtractorCameraActivity.this, builder), backgroundHandler);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            // Clearing the field makes the null checks in onClick, onPause and onDestroy skip the
            // closed device.
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice device, int i) {
        }
    };

    /**
     * Maps a display rotation constant to the JPEG orientation in degrees used in onClick; for
     * example ROTATION_0 gives 90 and ROTATION_270 gives 180.
     */
    public static SparseIntArray orientationMap;

    static {
        orientationMap = new SparseIntArray();
        orientationMap.append(Surface.ROTATION_0, 90);
        orientationMap.append(Surface.ROTATION_90, 0);
        orientationMap.append(Surface.ROTATION_270, 180);
        orientationMap.append(Surface.ROTATION_180, 270);
    }

    /**
     * Returns the value it stores so a caller can use the assignment inline.
     */
    public static boolean setPendingOpen(ProtractorCameraActivity activity, boolean pendingOpen) {
        activity.pendingOpen = pendingOpen;
        return pendingOpen;
    }

    public void showProtractorHelpDialog(View view) {
        PopupDialog dialog = new PopupDialog(context);
        dialog.show();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.protractor_camera;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initData() {
        textureView = (TextureView) findViewById(R.id.textureView);
        captureButton = (TextView) findViewById(R.id.captureButton);
        titleBar = (TitleBar) findViewById(R.id.protractorTitleBar);
        // The texture listener gets this activity so it can act on it when the surface changes.
        surfaceListener = new SurfaceTextureCallback(this);

        captureButton.setOnClickListener(this);
        textureView.setSurfaceTextureListener(surfaceListener);

        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtractorCameraActivity.this.finish();
            }
        });
        titleBar.setRightIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtractorCameraActivity.this.showProtractorHelpDialog(view);
            }
        });

    }

    @Override
    public void initExtras() {
        // The key is decoded at run time.
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        Boolean defaultValue = Boolean.TRUE;
        Object value = null;
        MMKV mmkv = MmkvHolder.kv;
        // read the stored value with the getter that fits the type of the default value
        if ((Object) defaultValue instanceof String) {
            value = mmkv.decodeString(key, (String) (Object) defaultValue);
        } else if ((Object) defaultValue instanceof Integer) {
            value = mmkv.decodeInt(key, ((Integer) (Object) defaultValue).intValue());
        } else if (defaultValue instanceof Boolean) {
            value = mmkv.decodeBool(key, true);
        } else if ((Object) defaultValue instanceof Float) {
            value = mmkv.decodeFloat(key, ((Float) (Object) defaultValue).floatValue());
        } else if ((Object) defaultValue instanceof Long) {
            value = mmkv.decodeLong(key, ((Long) (Object) defaultValue).longValue());
        }
        // Because the default is a Boolean, only the decodeBool branch runs, so value is never
        // null here. The dialog shows when the stored flag is true, or when nothing is stored,
        // since the default is true.
        if ((Boolean) value) {
            PopupDialog dialog = new PopupDialog(context);
            dialog.show();
        }
        // Stores false through AppUtils.putMmkv after the check above.
        AppUtils.putMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.FALSE);
    }

    public final void startCamera() {
        // Each call creates a new thread; its looper backs backgroundHandler, which serves the
        // session callbacks and the still capture.
        backgroundThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        mainHandler = new Handler(getMainLooper());

        try {
            cameraManager = (CameraManager) this.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String[] cameraIds = cameraManager.getCameraIdList();
            // With no camera this shows a toast and returns before opening anything or creating
            // imageReader.
            if (cameraIds == null || cameraIds.length == 0) {
                ToastCompat.show(SdkFacade.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT);
                return;
            }
            // Every camera is checked, so if several face back the last one in the list wins; with
            // none, cameraId keeps its earlier value.
            for (int i = 0; i < cameraIds.length; i++) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraIds[i]);
                Integer orientation = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (orientation == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = cameraIds[i];
                }
            }
            // The camera is opened only when the permission check passes; otherwise stateCallback
            // is never called.
            if (ContextCompat.checkSelfPermission(ProtractorCameraActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
                cameraManager.openCamera(cameraId, stateCallback, mainHandler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // The reader is 1080 by 1920 JPEG and holds at most one image at a time.
        imageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 1);

        // Runs on mainHandler when a JPEG arrives: it closes the camera, hides the preview, then
        // copies the single JPEG plane into a byte array.
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                if (cameraDevice != null)
                    cameraDevice.close();
                if (textureView != null)
                    textureView.setVisibility(View.GONE);
                Image image = imageReader.acquireNextImage();
                ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[byteBuffer.remaining()];
                byteBuffer.get(bytes);
            }
        }, mainHandler);
    }

    @Override
    public void onClick(View view) {
        // A null view leaves id null, so nothing happens.
        Integer id = null;
        if (view != null)
            id = view.getId();
        int idint = captureButton.getId();
        if (id != null && (id == idint)) {
            if (!photoTaken) {
                if (cameraDevice != null && captureSession != null) {
                    try {
                        // A still-capture request with continuous-picture autofocus and auto-flash
                        // exposure.
                        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                        builder.addTarget(previewSurface);
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                        final int currentOrientation = getWindowManager().getDefaultDisplay().getRotation();
                        // For example, a display rotated ROTATION_90 sets JPEG_ORIENTATION to 0.
                        builder.set(CaptureRequest.JPEG_ORIENTATION, orientationMap.get(currentOrientation));
                        CaptureRequest capture = builder.build();
                        // Stopping the repeating preview and aborting in-flight captures first
                        // means the single still request is not queued behind preview frames.
                        captureSession.stopRepeating();
                        captureSession.abortCaptures();
                        captureSession.capture(capture, null, backgroundHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Set even when the capture was skipped because the device or session was null, so
                // the next press takes the restart branch.
                photoTaken = true;
                captureButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The restart runs only on API level 21 or higher, where camera2 exists; below
                // that photoTaken stays true.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    startCamera();
                    photoTaken = false;
                    captureButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    @Override
    public void onPause() {
        // The fields are closed but not cleared; onResume reopens only when pendingOpen is true.
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        if (captureSession != null) {
            captureSession.close();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingOpen) {
            startCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraDevice != null)
            cameraDevice.close();
        if (captureSession != null)
            captureSession.close();
    }


}
