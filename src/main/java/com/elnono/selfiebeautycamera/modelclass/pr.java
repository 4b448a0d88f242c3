/*
 * Holds the same directory-name and PrNmae string pair as camerapr, with identical accessors, as a
 * separate type not interchangeable with it.
 */
package com.elnono.selfiebeautycamera.modelclass;

public class pr {
    String DirName;
    String PrNmae;

    public pr(String dirName, String prNmae) {
        DirName = dirName;
        PrNmae = prNmae;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getPrNmae() {
        return PrNmae;
    }

    public void setPrNmae(String prNmae) {
        PrNmae = prNmae;
    }
}
