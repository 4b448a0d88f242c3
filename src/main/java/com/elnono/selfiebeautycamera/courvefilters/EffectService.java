/*
 * A lazily created single instance hands out the curve filters of one group per getter. Each
 * getLocalFiltersN passes that group's two raw resource ids to filters, which wraps each id in a
 * FilterEffect. Every call builds a new list, so a caller may change what it receives without
 * touching another caller's list.
 */
package com.elnono.selfiebeautycamera.courvefilters;

import com.elnono.selfiebeautycamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tone-curve filters of the editors' 12 curve groups (acv_pr1..acv_pr12), one raw .acv file
 * each.
 */
public class EffectService {

    private static EffectService inst;

    /**
     * Created on the first call and reused by every later one.
     */
    public static EffectService getInst() {
        if (inst == null) {
            inst = new EffectService();
        }
        return inst;
    }

    /**
     * Keeps the order of the ids given, so the _1 curve comes before the _2 curve; passing no ids
     * gives an empty list.
     */
    private static List<FilterEffect> filters(int... raws) {
        List<FilterEffect> list = new ArrayList<>();
        for (int raw : raws) {
            list.add(new FilterEffect(raw));
        }
        return list;
    }

    public List<FilterEffect> getLocalFilters1() {
        return filters(R.raw.acv_1_1, R.raw.acv_1_2);
    }

    public List<FilterEffect> getLocalFilters2() {
        return filters(R.raw.acv_2_1, R.raw.acv_2_2);
    }

    public List<FilterEffect> getLocalFilters3() {
        return filters(R.raw.acv_3_1, R.raw.acv_3_2);
    }

    public List<FilterEffect> getLocalFilters4() {
        return filters(R.raw.acv_4_1, R.raw.acv_4_2);
    }

    public List<FilterEffect> getLocalFilters5() {
        return filters(R.raw.acv_5_1, R.raw.acv_5_2);
    }

    public List<FilterEffect> getLocalFilters6() {
        return filters(R.raw.acv_6_1, R.raw.acv_6_2);
    }

    public List<FilterEffect> getLocalFilters7() {
        return filters(R.raw.acv_7_1, R.raw.acv_7_2);
    }

    public List<FilterEffect> getLocalFilters8() {
        return filters(R.raw.acv_8_1, R.raw.acv_8_2);
    }

    public List<FilterEffect> getLocalFilters9() {
        return filters(R.raw.acv_9_1, R.raw.acv_9_2);
    }

    public List<FilterEffect> getLocalFilters10() {
        return filters(R.raw.acv_10_1, R.raw.acv_10_2);
    }

    public List<FilterEffect> getLocalFilters11() {
        return filters(R.raw.acv_11_1, R.raw.acv_11_2);
    }

    public List<FilterEffect> getLocalFilters12() {
        return filters(R.raw.acv_12_1, R.raw.acv_12_2);
    }
}
