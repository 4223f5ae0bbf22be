/*
 * Lets a download ask the user for a file name and a part count.
 */
package store.evosolutions.framework.Network;

public interface AskCallback {
    public String askUserForFileName();
    public int askUserForThreadSize();
}
