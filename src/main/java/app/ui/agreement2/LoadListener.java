package app.ui.agreement2;

public interface LoadListener {

    // Called when loading starts
    void onStart();

    // Called when loading succeeds, providing the loaded content
    void onSuccess(String htmlContent);

    // Called when loading fails, providing error code and message
    void onError(Integer errorCode, String errorMessage);

    // Called when loading finishes
    void onFinish();
}
