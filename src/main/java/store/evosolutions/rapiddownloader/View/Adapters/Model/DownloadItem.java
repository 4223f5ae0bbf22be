/*
 * Pairs one download's chanel record with its pipe records and turns them into the values a row
 * shows. getProcess gives the downloaded bytes of each pipe for the progress bar, and the status
 * strings mix chanel totals with pipe or timing detail. pipes must be set before getProcess or
 * getProcessStatusString is called, because both read its size.
 */
package store.evosolutions.rapiddownloader.View.Adapters.Model;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import store.evosolutions.framework.Database.Orm.DTO.DownloadChanelDto;
import store.evosolutions.framework.Database.Orm.DTO.DownloadPipeDto;
import store.evosolutions.framework.Network.DownloadChanel;
import store.evosolutions.framework.Utils.ByteUtils;

public class DownloadItem {
    public DownloadChanelDto chanel;
    public List<DownloadPipeDto> pipes;

    public DownloadItem() {

    }

    /**
     * Formats a duration in milliseconds as clock time in GMT so the device's zone adds no offset.
     * For example, 3725000 gives 01:02:05. HH is the hour of the day, so 25 hours shows as
     * 01:00:00.
     */
    public final String formatTime(long time){
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(time);
    }

    public DownloadChanelDto getChanel() {
        return chanel;
    }

    public List<DownloadPipeDto> getPipes() {
        return pipes;
    }

    public long[] getProcess(){
        // One entry per pipe, in pipe order, so the array lines up with the pipe list.
        long a[] = new long[pipes.size()];
        for (int i = 0;i< pipes.size();i++){
            a[i] = pipes.get(i).getDowloadedfileSize();
        }
        return a;
    }

    public String getProcessStatusString(){
        String str = "FileSize: " + getChanel().getFileSize();
        str += "\nStatus: " + getChanel().getStatus();
        str += "\nDownloaded: " + getChanel().getDowloadedfileSize();
        for (int i = 0;i< pipes.size();i++){
            // Each pipe line reads "Pipe i: total/downloaded".
            str += "\nPipe " + i + ": " + pipes.get(i).getFileSize() +
                    "/" + pipes.get(i).getDowloadedfileSize();
        }
        return str;
    }

    public String getSortProcessStatusString(){
        String str = "FileSize: " + ByteUtils.getSortByte(getChanel().getFileSize());
        str += "\nStatus: " + DownloadChanel.getStatusString(getChanel().getStatus());
        // The time line appears only once an end time above zero is recorded. It shows end minus
        // start, formatted by formatTime.
        if(getChanel().getEndTime()>0){
            str += "\nTime: " + formatTime(getChanel().getEndTime()-getChanel().getStartTime());
        }
        str += "\nDownloaded: "
                + ByteUtils.getSortByte(getChanel().getDowloadedfileSize());
        return str;
    }

    public void setChanel(DownloadChanelDto chanel) {
        this.chanel = chanel;
    }

    public void setPipes(List<DownloadPipeDto> pipes) {
        this.pipes = pipes;
    }
}
