/*
 * Holds one SignInService constant, named CLIENT_TELEMETRY with value 1L, and an array listing it.
 */
package app.rpc.proxy;

import app.rpc.support.service.SignInService;

public final class TelemetryConstants {
    public static final SignInService CLIENT_TELEMETRY = new SignInService("CLIENT_TELEMETRY", 1L);
    public static final SignInService[] ALL = {CLIENT_TELEMETRY};
}
