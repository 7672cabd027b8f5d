package app.main;

/** Told each time the orientation tracker has a new heading. */
public interface OrientationListener {
    void onOrientationUpdated();
}
