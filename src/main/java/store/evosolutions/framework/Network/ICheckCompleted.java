package store.evosolutions.framework.Network;

/**
 * Callback carrying an existence flag, a file size and an error, or, through onError, a probe
 * that got no answer.
 */
public interface ICheckCompleted {
    void onResult(boolean exist, long fileSize, String error);
    void onError();
}
