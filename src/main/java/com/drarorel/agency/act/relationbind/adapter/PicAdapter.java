/*
 * Shows AgentFile entries in item_record_pic rows, where an entry whose pkid is -1 acts as an add
 * placeholder and every other entry shows its picture. Taps are passed to one AddOrDelPicLister
 * callback with a flag: 1 from the add icon, 2 from the delete icon and 3 from the picture, along
 * with the entry read back from the list and its position. Images load through the shared
 * ImageLoader singleton, and setData keeps the caller's list by reference.
 */
package com.drarorel.agency.act.relationbind.adapter;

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

public class PicAdapter extends BaseAdapter {
    private List<AgentFile> mDataList;
    private LayoutInflater mInflater = null;
    private Activity mContext;
    /**
     * One shared loader instance serves every row.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Optional; while it is null, taps do nothing.
     */
    AddOrDelPicLister addOrDelPicLister;

    public PicAdapter(Activity context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setAddOrDelPicLister(AddOrDelPicLister addOrDelPicLister) {
        this.addOrDelPicLister = addOrDelPicLister;
    }

    public interface AddOrDelPicLister {
        /**
         * flag is 1 for add, 2 for delete and 3 for a tap on the picture; pos is the row position
         * the listener was bound with.
         */
        void addOrDel(int flag, AgentFile agentFile, int pos);
    }


    public void setData(List<AgentFile> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this indexes the list directly, so it expects setData to have been
        // called with a list.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_record_pic, null);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iv_del.setVisibility(View.GONE);

        final AgentFile model = mDataList.get(position);
        // pkid -1 marks the placeholder, so only the add icon shows; any other entry shows the
        // picture instead, and both branches set all three icons because a recycled row may have
        // held the other kind.
        if (model.getPkid() == -1) {
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_pic.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.GONE);
        } else {
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.VISIBLE);
            // An entry without a path gets the default drawable directly; otherwise the loader
            // fetches the path with options built from the same drawable and a first-display
            // listener.
            if (StringUtil.isEmpty(model.getFilePath())) {
                holder.iv_pic.setImageResource(R.drawable.ic_defaut);
            } else {
                imageLoader.displayImage(model.getFilePath(), holder.iv_pic,
                        DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_defaut),
                        new AnimateFirstDisplayListener());
            }
        }
        // Whichever branch ran, the delete icon ends up hidden here for every row.
        holder.iv_del.setVisibility(View.GONE);
        // Listeners are set again on each bind because the recycled view may still hold handlers
        // bound to an older position; each one re-reads the entry from mDataList at click time
        // using the captured position.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentFile agentFile = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(2, agentFile, position);
                }
            }
        });

        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentFile agentFile = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(1, agentFile, position);

                }
            }
        });

        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentFile agentFile = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(3, agentFile, position);

                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_add;
        public ImageView iv_pic;
        public ImageView iv_del;
    }
}
