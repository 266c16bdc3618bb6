package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AI radar: one entry per visitor, each with its latest visit logs. showMore and startIndex_more
 * are kept on the client only, for the entry's "more" button and the offset of its next page.
 */
public class AiRadarBean implements Serializable {
    private int status;
    private String message;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String ProfileID;
        private String Name;
        private String AvatarUrl;
        private String LastFetchTime;
        private int Count;
        private List<LogData> Log;
        private boolean showMore;
        private int startIndex_more;

        public String getProfileID() {
            return ProfileID;
        }

        public String getName() {
            return Name;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public String getLastFetchTime() {
            return LastFetchTime;
        }

        public int getCount() {
            return Count;
        }

        public List<LogData> getLog() {
            return Log;
        }

        public void setLog(List<LogData> log) {
            Log = log;
        }

        public boolean isShowMore() {
            return showMore;
        }

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }

        public int getStartIndex_more() {
            return startIndex_more;
        }

        public void setStartIndex_more(int startIndex_more) {
            this.startIndex_more = startIndex_more;
        }
    }

    /**
     * One visit: TypeView "0" is a look at the card, anything else at the store; DifTime is the stay
     * in minutes; TimeStart an ISO-style time such as 2020-01-02T10:30:45.123.
     */
    public static class LogData {
        private String TypeView;
        private String DifTime;
        private String TimeStart;

        public String getTypeView() {
            return TypeView;
        }

        public void setTypeView(String typeView) {
            TypeView = typeView;
        }

        public String getDifTime() {
            return DifTime;
        }

        public void setDifTime(String difTime) {
            DifTime = difTime;
        }

        public String getTimeStart() {
            return TimeStart;
        }

        public void setTimeStart(String timeStart) {
            TimeStart = timeStart;
        }
    }
}
