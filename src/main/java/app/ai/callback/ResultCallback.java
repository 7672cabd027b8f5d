/*
 * Callback pair for an image upload: a start notice, then the parsed detection regions.
 */
package app.ai.callback;

import com.weldeza.stepcount.home.data.AiResult;

import java.util.ArrayList;

public interface ResultCallback {
    void onStart();
    void onResult(ArrayList<AiResult> aiResults);
}
