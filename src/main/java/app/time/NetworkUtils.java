/*
 * Reads device network facts for the rest of the SDK: a sanitized user agent, MAC addresses of
 * selected interfaces, Wi-Fi SSID and BSSID, connection, VPN and roaming state, and a byte code
 * that classes the current network. Several readers first ask SdkFacade and DebugCheck whether the
 * SDK is ready and restricted, and in that case return fixed or cached values instead of querying
 * the platform. The user agent and the MAC list are kept in static fields, so later calls reuse
 * the first result. Network classing flows from getNetworkCategory or getAddressNetworkType
 * through getActiveNetworkType or getTelephonyNetworkType into mapNetworkType, which may consult
 * getServiceStateType.
 */
package app.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;

import app.util.codec.ByteStringDecoder;

import app.device.util.PermissionUtils;
import app.device.util.IntentUtils;
import app.sdk.core.util.ProtoFieldSpec;
import app.cache.prefetch.CacheApi;
import app.encoding.lookup.SdkFacade;
import app.check.DebugCheck;

public class NetworkUtils {
   /**
    * Volatile, so the value written by the background thread in getUserAgent is seen by other
    * threads without locking.
    */
   public static volatile String cachedUserAgent = null;
   /**
    * Filled by getMacInfos and then returned as is; callers receive this shared list itself.
    */
   public static ArrayList<NetworkUtils.MacInfo> macInfoCache = new ArrayList<>();

   public static String getUserAgent(final Context context) {
      // Double-checked locking means only the first caller fills the cache, from a system
      // property, and returns at once. A background thread then replaces that value with the
      // WebView default user agent.
      if (cachedUserAgent == null) {
         synchronized (NetworkUtils.class) {
            if (cachedUserAgent == null) {
               String ua = System.getProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
               if (TextUtils.isEmpty(ua)) {
                  // A missing property becomes an empty string, so escapeNonPrintable gets a
                  // string here.
                  ua = "";
               }

               cachedUserAgent = escapeNonPrintable(ua);
               // Callers may get the property-based value until this thread overwrites it.
               new Thread() {
                  @Override
                  public void run() {
                     String ua = null;
                     // WebSettings.getDefaultUserAgent exists from API 17; before that, or when it
                     // throws, the property is read again.
                     if (Build.VERSION.SDK_INT >= 17) {
                        try {
                           ua = WebSettings.getDefaultUserAgent(context);
                        } catch (Exception e) {
                           ua = System.getProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                     } else {
                        ua = System.getProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                     }

                     NetworkUtils.setCachedUserAgent(NetworkUtils.sanitizeUserAgent(ua));
                  }
               }.start();
            }
         }
      }

      return cachedUserAgent;
   }

   // While the SDK is restricted, a fixed value chosen by device brand is returned instead of the real user agent.
   public static String getReportedUserAgent(Context context) {
      // The fixed value applies only once SdkFacade is ready and either debug mode is on or the
      // SDK is disabled. One decoded string is chosen when Build.BRAND matches either of two
      // decoded names, ignoring case; otherwise the fallback is returned.
      if (SdkFacade.isReady() && (DebugCheck.isDebugMode() || !SdkFacade.isEnabled())) {
         String fallback = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
         return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
               || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
               ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : fallback;
      }
      return getUserAgent(context);
   }

   /**
    * The background thread in getUserAgent calls this to store its result; it returns its
    * argument.
    */
   public static String setCachedUserAgent(String userAgent) {
      cachedUserAgent = userAgent;
      return userAgent;
   }

   public static String sanitizeUserAgent(String originalUserAgent) {
      return escapeNonPrintable(originalUserAgent);
   }

   /**
    * Characters 32 to 126 pass through unchanged. Every other char, including tabs and non-ASCII
    * letters, is written as its numeric code through a decoded format string. For example, "a\tb"
    * keeps a and b and formats 9 between them.
    */
   public static String escapeNonPrintable(String str) {
      StringBuffer sb = new StringBuffer();
      int len = str.length();

      for(int i = 0; i < len; ++i) {
         char c = str.charAt(i);
         if (c > 31 && c < 127) {
            sb.append(c);
         } else {
            sb.append(String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), (int)c));
         }
      }

      return sb.toString();
   }

   public static ArrayList<NetworkUtils.MacInfo> getMacInfos() {
      // Collection is off only when SdkFacade is ready and one of these holds: debug mode is on,
      // the SDK is disabled, or the cached long under a decoded key is 0 or less. Before SdkFacade
      // is ready, collection is allowed.
      boolean disableValue = SdkFacade.isReady() ? DebugCheck.isDebugMode() || !SdkFacade.isEnabled() || CacheApi.instance.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L) <= 0L : false;
      if (disableValue) {
         // The shared cache is returned as it stands, empty if nothing was collected earlier.
         return macInfoCache;
      } else if (!macInfoCache.isEmpty()) {
         // An empty cache does not mark a finished scan, so a device with no matching interface
         // scans again on every call.
         return macInfoCache;
      } else {
         try {
            Enumeration<NetworkInterface> enInterfaces = NetworkInterface.getNetworkInterfaces();
            // Only interfaces whose lower-cased display name is in this set of five decoded names
            // are read.
            HashSet<String> interfaceMap = new HashSet(7);
            interfaceMap.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            interfaceMap.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            interfaceMap.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            interfaceMap.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            interfaceMap.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            while(enInterfaces.hasMoreElements()) {
               NetworkInterface ni = (NetworkInterface)enInterfaces.nextElement();
               String displayName = ni.getDisplayName();
               if (!TextUtils.isEmpty(displayName)) {
                  displayName = displayName.toLowerCase();
                  if (interfaceMap.contains(displayName)) {
                     byte[] arr = ni.getHardwareAddress();
                     // Interfaces that report no hardware address are skipped.
                     if (arr != null) {
                        NetworkUtils.MacInfo macInfo = new NetworkUtils.MacInfo();
                        macInfo.name = displayName;
                        macInfo.mac = arr;
                        macInfo.isUp = ni.isUp();
                        macInfoCache.add(macInfo);
                     }
                  }
               }
            }
         } catch (SocketException e) {
         }

         // On a SocketException, the entries added before the failure are kept and returned.
         return macInfoCache;
      }
   }

   public static boolean isProxyEnabled() {
      // Any non-empty default proxy host counts as a proxy being set.
      return !TextUtils.isEmpty(Proxy.getDefaultHost());
   }

   public static String getWifiSsidBssid(final Context context) {
      // A result of 0 from PermissionUtils.checkPermission means the permission is granted.
      // Without it, or on any failure below, the decoded default string is returned.
      if (PermissionUtils.checkPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
         // In debug mode, a fixed decoded string is returned instead of real Wi-Fi data.
         if (SdkFacade.isReady() && DebugCheck.isDebugMode()) {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
         }

         try {
            WifiManager wifiManager = (WifiManager)IntentUtils.getSystemService(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (wifiManager != null) {
               WifiInfo wifiInfo = wifiManager.getConnectionInfo();
               if (wifiInfo != null) {
                  String ssid = wifiInfo.getSSID();
                  // The SSID and BSSID are joined by a decoded separator.
                  return ssid + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + wifiInfo.getBSSID();
               }
            }
         } catch (Throwable e) {
         }
      }

      return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
   }

   public static boolean isWifiConnected(Context context) {
      boolean isWifiConnected = false;

      ConnectivityManager cm = (ConnectivityManager) IntentUtils.getSystemService(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      NetworkInfo wifiNetwork = null;

      try {
         // 1 is ConnectivityManager.TYPE_WIFI. A null manager or any exception here leaves the
         // result false.
         wifiNetwork = cm.getNetworkInfo(1);
      } catch (Exception e) {
      }

      if (wifiNetwork != null) {
         isWifiConnected = wifiNetwork.isConnected();
      }

      return isWifiConnected;
   }

   public static boolean isNetworkConnected(Context context) {
      boolean isConnected = false;

      try {
         ConnectivityManager cm = (ConnectivityManager)IntentUtils.getSystemService(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         // Any non-null active NetworkInfo counts as connected; its isConnected state is not
         // checked.
         NetworkInfo networkInfo = cm.getActiveNetworkInfo();
         if (networkInfo != null) {
            isConnected = true;
         }
      } catch (Throwable e) {
      }

      return isConnected;
   }

   public static boolean isVpnConnected(Context context) {
      // A null type makes the pre-21 path look up the active network's type name itself.
      return isVpnConnected(context, (String)null);
   }

   public static boolean isVpnConnected(Context context, String type) {
      ConnectivityManager connectivityManager = (ConnectivityManager)IntentUtils.getSystemService(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      boolean isVpn = false;
      // On API 23 and later, only the active network is checked; 4 is
      // NetworkCapabilities.TRANSPORT_VPN.
      if (Build.VERSION.SDK_INT >= 23) {
         Network network = connectivityManager.getActiveNetwork();
         if (network != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null) {
               isVpn = capabilities.hasTransport(4);
            }
         }
      } else if (Build.VERSION.SDK_INT >= 21) {
         Network[] networks = connectivityManager.getAllNetworks();
         if (networks != null) {
            Network[] networkArray = networks;
            int count = networks.length;

            // Each connected network with capabilities overwrites isVpn, so the last such network
            // decides the result, not any single match.
            for(int index = 0; index < count; ++index) {
               Network network = networkArray[index];
               NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
               if (networkInfo != null && networkInfo.isConnected()) {
                  NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                  if (capabilities != null) {
                     isVpn = capabilities.hasTransport(4);
                  }
               }
            }
         }
      } else {
         checkTypeName: {
            String targetName = type;
            // When no type name is given, the active network's type name is used, but only if the
            // decoded permission is granted; otherwise the method returns false.
            if (TextUtils.isEmpty(type)) {
               ConnectivityManager connectivityManager1 = (ConnectivityManager)context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
               if (PermissionUtils.checkPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
                  break checkTypeName;
               }

               NetworkInfo networkInfo = connectivityManager1.getActiveNetworkInfo();
               if (networkInfo != null) {
                  targetName = networkInfo.getTypeName();
               }
            }

            if (!TextUtils.isEmpty(targetName)) {
               // A VPN is assumed when the type name starts with a decoded prefix.
               isVpn = targetName.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
         }
      }

      return isVpn;
   }

   public static boolean isLocalAddress(Context context, InetAddress dest) {
      // Only IPv4 addresses whose text starts with one of two decoded prefixes count as local;
      // IPv6 addresses always give false.
      if (dest instanceof Inet4Address) {
         String ip = ((Inet4Address)dest).getHostAddress();
         if (ip.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || ip.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
         }
      }

      return false;
   }

   public static int getDefaultDataSubId() {
      if (Build.VERSION.SDK_INT >= 24) {
         // Below API 24, -1 (SubscriptionManager.INVALID_SUBSCRIPTION_ID) is returned, which
         // getServiceStateType treats as no specific subscription.
         return SubscriptionManager.getDefaultDataSubscriptionId();
      }
      return -1;
   }

   public static boolean isRoaming(Context context) {
      TelephonyManager telephonyManager = (TelephonyManager)IntentUtils.getSystemService(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      return telephonyManager.isNetworkRoaming();
   }

   public static boolean containsKnownToken(String content) {
      // Null or empty text never matches; otherwise either of two decoded substrings is enough.
      return !TextUtils.isEmpty(content) && (content.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) || content.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
   }

   // Returns 20 when the service state of the default data subscription contains a known token, else defaultType.
   @SuppressLint("MissingPermission")
   public static int getServiceStateType(Context context, int defaultType) {
      int type = defaultType;
      // This needs API 29 and a decoded permission. Without them, or on any Throwable below,
      // defaultType is returned unchanged.
      if (Build.VERSION.SDK_INT >= 29 && context.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
         try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int subId = getDefaultDataSubId();
            ServiceState serviceState = null;
            // With no default data subscription, the manager's own service state is read.
            if (subId == -1) {
               if (telephonyManager == null) {
                  serviceState = null;
               } else {
                  serviceState = telephonyManager.getServiceState();
               }
            } else {
               // Apps targeting API 28 or lower call a declared TelephonyManager method that takes
               // an int subscription id, through reflection. Newer targets go through
               // ProtoFieldSpec.invokeMethod with two decoded names, and a result that is not a
               // ServiceState counts as none.
               if (context.getApplicationInfo().targetSdkVersion <= 28) {
                  Method getServiceForSubscriber = TelephonyManager.class.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.TYPE);
                  getServiceForSubscriber.setAccessible(true);
                  serviceState = (ServiceState)getServiceForSubscriber.invoke(telephonyManager, subId);
               } else {
                  Object object = ProtoFieldSpec.invokeMethod(telephonyManager, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{Integer.TYPE}, subId);
                  serviceState = object instanceof ServiceState ? (ServiceState)object : null;
               }

               // If the per-subscription lookup gives nothing, the manager's default service state
               // is used instead.
               if (serviceState == null) {
                  if (telephonyManager == null) {
                     serviceState = null;
                  } else {
                     serviceState = telephonyManager.getServiceState();
                  }
               }
            }

            if (serviceState != null && containsKnownToken(serviceState.toString())) {
               type = 20;
            }
         } catch (Throwable e) {
         }
      }

      return type;
   }

   public static byte getAddressNetworkType(Context context, InetAddress dest) {
      if (isWifiConnected(context)) {
         // On Wi-Fi, local destinations give 8 and all others 9; off Wi-Fi, the cellular type
         // decides and dest is ignored.
         return isLocalAddress(context, dest) ? (byte)8 : (byte)9;
      } else {
         return getTelephonyNetworkType(context);
      }
   }

   public static byte getNetworkCategory(Context context) {
      // Returns -1 when offline and 9 on Wi-Fi. For cellular, API 29 and later read the active
      // network's subtype instead of TelephonyManager.getNetworkType.
      if (!isNetworkConnected(context)) {
         return -1;
      } else if (isWifiConnected(context)) {
         return (byte)9;
      } else {
         return Build.VERSION.SDK_INT >= 29 ? getActiveNetworkType(context) : getTelephonyNetworkType(context);
      }
   }

   public static byte getActiveNetworkType(Context context) {
      // Stays 0 when the manager or the active network info is missing.
      byte result = 0;
      ConnectivityManager manger = (ConnectivityManager)context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      if (manger != null) {
         NetworkInfo activeNetInfo = manger.getActiveNetworkInfo();
         if (activeNetInfo != null) {
            result = mapNetworkType(context, activeNetInfo.getSubtype());
         }
      }

      return result;
   }

   public static byte getTelephonyNetworkType(Context context) {
      byte result = 0;
      TelephonyManager tm = (TelephonyManager)IntentUtils.getSystemService(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      if (tm != null) {
         // Stays 0 when there is no TelephonyManager.
         result = mapNetworkType(context, tm.getNetworkType());
      }

      return result;
   }

   // Maps a telephony network type to the network class code used by this class; unknown types give -2.
   public static byte mapNetworkType(Context context, int networkType) {
      byte result;
      // Inputs are TelephonyManager network type constants: 1, 2, 4, 11 and 16 (GPRS, EDGE, CDMA,
      // iDEN, GSM) give 2; 3, 5 to 10, 12, 14, 15, 17 and 18 give 3; 19 (LTE_CA) gives 4; 20 (NR)
      // gives 5.
      switch(networkType) {
      default:
         result = -2;
         break;
      case 1:
      case 2:
      case 4:
      case 11:
      case 16:
         result = 2;
         break;
      case 3:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 12:
      case 14:
      case 15:
      case 17:
      case 18:
         result = 3;
         break;
      case 13:
         // LTE (13) gets 5, the same code as NR (20), when getServiceStateType finds a known token
         // in the service state; otherwise it gets 4.
         if (getServiceStateType(context, 13) == 20) {
            result = 5;
         } else {
            result = 4;
         }
         break;
      case 19:
         result = 4;
         break;
      case 20:
         result = 5;
      }

      return result;
   }

   /**
    * One matching interface: its lower-cased display name, the raw hardware address bytes from
    * NetworkInterface, and whether it was up when collected.
    */
   public static class MacInfo {
      public String name;
      public byte[] mac;
      public boolean isUp;

      @Override
      public String toString() {
         return super.toString();
      }
   }
}
