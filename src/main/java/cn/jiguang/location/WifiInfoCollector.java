/*
 * Builds a list of WifiRecord entries. The first entry describes the connected network, and the
 * rest come from the latest scan, filtered, sorted strongest-first and capped by limit. Identity
 * fields are gated by ReportPolicy: code 1608 for the network name and 1601 for the access-point
 * address. On API 23+, the scan part also needs one of two permissions. In every record, bssid
 * holds the encoded network name and capabilities holds the scan's BSSID. getConnectedSsid is a
 * fallback name lookup through saved configurations.
 */
package cn.jiguang.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action2.PrefsUtils;
import cn.jiguang.usage.EventStore;
import cn.jiguang.logger.Logger2;
import cn.jiguang.model2.WifiRecord;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.util.CodecUtils;
import cn.jiguang.util.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.util.codec.ByteStringDecoder;

public class WifiInfoCollector {
   public Context context;
   public WifiInfoCollector(Context context) {
      this.context = context;
   }

   /**
    * Returns "" below API 29, when policy 1608 is refused, or when no WifiManager is available.
    * Otherwise it starts from DeviceInfo's SSID and replaces it with the SSID of a saved
    * configuration whose networkId matches, the last match winning.
    */
   private String getConnectedSsid(Context context) {
      String currentWifiSsid = "";

      try {
         if (Build.VERSION.SDK_INT < 29) {
            return "";
         }
         if (!ReportPolicy.getInstance().isAllowed(1608)) {
            return "";
         }
         WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (wifiManager == null) {
            return "";
         }
         currentWifiSsid = DeviceInfo.getWifiSsid(context);
         int networkId = DeviceInfo.getWifiNetworkId(context);
         // Prefer the SSID of the saved configuration matching the current network id.
         for (WifiConfiguration configuration : wifiManager.getConfiguredNetworks()) {
            if (configuration.networkId == networkId) {
               currentWifiSsid = configuration.SSID;
            }
         }
      } catch (Throwable e) {
      }

      Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + currentWifiSsid);
      // Every occurrence of a fixed substring is removed from the name before it is returned.
      return currentWifiSsid.replace(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
   }

   /**
    * Returns null when starting is not allowed or Wi-Fi is unavailable. Otherwise it returns a
    * list holding the connected record first, followed by filtered scan records.
    */
   public List<WifiRecord> collectWifiList(int limit) {
      // Records the refusal with code -5 before returning null.
      if (!CoreHelper.canStart(this.context)) {
         EventStore.recordEventDetail(this.context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -5);
         return null;
      } else {
         WifiManager wifiManager = (WifiManager)this.context.getApplicationContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (wifiManager != null && wifiManager.isWifiEnabled()) {
            ArrayList<WifiRecord> wifiList = new ArrayList();
            WifiRecord wifiRecord = new WifiRecord();
            wifiRecord.time = CoreHelper.getCoreTime(this.context);
            if (ReportPolicy.getInstance().isAllowed(1608)) {
               String ssid = DeviceInfo.getWifiSsid(this.context);
               // Falls back to getConnectedSsid when DeviceInfo gives an empty name or one equal
               // to a fixed string.
               if (TextUtils.isEmpty(ssid) || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(ssid)) {
                  ssid = this.getConnectedSsid(this.context);
               }

               // The name goes into bssid, the same field scan records fill with the encoded SSID,
               // so the scan filter below can compare the two.
               wifiRecord.bssid = CodecUtils.stripMatches(ssid);
            }

            // The value is persisted through PrefsUtils on every call, even when policy 1608 left
            // it unset.
            PrefsUtils.saveStoredString(this.context, wifiRecord.bssid);
            String ns = DeviceInfo.getNetworkType(this.context);
            // When the network type matches a fixed string, case-insensitively, ssid is set to a
            // fixed marker, the same field the strongest scan record uses below.
            if (!TextUtils.isEmpty(ns) && ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(ns)) {
               wifiRecord.ssid = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }

            wifiRecord.signalLevel = DeviceInfo.getWifiRssi(this.context);
            if (ReportPolicy.getInstance().isAllowed(1601)) {
               wifiRecord.capabilities = DeviceInfo.getWifiBssid(this.context);
            }

            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + wifiRecord.toString());
            wifiList.add(wifiRecord);
            // On API 23+, holding neither permission returns a list with only the connected
            // record.
            if (Build.VERSION.SDK_INT >= 23 && !CoreHelper.checkPermission(this.context, ByteStringDecoder.decode(new byte[]{}, new byte[]{})) && !CoreHelper.checkPermission(this.context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
               Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
               return wifiList;
            } else {
               List<ScanResult> scanResults = wifiManager.getScanResults();
               // A null or empty scan also returns just the connected record.
               if (scanResults != null && scanResults.size() != 0) {
                  Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + scanResults);
                  List<ScanResult> scanResultsTemp = new ArrayList();
                  // Iteration runs over a copy while entries are removed from scanResults, which
                  // avoids a ConcurrentModificationException on the list being changed.
                  scanResultsTemp.addAll(scanResults);
                  Iterator iterator = scanResultsTemp.iterator();

                  while(true) {
                     // Drop the connected network, very weak signals and duplicate entries.
                     while(iterator.hasNext()) {
                        ScanResult fromScan = (ScanResult)iterator.next();
                        String encodeSsid = CoreHelper.encodeString(fromScan.SSID);
                        // An entry is dropped when both its encoded SSID and BSSID match the
                        // connected record, or when its level is below -200. Otherwise it is
                        // dropped if another entry in the copy has the same SSID and BSSID. The
                        // copy still holds both members of such a pair, so each finds the other
                        // and both leave scanResults.
                        if ((!wifiRecord.bssid.equals(encodeSsid) || !wifiRecord.capabilities.equals(fromScan.BSSID)) && fromScan.level >= -200) {
                           Iterator iterator2 = scanResultsTemp.iterator();
                           while(iterator2.hasNext()) {
                              ScanResult temp = (ScanResult)iterator2.next();
                              if (temp != fromScan && fromScan.SSID.equals(temp.SSID) && fromScan.BSSID.equals(temp.BSSID)) {
                                 scanResults.remove(fromScan);
                              }
                           }
                        } else {
                           scanResults.remove(fromScan);
                        }
                     }

                     // The copy is only needed for filtering and is emptied before sorting.
                     scanResultsTemp.clear();
                     // Strongest signal first.
                     Collections.sort(scanResults, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                           return this.compareLevels((ScanResult)first, (ScanResult)second);
                        }

                        public int compareLevels(ScanResult object, ScanResult object2) {
                           // Descending by level: for -40 and -70 this returns -70 - (-40) = -30,
                           // so -40 sorts first.
                           return object2.level - object.level;
                        }
                     });

                     // The loop stops when index reaches limit - 1, so limit 5 adds scan indices 0
                     // to 3 and, with the connected record, returns five entries. Limit 1 adds
                     // none, and limit 0 or below never matches, so every filtered scan result is
                     // added.
                     for (int index = 0; index < scanResults.size() && index != limit - 1; index++) {
                        ScanResult result = scanResults.get(index);
                        String encodedSsid = CoreHelper.encodeString(result.SSID);
                        WifiRecord record = new WifiRecord();
                        record.time = CoreHelper.getCoreTime(this.context);
                        record.bssid = encodedSsid;
                        record.ssid = null;
                        // Only the strongest scan record carries the fixed ssid marker; the rest
                        // keep null.
                        if (index == 0) {
                           record.ssid = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        }

                        record.signalLevel = result.level;
                        record.capabilities = result.BSSID;
                        wifiList.add(record);
                     }

                     return wifiList;
                  }
               } else {
                  Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                  return wifiList;
               }
            }
         } else {
            // Wi-Fi off or no manager records code -6 and returns null.
            EventStore.recordEventDetail(this.context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -6);
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
         }
      }
   }
}
