/*
 * Lazily created singleton DAO for pipe rows, which belong to a channel through their chanelId
 * column and can be fetched or deleted as a group.
 */
package store.evosolutions.framework.Database.Orm.DAO;

import java.sql.SQLException;
import java.util.List;

import store.evosolutions.framework.Database.Orm.DTO.DownloadPipeDto;

public class DownloadPipeDao extends BaseDao<DownloadPipeDto> {

    public static DownloadPipeDao  getInstance() {
        if(instance != null)
            return instance;
        else {
            instance =  new DownloadPipeDao();
            return instance;
        }
    }

    public List<DownloadPipeDto> selectByChanelId(int chanelId){
        try {
            // Returns the rows whose chanelId column equals the argument, or null on a database
            // error.
            return dao.queryForEq("chanelId",chanelId);
        } catch (SQLException e) {
            return null;
        }
    }

    public void delete(List<DownloadPipeDto> pipeDto){
        try {
            // Removes every listed row in one call.
            dao.delete(pipeDto);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DownloadPipeDao instance = null;
}
