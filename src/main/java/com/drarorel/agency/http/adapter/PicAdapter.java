/*
 * Feeds a list of certificate images in which an entry whose applyId is -1 is an add-picture slot,
 * and every other entry shows its image with a delete button. The owning screen supplies the list
 * through setData and reacts through AddOrDelPicLister, which receives an action code, the entry
 * and its position: 1 for the add slot, 2 for delete, 3 for tapping the image. The adapter never
 * edits the list itself. The caller changes it and calls notifyDataSetChanged for the change to
 * appear.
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
import com.drarorel.agency.http.model.CertsBean;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.utils.image.AnimateFirstDisplayListener;
import com.drarorel.agency.utils.image.DisplayImageOptionConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PicAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. Null or empty gives a count of zero.
     */
    private List<CertsBean> mDataList;
    private Activity mContext;
    private LayoutInflater mInflater = null;
    /**
     * Shared Universal Image Loader singleton, used to fetch and cache images from file paths.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    AddOrDelPicLister addOrDelPicLister;

    public void setAddOrDelPicLister(AddOrDelPicLister addOrDelPicLister) {
        this.addOrDelPicLister = addOrDelPicLister;
    }

    public PicAdapter(Activity context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<CertsBean> list) {
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params on the root of item_record_pic are
            // not resolved against the list.
            convertView = mInflater.inflate(R.layout.item_record_pic, null);
            holder.iv_add = (ImageView) convertView
                    .findViewById(R.id.iv_add);
            holder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_pic);
            holder.iv_del = (ImageView) convertView
                    .findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //-1是添加

        holder.iv_del.setVisibility(View.GONE);
        final CertsBean certsBean = mDataList.get(position);
        // applyId -1 marks the placeholder. Only the add icon is visible, so action 1 is the only
        // action that can come from this row.
        if (certsBean.getApplyId() == -1) {
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_pic.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.GONE);
        } else {
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);
            holder.iv_del.setVisibility(View.VISIBLE);
            // An empty file path falls back to the default drawable instead of going through the
            // loader.
            if (StringUtil.isEmpty(certsBean.getFilePath())) {
                holder.iv_pic.setImageResource(R.drawable.ic_defaut);
            }else{
                imageLoader.displayImage(certsBean.getFilePath(), holder.iv_pic,
                        DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_defaut), new AnimateFirstDisplayListener());
            }
        }


        // Listeners are set again on every bind, so a reused view reports the position it now
        // shows, not the one it was first built for.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from the list again at click time, so the callback gets
                // whatever sits at this position when the tap happens.
                CertsBean certsBean = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(2, certsBean, position);
                }
            }
        });
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertsBean certsBean = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(1, certsBean, position);
                }
            }
        });
        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertsBean certsBean = mDataList.get(position);
                if (addOrDelPicLister != null) {
                    addOrDelPicLister.addOrDel(3, certsBean, position);
                }
            }
        });
        return convertView;
    }


    public class ViewHolder {
        public ImageView iv_pic;
        public ImageView iv_del;
        public ImageView iv_add;
    }


    /**
     * Implemented by the owning screen, which decides what adding, deleting or viewing means for
     * the list it passed in.
     */
    public interface AddOrDelPicLister {
        public void addOrDel(int post, CertsBean certsBean, int position);
    }
}
