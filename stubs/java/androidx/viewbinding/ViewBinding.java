// Stand-in for androidx.viewbinding.ViewBinding (Android Gradle plugin's view binding library,
// served only by Google's repository): the interface generated and hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
