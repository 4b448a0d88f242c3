/*
 * Records a sticker by its category name and file name. Both strings are stored unchecked and
 * exposed through getters and setters.
 */
package com.elnono.selfiebeautycamera.modelclass;

public class StickerModel {

    String CategoryName;
    String FileName;

    /**
     * The category comes first and the file name second. Both are Strings, so swapped arguments
     * compile without complaint.
     */
    public StickerModel(String categoryName, String fileName) {
        CategoryName = categoryName;
        FileName = fileName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

}
