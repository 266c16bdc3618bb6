package com.aldevan.supercard.ui.chat.ait;

import android.content.Context;

/**
 * The @-members of one team session's input.
 */
public class AitManager {
    private final Context context;
    private final String tid;
    private final boolean robot;
    private final AitContactsModel aitContactsModel = new AitContactsModel();

    public AitManager(Context context, String tid, boolean robot) {
        this.context = context;
        this.tid = tid;
        this.robot = robot;
    }

    /** Forgets every member @-ed so far. */
    public void reset() {
        aitContactsModel.reset();
    }
}
