package com.pelvovik.fragment.edit;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.ICategoryApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜: picks a look-up filter for the picture-in-picture clip (edit mode 5), the filter item
 * (mode 7) or, in the other modes, the first clip of the current scene.
 */
public class FilterFragment extends SortPanelFragment {
    private MediaObject mPipObject;
    private FilterInfo mFilterInfo;

    /** @param downOnClick the list downloads a tapped filter itself (else this panel asks for it) */
    public static FilterFragment newInstance(String typeUrl, String filterUrl, int minVer, boolean downOnClick) {
        FilterFragment fragment = new FilterFragment();
        fragment.setSource(typeUrl, filterUrl, "filter2", minVer, downOnClick);
        return fragment;
    }

    public void setPipObject(MediaObject pipObject) {
        mPipObject = pipObject;
    }

    public void setFilterInfo(FilterInfo filterInfo) {
        mFilterInfo = filterInfo;
    }

    @Override
    protected int getTitle() {
        return R.string.filter;
    }

    @Override
    protected boolean hasNone() {
        return true;
    }

    private int getMode() {
        int mode = mListener.getParamHandler().getEditMode();
        return mode == EditMenuHandler.MENU_PIP || mode == 7 ? mode : EditMenuHandler.MENU_MAIN;
    }

    @Override
    protected void onPick(ICategoryApi item) {
        int mode = getMode();
        VisualFilterConfig lookup = item == null ? null : new VisualFilterConfig(item.getLocalPath());
        if (mode == 7) {
            if (mFilterInfo == null) {
                return;
            }
            saveStep(R.string.filter, mode);
            mFilterInfo.setLookup(lookup);
            // a new filter item joins the list with its first pick; one left with no filter goes
            List<FilterInfo> filters = mListener.getParamHandler().getFilterList();
            if (lookup == null && mFilterInfo.getMediaParamImp() == null) {
                filters.remove(mFilterInfo);
            } else if (!filters.contains(mFilterInfo)) {
                filters.add(mFilterInfo);
            }
        } else {
            MediaObject media = mode == EditMenuHandler.MENU_PIP ? mPipObject : mListener.getCurrentScene().getAllMedia().get(0);
            if (media == null) {
                return;
            }
            saveStep(R.string.filter, mode);
            // The clip keeps its adjust filters; only its look-up filter is replaced.
            List<VisualFilterConfig> list = new ArrayList<>(media.getFilterList());
            list.removeIf(f -> f.getId() == VisualFilterConfig.FILTER_ID_LOOKUP);
            if (lookup != null) {
                list.add(0, lookup);
            }
            try {
                media.changeFilterList(list);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        mListener.onRefresh(false);
    }
}
