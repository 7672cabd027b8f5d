package app.device.util;

/** The service name the request's device profile reports (profile flag 131072); null until set. */
public class ServiceLinker {
    public static String serviceName;
}
