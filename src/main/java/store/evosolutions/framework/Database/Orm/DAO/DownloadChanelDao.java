/*
 * Lazily created singleton DAO for channel rows. It adds a count filtered by file type, deletion,
 * and a reload that rebuilds a DownloadItem from its stored channel and that channel's pipes.
 */
package store.evosolutions.framework.Database.Orm.DAO;

import java.sql.SQLException;
import java.util.List;

import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

public class DownloadChanelDao extends BaseDao<DownloadChanelDto>{

    public static DownloadChanelDao  getInstance() {
        if(instance != null)
            return instance;
        else {
            instance =  new DownloadChanelDao();

            return instance;
        }
    }

    @Override
    public List<DownloadChanelDto> select() {
        return super.select();
    }

    /**
     * Builds a new item rather than changing the given one. The channel row must exist, because a
     * null dto fails at dto.getId().
     */
    public DownloadItem getItemUpdate(DownloadItem item){
        DownloadChanelDto dto = selectOneById(item.getChanel().getId());
        DownloadItem _item = new DownloadItem();
        _item.setChanel(dto);
        _item.setPipes( DownloadPipeDao.getInstance().selectByChanelId(dto.getId()));
        return _item;
    }

    /**
     * Counts rows whose "fileType" column equals fileType; -1 on error.
     */
    public int count(int fileType){
        try {
            return (int)(dao.queryBuilder().where().eq("fileType", fileType).countOf());
        } catch (SQLException e) {
            return -1;
        }
    }

    public void delete(DownloadChanelDto input){
        try {
            // Errors are only printed, so the caller cannot tell whether the row was removed.
            dao.delete(input);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DownloadChanelDao instance = null;
}
