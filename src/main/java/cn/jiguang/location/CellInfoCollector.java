/*
 * Fills a CellRecord describing the device's cell connection. collectCellInfo swaps in a new
 * record, stamps the time, splits the operator string into mcc and mnc, and stores operator and
 * network-type text. It then reads cell id, area code and signal: synchronously from
 * getAllCellInfo on API levels above 17, or later through SignalListener on older levels. cellData
 * is shared by collectCellInfo, the listener and getCellData, so on old levels getCellData can
 * return a record whose cell fields are not filled yet.
 */
package cn.jiguang.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.logger.Logger2;
import cn.jiguang.model2.CellRecord;
import cn.jiguang.util.NetworkUtils;

import java.util.Iterator;
import java.util.List;

import app.util.codec.ByteStringDecoder;

@SuppressLint({"MissingPermission"})
public class CellInfoCollector {
   public Context context;
   public final TelephonyManager telephonyManager;
   // Replaced by a new record on each collectCellInfo call; SignalListener writes into whichever
   // record is current when it fires.
   public CellRecord cellData;

   // Fallback for old API levels: reads the serving cell once, then unregisters itself.
   public class SignalListener extends PhoneStateListener {
      private SignalListener() {
         super();
      }

      @Override
      public void onSignalStrengthsChanged(SignalStrength signalStrength) {
         try {
            super.onSignalStrengthsChanged(signalStrength);
            // rssi is taken from the GSM signal value whether the location read below turns out to
            // be GSM or CDMA.
            CellInfoCollector.this.cellData.rssi = signalStrength.getGsmSignalStrength();

            CellLocation cellLocation = CellInfoCollector.this.telephonyManager.getCellLocation();
            if (cellLocation == null) {
               // Returning here leaves the listener registered, so the next signal change retries
               // the location read.
               return;
            }

            if (cellLocation instanceof GsmCellLocation) {
               GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
               CellInfoCollector.this.cellData.cid = gsmLocation.getCid();
               CellInfoCollector.this.cellData.lac = gsmLocation.getLac();
            } else if (cellLocation instanceof CdmaCellLocation) {
               CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;
               // For CDMA the base station id and network id fill the cid and lac slots.
               CellInfoCollector.this.cellData.cid = cdmaLocation.getBaseStationId();
               CellInfoCollector.this.cellData.lac = cdmaLocation.getNetworkId();
            }

            // Unregistering makes the listener one-shot once a location was read; an exception
            // thrown earlier is swallowed and skips this, so the listener stays active for the
            // next callback.
            CellInfoCollector.this.telephonyManager.listen(this, 0);
         } catch (Throwable e) {
         }

      }
   }
   public CellInfoCollector(Context context) {
      this.context = context;
      // The service lookup may yield null, which collectCellInfo checks before touching the
      // manager.
      this.telephonyManager = (TelephonyManager)context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public CellRecord getCellData() {
      return this.cellData;
   }

   public void collectCellInfo() {
      if (this.telephonyManager == null) {
         Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      } else {
         this.cellData = new CellRecord();
         this.cellData.time = CoreHelper.getCoreTime(this.context);
         String operator = NetworkUtils.getNetworkOperator(this.context);
         // The operator string is read as three MCC digits followed by the MNC, so "12345" gives
         // mcc 123 and mnc 45. Strings of three characters or fewer leave both unset, and a
         // non-numeric string makes parseInt throw out of this method.
         if (operator.length() > 3) {
            this.cellData.mcc = Integer.parseInt(operator.substring(0, 3));
            this.cellData.mnc = Integer.parseInt(operator.substring(3));
         }

         // simState receives the network operator name, and operatorName the text CoreHelper maps
         // from the network type code.
         this.cellData.simState = this.telephonyManager.getNetworkOperatorName();
         this.cellData.operatorName = CoreHelper.getStringForCode(this.telephonyManager.getNetworkType());
         this.cellData.networkType = CoreHelper.getStringForCodeWithContext(this.context, this.telephonyManager.getNetworkType());
         if (Build.VERSION.SDK_INT > 17) {
            List<CellInfo> list = this.telephonyManager.getAllCellInfo();
            // A null or empty list leaves rssi, cid and lac unset.
            if (list != null && list.size() > 0) {
               Iterator iterator = list.iterator();

               // Stops at the first cell whose id is below the technology's unknown-id marker.
               while(true) {
                  while(true) {
                     CellInfo cellInfo;
                     // Null entries are skipped; when the list runs out without an early return,
                     // the fields keep the values of the last recognised cell examined.
                     do {
                        if (!iterator.hasNext()) {
                           return;
                        }

                        cellInfo = (CellInfo)iterator.next();
                     } while(cellInfo == null);

                     if (cellInfo instanceof CellInfoLte) {
                        CellInfoLte cellInfoLte = (CellInfoLte)cellInfo;
                        android.telephony.CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                        this.cellData.rssi = cellSignalStrengthLte.getDbm();
                        this.cellData.cid = cellIdentityLte.getCi();
                        this.cellData.lac = cellIdentityLte.getTac();
                        // 268435455 is 2^28 - 1. A neighbouring entry that reports
                        // Integer.MAX_VALUE as its id fails this test and the loop moves on, while
                        // a serving cell with ci 12345 ends the method at once.
                        if (this.cellData.cid < 268435455) {
                           return;
                        }
                     } else if (cellInfo instanceof CellInfoGsm) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm)cellInfo;
                        android.telephony.CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                        CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                        this.cellData.rssi = cellSignalStrengthGsm.getDbm();
                        this.cellData.cid = cellIdentityGsm.getCid();
                        this.cellData.lac = cellIdentityGsm.getLac();
                        // GSM and CDMA use the 16-bit bound 65535 instead.
                        if (this.cellData.cid < 65535) {
                           return;
                        }
                     } else if (cellInfo instanceof CellInfoCdma) {
                        CellInfoCdma cellInfoCdma = (CellInfoCdma)cellInfo;
                        android.telephony.CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
                        CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                        this.cellData.rssi = cellSignalStrengthCdma.getDbm();
                        this.cellData.cid = cellIdentityCdma.getBasestationId();
                        this.cellData.lac = cellIdentityCdma.getNetworkId();
                        if (this.cellData.cid < 65535) {
                           return;
                        }
                     } else if (cellInfo instanceof CellInfoWcdma) {
                        CellInfoWcdma cellInfoWcdma = (CellInfoWcdma)cellInfo;
                        android.telephony.CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                        CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                        this.cellData.rssi = cellSignalStrengthWcdma.getDbm();
                        this.cellData.cid = cellIdentityWcdma.getCid();
                        this.cellData.lac = cellIdentityWcdma.getLac();
                        // WCDMA shares the 28-bit bound with LTE; CellInfo subclasses not matched
                        // by any branch are skipped without touching cellData.
                        if (this.cellData.cid < 268435455) {
                           return;
                        }
                     }
                  }
               }
            }
         } else {
            // 256 is PhoneStateListener.LISTEN_SIGNAL_STRENGTHS; the listener's writes to cellData
            // happen after this method has returned.
            this.telephonyManager.listen(new CellInfoCollector.SignalListener(), 256);
         }
      }
   }
}
