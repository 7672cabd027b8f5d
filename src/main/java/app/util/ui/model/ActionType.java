package app.util.ui.model;

/** A kind of action a focus frame can be set up for, known by its id. */
public final class ActionType {
    private final int id;

    public ActionType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
