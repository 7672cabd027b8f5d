/*
 * Plain holder of the fields that ReportMapper.toRequest copies into an RPC report request.
 */
package app.security.core.module.model;

import java.util.Map;

public class ReportInfo {
	public String os;
	public String rpcVersion;
	public String bizValue;
	public String payloadA;
	public String payloadB;
	public String firstFlag;
	public Map<String, String> deviceData;
}
