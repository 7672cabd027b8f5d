package cn.jiguang.helper;

import android.content.Context;

import cn.jiguang.api.JDispatchAction;
import cn.jiguang.cache3.CoreManager;
import cn.jiguang.startup.SdkInitializer;

import java.nio.ByteBuffer;

/**
 * The core's own entry among the dispatch actions (DispatchManager registers it under the core's
 * name): it gives the core version for the login packets and takes the heartbeat answer (command 2),
 * which marks the long connection alive.
 */
public class ServiceHelper extends JDispatchAction {

    @Override
    public String getSdkVersion(String sdk) {
        return SdkInitializer.logTag;
    }

    @Override
    public boolean isSupportedCMD(String sdk, int cmd) {
        return cmd == 2;
    }

    @Override
    public void dispatchMessage(Context context, String sdk, int cmd, int version, long serial, long requestTime,
                                ByteBuffer buffer) {
        if (cmd == 2) {
            CoreManager.getInstance().onConnected();
        }
    }
}
