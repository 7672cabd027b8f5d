// Stand-in for the publisher's analytics plugin of the JS bridge (org.alex SDK, not on a public
// registry). The bridge only registers it by class.
package org.alex.alexplugin;

public class AlexChaosPlugin {
}
