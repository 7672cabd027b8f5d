package app.auth.signin.parcel;

/**
 * Has no members and holds no state, and being final it cannot be subclassed.
 */
public final class Placeholder {}
