/*
 * Single-method listener that is handed a result as a String.
 */
package app.json.api.callback;

public interface Callback {
    void onResult(String result);
}
