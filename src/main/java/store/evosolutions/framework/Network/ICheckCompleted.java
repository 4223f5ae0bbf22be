package store.evosolutions.framework.Network;

/**
 * Callback carrying range support, the file size and the server's file name, or, through
 * onError, a probe that got no answer.
 */
public interface ICheckCompleted {
    void onResult(boolean segmentable, long fileSize, String fileName);
    void onError();
}
