/*
 * Shows AgentFile pictures in item_pic rows, with a pkid of -1 marking the add slot, and forwards
 * taps to an AddOrDelPicLister using codes 1 for add, 2 for delete and 3 for view. A status of 1
 * or 2, set through setStatus, locks editing: delete buttons are hidden and add taps are dropped,
 * while picture taps still pass through. Pictures load with Universal Image Loader. setData and
 * setStatus only store values, so the caller must notify the adapter for changes to show.
 */
package com.drarorel.agency.http.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.utils.image.AnimateFirstDisplayListener;
import com.drarorel.agency.utils.image.DisplayImageOptionConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AuthPicAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<AgentFile> mDataList;
    private Activity mContext;
    /**
     * Defaults to 0, which allows editing; only the values 1 and 2 lock it.
     */
    int status = 0;//1、2 时不让操作
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    AddOrDelPicLister addOrDelPicLister;

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Optional; while it is null, taps of every kind do nothing.
     */
    public void setAddOrDelPicLister(AddOrDelPicLister addOrDelPicLister) {
        this.addOrDelPicLister = addOrDelPicLister;
    }

    public void setData(List<AgentFile> mDataList) {
        this.mDataList = mDataList;
    }

    public AuthPicAdapter(Activity context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the AgentFile itself, while getItemId returns the index.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pic, null);
            viewHolder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Delete starts hidden on every bind, so a recycled row only shows it when the branch
        // below turns it back on.
        viewHolder.iv_del.setVisibility(View.GONE);
        final AgentFile item = mDataList.get(position);
        if (item.getPkid() == -1) {
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            viewHolder.iv_pic.setVisibility(View.GONE);
            viewHolder.iv_del.setVisibility(View.GONE);
        } else {
            viewHolder.iv_pic.setVisibility(View.VISIBLE);
            viewHolder.iv_add.setVisibility(View.GONE);
            // Hiding iv_del is what keeps deletion from firing under a locked status, because the
            // delete listener reads no status itself.
            if (status == 1 || status == 2) {
                viewHolder.iv_del.setVisibility(View.GONE);
            } else {
                viewHolder.iv_del.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isEmpty(item.getFilePath())) {
                viewHolder.iv_pic.setImageResource(R.drawable.ic_defaut);
            } else {
                // Loads the path through the shared ImageLoader instance, with ic_defaut
                // configured via DisplayImageOptionConfig and an AnimateFirstDisplayListener
                // attached.
                imageLoader.displayImage(item.getFilePath(), viewHolder.iv_pic,
                        DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_defaut),
                        new AnimateFirstDisplayListener());
            }
        }
        viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AgentFile dataItem = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(2, dataItem, position);
                }
            }
        });
        viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // iv_add stays visible on the add slot even while locked, so this early return is
                // what stops the add action. For example, with status 2, a tap returns before
                // reaching the listener.
                if (status == 1 || status == 2) {
                    return;
                }
                AgentFile dataItem = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(1, dataItem, position);
                }
            }
        });

        viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picture taps report code 3 whatever the status is.
                AgentFile dataItem = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(3, dataItem, position);
                }
            }
        });
        return convertView;
    }

    public interface AddOrDelPicLister {
        public void addOrDel(int type, AgentFile dataItem, int pos);
    }

    public class ViewHolder {
        public ImageView iv_pic;
        public ImageView iv_add;
        public ImageView iv_del;
    }
}
