// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup (GPUImage 1.x): the GPU renderer is not rebuilt; keeps its filters in the order added.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    protected List<GPUImageFilter> mFilters = new ArrayList<GPUImageFilter>();

    public GPUImageFilterGroup() {
    }

    public void addFilter(GPUImageFilter aFilter) {
        mFilters.add(aFilter);
    }
}
