/*
 * Lazily created singleton database for the app's channel and pipe tables, opened with the
 * Application context.
 */
package store.evosolutions.framework.Database.Orm;

import android.content.Context;

import store.evosolutions.framework.App.ApplicationCtx;
import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.framework.Database.Orm.DTO.DownloadPipeDto;

public class DatabaseImpl extends DatabaseHelper {

    public DatabaseImpl(Context context) {
        super(context);
    }

    public static DatabaseImpl getInstance(){
        if(instance!=null)
            return instance ;
        else {
            // ApplicationCtx must already be constructed, or the helper receives a null context.
            instance =  new DatabaseImpl(ApplicationCtx.getContext());
            return instance;
        }
    }

    @Override
    public void onFirstCreate() {

        // Runs only when the database file is first created.
        createTable(DownloadChanelDto.class);
        createTable(DownloadPipeDto.class);
    }

    public static DatabaseImpl instance = null;
}
