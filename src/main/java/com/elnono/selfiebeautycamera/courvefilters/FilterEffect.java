package com.elnono.selfiebeautycamera.courvefilters;

/**
 * One tone-curve filter of a curve group: the raw .acv resource it is read from.
 */
public class FilterEffect {

    private final int filterfileRaw;

    public FilterEffect(int filterfileRaw) {
        this.filterfileRaw = filterfileRaw;
    }

    public int getFilterfileRaw() {
        return filterfileRaw;
    }
}
