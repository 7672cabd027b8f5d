/*
 * Converts between this package's report models and the RPC DataReportRequest and DataReportResult
 * classes. toRequest copies os and version directly and packs four ReportInfo strings into bizData
 * under fixed keys. toResult reads named entries from resultData and splits a flags string into
 * single-character fields. Both return null for null input.
 */
package app.security.core.module.model;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

import app.security.core.module.text.TextChecks;
import app.util.codec.ByteStringDecoder;

public class ReportMapper {
	
	public static com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest toRequest(ReportInfo reportInfo) {
		com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest request = new com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest();
		
		if (reportInfo == null) {
			return null;
		}
		request.os = reportInfo.os;
		request.rpcVersion = reportInfo.rpcVersion;
		request.bizType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		// A new map is built on every call; null ReportInfo values are stored as null, since
		// HashMap allows them.
		request.bizData = new HashMap<String, String>();
		request.bizData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.bizValue);
		request.bizData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.payloadA);
		request.bizData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.payloadB);
		request.bizData.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.firstFlag);
		// The map reference is assigned, not copied, so later changes to reportInfo.deviceData
		// also show in the request.
		request.deviceData = reportInfo.deviceData;
		
		return request;
	}
	
	public static ReportResult toResult(com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult result) {
		ReportResult reportResult = new ReportResult();
		
		if (result == null) {
			return null;
		}
		reportResult.success = result.success;
		reportResult.resultCode = result.resultCode;
		// With no resultData, only success and resultCode are set and every other field keeps its
		// default, such as errorMessage "".
		Map<String, String> resultData = result.resultData;
		if (resultData != null) {
			reportResult.payloadA = resultData.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			reportResult.payloadB = resultData.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			reportResult.rpcVersion = resultData.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			reportResult.payloadC = resultData.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			reportResult.extraInfo = resultData.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			reportResult.extraData = "";
			String flags = resultData.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			// flags is used only if TextChecks.isValidFormat accepts it. For a three-character
			// value "xyz", firstFlag becomes "x" and deviceFlag "z"; a one- or two-character value
			// sets only firstFlag.
			if (TextChecks.isValidFormat(flags)) {
				if (flags.length() > 0) {
					reportResult.firstFlag = "" + flags.charAt(0);
				}
				if (flags.length() >= 3) {
					reportResult.deviceFlag = "" + flags.charAt(2);
				}
			}
			// containsKey keeps the "" default when the key is absent, but a key present with a
			// null value sets errorMessage to null.
			if (resultData.containsKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
				reportResult.errorMessage = resultData.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		}
		
		return reportResult;
	}

}
