/*
 * Has the same two fields and accessors as Modal_Abc, but it is a distinct type, so one cannot be
 * passed where the other is expected.
 */
package com.elnono.selfiebeautycamera.modelclass;

public class Modal_Stiker {

    String DirName;
    String stiker;

    public Modal_Stiker(String dirName, String stiker) {
        DirName = dirName;
        this.stiker = stiker;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getStiker() {
        return stiker;
    }

    public void setStiker(String stiker) {
        this.stiker = stiker;
    }
}
