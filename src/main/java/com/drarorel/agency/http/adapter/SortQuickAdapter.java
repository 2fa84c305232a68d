/*
 * Filter panel adapter with three item types: 1 is a title, 2 is a toggleable grid option, and 3
 * is a start/end date pair. setSingleCheck makes grid options single-choice within the group that
 * getType_Grid identifies. Date rows open TimeUtils pickers and use DateUtil.isErrorCompareTimer
 * to reject a start after the end or an end before the start. They store the chosen text on the
 * bean and report it through TimerLister. All state lives on the beans in getData, so
 * setAllUnCheck can reset options and restore the placeholder texts.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.model.SortMultipleBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.widget.recorder.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SortQuickAdapter extends BaseMultiItemQuickAdapter<SortMultipleBean, BaseViewHolder> {

    private Context context;

    public void setmLister(TimerLister mLister) {
        this.mLister = mLister;
    }

    private TimerLister mLister;

    public interface TimerLister {
        void onTimeSelect(int position, String date);
    }

    public SortQuickAdapter(Context context, List<SortMultipleBean> data) {
        super(data);
        this.context = context;
        // These type numbers must match what each bean's getItemType returns. Here 1, 2 and 3
        // select the title, grid and time layouts that convert switches on.
        addItemType(1, R.layout.sort_item_tittle);
        addItemType(2, R.layout.sort_item_grid);
        addItemType(3, R.layout.sort_item_time);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SortMultipleBean item) {
        switch (helper.getItemViewType()) {
            case 1://标题
                helper.setText(R.id.tv, item.getContent());
                break;
            case 2://网格布局
                helper.setText(R.id.tv, item.getContent());
                // Both branches set the background and the text colour because holders are reused
                // across checked and unchecked items.
                if (item.is_check) {
                    helper.setBackground(context, R.id.tv, R.drawable.sort_check_bg);
                    helper.setTextColor(R.id.tv, ContextCompat.getColor(context, R.color.white));
                } else {
                    helper.setBackground(context, R.id.tv, R.drawable.sort_normal_bg);
                    helper.setTextColor(R.id.tv, ContextCompat.getColor(context, R.color.black));
                }
                // The whole cell is clickable. The tap hands the bean to setSingleCheck, which
                // changes state for the entire group and redraws.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSingleCheck(item);
                    }
                });
                break;
            case 3://时间选择
                helper.setText(R.id.tv_start, item.getStartStr());
                helper.setText(R.id.tv_end, item.getEndStr());
                // If the start text is still the placeholder, the picker opens at the current
                // time. Otherwise the stored text is split on '-' into year, month and day parts
                // to preset the picker.
                helper.setOnClickListener(R.id.tv_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String startStr = item.getStartStr();
                        if (startStr.equals("开始时间")){
                            Calendar selectedDate = Calendar.getInstance();//系统当前时间
                            TimeUtils.getTimePicker(context, 1, selectedDate, new TimeUtils.TimerLister() {
                                @Override
                                public void onTimeSelect(int position, Date date, View v) {
                                    // The candidate start is checked against the current end text.
                                    // If it is rejected, a toast is shown and the bean, listener
                                    // and row stay unchanged.
                                    if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date),item.getEndStr())) {
                                        ViewHub.showLongToast(context,"开始时间不能选择在结束时间之后");
                                        return;
                                    }
                                    // The accepted text is stored on the bean before the listener
                                    // runs. notifyItemChanged uses getAdapterPosition so the row
                                    // is rebound at its current index even if it has moved since
                                    // binding.
                                    item.setStartStr(TimeUtils.getTimes(date));
                                    if (mLister != null) {
                                        // Here position is the picker callback's argument, not the
                                        // adapter position of this row.
                                        mLister.onTimeSelect(position, TimeUtils.getTimes(date));
                                    }
                                    notifyItemChanged(helper.getAdapterPosition());
                                }
                            }).show();
                        }else {
                            // Empty text opens no picker at all.
                            if(!TextUtils.isEmpty(startStr)) {
                                String[] split = startStr.split("-");
                                Calendar selectedDate = Calendar.getInstance();
                                // Calendar months start at 0, so the month part is reduced by one:
                                // a month part of 3 becomes index 2.
                                selectedDate.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                                TimeUtils.getTimePicker(context, 1, selectedDate, new TimeUtils.TimerLister() {
                                    @Override
                                    public void onTimeSelect(int position, Date date, View v) {
                                        if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date),item.getEndStr())) {
                                            ViewHub.showLongToast(context,"开始时间不能选择在结束时间之后");
                                            return;
                                        }
                                        item.setStartStr(TimeUtils.getTimes(date));
                                        if (mLister != null) {
                                            mLister.onTimeSelect(position, TimeUtils.getTimes(date));
                                        }
                                        notifyItemChanged(helper.getAdapterPosition());
                                    }
                                }).show();
                            }
                        }
                    }
                });
                helper.setOnClickListener(R.id.tv_end, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String endStr = item.getEndStr();
                        // Mirrors the start handler with picker kind 2 and the end placeholder
                        // text.
                        if (endStr.equals("结束时间")){
                            Calendar selectedDate = Calendar.getInstance();//系统当前时间
                            TimeUtils.getTimePicker(context, 2, selectedDate, new TimeUtils.TimerLister() {
                                @Override
                                public void onTimeSelect(int position, Date date, View v) {
                                    // The arguments are swapped relative to the start check (start
                                    // first, candidate end second), so the same test rejects an
                                    // end before the start.
                                    if (DateUtil.isErrorCompareTimer(item.getStartStr(),TimeUtils.getTimes(date))) {
                                        ViewHub.showLongToast(context,"结束时间不能选择在开始时间之前");
                                        return;
                                    }
                                    item.setEndStr(TimeUtils.getTimes(date));
                                    if (mLister != null) {
                                        mLister.onTimeSelect(position, TimeUtils.getTimes(date));
                                    }
                                    notifyItemChanged(helper.getAdapterPosition());
                                }
                            }).show();
                        }else {
                            if(!TextUtils.isEmpty(endStr)) {
                                String[] split = endStr.split("-");
                                Calendar selectedDate = Calendar.getInstance();
                                selectedDate.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                                TimeUtils.getTimePicker(context, 2, selectedDate, new TimeUtils.TimerLister() {
                                    @Override
                                    public void onTimeSelect(int position, Date date, View v) {
                                        if (DateUtil.isErrorCompareTimer(item.getStartStr(),TimeUtils.getTimes(date))) {
                                            ViewHub.showLongToast(context,"结束时间不能选择在开始时间之前");
                                            return;
                                        }
                                        // The end text goes on the bean, and the same date string
                                        // is reported through TimerLister before the row is
                                        // rebound.
                                        item.setEndStr(TimeUtils.getTimes(date));
                                        if (mLister != null) {
                                            mLister.onTimeSelect(position, TimeUtils.getTimes(date));
                                        }
                                        notifyItemChanged(helper.getAdapterPosition());
                                    }
                                }).show();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * 设置筛选条件单选
     *
     * @param item 当前点击的选项
     */
    public void setSingleCheck(SortMultipleBean item) {
        // Nothing happens and no refresh is made when the data is null or empty.
        if (!ListUtils.isEmpty(getData())) {
            for (SortMultipleBean a : getData()) {
                // Only beans sharing the tapped item's grid group are touched; other groups keep
                // their selection.
                if (a.getType_Grid() == item.getType_Grid()) {
                    // The tapped grid bean is toggled and every other bean in its group is
                    // cleared. With A checked and B not, tapping B leaves only B checked, and
                    // tapping B again leaves none. A tapped item with an empty uid clears the
                    // whole group.
                    if (a.getItemType() == 2 && a.getUid().equals(item.getUid()) && !TextUtils.isEmpty(item.getUid())) {
                        a.is_check = !a.is_check;
                    } else {
                        a.is_check = false;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 将所有选项全部设为未选择
     */
    public void setAllUnCheck() {
        if (!ListUtils.isEmpty(getData())) {
            for (SortMultipleBean a : getData()) {
                // Grid options are cleared. Time rows get their placeholder texts back, which the
                // click handlers treat as no date chosen and so open the picker at the current
                // time.
                if (a.getItemType() == 2) {
                    a.is_check = false;
                }else if(a.getItemType() == 3){
                    a.setStartStr("开始时间");
                    a.setEndStr("结束时间");
                }
            }
            notifyDataSetChanged();
        }
    }
}
