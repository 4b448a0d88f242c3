package com.elnono.selfiebeautycamera.exit.services;

/**
 * One app of the more-apps lists: icon file (relative to Common1.PreviewURL), name and package name.
 */
public class CommonAllApp {

    String Icon;
    String AppName;
    String PackageName;

    public CommonAllApp(String icon, String appName, String packageName) {
        Icon = icon;
        AppName = appName;
        PackageName = packageName;
    }

    public String getIcon() {
        return Icon;
    }

    public String getAppName() {
        return AppName;
    }

    public String getPackageName() {
        return PackageName;
    }
}
