// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): hears engine events.
package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public interface InnerEventListener {
    void onEvent(int id, String event, JSONObject data);

    void onUnityEvent(int id, String event, JSONObject data);
}
