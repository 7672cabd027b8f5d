package app.account.sdk.core.flow;

/** A plug-in of the login flow, given to the SDK builder. */
public abstract class FlowPlugin {
}
