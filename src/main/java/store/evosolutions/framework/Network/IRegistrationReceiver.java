/*
 * Abstract class with no fields or methods of its own.
 */
package store.evosolutions.framework.Network;

public abstract class IRegistrationReceiver {
}
