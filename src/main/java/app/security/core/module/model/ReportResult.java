package app.security.core.module.model;

import app.security.core.module.text.TextChecks;
import app.util.codec.ByteStringDecoder;

public class ReportResult extends ReportResultBase {
	
	public static final String EXPECTED_RESULT_CODE = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	
	static {
		ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	}
	
	public String payloadA;
	public String payloadB;
	public String payloadC;
	public String rpcVersion;
	/**
	 * first character of the flags value.
	 */
	public String firstFlag;
	public String deviceFlag;
	/**
	 * extra info.
	 */
	public String extraInfo;
	/**
	 * extra data, set to an empty string by {@link ReportMapper}.
	 */
	public String extraData;
	
	public String errorMessage = "";
	
	public String getDeviceFlag() {
		return deviceFlag == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : deviceFlag;
	}
	
	public boolean hasExpectedFirstFlag() {
		return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(firstFlag);
	}
	/**
	 * get the type of the result: on success 2 when payloadA passes
	 * {@link TextChecks#isCompressed(String)} and 1 otherwise; on failure 3 when resultCode
	 * equals {@link ReportResult#EXPECTED_RESULT_CODE} and 2 otherwise.
	 * @return type of the result.
	 */
	public int getResultType() {
		if (this.success) {
			if (TextChecks.isCompressed(this.payloadA)) {
				return 2;
			} else {
				return 1;
			}
		} else if (EXPECTED_RESULT_CODE.equals(this.resultCode)) {
			return 3;
		} else {
			return 2;
		}
	}
	
}
