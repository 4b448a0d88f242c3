package com.elnono.selfiebeautycamera.editor.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.elnono.selfiebeautycamera.courvefilters.EffectService;
import com.elnono.selfiebeautycamera.courvefilters.FilterEffect;
import com.elnono.selfiebeautycamera.editor.adapter.CameraAcvMenu_Adapter;
import com.elnono.selfiebeautycamera.editor.adapter.CameraEditorFilterAdapter;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * All fields are static, so every instance shares one preview, one curve filter and one pair of
 * lists. Whatever the last call to initCurveFilterToolBar set up is what the click handlers act
 * on.
 */
public class CameraEditFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {

    /**
     * Adapters, layout managers and raw resources all use this. It must be set before
     * initCurveFilterToolBar runs, or that call fails with a NullPointerException, as do the other
     * views here.
     */
    public static Activity mContext;

    /**
     * The preview that receives filterGroup again after each curve change.
     */
    public static GPUImageView MainGPUImageView;

    /**
     * The filter list behind curve_List for the group chosen last. Click positions index into it.
     */
    static   List <FilterEffect> filters;
    /**
     * Holds the raw resource id of the last curve applied, stored on each accepted click. It stays
     * 0 until one is picked in this process, and 0 is never a valid resource id.
     */
    static   int value=0;
    /**
     * This group is set on MainGPUImageView again after every curve change. The new curve only
     * shows if curveFilter is one of its filters, because curveFilter is edited in place and never
     * swapped in.
     */
    public static GPUImageFilterGroup filterGroup;
    /**
     * Changed in place from a curve file stream on each click rather than replaced, so anything
     * holding this object sees the new curve.
     */
    static GPUImageToneCurveFilter curveFilter;
    static HListView curve_List;
    /**
     * Rebuilt on every call. It also holds the selected position that the click handler uses to
     * ignore repeat clicks.
     */
    static CameraEditorFilterAdapter adapter;

    /**
     * The vertical menu that receives a new CameraAcvMenu_Adapter on each call.
     */
    static RecyclerView Rcv_FilterItem;

    // Sets up the curve menu and the filter list for the given curve group, and applies
    // the chosen curve to the main preview when a list item is clicked.
    public static void initCurveFilterToolBar(int id) {
        CameraAcvMenu_Adapter frameMenu_adapter;
        LinearLayoutManager linearLayoutManager;
        // Only ids 1 to 12 do anything, and each case differs from the others only in its
        // getLocalFiltersN call. Any other id leaves both lists, their adapters and the click
        // handler as they were.
        switch (id) {
            case 1:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                // Stack from end lays items out from the bottom edge of the view, so a menu
                // shorter than the view sits against its lower edge.
                linearLayoutManager.setStackFromEnd(true);
                // Prev.length - 1 is the last index of Prev; a length of 8 gives 7. At this point
                // the adapter is not yet attached to Rcv_FilterItem.
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                // LinearLayoutManager keeps this as a pending position and applies it on the next
                // layout pass. That is why it still takes effect although it runs before
                // setAdapter.
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                // This replaces the shared list. The click handler reads the static field at click
                // time, not a copy taken here, so positions always index the list of the last
                // group chosen.
                filters = EffectService.getInst().getLocalFilters1();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                // Setting a listener replaces the one left by an earlier call, so only the handler
                // for the current group is active.
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A click on the row that is already selected is ignored. That skips
                        // reopening the same raw file and rendering the preview again.
                        if (adapter.getSelectFilter() != position) {
                            // The selection and value move to the new row before the file is
                            // opened. If openRawResource throws below, they already point at a
                            // curve that was never applied.
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            // openRawResource throws Resources.NotFoundException for an id that is
                            // not a raw resource. The stream goes straight to the curve filter,
                            // which reads the new curve from it.
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            // Setting the group on the view again makes it render the frame with
                            // the edited curve.
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;

            case 2:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters2();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 3:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters3();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 4:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters4();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 5:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters5();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 6:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters6();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 7:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters7();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;

            case 8:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters8();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;

            case 9:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters9();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 10:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters10();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 11:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters11();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 12:
                frameMenu_adapter = new CameraAcvMenu_Adapter(mContext, "C");
                linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setStackFromEnd(true);
                frameMenu_adapter.notifyItemInserted(Prev.length - 1);
                linearLayoutManager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(frameMenu_adapter);

                filters = EffectService.getInst().getLocalFilters12();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value=filters.get(position).getFilterfileRaw();
                            curveFilter
                                    .setFromCurveFileInputStream(mContext.getResources()
                                            .openRawResource(filters.get(position).getFilterfileRaw()));

                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
        }

    }

}
