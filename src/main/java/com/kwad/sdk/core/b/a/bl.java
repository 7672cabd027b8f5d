/*
 * Converts a report model of type z.b to and from a JSONObject, using one key per field. The
 * static a copies every field out of a JSON object into the model. The static b writes the model's
 * fields into a JSON object and leaves out fields that hold 0 or a null or empty string. The
 * nested atA model goes through its own parseJson on reading and through JsonUtils.putModel on
 * writing. The two instance methods implement JsonParser by casting the generic JsonModel and
 * forwarding to these static methods, and each key comes from ByteStringDecoder.decode at run
 * time.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Has no fields; all work is done on the model and JSON object passed in.
 */
public final class bl implements JsonParser {
   /**
    * Fills model from json in place. optInt, optLong and optString return 0, 0 or "" for a missing
    * key, so every field is overwritten on each call. A key absent from json therefore resets its
    * field rather than keeping the earlier value; only a null json leaves the model untouched.
    */
   public static void a(com.kwad.sdk.core.report.z.b model, JSONObject json) {
      // A null object counts as nothing to read: no exception is thrown and model keeps its
      // current values.
      if (json == null) {
         return;
      } else {
         // Each read uses a key decoded on the spot. The key here has to match the one b uses for
         // the same field, otherwise values written by b are read back as 0 or "".
         model.asZ = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.ata = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.jI = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atb = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atc = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atd = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         // A string field is reset to "" when it is the JSONObject.NULL sentinel. This keeps it an
         // ordinary string, so b's empty-string test skips it.
         if (model.atd == JSONObject.NULL) {
            model.atd = "";
         }

         // ate is read as a long, so values beyond the int range survive; reading it with optInt
         // would truncate them.
         model.ate = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atf = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atg = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.adnType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.adnName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.adnName == JSONObject.NULL) {
            model.adnName = "";
         }

         model.ath = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.ati = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         // Every string field in this method gets the same NULL-to-empty step right after its
         // optString read. A new string field should follow that pattern so b treats it the same
         // way.
         model.US = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.US == JSONObject.NULL) {
            model.US = "";
         }

         model.atj = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atk = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.atk == JSONObject.NULL) {
            model.atk = "";
         }

         model.atl = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.downloadSource = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atm = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atn = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.atn == JSONObject.NULL) {
            model.atn = "";
         }

         model.ato = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.ato == JSONObject.NULL) {
            model.ato = "";
         }

         model.atp = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.arG = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atq = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.atq == JSONObject.NULL) {
            model.atq = "";
         }

         model.atr = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.atr == JSONObject.NULL) {
            model.atr = "";
         }

         model.ats = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.att = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atu = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.Ko = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atv = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atw = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atx = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.aty = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atz = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         // A fresh nested model is created on every call, replacing any earlier atA. optJSONObject
         // gives null when the key is absent or does not hold an object, and how parseJson handles
         // that is decided by that class.
         model.atA = new com.kwad.sdk.core.report.z.a();
         model.atA.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
         model.atB = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.vC = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atC = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atD = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atE = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         // Unlike the int and long reads, optDouble gives NaN rather than 0 when the key is
         // missing or its value is not a number.
         model.jL = json.optDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atF = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.atF == JSONObject.NULL) {
            model.atF = "";
         }

         model.atG = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atH = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.adxResult = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atI = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atJ = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atK = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atL = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         model.atM = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (model.atM == JSONObject.NULL) {
            model.atM = "";
         }

      }
   }

   /**
    * Writes model into json and returns it. When json is given, the fields are added to the
    * caller's object and that same object is returned; when it is null, a new one is created.
    * Values equal to the defaults a produces for a missing key are left out, so reading the result
    * back with a yields the same values. For example, a model with asZ = 0 writes no key for it,
    * and a then reads 0 again.
    */
   public static JSONObject b(com.kwad.sdk.core.report.z.b model, JSONObject json) {
      JSONObject result;
      if (json == null) {
         result = new JSONObject();
      } else {
         result = json;
      }

      // Numeric fields are written only when non-zero, so a real value of 0 looks the same in the
      // output as a field that was never set.
      if (model.asZ != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.asZ);
      }

      if (model.ata != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.ata);
      }

      if (model.jI != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.jI);
      }

      if (model.atb != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atb);
      }

      if (model.atc != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atc);
      }

      // Strings are skipped when null or empty. The null test comes first so equals is never
      // called on a null reference.
      if (model.atd != null && !model.atd.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atd);
      }

      // Long fields compare against 0L, so any non-zero long is written, including values wider
      // than an int.
      if (model.ate != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.ate);
      }

      if (model.atf != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atf);
      }

      if (model.atg != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atg);
      }

      if (model.adnType != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.adnType);
      }

      if (model.adnName != null && !model.adnName.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.adnName);
      }

      if (model.ath != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.ath);
      }

      if (model.ati != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.ati);
      }

      if (model.US != null && !model.US.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.US);
      }

      if (model.atj != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atj);
      }

      if (model.atk != null && !model.atk.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atk);
      }

      if (model.atl != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atl);
      }

      if (model.downloadSource != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.downloadSource);
      }

      if (model.atm != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atm);
      }

      if (model.atn != null && !model.atn.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atn);
      }

      if (model.ato != null && !model.ato.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.ato);
      }

      if (model.atp != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atp);
      }

      if (model.arG != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.arG);
      }

      if (model.atq != null && !model.atq.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atq);
      }

      if (model.atr != null && !model.atr.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atr);
      }

      if (model.ats != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.ats);
      }

      if (model.att != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.att);
      }

      if (model.atu != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atu);
      }

      if (model.Ko != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.Ko);
      }

      if (model.atv != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atv);
      }

      if (model.atw != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atw);
      }

      if (model.atx != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atx);
      }

      if (model.aty != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.aty);
      }

      if (model.atz != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atz);
      }

      // Unlike every other field, atA is passed to putModel without a check. Whether a key appears
      // for a null or empty nested model depends on JsonUtils.putModel.
      JsonUtils.putModel(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atA);
      // After the nested model the plain non-zero checks resume. Their order sets the order in
      // which keys are added, but a reads by key, so reordering them does not change parsing.
      if (model.atB != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atB);
      }

      if (model.vC != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.vC);
      }

      if (model.atC != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atC);
      }

      if (model.atD != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atD);
      }

      if (model.atE != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atE);
      }

      // The double is compared exactly with 0.0. Since -0.0 == 0.0 in Java, both zeros are left
      // out.
      if (model.jL != 0.0D) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.jL);
      }

      if (model.atF != null && !model.atF.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atF);
      }

      if (model.atG != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atG);
      }

      if (model.atH != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atH);
      }

      if (model.adxResult != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.adxResult);
      }

      if (model.atI != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atI);
      }

      if (model.atJ != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atJ);
      }

      if (model.atK != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atK);
      }

      if (model.atL != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atL);
      }

      if (model.atM != null && !model.atM.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atM);
      }

      return result;
   }

   /**
    * Bridges the generic JsonParser interface to the typed static method. The cast throws
    * ClassCastException for any JsonModel that is not a z.b. Overload resolution picks the static
    * a because the cast argument has the more specific type.
    */
   @Override
   public final void a(JsonModel model, JSONObject json) {
      a((com.kwad.sdk.core.report.z.b) model, json);
   }

   /**
    * Does the same forwarding for writing. It returns whatever the static b returns: json itself
    * when non-null, or a new object otherwise.
    */
   @Override
   public final JSONObject b(JsonModel model, JSONObject json) {
      return b((com.kwad.sdk.core.report.z.b) model, json);
   }
}
