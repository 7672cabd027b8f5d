// Stand-in for org.zeus.exception.ZeusRequestBuildFailException of the publisher's "Zeus" HTTP SDK
// (no registry serves it): the request body could not be built.
package org.zeus.exception;

import java.io.IOException;

public class ZeusRequestBuildFailException extends IOException {
    public ZeusRequestBuildFailException(String message) {
        super(message);
    }
}
