package app.cache.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import app.util.codec.ByteStringDecoder;

public class CacheEventReceiver extends BroadcastReceiver
{
    public static void register(Context context)
    {
        IntentFilter filter = new IntentFilter(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new CacheEventReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new CacheEventReceiver(), filter);
        }
    }

    @Override public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        if (!ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
            return;
        }
        
        final Bundle bundle = intent.getBundleExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (bundle == null) return;
        
        final Set<String> keys = bundle.keySet();
        
        if (keys.isEmpty()) return;
        
        for (final String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            CacheRecordUpdater.update(context, key, bundle.getInt(key), false);
        }
    }
}
