package store.evosolutions.framework.Network;

/**
 * Callback carrying an existence flag, a file size and an error.
 */
public interface ICheckCompleted {
    void onResult(boolean exist, long fileSize, String error);
}
