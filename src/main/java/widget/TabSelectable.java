/*
 * An empty marker interface that declares no methods or constants.
 */
package widget;

public interface TabSelectable {

}
