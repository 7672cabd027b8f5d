package store.cache.model;

import java.io.Serializable;

/** A log record as the SDK keeps it in its cache files. */
public class StoredRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
