package sdk.prompt;

/** An install waiting for the user: the prompt confirms or cancels it. */
public interface InstallAction {
    void confirm();

    void cancel();
}
