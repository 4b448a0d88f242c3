package com.elnono.selfiebeautycamera.photoeditorfunctionality.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.elnono.selfiebeautycamera.courvefilters.EffectService;
import com.elnono.selfiebeautycamera.courvefilters.FilterEffect;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraAcvMenu_Adapter;
import com.elnono.selfiebeautycamera.photoeditorfunctionality.adapter.CameraEditorFilterAdapter;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Editor screen whose views, filters and context live in static fields so that the static toolbar
 * method can reach them without an instance. These fields hold one screen at a time, and setting
 * them again replaces what initCurveFilterToolBar and its click listeners act on.
 */
public class PhotoEditorFragment extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack,
        BubbleInputDialog1.CompleteCallBack, DiscreteSeekBar.OnProgressChangeListener {
    /**
     * Only filterGroup is ever handed to this view here, so a change to curveFilter appears on
     * screen only if curveFilter is part of that group.
     */
    public static GPUImageView MainGPUImageView;
    static HListView curve_List;
    /**
     * Raw resource id of the curve file chosen last in curve_List. It stays 0 until a first choice
     * is made.
     */
    static int value = 0;
    static RecyclerView Rcv_FilterItem;
    public static Activity mContext;

    /**
     * Replaced on every call to initCurveFilterToolBar. The click listeners read it at click time,
     * so they always index the list that was loaded most recently.
     */
    static List<FilterEffect> filters;
    static CameraEditorFilterAdapter adapter;
    public static GPUImageFilterGroup filterGroup;
    /**
     * Reloaded in place on each curve choice rather than replaced by a new filter object.
     */
    static GPUImageToneCurveFilter curveFilter;


        /*
            CurveFilter
         */
    public static void initCurveFilterToolBar(int position) {

        // Positions 1 to 12 rebuild the same two lists and differ only in which local filter set
        // fills curve_List: position n uses getLocalFiltersN, so 3 uses getLocalFilters3. Any
        // other position leaves every field and listener as it was. Rcv_FilterItem and curve_List
        // must be set before the call. curveFilter, MainGPUImageView and mContext must be set
        // before the first click, or the click throws a NullPointerException.
        switch (position) {


            case 1:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter = new CameraAcvMenu_Adapter(mContext, "C");
                // A new manager on each call carries no scroll state over from the previous list,
                // so the starting position comes only from PrevCourveArrayPos.
                LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager);
                // Lays the items out from the end of the list, so a list shorter than the view
                // sits against its bottom edge.
                manager.setStackFromEnd(true);
                mRcvItemMenuAdapter.notifyItemInserted(Prev.length - 1);
                // Called before the adapter is attached. The manager keeps the position pending
                // and applies it at the next layout pass.
                manager.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter);


                // This list feeds both curve_List and the click listener below, which reads it by
                // the clicked position.
                filters = EffectService.getInst().getLocalFilters1();

                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                // Replaces any listener from an earlier call, so only the curve set loaded last
                // responds to clicks.
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the item that is already selected does nothing, which avoids
                        // reopening and re-parsing the same curve file.
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            // The selection and value are updated before the file is read, so both
                            // already point at the new item if reading the resource then throws.
                            value = filters.get(position).getFilterfileRaw();
                            // Loads the tone curve from the raw resource into the existing filter.
                            // An id with no matching resource makes openRawResource throw
                            // Resources.NotFoundException.
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            // Sets the group on the view again so that it renders with the curve
                            // just loaded.
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            // Same steps as position 1, with the list from getLocalFilters2.
            case 2:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter1 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager1);
                manager1.setStackFromEnd(true);
                mRcvItemMenuAdapter1.notifyItemInserted(Prev.length - 1);
                manager1.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter1);


                filters = EffectService.getInst().getLocalFilters2();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);
                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            // Same steps as position 1, with the list from getLocalFilters3.
            case 3:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter2 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager2);
                manager2.setStackFromEnd(true);
                mRcvItemMenuAdapter2.notifyItemInserted(Prev.length - 1);
                manager2.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter2);


                filters = EffectService.getInst().getLocalFilters3();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });
                break;


            // Same steps as position 1, with the list from getLocalFilters4.
            case 4:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter3 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager3 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager3);
                manager3.setStackFromEnd(true);
                mRcvItemMenuAdapter3.notifyItemInserted(Prev.length - 1);
                manager3.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter3);


                filters = EffectService.getInst().getLocalFilters4();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });


                break;


            // Same steps as position 1, with the list from getLocalFilters5.
            case 5:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter4 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager4 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager4);
                manager4.setStackFromEnd(true);
                mRcvItemMenuAdapter4.notifyItemInserted(Prev.length - 1);
                manager4.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter4);


                filters = EffectService.getInst().getLocalFilters5();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });


                break;


            // Same steps as position 1, with the list from getLocalFilters6.
            case 6:


                CameraAcvMenu_Adapter mRcvItemMenuAdapter5 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager5 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager5);
                manager5.setStackFromEnd(true);
                mRcvItemMenuAdapter5.notifyItemInserted(Prev.length - 1);
                manager5.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter5);


                filters = EffectService.getInst().getLocalFilters6();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });


                break;


            // Same steps as position 1, with the list from getLocalFilters7.
            case 7:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter6 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager6 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager6);
                manager6.setStackFromEnd(true);
                mRcvItemMenuAdapter6.notifyItemInserted(Prev.length - 1);
                manager6.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter6);


                filters = EffectService.getInst().getLocalFilters7();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            // Same steps as position 1, with the list from getLocalFilters8.
            case 8:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter7 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager7 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager7);
                manager7.setStackFromEnd(true);
                mRcvItemMenuAdapter7.notifyItemInserted(Prev.length - 1);
                manager7.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter7);


                filters = EffectService.getInst().getLocalFilters8();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            // Same steps as position 1, with the list from getLocalFilters9.
            case 9:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter8 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager8 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager8);
                manager8.setStackFromEnd(true);
                mRcvItemMenuAdapter8.notifyItemInserted(Prev.length - 1);
                manager8.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter8);


                filters = EffectService.getInst().getLocalFilters9();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });
                break;


            // Same steps as position 1, with the list from getLocalFilters10.
            case 10:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter9 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager9 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager9);
                manager9.setStackFromEnd(true);
                mRcvItemMenuAdapter9.notifyItemInserted(Prev.length - 1);
                manager9.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter9);


                filters = EffectService.getInst().getLocalFilters10();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });

                break;


            // Same steps as position 1, with the list from getLocalFilters11.
            case 11:
                CameraAcvMenu_Adapter mRcvItemMenuAdapter10 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager10 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager10);
                manager10.setStackFromEnd(true);
                mRcvItemMenuAdapter10.notifyItemInserted(Prev.length - 1);
                manager10.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter10);


                filters = EffectService.getInst().getLocalFilters11();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });


                break;


            // Same steps as position 1, with the list from getLocalFilters12.
            case 12:

                CameraAcvMenu_Adapter mRcvItemMenuAdapter11 = new CameraAcvMenu_Adapter(mContext, "C");
                LinearLayoutManager manager11 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Rcv_FilterItem.setLayoutManager(manager11);
                manager11.setStackFromEnd(true);
                mRcvItemMenuAdapter11.notifyItemInserted(Prev.length - 1);
                manager11.scrollToPosition(CommonUtilities.PrevCourveArrayPos);
                Rcv_FilterItem.setAdapter(mRcvItemMenuAdapter11);


                filters = EffectService.getInst().getLocalFilters12();
                adapter = new CameraEditorFilterAdapter(mContext, filters, CommonUtilities.bitmap);
                curve_List.setAdapter(adapter);

                curve_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            value = filters.get(position).getFilterfileRaw();
                            curveFilter.setFromCurveFileInputStream(mContext.getResources()
                                    .openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);

                        }
                    }
                });
                break;


            // Positions outside 1 to 12 keep the current adapters, filters and listeners
            // unchanged.
            default:
                break;
        }
    }

}
