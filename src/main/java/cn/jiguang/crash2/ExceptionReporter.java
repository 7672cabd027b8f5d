/*
 * Turns crash and report data into org.json objects for upload. buildCrashJson is the main entry:
 * it pulls exception entries from buildStackArray and, for a CrashException, per-thread entries
 * from threadsToJson, then adds time, device, SDK and identity sections. The put helpers fill a
 * caller-supplied object in place and skip null fields. Every JSON key comes from
 * StringDecoder.decode. The static sdkInfo is written by buildCrashJson and read by
 * buildSdkInfoJson, so the order of those two calls decides whether the id appears.
 */
package cn.jiguang.crash2;

import android.content.Context;

import cn.jiguang.ids.CauseInfo;
import cn.jiguang.ids.ExceptionInfo;
import cn.jiguang.ids.ReportInfo;
import cn.jiguang.ids.ThreadGroupInfo;
import cn.jiguang.ids.ThreadInfo;
import cn.jiguang.ids.TraceElement;
import cn.jiguang.ids.UniqueId;
import cn.jiguang.collect.DeviceInfoJson;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.identity2.DeviceIdStore;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

/**
 * All members are static and the class holds no per-call state except sdkInfo, so payload builders
 * can be called without an instance.
 */
public class ExceptionReporter {
     /**
      * Id of the most recently built crash payload; it stays null until buildCrashJson gets past
      * its stack-array check, and each later call replaces it.
      */
     public static UniqueId sdkInfo;
    /**
     * Returns per-thread entries only for a CrashException; any other Throwable, an empty
     * collector result, or a JSONException gives null. Only JSONException is caught here, so
     * anything else thrown by the collector reaches the caller.
     */
    public static JSONArray threadsToJson(Throwable e) {
        try {
            if (e instanceof CrashException) {
                CrashException crashException = (CrashException) e;
                TraceOptions traceOptions = new TraceOptions();

                ThreadInfoCollector collector = new ThreadInfoCollector(traceOptions);
                List<Long> crashThread = new ArrayList<Long>();
                // The collector gets a one-element list holding the id of the thread stored in the
                // CrashException.
                crashThread.add(crashException.getThread().getId());
                List<ThreadInfo> threadInfoList = collector.collect(crashThread);

                if (threadInfoList != null && threadInfoList.size() > 0) {
                    JSONArray jArray = new JSONArray();
                    int size = threadInfoList.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = new JSONObject();
                        ThreadInfo info = threadInfoList.get(i);
                        // Null list slots are skipped instead of producing empty objects.
                        if (info != null) {
                            if (info.getId() != null) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getId());
                            }
                            if (info.getPriority() != null) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getPriority());
                            }
                            if (info.getName() != null) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getName());
                            }
                            if (info.getState() != null) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getState());
                            }
                            if (info.getCrashed() != null) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCrashed());
                            }
                            if (info.getCurrent() != null) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCurrent());
                            }
                            if (info.getTrace() != null) {
                                // Trace fields are written straight into the thread object, not
                                // nested, so their keys sit beside the thread's own keys.
                                putTraceInfo(jsonObject, info.getTrace());
                            }
                            if (info.getDaemon() != null) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getDaemon());
                            }

                            // A thread whose fields were all null adds nothing, so the array holds
                            // only objects with at least one key.
                            if (jsonObject.length() > 0) {
                                jArray.put(jsonObject);
                            }
                        }
                    }
                    // An array that ended up empty is reported as null, letting callers test a
                    // single condition.
                    if (jArray.length() > 0) {
                        return jArray;
                    }
                }
            }
        } catch (JSONException e2) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
        }
        return null;
    }

    /**
     * Builds a flat report object from the non-null fields of reportInfo plus the device id. It
     * catches Throwable, so a null reportInfo, which fails at the first getter, yields null rather
     * than an exception.
     */
    public static JSONObject buildReportJson(Context context, ReportInfo reportInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (reportInfo.getId() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.getId().toString());
            }
            // Written without a null check, unlike every other field, so the device id is part of
            // every report object this method returns.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdStore.obtainId(context));
            if (reportInfo.getMessage() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.getMessage());
            }
            Date date = reportInfo.getTimestamp();
            if (date != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.formatDate(date));
            }
            ReportInfo.ReportLevel level = reportInfo.getLevel();
            if (level != null) {
                // Locale.ROOT keeps lowercasing independent of the device language; a constant
                // named ABC is written as abc.
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), level.name().toLowerCase(Locale.ROOT));
            }
            if (reportInfo.getTag() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.getTag());
            }
            int count =  reportInfo.getCount();
            // Zero and negative counts are left out, so readers should treat a missing count as
            // not positive.
            if (count > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
            }
            if (reportInfo.getExtra() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.getExtra());
            }
            if (reportInfo.getEndDate() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.formatDate(reportInfo.getEndDate()));
            }
            return  jsonObject;
        } catch (Throwable e2) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
            return null;
        }
    }
     /**
      * Assembles the full crash payload. Stack data is mandatory, while thread data and the
      * cause-based flag are added only when available. Returns null on a JSONException or when
      * there are no stack entries.
      */
     public static JSONObject buildCrashJson(Context context, Throwable throwable){
        try {
            JSONObject j = new JSONObject();
             JSONArray exceptionArray = buildStackArray(context, throwable);
             // Without at least one exception entry no payload is built, so sdkInfo is not
             // replaced in that case.
             if (exceptionArray == null || exceptionArray.length() <= 0) {
                 return null;
             }
             JSONObject exceptionJson = new JSONObject();
             exceptionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), exceptionArray);
             // The stack array is wrapped in its own object before being placed in the payload.
             j.put(StringDecoder.decode(new byte[]{-103, 31, -97, 2, -116, 19, -107, 8, -110}, new byte[]{}), exceptionJson);
             if(throwable instanceof CrashException){
                CauseInfo causeInfo = ((CrashException) throwable).getCauseInfo();
                // The cause type is compared case-insensitively with a fixed string; on a match a
                // fixed key/value pair is added, otherwise nothing is written.
                if(causeInfo != null && StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(causeInfo.getType())) {
                    j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
             }

            // For a plain Throwable this is null and the thread section is left out entirely.
            JSONArray threadJsonArray = threadsToJson(throwable);
            if (threadJsonArray != null && threadJsonArray.length() > 0) {
                JSONObject threadJson = new JSONObject();
                threadJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), threadJsonArray);
                j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), threadJson);
            }

            // Records when the payload was built, taken from DateUtils.getCurrentDate(), not a
            // time stored in the throwable.
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.formatDate(DateUtils.getCurrentDate()));

            JSONObject deviceJson = new JSONObject();
            // The device section groups three values from DeviceInfoJson under separate keys.
            deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoJson.buildDeviceJson(context));
            deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoJson.loadBackupInfo(context));
            deviceJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoJson.loadPrimaryInfo(context));
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceJson);

            // The version code is sent as a string, so 300 is written as "300".
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.toString(SdkInitializer.sdkVersionCode));
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A fresh UniqueId is made for every payload and kept in the static field so a later
            // buildSdkInfoJson(true) can refer to the same id.
            sdkInfo = new UniqueId();
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkInfo.toString());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoJson.buildSampleJson());
            j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoJson.buildIdentityJson(context));
            return j;

        } catch (JSONException e2) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
        }
        return null;
     }
    /**
     * Wraps a value in a two-key object whose other entry is fixed. With Android's org.json,
     * putting a null value removes the key, so a null value leaves only the fixed entry.
     */
    public static JSONObject buildStringJson(String value){
         try {
            JSONObject s = new JSONObject();
            s.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            s.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            return s;
         } catch (JSONException e2) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
         }
         return null;
    }
  /**
   * Builds an SDK description: an optional id, and a nested object filled by ActionManager plus
   * SdkInitializer.logTag. Returns null on a JSONException.
   */
  public static  JSONObject buildSdkInfoJson(boolean withSdkInfo){
        try {
           JSONObject  sdks = new JSONObject();

           // The id appears only when the caller asks for it and buildCrashJson has already stored
           // one; before that the flag has no effect.
           if(withSdkInfo && sdkInfo != null) {
               sdks.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkInfo.toString());
           }
           JSONObject info = new JSONObject();
           // Whatever wrapSdkVersionInfo writes into info ends up nested under one key of the
           // result.
           ActionManager.getInstance().wrapSdkVersionInfo(info);
           info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkInitializer.logTag);
           sdks.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
           return sdks;
        } catch (JSONException e2) {
           Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
      }
     return null;
     }
    /**
     * Adds the cause as a nested object holding its type and description. A null causeInfo leaves
     * jsonObject untouched.
     */
    public static void putCauseInfo(JSONObject jsonObject, CauseInfo causeInfo){
         if(causeInfo == null){
              return;
          }
          try {
               JSONObject j = new JSONObject();
               if(causeInfo.getType() != null){
                      j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), causeInfo.getType());
               }
               if(causeInfo.getDescription() != null){
                     j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), causeInfo.getDescription());
               }
               // The nested object is added even when both fields were null, unlike
               // putThreadGroupInfo, which skips empty groups.
               jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
           } catch (JSONException e2){
             Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
         }
    }
    /**
     * Copies every non-null field of traceElement into jsonObject itself. Callers pass a fresh
     * object and check its length afterwards to drop elements that had no fields.
     */
    public static void putTraceInfo(JSONObject jsonObject, TraceElement traceElement){
        if(traceElement == null){
             return;
        }
       // The fields are written in order, so if a put fails the fields before it stay in
       // jsonObject and the rest are skipped after logging.
       try {
          if(traceElement.getFileName() != null) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getFileName());
          }
          if(traceElement.getFunction() != null){
             jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getFunction());
          }
          if(traceElement.getModule() != null) {
              jsonObject.put( StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getModule());
          }
           if(traceElement.getLineNumber() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getLineNumber());
           }
           if(traceElement.getColumnNumber() != null) {
               jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getColumnNumber());
           }
           if(traceElement.getAbsolutePath() != null) {
             jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getAbsolutePath());
          }
          if(traceElement.getContextLine() != null) {
               jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getContextLine());
          }
           if(traceElement.getInApp() != null){
               jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getInApp());
           }
           if(traceElement.getPackageName() != null){
                jsonObject.put( StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getPackageName());
           }
          if(traceElement.getPlatform() != null){
               jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getPlatform());
          }
          if(traceElement.getImageAddress() != null){
               jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getImageAddress());
          }
          if(traceElement.getSymbolAddress() != null){
              jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getSymbolAddress());
          }
           if(traceElement.getInstructionAddress() != null){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getInstructionAddress());
            }
           if(traceElement.getRawFunction() != null){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getRawFunction());
            }
           if(traceElement.getSymbol() != null){
               jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceElement.getSymbol());
           }
        } catch (JSONException e2) {
              Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
       }
    }

    /**
     * Adds a nested object with the group's snapshot and an array of its trace elements. It writes
     * nothing when the group is null, has no elements, or produced no keys.
     */
    public static void putThreadGroupInfo(JSONObject jsonObject, ThreadGroupInfo treadGroupInfo){
        if(treadGroupInfo == null){
             return;
         }
        try {
            JSONObject j = new JSONObject();
              // A group without elements is dropped even if it has a snapshot, because this check
              // runs before the snapshot is read.
              if(treadGroupInfo.getElements() == null || treadGroupInfo.getElements().size() <= 0){
                  return;
               }
              if(treadGroupInfo.getSnapshot() != null){
                   j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), treadGroupInfo.getSnapshot());
              }
            int traceSize = treadGroupInfo.getElements().size();
            JSONArray traceArray = new JSONArray();
            for(int i = 0; i < traceSize; i++){
               JSONObject tj = new JSONObject();
                // List entries are cast to TraceElement, and null entries are skipped.
                TraceElement traceElement = (TraceElement) treadGroupInfo.getElements().get(i);
                if(traceElement != null){
                    putTraceInfo(tj, traceElement);
                    // Elements whose fields were all null are left out of the array.
                    if(tj.length() > 0){
                         traceArray.put(tj);
                     }
                 }
             }
            if(traceArray.length() >  0){
                 j.put(StringDecoder.decode(new byte[]{}, new byte[]{}), traceArray);
             }
            // The group object is attached only when it holds a snapshot or at least one trace
            // entry.
            if(j.length() > 0){
                 jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
             }
          }catch (JSONException e2) {
              Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
        }
    }
  /**
   * Converts each ExceptionInfo from ExceptionInfoCollector into one JSON object with its trace
   * group, type, value, module, thread id and cause. Returns null when nothing was collected,
   * every entry was empty, or a JSONException occurred.
   */
  public static JSONArray buildStackArray(Context context, Throwable throwable) {
     try {
         TraceOptions traceOptions = new TraceOptions();
         ExceptionInfoCollector exceptionInfoCollector = new ExceptionInfoCollector(traceOptions);
         List<ExceptionInfo> exceptionInfoList = exceptionInfoCollector.collect(throwable);
          if(exceptionInfoList != null && exceptionInfoList.size() > 0){
            JSONArray jArray = new JSONArray();
             int size = exceptionInfoList.size();
            for(int i = 0; i < size; i++){
                JSONObject jsonObject = new JSONObject();
                ExceptionInfo info = exceptionInfoList.get(i);
                if(info != null){
                   // The trace group goes first and is nested under its own key. A group without
                   // elements adds nothing.
                   putThreadGroupInfo(jsonObject, info.getTraceGroup());
                   if(info.getType() != null) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getType());
                   }
                   if(info.getValue() != null) {
                     jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getValue());
                   }
                  if(info.getModule() != null){
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getModule());
                    }
                  if(info.getThreadId() != null){
                      jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getThreadId());
                  }
                  if(info.getCauseInfo() != null){
                      putCauseInfo(jsonObject, info.getCauseInfo());
                  }

                  // Entries with no keys at all are dropped, so one array element matches one
                  // non-empty exception entry.
                  if(jsonObject.length() > 0) {
                      jArray.put(jsonObject);
                  }
               }
           }
           // An empty result is returned as null, and buildCrashJson relies on that to skip
           // building the payload.
           if(jArray.length() > 0){
              return  jArray;
          }
       }
    } catch (JSONException e2) {
         Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
    }
    return null;
  }
}
