// Stand-in for org.hera.crash.HeraStore of the publisher's "Hera" crash SDK (no registry serves it):
// where the collectors put the values and files of one crash report.
package org.hera.crash;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public interface HeraStore {

    /** How the report's entries of a name prefix are treated when it is sent. */
    enum FilterStrategy {
        REPORT, STACK, BOTH, ANY
    }

    interface MemoryStore {
        void putValue(String key, String value);

        String getValue(String key);

        void putFile(String key, File file) throws FileNotFoundException;

        void putFile(String key, String value);

        void putFile(String key, InputStream in);

        void putFile(String key, byte[] value);

        byte[] getFile(String key);
    }

    interface FileStore {
        File putByFile(String name);

        FileOutputStream putByStream(String name) throws FileNotFoundException;

        void putByCopy(String name, File file) throws IOException;
    }

    FileStore getFileStore();

    MemoryStore getMemoryStore();

    void setFilterStrategy(String prefix, FilterStrategy filterStrategy);
}
