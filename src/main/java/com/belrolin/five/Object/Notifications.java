package com.belrolin.five.Object;

/**
 * A row of the notifications table, also used as a query: read flag, id and order.
 */
public class Notifications {
    private int id;
    private String body;
    private String mydate;
    /** "0" unread, "1" read. */
    private String read;
    /** The package that the store opens, or null. */
    private String download;
    private boolean orderDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMydate() {
        return mydate;
    }

    public void setMydate(String mydate) {
        this.mydate = mydate;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public boolean isOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(boolean orderDesc) {
        this.orderDesc = orderDesc;
    }
}
