/*
 * Holds the fields of a group invitation read from a message whose top-level "messagetype" is 1.
 * The parser passes that whole object to parseData, so keys are read at the top level and not
 * under "data".
 */
package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

public class InviteIntoGroupAttachment extends CustomAttachment{

    /**
     * {"messagetype":1,"count":1,"inviter":"示例用户","inviternick":"示例昵称","invitemsg":"{"messagetype":2}","owner":"sample_owner"}
     */

    private String invitemsg;
    private String inviter;
    private String owner;
    private String count;
    private String messagetype;
    private String inviternick;

    public InviteIntoGroupAttachment(){
        // The code 5 passed here, not the messagetype 1, is what toJson writes as "type".
        super(5);
    }

    @Override
    protected void parseData(JSONObject data) {
        invitemsg = data.getString("invitemsg");
        inviter = data.getString("inviter");
        owner = data.getString("owner");
        // Every value is read as a string: a numeric count of 1 becomes "1", and an absent key
        // leaves its field null.
        count = data.getString("count");
        messagetype = data.getString("messagetype");
        inviternick = data.getString("inviternick");
    }

    @Override
    protected JSONObject packData() {
        // Nothing is written back, so toJson gives {"type":5,"data":{}} whatever the fields or
        // setters hold.
        return new JSONObject();
    }

    public String getInvitemsg() {
        return invitemsg;
    }

    public void setInvitemsg(String invitemsg) {
        this.invitemsg = invitemsg;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public String getInviternick() {
        return inviternick;
    }

    public void setInviternick(String inviternick) {
        this.inviternick = inviternick;
    }
}
