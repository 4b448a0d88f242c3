/*
 * Holds one app entry as plain strings: IDs, package and display name, icon and full-screen paths,
 * category and status. Each field has a getter and setter. The fields are package-private, so code
 * in the same package can also read them directly.
 */
package com.elnono.selfiebeautycamera.modelclass;

public class AppDataBeans {

    /**
     * TTID is the only field the constructor leaves out, so it stays null until setTTID is called.
     */
    String TTID;
    String AMID;
    String DAID;
    String PackageName;
    String AppName;
    String IconPath;
    String FullScreenPath;
    String Category;
    String Status;

    /**
     * Stores each argument exactly as given, with no checks, so nulls or empty strings reach the
     * getters unchanged. Both the parameters and the fields are strings, so passing them in the
     * wrong order still compiles.
     */
    public AppDataBeans(String AMID, String DAID, String PackageName, String AppName, String IconPath,
                        String FullScreenPath, String Category, String Status) {
        this.AMID = AMID;
        this.DAID = DAID;
        this.PackageName = PackageName;
        this.AppName = AppName;
        this.IconPath = IconPath;
        this.FullScreenPath = FullScreenPath;
        this.Category = Category;
        this.Status = Status;
    }
    public String getAMID() {
        return AMID;
    }
    public void setAMID(String AMID) {
        this.AMID = AMID;
    }
    public String getDAID() {
        return DAID;
    }
    public void setDAID(String DAID) {
        this.DAID = DAID;
    }
    public String getPackageName() {
        return PackageName;
    }
    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }
    public String getAppName() {
        return AppName;
    }
    public void setAppName(String AppName) {
        this.AppName = AppName;
    }
    public String getIconPath() {
        return IconPath;
    }
    public void setIconPath(String IconPath) {
        this.IconPath = IconPath;
    }
    public String getFullScreenPath() {
        return FullScreenPath;
    }
    public void setFullScreenPath(String FullScreenPath) {
        this.FullScreenPath = FullScreenPath;
    }
    public String getCategory() {
        return Category;
    }
    public void setCategory(String Category) {
        this.Category = Category;
    }
    public String getStatus() {
        return Status;
    }
    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTTID() {
        return TTID;
    }

    public void setTTID(String TTID) {
        this.TTID = TTID;
    }
}
