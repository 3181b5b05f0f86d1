// Stand-in for the EpMedia video editor's callback (the library is not served).
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** percent from 0 to 100 */
    void onProgress(float progress);
}
