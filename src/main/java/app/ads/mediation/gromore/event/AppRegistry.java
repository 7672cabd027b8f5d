package app.ads.mediation.gromore.event;

import java.util.Observable;

/** Observers of the ad SDK's privacy and init state. */
public final class AppRegistry extends Observable {
    public static final AppRegistry instance = new AppRegistry();
}
