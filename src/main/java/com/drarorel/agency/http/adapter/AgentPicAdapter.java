/*
 * Shows AgentFile pictures in item_record_pic rows. An entry whose pkid is -1 acts as the add
 * slot; every other entry shows its picture with a delete button. All taps go to one
 * AddOrDelPicLister with an action code (1 for the add slot, 2 for delete, 3 for the picture
 * itself), along with the entry and its position. The adapter changes no data itself, so the
 * listener's owner must edit the list and notify the adapter.
 */
package com.drarorel.agency.http.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AgentPicAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<AgentFile> mDataList;
    private Activity mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Optional; while it is null, every tap is ignored.
     */
    AddOrDelPicLister addOrDelPicLister;

    public void setAddOrDelPicLister(AddOrDelPicLister addOrDelPicLister) {
        this.addOrDelPicLister = addOrDelPicLister;
    }

    public void setData(List<AgentFile> mDataList) {
        this.mDataList = mDataList;
    }

    public AgentPicAdapter(Activity context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();

    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the AgentFile itself.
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
            convertView = mInflater.inflate(R.layout.item_record_pic, null);
            viewHolder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.iv_del.setVisibility(View.GONE);
        final AgentFile item = mDataList.get(position);
        // A pkid of -1 marks the add slot. Only iv_add is visible there, so only action 1 can fire
        // from this row.
        if (item.getPkid() == -1) {
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            viewHolder.iv_pic.setVisibility(View.GONE);
            viewHolder.iv_del.setVisibility(View.GONE);
        } else {
            viewHolder.iv_pic.setVisibility(View.VISIBLE);
            viewHolder.iv_add.setVisibility(View.GONE);
            viewHolder.iv_del.setVisibility(View.VISIBLE);
            // An empty file path shows ic_defaut without loading anything; otherwise GlideUtls
            // loads the path into iv_pic.
            if (StringUtil.isEmpty(item.getFilePath())) {
                viewHolder.iv_pic.setImageResource(R.drawable.ic_defaut);
            } else {
                GlideUtls.glideCommonPhotos(mContext, item.getFilePath(), viewHolder.iv_pic);
            }
        }
        // All three listeners are rebound for each row. Each looks the entry up by position at
        // click time and passes that same index as pos.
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
                AgentFile dataItem = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(1, dataItem, position);
                }
            }
        });

        viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
