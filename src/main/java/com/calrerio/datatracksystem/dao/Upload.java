/*
 * Serializable bundle of a JSGNO, a name and a list of LoginHistory entries used as images.
 */
package com.calrerio.datatracksystem.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class Upload implements Serializable {
    private String JSGNO;
    private String Name;
    private ArrayList<LoginHistory> mImages;

    public String getJSGNO() {
        return JSGNO;
    }

    public void setJSGNO(String JSGNO) {
        this.JSGNO = JSGNO;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<LoginHistory> getmImages() {
        return mImages;
    }

    /**
     * Stores the list reference itself, so later changes by the caller show through getmImages;
     * null is kept as is.
     */
    public void setmImages(ArrayList<LoginHistory> mImages) {
        this.mImages = mImages;
    }
}
