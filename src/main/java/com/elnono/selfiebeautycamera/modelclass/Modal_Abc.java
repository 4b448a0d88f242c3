/*
 * Pairs a directory name with a sticker string. Both are set by the constructor and replaceable
 * through setters, without any checks.
 */
package com.elnono.selfiebeautycamera.modelclass;

public class Modal_Abc {

    String DirName;
    String stiker;

    public Modal_Abc(String DirName, String stiker) {
        this.DirName = DirName;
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
