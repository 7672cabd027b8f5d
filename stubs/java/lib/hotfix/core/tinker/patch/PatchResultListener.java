// Stand-in for Tinker's upgrade patch step.
package lib.hotfix.core.tinker.patch;

public class PatchResultListener {
}
