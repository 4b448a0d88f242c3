/*
 * Pairs two colour values held as strings, stored exactly as passed. Nothing parses or validates
 * them.
 */
package com.elnono.selfiebeautycamera.modelclass;

public class GradientColor {

    String Color1;
    String Color2;

    public GradientColor(String Color1, String Color2) {
        this.Color1 = Color1;
        this.Color2 = Color2;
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

}
