/*
 * Generic ORMLite data-access base. The constructor works out the entity class from the subclass's
 * type argument and fetches that class's Dao from the DatabaseImpl singleton. The query and write
 * methods wrap that Dao and catch SQLException, then return -1 or null or only print the trace.
 */
package store.evosolutions.framework.Database.Orm.DAO;

import com.j256.ormlite.dao.Dao;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.List;

import store.evosolutions.framework.Database.Orm.DatabaseImpl;

public class BaseDao<T> {

    /**
     * If the class lookup or the Dao creation fails, dao stays null and later calls throw.
     */
    public BaseDao() {
        try {
            dao = DatabaseImpl.getInstance().getDao(getSuperClass());
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    public void create(T input){
        try {
            // Inserts the row when no row with this id exists, and otherwise updates the existing
            // row.
            dao.createOrUpdate(input);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(T input){
        try {
            dao.update(input);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public  Class<T> getSuperClass() throws ClassNotFoundException {
        ParameterizedType parameterizedType = (ParameterizedType)  this.getClass().getGenericSuperclass();
        // For BaseDao<DownloadPipeDto> the type argument prints as "class
        // store.evosolutions.framework.Database.Orm.DTO.DownloadPipeDto", and the part after the
        // space is the class name. The subclass must therefore extend BaseDao directly with a
        // concrete type argument.
        String className = parameterizedType.getActualTypeArguments()[0].toString().split(" ")[1];
        return (Class<T>) Class.forName(className);
    }

    public int count(){
        try {
            return (int)dao.queryBuilder().countOf();
        } catch (SQLException e) {
            return -1;
        }
    }

    public List<T> select(){
        try {
            // Passing false means descending order, so the highest ids come first.
            return dao.queryBuilder().orderBy("id",false).query();
        } catch (SQLException e) {
            return null;
        }
    }

    public List<T> selectById(int id){
        try {
            return dao.queryBuilder().orderBy("id",false)
                    .where().eq("id",id)
                    .query();
        } catch (SQLException e) {
            return null;
        }
    }

    public T selectOneById(int id){
        try {
            List<T> lst = dao.queryBuilder().orderBy("id",false)
                    .where().eq("id",id)
                    .query();
            if(lst.size()>0)
                return lst.get(0);
            else
                return null;
        } catch (SQLException e) {
            return null;
        }
    }

    public Dao<T,Integer> dao;
}
