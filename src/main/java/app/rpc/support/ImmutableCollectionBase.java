/*
 * Empty generic base class extended by ImmutableArrayBuilder.
 */
package app.rpc.support;

public class ImmutableCollectionBase<E> {
}
