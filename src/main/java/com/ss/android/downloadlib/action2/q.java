package com.ss.android.downloadlib.action2;

import com.ss.android.downloadlib.addownload.wb;
import com.ss.android.downloadlib.dr_2;
import com.ss.android.downloadlib.installhook.yk;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class q implements InnerEventListener {
    @Override
    public void onEvent(int i, String str, JSONObject jSONObject) {
        DownloadInfo downloadInfo = Downloader.getInstance(wb.getContext()).getDownloadInfo(i);
        if (downloadInfo != null) {
            com.ss.android.downloadad.api.dr.ge findAdModel = com.ss.android.downloadlib.addownload.ge.bn.dr().dr(downloadInfo);
            if (findAdModel != null) {
                // One event type gets the download details and an extra value of the ad model added
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(str)) {
                    jSONObject = yk.dr(jSONObject);
                    dr_2.dr(jSONObject, downloadInfo);
                    yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(findAdModel.ge()));
                }
                com.ss.android.downloadlib.g.dr.dr().ge(str, jSONObject, findAdModel);
            }
        }
    }

    @Override
    public void onUnityEvent(int i, String str, JSONObject jSONObject) {
        DownloadInfo downloadInfo = Downloader.getInstance(wb.getContext()).getDownloadInfo(i);
        if (downloadInfo != null) {
            com.ss.android.downloadad.api.dr.ge findAdModel = com.ss.android.downloadlib.addownload.ge.bn.dr().dr(downloadInfo);
            if (findAdModel != null) {
                com.ss.android.downloadlib.g.dr.dr().dr(str, jSONObject, findAdModel);
            }
        }
    }
}
