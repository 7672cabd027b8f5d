// Stand-in for org.zeus.ZeusRequestCancelledException of the publisher's "Zeus" HTTP SDK (no
// registry serves it): thrown when a request is cancelled before or while it runs.
package org.zeus;

import java.io.IOException;

public class ZeusRequestCancelledException extends IOException {
    public ZeusRequestCancelledException() {
        super("request cancelled");
    }
}
