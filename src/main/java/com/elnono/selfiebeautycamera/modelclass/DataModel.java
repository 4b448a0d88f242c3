/*
 * Carries a directory name plus optional file name, two colour strings and an int image value.
 * Four constructors fill progressively fewer fields. Any field a constructor skips keeps its Java
 * default: null for the strings and 0 for Img.
 */
package com.elnono.selfiebeautycamera.modelclass;

public class DataModel {

    String DirName;
    String FileName;
    String Color1;
    String Color2;

    /**
     * Img is set only by the five-argument constructor or setImg. Otherwise it reads 0, which
     * callers cannot tell apart from a real value of 0.
     */
    int Img;

    public DataModel(String DirName, String FileName, String Color1, String Color2, int img) {
        this.DirName = DirName;
        this.FileName = FileName;
        this.Color1 = Color1;
        this.Color2 = Color2;
        Img = img;
    }

    public DataModel(String DirName, String FileName, String Color1, String Color2) {
        this.DirName = DirName;
        this.FileName = FileName;
        this.Color1 = Color1;
        this.Color2 = Color2;

    }


    /**
     * Only DirName is set, so getFileName, getColor1 and getColor2 return null here.
     */
    public DataModel(String DirName) {
        this.DirName = DirName;
    }
    public DataModel(String DirName, String FileName) {
        this.DirName = DirName;
        this.FileName = FileName;
    }

    public int getImg() {
        return Img;
    }

    public void setImg(int img) {
        Img = img;
    }

    public String getColor1() {
        return Color1;
    }

    public void setColor1(String color1) {
        Color1 = color1;
    }

    public String getColor2() {
        return Color2;
    }

    public void setColor2(String color2) {
        Color2 = color2;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

}
