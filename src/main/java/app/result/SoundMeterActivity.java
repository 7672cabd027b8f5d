/*
 * Measures sound level from the microphone and shows current, maximum and average decibel readings
 * with a rotating needle. Each onResume runs initLogic, which starts an AudioRecorderHelper
 * writing to a fresh file and queues message 4097. MeterHandler then reads the recorder's peak
 * amplitude every 100 ms, converts it to decibels, smooths it through static fields in SizeConfig
 * and updates the views. onPause stops recording, deletes the file and removes the queued message;
 * onDestroy also removes every pending message.
 */
package app.result;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;

import org.brilaria.template.tools.R;

import app.encoding.lookup.SdkFacade;
import app.toast.ToastCompat;
import app.main.AudioRecorderHelper;
import app.main.BaseActivity;
import app.main.SizeConfig;
import app.main.SoundMeterFiles;
import app.util.codec.ByteStringDecoder;

/*
  声音分贝测试界面
  在onResume中开始录音，每100ms读取一次音量并刷新显示
*/

public class SoundMeterActivity extends BaseActivity {
//  线程处理
  public Handler handler;
//  界面View
  public TitleBar titleBar;
  public TextView avgText;
  public TextView currentText;
  public TextView maxText;
//  指示的展示条
  public ImageView needleView;
//  显示当前的角度
  public float currentAngle = 0;
//  保存录音
  public AudioRecorderHelper recorderHelper;
//  音频的值
  public float level;

  @Override
  public void onDestroy() {
    // All pending messages are removed so that no 4097 tick runs after teardown.
    handler.removeCallbacksAndMessages(null);
    handler=null;
    recorderHelper.stop();
    if (recorderHelper.outputFile!=null){
      recorderHelper.outputFile.delete();
      recorderHelper.outputFile=null;
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    recorderHelper.stop();
    if (recorderHelper.outputFile!=null){
      recorderHelper.outputFile.delete();
      recorderHelper.outputFile=null;
    }
    // Only message 4097 is removed; the next onResume queues it again through initLogic.
    handler.removeMessages(4097);
  }

  @Override
  public void onResume() {
    super.onResume();
    initLogic();
  }

  @Override
  public void initListener() {
    titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void initData() {
    handler=new MeterHandler(this);
    titleBar=findViewById(R.id.titleBar);
    avgText=findViewById(R.id.avgText);
    currentText=findViewById(R.id.currentText);
    maxText=findViewById(R.id.maxText);
    needleView=findViewById(R.id.needle);
  }

  @Override
  public boolean hasTitleBar() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.sound_meter;
  }

  @Override
  public void initLogic(){
    // Resets the needle: -90 maps to -90/120*180-90 = -225 degrees.
    rotateNeedle(-90);
    // A new recorder and output file are created on every resume, after onPause has stopped and
    // deleted the previous ones.
    recorderHelper=new AudioRecorderHelper();
    File file= SoundMeterFiles.createFile(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    Log.v(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + file.getAbsolutePath());
    try {
      recorderHelper.outputFile=file;
      // Polling starts only when start reports success; on failure or an exception a toast is
      // shown and no 4097 message is queued.
      if(recorderHelper.start()){
        //100ms后监听音量
        handler.sendEmptyMessageDelayed(4097, 100);
      } else {
        ToastCompat.show(SdkFacade.getContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT);
      }
    } catch (Exception e){
      ToastCompat.show(SdkFacade.getContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT);
      e.printStackTrace();
    }
  }

  /**
   * Running statistics for this activity instance; initLogic never resets them, so the maximum and
   * average include earlier resumes.
   */
  public float currentValue=0;
  public float maxValue=0;
  public float sampleCount=0;
  public float sum=0;
  public float average=0;
  //旋转指针的动画
  public final void rotateNeedle(double value){
    // Values above 120 are clamped and the rest truncated to an int, then scaled so that 120 maps
    // to 180 and shifted by -90: 60 gives 0 and 120 gives 90. A result of exactly 0, from inputs
    // in (-1, 1), is not shifted.
    if (value>120){
      value=120;
    }
    float midentAngle=(float)((int)value)/120*180;
    int pivot=1;
    if (midentAngle!=0){
      midentAngle=midentAngle-90;
    }
    // Pivot type 1 is Animation.RELATIVE_TO_SELF, placing the pivot at half the width and 82.4% of
    // the height. Each animation starts from the previous target and lasts 2 s while ticks arrive
    // every 100 ms, so each call replaces the running animation; fillAfter keeps the final angle.
    RotateAnimation rotateAnimation=new RotateAnimation(currentAngle,midentAngle,pivot,0.5f,pivot,0.824f);
    currentAngle=midentAngle;
    rotateAnimation.setDuration(2*1000);
    rotateAnimation.setFillAfter(true);
    needleView.startAnimation(rotateAnimation);
  }
  //防止内存泄漏的自定义Handler
  public static class MeterHandler extends Handler {
    /**
     * The weak reference lets the activity be collected while messages are still queued.
     */
    public WeakReference<SoundMeterActivity> activityRef;
    public MeterHandler(SoundMeterActivity activity){
      activityRef=new WeakReference<>(activity);
    }
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (activityRef==null||activityRef.get()==null||activityRef.get().isDestroyed()){
        return;
      }
      //去除重复的handler
      if(hasMessages(4097)) {
        // Another queued 4097 means a second polling chain exists, for example one started by a
        // later initLogic; this chain ends here so that only one keeps running.
        return;
      }
      SoundMeterActivity activity=activityRef.get();
      int maxAmplitude;
      float lvl=0;
      // Without a recorder a fixed level of 5 is used, which converts to about 14 dB.
      if (activity.recorderHelper.recorder==null){
        lvl=5;
      }else {
        try {
          //获取自上次调用以来的最大振幅
          maxAmplitude = activity.recorderHelper.recorder.getMaxAmplitude();
        } catch (IllegalArgumentException e) {
          // An IllegalArgumentException from getMaxAmplitude counts as a level of 0, so the update
          // is skipped for this tick.
          maxAmplitude = 0;
          e.printStackTrace();
        }
      lvl=maxAmplitude;
        }
      activity.level=lvl;
      // Levels of 0 or below, or of 1e6 and above, skip the update but still reach the reschedule
      // below.
      if(lvl>0&&lvl<1e6){
//          通过计算20*log10(maxAmplitude)得到分贝值
      float amplitude=(float)Math.log10(lvl)*20F;
      // The decibel value is 20*log10(amplitude), so 1000 gives 60. The step moves toward it by at
      // least 0.5 either way, and only a fifth of it is applied: smoothed 40 with a target of 60
      // gives a step of 20 and a new level of 44, while a target of 40.2 gives a step of 0.5 and
      // 40.1.
      if(amplitude>SizeConfig.smoothedLevel){
//        靠近显示值(+)
        float delta=(float)amplitude-SizeConfig.smoothedLevel;
        SizeConfig.step=delta>0.5f?delta:0.5f;
      }else{
//        靠近显示值(-)
        float delta=(float)amplitude-SizeConfig.smoothedLevel;
        SizeConfig.step=delta<-0.5f?delta:-0.5f;
      }
      //通过插值法，平滑显示当前信号
      SizeConfig.displayLevel=SizeConfig.smoothedLevel+=SizeConfig.step*0.2f;
      // SizeConfig's levels are static, so smoothing carries over between resumes and instances.
      activity.currentValue=SizeConfig.displayLevel;
      activity.maxValue=Math.max(activity.currentValue,activity.maxValue);
      activity.sampleCount++;
      activity.sum +=activity.currentValue;
      activity.average=activity.sum/activity.sampleCount;
      //更新Ui
      activity.avgText.setText(""+Math.round(activity.average));
      activity.currentText.setText(""+Math.round(activity.currentValue));
      activity.maxText.setText(""+Math.round(activity.maxValue));
      activity.rotateNeedle(SizeConfig.displayLevel);
        }
      // Rescheduling sits outside the range check, so ticks continue every 100 ms until onPause or
      // onDestroy removes the message or the activity is destroyed.
      activity.handler.sendEmptyMessageDelayed(4097,100);
    }
  }

}
