/*
 * Holds one page of text: the part id and name are only written here, and the page text is the one
 * value read back.
 */
package com.belrolin.five.Object;

/**
 * One page of a part's text.
 */
public class Page {
    private String page_part_id;
    private String part_name;
    private String page_txt;

    public void setPage_part_id(String page_part_id) {
        this.page_part_id = page_part_id;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getPage_txt() {
        return page_txt;
    }

    public void setPage_txt(String page_txt) {
        this.page_txt = page_txt;
    }
}
