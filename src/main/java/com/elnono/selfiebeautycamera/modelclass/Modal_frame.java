package com.elnono.selfiebeautycamera.modelclass;

/**
 * One frame of the frame asset folder: the folder name and the file name.
 */
public class Modal_frame {

    String DirName;
    String frame;

    public Modal_frame(String dirName, String frame) {
        DirName = dirName;
        this.frame = frame;
    }

    public String getDirName() {
        return DirName;
    }

    public String getFrame() {
        return frame;
    }
}
