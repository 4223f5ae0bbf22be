/*
 * Keeps every known download in memory, limits how many run at once and starts the next waiting
 * one, and saves progress from a background loop. start must run first: it creates the lists,
 * launches the loop thread and rebuilds downloads from the stored rows without starting them. It
 * then starts one download if a slot is free. Downloads that stop with an error call
 * checkAndStartDownload, so their slot passes to another.
 */
package store.evosolutions.framework.Network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import store.evosolutions.framework.Database.Orm.DAO.DownloadChanelDao;
import store.evosolutions.framework.Database.Orm.DAO.DownloadPipeDao;
import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.framework.Setting.UserSetting;
import store.evosolutions.rapiddownloader.View.Adapters.Model.DownloadItem;

public class DownloadManager implements Runnable {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static DownloadManager instance;
    /**
     * Null until start runs, so add, canStartChanel and the lookups need start to have been
     * called.
     */
    public List<DownloadChanel> lstChanel;
    public List<IRegistrationReceiver> lstReceiver;
    public Thread thread;
    /**
     * Keeps the progress loop going; Stop clears it, and the loop ends after its current pause.
     */
    public boolean running;

    public static DownloadManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new DownloadManager();
        return instance;
    }

    public void Stop() {
        running = false;
    }

    /**
     * Starts or resumes the download at once only if a slot is free; otherwise it waits until
     * checkAndStartDownload picks it.
     */
    public void add(DownloadChanel item) {
        lstChanel.add(item);
        if (canStartChanel())
            item.startOrResume();
    }

    public void addOnly(DownloadChanel item) {
        lstChanel.add(item);
    }

    public boolean canStartChanel() {
        // The setting is one less than the limit: with the default 4, up to 5 downloads run, and
        // the check for a sixth returns false.
        int NumberChanelCanStart = UserSetting.getInstance().getInt("SETTING_NUMBER_DOWNLOAD", 4) + 1;
        int cntChanelDownloading = 0;
        for (int i = 0; i < lstChanel.size(); i++) {
            if (lstChanel.get(i).isDownloading()) {
                cntChanelDownloading++;
            }
        }
        return cntChanelDownloading < NumberChanelCanStart;
    }

    /**
     * Starts at most one download, the first in list order that needDownloadStart accepts, so a
     * download whose failed part still holds status 103 is passed over.
     */
    public void checkAndStartDownload() {
        if (canStartChanel()) {
            for (int i = 0; i < lstChanel.size(); i++) {
                if (lstChanel.get(i).needDownloadStart()) {
                    lstChanel.get(i).startOrResume();
                    break;
                }
            }
        }
    }

    public boolean checkHaveChanel(DownloadChanelDto item) {
        for (int i = 0; i < lstChanel.size(); i++) {
            if (lstChanel.get(i).getInfo().getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    public void delete(DownloadItem item) {
        DownloadChanel channel = null;
        for (int i = 0; i < lstChanel.size(); i++) {
            if (lstChanel.get(i).getInfo().getId() == item.getChanel().getId()) {
                channel = lstChanel.get(i);
                lstChanel.remove(i);
                break;
            }
        }
        // Only a running download is paused, which stops its parts; the stored rows are deleted
        // either way.
        if (channel != null && channel.getInfo().getStatus() == 101) {
            channel.pause();
        }
        DownloadChanelDao.getInstance().delete(item.getChanel());
        DownloadPipeDao.getInstance().delete(item.getPipes());
    }

    public DownloadChanel getChanel(DownloadItem item) {
        for (int i = 0; i < lstChanel.size(); i++) {
            if (lstChanel.get(i).getInfo().getId() == item.getChanel().getId()) {
                return lstChanel.get(i);
            }
        }
        // An unknown download is built fresh: the constructor used there deletes the stored part
        // rows, and add may start it right away.
        return tryCreateChanel(item);
    }

    public void pauseAll() {
        for (int i = 0; i < lstChanel.size(); i++) {
            if (lstChanel.get(i).getInfo().getStatus() == 101) {
                lstChanel.get(i).pause();
            }
        }
    }

    @Override
    public void run() {
        // Every 100 ms, saves the progress of each downloading channel. The list is a copy-on-write
        // list, so downloads added or deleted meanwhile do not disturb the loop.
        while (running) {
            for (DownloadChanel channel : lstChanel) {
                if (channel.isDownloading()) {
                    channel.updateInfo();
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    public void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }

        // Fresh lists drop any downloads held from an earlier run once its thread has ended.
        lstChanel = new CopyOnWriteArrayList<DownloadChanel>();
        lstReceiver = new ArrayList<IRegistrationReceiver>();
        thread = new Thread(this);
        running = true;
        thread.start();

        List<DownloadChanelDto> lstDto = DownloadChanelDao.getInstance().select();
        if (lstDto != null && lstDto.size() > 0) {
            for (int i = 0; i < lstDto.size(); i++) {
                DownloadChanelDto result = lstDto.get(i);
                boolean have = checkHaveChanel(result);
                if (!have) {
                    // A row saved as downloading has no running part after a reload, so it is
                    // saved as paused and can be resumed.
                    if (result.getStatus() == 101) {
                        result.setStatus(102);
                        DownloadChanelDao.getInstance().update(result);
                    }
                }
                DownloadItem item = new DownloadItem();
                item.setChanel(result);
                item.setPipes(DownloadPipeDao.getInstance().selectByChanelId(result.getId()));
                tryLoadChanel(item);
            }
        }
        checkAndStartDownload();
    }

    public DownloadChanel tryCreateChanel(DownloadItem item) {
        DownloadChanel channel = new DownloadChanel(item.getChanel().getUrl(), item, new DownloadManagerAskCallback(this));
        DownloadManager.getInstance().add(channel);
        return channel;
    }

    public DownloadChanel tryLoadChanel(DownloadItem item) {
        // Rebuilds the parts from their stored rows and adds the download without starting it,
        // leaving that choice to checkAndStartDownload.
        DownloadChanel channel = new DownloadChanel(item.getChanel().getUrl(), item);
        DownloadManager.getInstance().addOnly(channel);
        return channel;
    }
}
