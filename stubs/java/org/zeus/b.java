// Stand-in for org.zeus.b of the publisher's "Zeus" HTTP SDK (no registry serves it): the error
// handed to a callback when the server answers with an HTTP error status.
package org.zeus;

import java.io.IOException;

public class b extends IOException {
    public b(String message) {
        super(message);
    }
}
