/*
 * Pairs a directory name with the PrNmae string. Both are set by the constructor and changed only
 * through setters or same-package field access.
 */
package com.elnono.selfiebeautycamera.modelclass;

public class camerapr {
    String DirName;
    String PrNmae;

    public camerapr(String dirName, String prNmae) {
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
