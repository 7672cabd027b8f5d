/*
 * Empty abstract base class; subclasses inherit only its no-argument constructor.
 */
package login.root.sdk.flow.core;

public abstract class BaseRecord {
    public BaseRecord() {
    }
}
