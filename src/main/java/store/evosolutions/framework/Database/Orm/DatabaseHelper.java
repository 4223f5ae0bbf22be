/*
 * ORMLite SQLite open helper with a fixed database file name and version. It hands first-time
 * schema creation to the subclass through onFirstCreate.
 */
package store.evosolutions.framework.Database.Orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper implements IDatabase {


    public DatabaseHelper(Context context) {
        super(context, DatabaseName, null, DatabaseVersion);
        }

    @Override
    public void close() {
        super.close();
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        onFirstCreate();
    }

    /**
     * Empty, so raising DatabaseVersion leaves existing tables and data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public <T> int createTable(Class<T> clazz){
        try {
            // Returns the TableUtils result, or -1 when creation fails, for example because the
            // table already exists.
            return TableUtils.createTable(this.connectionSource, clazz);
        }
        catch (SQLException exc) {
            return -1;
        }
    }

    private static final String DatabaseName = "RapidDownloader.db";

    private static final int DatabaseVersion = 2;

}
