/*
 * Holds one part's values as strings. partOrder is only written, while title, description, number
 * and folder path are read back.
 */
package com.belrolin.five.Object;

/**
 * One part of a section: its asset folder holds title.txt, an optional desc.txt and 0.txt.
 */
public class Part {
    private String partTitle;
    private String partDesc;
    private String partOrder;
    /**
     * The part number as text; the reading tests expect "1" for the first row, so it counts from
     * one.
     */
    private String partNo;
    /**
     * The asset folder where this part's title.txt, optional desc.txt and 0.txt are read from.
     */
    private String pathPart;

    public String getPartTitle() {
        return partTitle;
    }

    public void setPartTitle(String partTitle) {
        this.partTitle = partTitle;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public void setPartDesc(String partDesc) {
        this.partDesc = partDesc;
    }

    public void setPartOrder(String partOrder) {
        this.partOrder = partOrder;
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public String getPathPart() {
        return pathPart;
    }

    public void setPathPart(String pathPart) {
        this.pathPart = pathPart;
    }
}
