/*
 * Empty base class that ObjectsUtil extends.
 */
package app.rpc.support;

public class CommonBase {
}
