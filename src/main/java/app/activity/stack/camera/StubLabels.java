/*
 * label never returns; throw null raises NullPointerException on each call.
 */
package app.activity.stack.camera;

public final class StubLabels {
   public final String label() {
	   throw null;
   }
}
