/*
 * Empty ContextProvider subclass with no members of its own.
 */
package app.lib.tasks.common.core;

public final class CrashReporter extends ContextProvider {

}
