/*
 * Receives an EventLogger; HttpTask.setDnsListener registers implementations with EventRegistry.
 */
package app.http.client;

public interface DnsListener {

    void onEvent(EventLogger logger);
}
