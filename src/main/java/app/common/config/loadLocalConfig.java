package app.common.config;

/** What a managed prompt dialog shows: its message and the text of its button. */
public class loadLocalConfig {
    public final String message;
    public final String buttonText;

    public loadLocalConfig(String message, String buttonText) {
        this.message = message;
        this.buttonText = buttonText;
    }
}
