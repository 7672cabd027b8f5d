/*
 * Keeps app-wide activity state through lifecycle callbacks. Each created activity is pushed onto
 * ActivityStackManager and each destroyed one is removed. A count of started activities marks
 * foreground and background changes: the move from 0 to 1 and the move back to 0 each send a local
 * broadcast and switch the stack manager's enabled flag. The single instance is built in the
 * static initializer. Calling holder.register(app) runs the empty init and then registers that
 * instance with the Application.
 */
package app.util.codec;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   /**
    * Number of activities between onActivityStarted and onActivityStopped, kept at zero or more.
    */
   public int startedCount;

    public static ActivityTracker getInstance(){
      return instance;
    }
    public static final ActivityTracker instance;
    public static final TrackerHolder holder;
 
    static{
      ByteStringDecoder.decode(new byte[]{},new byte[]{});
      holder=new TrackerHolder(null);
      instance=new ActivityTracker();
    }
  
    public static final void init(Application roomApp) {
    }

    @Override
    public void onActivityCreated(Activity act, Bundle args) {
        app.activity.stack.ActivityStackManager.Companion.getInstance().push(act);
    }
    @Override
    public void onActivityDestroyed(Activity act) {
        app.activity.stack.ActivityStackManager.Companion.getInstance().remove(act);
    }

    @Override
    public void onActivityPaused(Activity act) {}
    @Override
    public void onActivityResumed(Activity act) {}

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle args) {}

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the move from 0 to 1 counts. A second activity starting takes the count to 2 and
        // sends nothing.
        if(startedCount == 1){
           //first started activity: the app came to the foreground
              LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent()
                  .setAction(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
              app.activity.stack.ActivityStackManager.Companion.getInstance().setEnabled(true);
            }
      
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamping stops a stop without a matching start from going below zero. With a count of 0,
        // a stop leaves it at 0 and still takes the branch below, so the background broadcast is
        // sent again.
        startedCount = Math.max(startedCount - 1, 0);
        if (startedCount == 0) {
         //last started activity stopped: the app went to the background
         LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent()
                  .setAction(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
              app.activity.stack.ActivityStackManager.Companion.getInstance().setEnabled(false);
          
        }

    }
   
 
   public static final class TrackerHolder{
     public TrackerHolder() {}

     public TrackerHolder(DefaultConstructorMarker constructorMarker) {
       this();
     }

     /**
      * Register the instance once per Application. Each call adds another registration, and every
      * registration counts each event again.
      */
     public final   void register(Application app) {
    ActivityTracker.holder.init(app);
    // Register the shared tracker for activity lifecycle callbacks.
    app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

     public final void init(Application app) {
       ActivityTracker.init(app);
     }
   }


}
