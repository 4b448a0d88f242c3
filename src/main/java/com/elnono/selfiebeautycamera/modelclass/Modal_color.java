package com.elnono.selfiebeautycamera.modelclass;

/**
 * One image of the color asset folder: the folder name and the file name.
 */
public class Modal_color {

    String DirName;
    String fileName;

    public Modal_color(String dirName, String fileName) {
        DirName = dirName;
        this.fileName = fileName;
    }
}
