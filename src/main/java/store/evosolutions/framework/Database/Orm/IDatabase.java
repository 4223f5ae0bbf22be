/*
 * Hook the open helper calls to build the schema on first creation.
 */
package store.evosolutions.framework.Database.Orm;

public interface IDatabase {

    void onFirstCreate();
}
