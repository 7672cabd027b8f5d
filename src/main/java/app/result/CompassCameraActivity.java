/*
 * Shows the device's compass heading over a live back-camera preview. OrientationTracker calls
 * onOrientationUpdated, which maps the azimuth onto the angle view and the text. onResume
 * re-registers the tracker's sensor listener and, when resumePending is set, calls startCamera to
 * open the back camera. stateCallback then sizes the TextureView buffer to the screen and opens a
 * capture session with both the preview surface and a JPEG ImageReader as outputs. onPause and
 * onDestroy release the sensor listener and close the camera device and session, and onDestroy
 * also detaches the shared tracker and clears its listeners.
 */
package app.result;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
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
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.brilaria.template.tools.R;

import app.encoding.lookup.SdkFacade;
import app.toast.ToastCompat;
import app.main.AppUtils;
import app.main.BaseActivity;
import app.main.OrientationListener;
import app.main.OrientationTracker;
import app.main.PreviewSessionCallback;
import app.main.PreviewSurfaceListener;
import app.util.codec.ByteStringDecoder;

public class CompassCameraActivity extends BaseActivity implements OrientationListener {
  public DashedAngleView angleView;

  public TextView angleText;

  public TextureView textureView;

  public TitleBar titleBar;
//  相机配置
  public HandlerThread cameraThread;
  public Handler cameraHandler;
  public Handler mainHandler;
  public CameraManager cameraManager;
  public CameraDevice cameraDevice;
  public String cameraId;
  public ImageReader imageReader;
  public CameraCaptureSession captureSession;
  public Surface previewSurface;
  /**
   * When true, onResume calls startCamera; it starts false and in this file is changed only
   * through setResumePending.
   */
  public boolean resumePending;

  //设置恢复时是否需要重新打开相机
  public static boolean setResumePending(CompassCameraActivity activity, boolean pending) {
    activity.resumePending = pending;
    return pending;
  }

  @Override
  public void onOrientationUpdated() {
    // OrientationTracker is looked up through hostActivity, so without it the update is dropped.
    if(hostActivity ==null){
      return;
    }
    int azimuth=(int) OrientationTracker.get(hostActivity).azimuth;

    //方向显示文字的展示
    if(-90 < azimuth && azimuth < 90){
      // In the (-90, 90) sector a positive azimuth is drawn as is, while zero or a negative one is
      // shifted by a full turn: -30 is drawn at 330 and the text shows its absolute value 30, and
      // 0 is drawn at 360.
      if (azimuth>0) {
        angleView.setDegree(azimuth);
        angleText.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + azimuth + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      } else {
        angleView.setDegree(azimuth + 360);
        angleText.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Math.abs(azimuth) + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    } else if(270 < azimuth && azimuth < 450) {
      //处理角度
      if (azimuth<=360) {
        // Values in (270, 450) are handled here. Up to 360 the view takes the raw value and the
        // text shows the distance back to 360, so 300 shows 60. Above 360 one turn is removed, so
        // 400 is drawn and shown as 40.
        angleView.setDegree(azimuth);
        int angle = 360 - azimuth;
        angleText.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + angle + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      } else {
        azimuth = azimuth - 360;
        angleView.setDegree(azimuth);
        angleText.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + azimuth + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    } else {
      // Headings from 90 to 270 inclusive, or at or beyond -90 or 450, only change the text, and
      // the angle view keeps its last degree.
      angleText.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  @Override
  public boolean hasTitleBar() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.compass;
  }

  @Override
  public void initData() {
    angleView=(DashedAngleView)findViewById(R.id.dashedAngle);
    angleText=(TextView)findViewById(R.id.angleText);
    textureView=(TextureView)findViewById(R.id.textureView);
    titleBar=findViewById(R.id.compassTitleBar);
    // Surface events for the preview texture go to PreviewSurfaceListener, which is given this
    // activity; onOpened later reads the SurfaceTexture from textureView.
    TextureView.SurfaceTextureListener textureListener=
        new PreviewSurfaceListener(this);
    textureView.setSurfaceTextureListener(textureListener);
    titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void initListener(){
  }

  @Override
  public void initLogic() {
    if(hostActivity ==null){
      return;
    }
    // Registers for onOrientationUpdated calls; onDestroy clears this list again.
    OrientationTracker.get(hostActivity).listeners.add(this);
    AppUtils.putMmkv(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing tracker.activity and the static OrientationTracker.instance detaches the shared
    // tracker from this screen. Emptying its listeners and unregistering it from the SensorManager
    // means no more sensor events reach it.
    if (hostActivity !=null){
      OrientationTracker tracker = OrientationTracker.get(hostActivity);
      tracker.activity = null;
      OrientationTracker.instance = null;
      tracker.paused = true;
      tracker.listeners.clear();
      SensorManager sensorManager = tracker.sensorManager;
      if (sensorManager != null){
        sensorManager.unregisterListener(tracker);
      }
    }
    if (cameraDevice!=null){
      cameraDevice.close();
    }
    if (captureSession!=null){
      captureSession.close();
    }
  }

  @Override
  public void onPause() {
    // Only the sensor listener is released and the tracker paused; its listener list is kept, so
    // onResume can restart updates without calling initLogic again.
    if (hostActivity !=null){
      OrientationTracker tracker = OrientationTracker.get(hostActivity);
      SensorManager sensorManager = tracker.sensorManager;
      if (sensorManager != null){
        sensorManager.unregisterListener(tracker);
      }
      tracker.paused = true;
    }
    // The camera is closed on pause, and onResume reopens it only when resumePending is set.
    if (cameraDevice!=null){
      cameraDevice.close();
    }
    if (captureSession!=null){
      captureSession.close();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (hostActivity !=null){
      OrientationTracker tracker = OrientationTracker.get(hostActivity);
      // Unregistering first keeps the tracker from being registered twice. A sampling period of 0
      // is SensorManager.SENSOR_DELAY_FASTEST; the orientation components are zeroed and
      // updateTask is scheduled 50 ms later.
      tracker.sensorManager.unregisterListener(tracker);
      tracker.sensorManager.registerListener(tracker, tracker.sensor, 0);
      tracker.orientationX = 0.0;
      tracker.orientationY = 0.0;
      tracker.orientationZ = 0.0;
      tracker.paused = false;
      tracker.handler.postDelayed(tracker.updateTask, 50L);
    }
    if(resumePending){
      startCamera();
    }
  }

  public final void startCamera() {
    // Device callbacks and image delivery use mainHandler, while the capture session's callbacks
    // run on this dedicated thread's looper.
    cameraThread=new HandlerThread(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    cameraThread.start();
    cameraHandler=new Handler(cameraThread.getLooper());
    mainHandler=new Handler(getMainLooper());
    try {
      cameraManager = (CameraManager) getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      String[] cameras=cameraManager.getCameraIdList();
      // If there are no cameras, a toast is shown and the method returns before the ImageReader
      // below is created.
      if (cameras==null||cameras.length==0){
        ToastCompat.show(SdkFacade.getContext(),ByteStringDecoder.decode(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT);
        return;
      } else {
        // Each back-facing lens overwrites cameraId, so the last one in the list wins. If there is
        // none, cameraId keeps its previous value, which is null on the first run.
        for (int i = 0; i < cameras.length; i++) {
          String item = cameras[i];
          CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(item);
          Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
          if (facing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
            cameraId=item;
          }
        }
        // The camera opens only if this permission check passes; otherwise stateCallback is never
        // invoked for this call and no preview starts.
        if (ContextCompat.checkSelfPermission(this, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))== PackageManager.PERMISSION_GRANTED){
          cameraManager.openCamera(cameraId,stateCallback,mainHandler);
        }
      }
    } catch (CameraAccessException e){
      e.printStackTrace();
    }

    // The reader can be created after openCamera because onOpened is delivered through
    // mainHandler. startCamera runs on the main thread from onResume, so that callback cannot run
    // until this method returns and imageReader is set. The reader holds at most one 1080x1920
    // JPEG.
    imageReader=ImageReader.newInstance(1080,1920, ImageFormat.JPEG,1);
    imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
      @Override
      public void onImageAvailable(ImageReader reader) {
        // As soon as an image arrives, the device is closed and the preview hidden; the JPEG bytes
        // are then copied from plane 0 into a new array.
        if(cameraDevice!=null){
          cameraDevice.close();
        }
        if (textureView!=null){
          textureView.setVisibility(View.GONE);
        }
        Image img = reader.acquireNextImage();
        ByteBuffer buffer = img.getPlanes()[0].getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
      }
    },mainHandler);
  }


  /**
   * Device callbacks for the camera opened in startCamera: onOpened builds the preview pipeline
   * and onDisconnected releases the device.
   */
  public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
    @Override
    public void onOpened(CameraDevice camera) {
      // Stored first so that onPause, onDestroy and the image listener can close it.
      cameraDevice = camera;
      try {
        CaptureRequest.Builder builder = null;
        if (camera != null) {
          builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        }
        // A null anywhere along the chain (builder, cameraId, characteristics, map, sizes, best
        // size) skips session creation, and any exception during setup is caught and ignored
        // below.
        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        if (cameraId != null) {
          // 获取指定相机的输出尺寸列表
          CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
          if (characteristics != null) {
            StreamConfigurationMap map =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
              Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
              if (sizes != null) {
                List<Size> sizesList = Arrays.asList(sizes);
                // The SurfaceTexture output size closest to the screen's pixel width and height is
                // chosen, and the texture buffer is set to that size before the Surface is wrapped
                // around it.
                Size bestSize = AppUtils.findClosestSize(true,
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, sizesList);
                if (bestSize != null) {
                  // 重新设置SurfaceTexture缓冲区大小
                  surfaceTexture.setDefaultBufferSize(bestSize.getWidth(), bestSize.getHeight());
                  previewSurface = new Surface(surfaceTexture);
                  if (builder != null) {
                    // Only the preview surface is a target of this request. The ImageReader
                    // surface is a session output too, but it receives images only from requests
                    // that target it.
                    builder.addTarget(previewSurface);
                    /*
                    * 预览Surface和ImageReader的Surface都作为会话的输出目标，
                    * ImageReader接收JPEG格式的图片，在onImageAvailable中通过acquireNextImage()读取。
                    * */
                    cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                        new PreviewSessionCallback(CompassCameraActivity.this, builder),
                        cameraHandler);
                  }
                }
              }
            }
          }
        }
      } catch (Exception ignored) {}
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
      // Nulling the field makes the later close calls in onPause and onDestroy skip it.
      if (cameraDevice!=null){
        cameraDevice.close();
        cameraDevice=null;
      }
    }

    @Override
    public void onError(CameraDevice camera, int error) {}
  };

}
