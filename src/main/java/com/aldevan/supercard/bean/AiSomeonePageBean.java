package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** The next page of visit logs of one visitor in the AI radar (same fields as AiRadarBean.LogData). */
public class AiSomeonePageBean implements Serializable {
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
        private String TypeView;
        private String DifTime;
        private String TimeStart;

        public String getTypeView() {
            return TypeView;
        }

        public String getDifTime() {
            return DifTime;
        }

        public String getTimeStart() {
            return TimeStart;
        }
    }
}
