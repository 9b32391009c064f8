/*
 * Shows a list of address rows in a RecyclerView and marks the row whose state is 1 as the
 * default. Clicks on the name row, edit, delete and set-default views of each row all go to one
 * ItemClickListener, which gets the view and the row position; the host tells them apart by view
 * id. setDefaultAddress sends the row id over the network. On success it updates the rows' state
 * in place, then either finishes the host or asks AddressListActivity to reload.
 */
package com.zallalin.slimming.fans.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.brasanix.tools.other.ToolsToast;
import com.zallalin.slimming.R;
import com.zallalin.slimming.bean.AddressListData;
import com.zallalin.slimming.fans.address.AddressListActivity;
import com.zallalin.slimming.fans.address.intefaces.ItemClickListener;
import com.zallalin.slimming.network.NetCallback;
import com.zallalin.slimming.network.RetrofitHelper;

import java.util.HashMap;
import java.util.List;

public class AddressShopListAdapter extends RecyclerView.Adapter<AddressShopListAdapter.Holder> {
    /**
     * The adapter holds this list by reference, so binding reads the same objects that
     * setDefaultAddress changes.
     */
    private List<AddressListData.result> listdata;
    private ItemClickListener listener;
    private Context mContext;
    private int width;
    /**
     * When true, only the default row shows the set-default control and every other row hides it.
     */
    private boolean order;

    public void onClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public AddressShopListAdapter(Context mContext, List<AddressListData.result> listdata, boolean order) {
        this.mContext = mContext;
        this.listdata = listdata;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        this.order = order;
    }

    /**
     * Set during binding to the last bound row with state 1, so it only reflects rows that have
     * already been bound.
     */
    private int defaultPosition;

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_shop_address, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AddressListData.result address = listdata.get(position);
        holder.tvAddressDetails.setText(address.getAddAll() + " " + address.getAddressInfo());
        holder.tvPhone.setText(address.getMobile());
        holder.tvName.setText(address.getMemberName());
        // State 1 marks the default row: it gets the selected icon and always shows its
        // set-default control, whatever order is set to.
        if (address.getState() == 1) {
            holder.imgDefault.setBackgroundResource(R.mipmap.address_selected);
            holder.layoutSetDefault.setVisibility(View.VISIBLE);
            setDefaultPosition(position);
        } else {
            // Rows are recycled, so each branch sets visibility explicitly; otherwise a reused
            // view could keep the previous row's setting.
            if (order) {
                holder.layoutSetDefault.setVisibility(View.GONE);
            } else {
                holder.layoutSetDefault.setVisibility(View.VISIBLE);
            }
            holder.imgDefault.setBackgroundResource(R.mipmap.icon_address_false);
        }
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvPhone, tvEditer, tvDelete;
        private TextView tvAddressDetails;
        public LinearLayout layoutSetDefault;
        public RelativeLayout layoutAddress;
        public ImageView imgDefault;

        public Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.itemtv_address_name);
            tvPhone = itemView.findViewById(R.id.itemtv_address_tel);
            tvAddressDetails = itemView.findViewById(R.id.itemtv_address_details);
            tvEditer = itemView.findViewById(R.id.itemtv_address_edit);
            tvDelete = itemView.findViewById(R.id.itemtv_address_delete);
            imgDefault = itemView.findViewById(R.id.itemimg_address_selector);
            layoutSetDefault = itemView.findViewById(R.id.layout_address_setdefault);
            layoutAddress = itemView.findViewById(R.id.layout_address_list);
            tvDelete.setOnClickListener(this);
            tvEditer.setOnClickListener(this);
            layoutSetDefault.setOnClickListener(this);
            layoutAddress.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is detached
            // or waiting for layout, and the listener receives that value as it is.
            if (listener != null) {
                listener.itemclick(view, getAdapterPosition());
            }
        }

    }

    /**
     * position must be a valid index both when this is called and when the callback fires, because
     * both read listdata.get(position).
     */
    public void setDefaultAddress(int position, boolean isFinish, Activity activity) {
        //设置默认地址
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(listdata.get(position).getId()));
        RetrofitHelper.getInstance().setDefaultAddress(params, activity, new NetCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject listResultBean) {
                // Local state is changed directly on the row objects; the list on screen only
                // updates when the host reloads or the adapter is rebound.
                listdata.get(position).setState(1);
                // Clears the previous default wherever it is now; the last binding's position may
                // be stale after rows were removed or reloaded.
                for (AddressListData.result row : listdata) {
                    if (row != listdata.get(position) && row.getState() == 1) row.setState(2);
                }
                // The else branch casts the context to AddressListActivity, so the adapter must be
                // built with that activity whenever isFinish is false or the context is not an
                // Activity.
                if (isFinish && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                } else {
                    AddressListActivity addressListActivity = (AddressListActivity) mContext;
                    addressListActivity.getData();
                    ToolsToast.mustToast(mContext.getString(R.string.set_the_default_address_successfully));
                }
            }
        });
    }
}
