/*
 * Models the crop gesture as one of three states: idle, dragging an edge, or dragging a corner.
 * Idle is a shared instance, while the two dragging states carry the Edge or Corner being moved.
 * Two dragging states are equal when they hold the same handle object.
 */
package app.crop.model.state;

import com.lyrebirdstudio.croppylib.util.model.Corner;
import com.weldeza.stepcount.home.camera.crop.model.Edge;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CropState {

    public CropState() {
    }

    /**
     * The marker is ignored and this just calls the no-argument constructor; each subclass calls
     * it with null.
     */
    public CropState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle extends CropState {

        /**
         * Idle has no fields, so callers can reuse this single object instead of creating new
         * ones.
         */
        public static final Idle instance = new Idle();

        public Idle() {
            super(null);
        }
    }


    public static final class DraggingEdge extends CropState {


        public final Edge getEdge() {
            return edge;
        }

        public Edge edge;


        public DraggingEdge(Edge edge) {
            super(null);
            this.edge = edge;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DraggingEdge)) {
                return false;
            }
            DraggingEdge other = (DraggingEdge) o;
            // Compares the edge by reference, so identical edges also give identical hash codes.
            return edge == other.edge;
        }

        @Override
        public int hashCode() {
            // A null edge makes this throw NullPointerException.
            return edge.hashCode();
        }

        @Override
        public String toString() {
            return "DraggingEdge(edge=" + edge + ")";
        }
    }

    public static final class DraggingCorner extends CropState {
        public final Corner getCorner() {
            return corner;
        }

        public Corner corner;

        public DraggingCorner(Corner corner){
            super(null);
            this.corner=corner;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DraggingCorner)) {
                return false;
            }
            DraggingCorner other = (DraggingCorner) o;
            // Compares the corner by reference, the same way DraggingEdge compares its edge.
            return corner == other.corner;
        }

        @Override
        public int hashCode() {
            // A null corner makes this throw NullPointerException.
            return corner.hashCode();
        }

        @Override
        public String toString() {
            return "DraggingCorner(corner=" + corner + ")";
        }
    }
}
