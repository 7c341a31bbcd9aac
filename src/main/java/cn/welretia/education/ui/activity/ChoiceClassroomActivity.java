/*
 * Shows classrooms in a grid filtered by building, floor and use type. The user's school buildings
 * load first, and the first one becomes the default. Its arrival starts the first classroom query
 * and builds the floor and use-type popups. Each of the three filter tabs opens a drop-down under
 * the filter bar. A choice there updates the shared fields buildingUid, floorNumber and useType,
 * then calls loadClassrooms with all three, so the filters combine. Choosing a building resets
 * floor and use type. Losing the network swaps the list's empty view for one that retries when
 * tapped.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ChoiceClassroomActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqClassroomOrderDetailList;
import cn.welretia.education.module.network.entity.response.RspBuilding;
import cn.welretia.education.module.network.entity.response.RspClassroomOrderDetailList;
import cn.welretia.education.ui.adapter.BuildPopupWindowAdapter;
import cn.welretia.education.ui.adapter.ChoiceClassroomAdapter;
import cn.welretia.education.ui.adapter.FloorPopupWindowAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.overlay.DimPopupWindow;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.ChineseFloorFormatter;

import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The three filter tabs send their clicks to onClick. Each popup is built once and kept in its
 * field, so its adapter, listeners and selection survive between openings.
 */
public class ChoiceClassroomActivity extends EducationBaseActivity implements View.OnClickListener{

    private ChoiceClassroomActivityBinding binding;
    private ChoiceClassroomAdapter adapter;
    /**
     * Parallel to useTypeLabels: the label at an index in the use-type popup belongs to the key at
     * the same index, and that key is what loadClassrooms sends as the use-type filter.
     */
    private List<String> useTypeKeys = new ArrayList<>();
    private List<String> useTypeLabels = new ArrayList<>();
    /**
     * The same list is handed to floorAdapter when it is created. It is cleared and refilled with
     * one formatted label per floor whenever a building is chosen.
     */
    private List<String> floorLabels = new ArrayList<>();
    private FloorPopupWindowAdapter floorAdapter;
    private FloorPopupWindowAdapter characteristicAdapter;
    private DimPopupWindow timePopup, regionPopup, characteristicPopup;
    /**
     * Stays null until the building request returns a non-empty list, and while it is null the
     * region tab opens nothing.
     */
    private List<RspBuilding> buildings;
    // 当前选择的分区uid
    private String buildingUid;
    // 当前选择的楼层
    private int floorNumber;
    // 当前选择的用途
    private String useType;
    // 当前楼层选中下标
    private int selectedFloorIndex = -1;
    // 当前用途选中下标
    private int selectedUseTypeIndex = -1;
    // 校区uid
    private String schoolUid;
    /**
     * Built from a string-array resource, and its key iteration order fixes the order of both
     * use-type lists.
     */
    private Map<String, String> useTypeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        useTypeMap = AppUtils.stringArrayToMap(this, R.array.education_classroom_use_type);
        // Keys are copied first and each label is then looked up by its key, so the two lists line
        // up index for index.
        useTypeKeys.addAll(useTypeMap.keySet());
        for (String key : useTypeKeys) {
            useTypeLabels.add(useTypeMap.get(key));
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_choice_classroom);

        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_choice_classroom));

        adapter = new ChoiceClassroomAdapter(R.layout.education_item_choice_classroom, new ArrayList<RspClassroomOrderDetailList.ListBean>());
        // Six classrooms per row.
        binding.rvClassroom.setLayoutManager(new GridLayoutManager(this, 6));
        adapter.bindToRecyclerView(binding.rvClassroom);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvClassroom.setAdapter(adapter);

        // Classrooms are not requested here. The first query runs only after buildings arrive, so
        // it always carries a building uid.
        loadBuildings();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener((adapter1, view, position) ->
        {
            // The detail screen gets the tapped classroom's uid, the current school uid and the
            // whole item as a Serializable.
            RspClassroomOrderDetailList.ListBean item = (RspClassroomOrderDetailList.ListBean) adapter1.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("CLASS_ROOM_UID", item.getClassRoomUid());
            bundle.putString("SCHOOL_UID", schoolUid);
            bundle.putSerializable("CLASSROOM_ORDER_DETAIL", item);
            startActivity(ClassroomDetailActivity.class, bundle);
        });

        binding.layoutChoiceClassroomRegion.setOnClickListener(this);
        binding.layoutChoiceClassroomTime.setOnClickListener(this);
        binding.layoutChoiceClassroomCharacteristic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch highlights its tab's text and arrow before showing the popup, and that
        // popup's dismiss listener restores the normal colour and icon.
        int id = v.getId();
        if (id == R.id.layout_choice_classroom_characteristic) {
            binding.tvCharacteristic.setTextColor(getResources().getColor(R.color.education_title_selected));
            binding.ivCharacteristic.setImageResource(R.drawable.education_btn_filter_up_selected);
            showCharacteristicPopup();
        } else if (id == R.id.layout_choice_classroom_time) {
            binding.tvTime.setTextColor(getResources().getColor(R.color.education_title_selected));
            binding.ivTime.setImageResource(R.drawable.education_btn_filter_up_selected);
            showTimePopup();
        } else if (id == R.id.layout_choice_classroom_region) {
            binding.tvRegion.setTextColor(getResources().getColor(R.color.education_title_selected));
            binding.ivRegion.setImageResource(R.drawable.education_btn_filter_up_selected);
            showRegionPopup();
        }
    }

    private void showRegionPopup() {
        // Nothing is built until buildings have loaded, so the popup is never made around a null
        // list.
        if (buildings == null) {
            return;
        }
        if (regionPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.education_ppw_sort, null);
            RecyclerView rc = (RecyclerView) contentView.findViewById(R.id.rv_res_sort);

            rc.setLayoutManager(new LinearLayoutManager(this));

            // The adapter is given the same buildings list, so the selected flags set in the click
            // handler below are what it redraws.
            final BuildPopupWindowAdapter buildAdapter = new BuildPopupWindowAdapter(R.layout.education_item_ppw_sort, buildings);

            rc.addItemDecoration(new RecycleViewDivider(
                    ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray), false
            ));
            rc.setAdapter(buildAdapter);
            buildAdapter.setOnItemClickListener((adapter, view, position) -> {

                // Exactly one building ends up selected: the tapped position gets true and every
                // other entry false.
                for (int index = 0; index < buildings.size(); index++) {
                    if (index == position) {
                        buildings.get(index).setSelected(true);
                    } else {
                        buildings.get(index).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Dismissing fires the dismiss listener, which resets the region tab's look before
                // the new query starts.
                regionPopup.dismiss();

                RspBuilding building = buildings.get(position);
                buildingUid = building.getUid();
                schoolUid = building.getSchoolUid();
                // 每次选择了区域，重置当前选择的楼层和用途
                floorNumber = 0;
                useType = null;
                floorLabels.clear();
                // One label per floor, numbered from 1. A building whose getBuildNumber() is 3
                // gives labels for floors 1, 2 and 3 as formatted by ChineseFloorFormatter.
                for (int floorIndex = 0; floorIndex < building.getBuildNumber(); floorIndex++) {
                    floorLabels.add(ChineseFloorFormatter.toFloorText(floorIndex + 1));
                }
                // Both stored indexes are cleared because the floor and use-type handlers ignore a
                // tap on the stored index. After a building change, any row can start a query
                // again.
                selectedFloorIndex = -1;
                floorAdapter.replaceData(floorLabels);
                // floorNumber is 0 at this point, so this passes -1 and no floor row is
                // highlighted.
                floorAdapter.setSelectedIndex(floorNumber - 1);
                selectedUseTypeIndex = -1;
                // characteristicAdapter was created in showBuildings, the same step that first
                // assigned buildings.
                characteristicAdapter.setSelectedIndex(-1);
                // Queries the new building with no floor or use-type filter, since floorNumber is
                // 0 and useType is null.
                loadClassrooms(buildingUid, floorNumber, useType);
            });

            regionPopup = new DimPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            regionPopup.setAnimationStyle(R.anim.education_anim_filter_add);
            regionPopup.setFocusable(true);
            // With a background drawable, focusable and outside-touchable set, a touch outside the
            // popup or the back key dismisses it, and the listener below then runs.
            regionPopup.setBackgroundDrawable(new BitmapDrawable());
            regionPopup.setOutsideTouchable(true);
            regionPopup.setMaskMode(-1);
            regionPopup.setMaskColor(ContextCompat.getColor(this, R.color.education_half_transparent));
            regionPopup.clearAnchors();
            regionPopup.setTopAnchor(binding.layoutFilter);
            regionPopup.setOnDismissListener(() -> {
                binding.tvRegion.setTextColor(getResources().getColor(R.color.education_text_normal));
                binding.ivRegion.setImageResource(R.drawable.education_btn_filter_normal);
            });
        }

        regionPopup.showAsDropDown(binding.layoutFilter);
    }

    /**
     * Builds the floor popup once and is called from showBuildings. Until then timePopup stays
     * null and showTimePopup does nothing.
     */
    private void initTimePopup() {
        if (timePopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.education_ppw_sort, null);
            RecyclerView rc = (RecyclerView) contentView.findViewById(R.id.rv_res_sort);
            rc.setLayoutManager(new LinearLayoutManager(this));

            // Starts with no row selected (-1) and shares floorLabels, which is filled after this
            // call.
            floorAdapter = new FloorPopupWindowAdapter(R.layout.education_item_ppw_sort, floorLabels, -1);

            rc.addItemDecoration(new RecycleViewDivider(
                    ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray), false
            ));
            rc.setAdapter(floorAdapter);

            floorAdapter.setOnItemClickListener((adapter, view, position) -> {
                // A tap on the floor already selected does nothing: no query runs and the popup
                // stays open.
                if (position != selectedFloorIndex) {
                    selectedFloorIndex = position;

                    floorAdapter.setSelectedIndex(selectedFloorIndex);
                    // Rows start at 0 and floors at 1, so tapping the third row (position 2)
                    // requests floor 3.
                    floorNumber = position + 1;
                    // Keeps the current building and use type, so the filters combine.
                    loadClassrooms(buildingUid, floorNumber, useType);
                    timePopup.dismiss();
                }
            });

            timePopup = new DimPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timePopup.setAnimationStyle(R.anim.education_anim_filter_add);
            timePopup.setFocusable(true);
            timePopup.setBackgroundDrawable(new BitmapDrawable());
            timePopup.setOutsideTouchable(true);
            timePopup.setMaskMode(-1);
            timePopup.setMaskColor(ContextCompat.getColor(this, R.color.education_half_transparent));
            timePopup.clearAnchors();
            timePopup.setTopAnchor(binding.layoutFilter);
            timePopup.setOnDismissListener(() -> {
                binding.tvTime.setTextColor(getResources().getColor(R.color.education_text_normal));
                binding.ivTime.setImageResource(R.drawable.education_btn_filter_normal);
            });
        }
    }

    /**
     * Built like the floor popup but over the use-type labels. A chosen row maps back to a key
     * through useTypeKeys.
     */
    private void initCharacteristicPopup() {
        if (characteristicPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.education_ppw_sort, null);
            RecyclerView rc = (RecyclerView) contentView.findViewById(R.id.rv_res_sort);
            rc.setLayoutManager(new LinearLayoutManager(this));

            characteristicAdapter = new FloorPopupWindowAdapter(R.layout.education_item_ppw_sort, useTypeLabels, -1);

            rc.addItemDecoration(new RecycleViewDivider(
                    ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray), false
            ));
            rc.setAdapter(characteristicAdapter);

            characteristicAdapter.setOnItemClickListener((adapter, view, position) -> {
                // As with floors, tapping the row already chosen neither queries nor dismisses.
                if (position != selectedUseTypeIndex) {
                    selectedUseTypeIndex = position;

                    characteristicAdapter.setSelectedIndex(selectedUseTypeIndex);
                    // The row shown at position i sends the key at index i, because both lists
                    // were filled in the same order in initData.
                    useType = useTypeKeys.get(position);
                    loadClassrooms(buildingUid, floorNumber, useType);
                    characteristicPopup.dismiss();
                }
            });

            characteristicPopup = new DimPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            characteristicPopup.setAnimationStyle(R.anim.education_anim_filter_add);
            characteristicPopup.setFocusable(true);
            characteristicPopup.setBackgroundDrawable(new BitmapDrawable());
            characteristicPopup.setOutsideTouchable(true);
            characteristicPopup.setMaskMode(-1);
            characteristicPopup.setMaskColor(ContextCompat.getColor(this, R.color.education_half_transparent));
            characteristicPopup.clearAnchors();
            characteristicPopup.setTopAnchor(binding.layoutFilter);
            characteristicPopup.setOnDismissListener(() -> {
                binding.tvCharacteristic.setTextColor(getResources().getColor(R.color.education_text_normal));
                binding.ivCharacteristic.setImageResource(R.drawable.education_btn_filter_normal);
            });
        }
    }

    /**
     * Does nothing while timePopup is null, that is, until initTimePopup has run after buildings
     * loaded.
     */
    private void showTimePopup() {
        if(timePopup != null)
        {
            timePopup.showAsDropDown(binding.layoutFilter);
        }
    }

    private void showCharacteristicPopup() {
        if(characteristicPopup != null)
        {
            characteristicPopup.showAsDropDown(binding.layoutFilter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_add_dynamic, menu);
        // Reuses a generic menu resource and replaces its item's icon with a calendar.
        menu.findItem(R.id.action_add_dynamic).setIcon(R.drawable.education_ic_calendar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item, whatever its id, opens the classroom calendar screen, and the
        // default handling runs afterwards.
        startActivity(ClassroomCalendarActivity.class);
        return super.onOptionsItemSelected(item);
    }

    /**
     * 根据查询条件加载教室
     *
     * @param buildUid 分区uid
     * @param floor    楼层
     * @param useType  用途
     */
    private void loadClassrooms(String buildUid, int floor, String useType) {
        // Asks only for the first page of up to 100 classrooms, and no further pages are
        // requested.
        ReqClassroomOrderDetailList request = new ReqClassroomOrderDetailList();
        request.setPageNum(1);
        request.setPageSize(100);
        ReqClassroomOrderDetailList.WhereBean where = new ReqClassroomOrderDetailList.WhereBean();
        where.setBuildUid(buildUid);
        // A floor of 0 or less leaves the floor field unset, so the query spans all floors. The
        // building uid and use type are set as given, even when null.
        if (floor > 0) {
            where.setFloorNumber(String.valueOf(floor));
        }
        where.setUseType(useType);
        request.setWhere(where);

        // Scheduling and a network check come from RxTransformers with this screen's lifecycle
        // provider. onError handles a NoNetworkException differently from other failures.
        EducationApiService.Factory.create().getClassroomOrderDetailList(request.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, this.getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<RspClassroomOrderDetailList>() {

                    @Override
                    public void onNext(RspClassroomOrderDetailList rspClassroomOrderDetailList) {
                        showClassrooms(rspClassroomOrderDetailList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            // Shown classrooms are cleared so the no-network empty view takes
                            // their place.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                            // The retry reads the fields, not the parameters, so it repeats the
                            // latest filters. The parameter useType hides the field, hence the
                            // qualified name.
                            adapter.getEmptyView().setOnClickListener(v -> loadClassrooms(buildingUid, floorNumber, ChoiceClassroomActivity.this.useType));
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            // Any other error keeps the current list and only shows a toast.
                            showToast(R.string.education_request_fail);
                        }
                    }

                    public void showClassrooms(RspClassroomOrderDetailList data) {
                        // Success restores the plain empty view and removes any retry handler, so
                        // an empty result is no longer tappable.
                        adapter.setEmptyView(R.layout.education_common_empty_view);
                        adapter.getEmptyView().setOnClickListener(null);
                        adapter.replaceData(data.getList());
                    }
                }));
    }

    /**
     * 加载分区数据
     */
    private void loadBuildings() {
        // The school uid comes from the inherited userInfo.
        EducationApiService.Factory.create().getBuildings(userInfo.getSchoolUid())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, this.getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<List<RspBuilding>>() {
                    @Override
                    public void onNext(List<RspBuilding> list) {
                        showBuildings(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            // Unlike loadClassrooms, nothing is cleared from the list here.
                            // Tapping the empty view reruns loadBuildings.
                            adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                            adapter.getEmptyView().setOnClickListener(v -> loadBuildings());
                        } else {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            showToast(R.string.education_request_fail);
                        }
                    }

                    public void showBuildings(List<RspBuilding> data) {
                        // A null or empty result is ignored. buildings then stays null, so the
                        // region popup never opens and no classrooms are loaded.
                        if (data != null && data.size() > 0) {
                            buildings = data;
                            // 默认第一个分区是默认分区
                            RspBuilding buildDefault = buildings.get(0);
                            buildings.get(0).setSelected(true);
                            buildingUid = buildDefault.getUid();
                            schoolUid = buildDefault.getSchoolUid();
                            // 根据默认查询条件加载教室
                            loadClassrooms(buildingUid, floorNumber, useType);

                            // Both popups are created here, and they must exist before
                            // floorAdapter.replaceData below and before any region choice uses the
                            // adapters.
                            initTimePopup();
                            initCharacteristicPopup();
                            floorLabels.clear();
                            // Fills the floor labels for the default building the same way a
                            // region choice does.
                            for (int i = 0; i < buildDefault.getBuildNumber(); i++) {
                                floorLabels.add(ChineseFloorFormatter.toFloorText(i + 1));
                            }
                            floorAdapter.replaceData(floorLabels);
                        }

                    }
                }));
    }

}
