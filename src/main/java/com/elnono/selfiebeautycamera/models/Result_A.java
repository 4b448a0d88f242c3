package com.elnono.selfiebeautycamera.models;

/**
 * One app of the exit screen lists: icon URL ("" shows the launcher icon), name, account name and
 * package name (the store link's id).
 */
public class Result_A {

    String icon;
    String application_name;
    String account_name;
    String application_link;

    public Result_A(String icon, String application_name, String account_name, String application_link) {
        this.icon = icon;
        this.application_name = application_name;
        this.account_name = account_name;
        this.application_link = application_link;
    }

    public String getIcon() {
        return icon;
    }

    public String getApplication_name() {
        return application_name;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getApplication_link() {
        return application_link;
    }
}
