package app.recovery.api;

import java.util.List;

/** What safe mode knows of a crash: the class names of the error and its causes. */
public interface ProcessNames {
    List<String> getNames();
}
