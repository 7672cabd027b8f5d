package store.cache.model;

import java.io.Serializable;

/** An analytics event as the SDK keeps it in its cache files. */
public class StoredEvent implements Serializable {
    private static final long serialVersionUID = 1L;
}
