/*
 * Lists the user's shipping addresses from the server and lets each row be edited, deleted, set as
 * default or picked. The isItemClick extra decides what tapping a row does. With no value, the
 * row's id, name and phone go back to the caller; with MI_TAO_XUAN_ZE, the row becomes the
 * default. The add and edit screens open with request code 100, and any RESULT_OK that comes back
 * reloads the whole list. listdata is the list object the adapter was built with, so it is
 * refilled in place and never replaced.
 */
package com.zallalin.slimming.fans.address;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.brasanix.tools.other.ToolDensity;
import com.zallalin.slimming.R;
import com.zallalin.slimming.base.JGActivityBase;
import com.zallalin.slimming.bean.AddressListData;
import com.zallalin.slimming.fans.address.adapter.AddressShopListAdapter;
import com.zallalin.slimming.fans.address.intefaces.ItemClickListener;
import com.zallalin.slimming.fans.utils.DividerItemDecorationSelf;
import com.zallalin.slimming.fans.utils.JGDialogToast;
import com.zallalin.slimming.network.NetCallback;
import com.zallalin.slimming.network.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltetra.jgcodes.values.ARouterValues;

@Route(path = ARouterValues.CENTER_ADDRESS_LIST)
public class AddressListActivity extends JGActivityBase implements ItemClickListener {
    /**
     * Value of the isItemClick extra that makes a row tap set the default address instead of
     * returning it.
     */
    public static final String MI_TAO_XUAN_ZE = "mi_tao_xuan_ze";
    private RecyclerView recyclerView;
    private List<AddressListData.result> listdata;
    private AddressShopListAdapter listAdapter;
    private int page = 1;

    private ImageView imgEmpty;
    private TextView tvEmpty;
    private TextView tv_add;
    /**
     * Empty or null means pick mode and MI_TAO_XUAN_ZE means set-default mode; any other value
     * makes a row tap do nothing.
     */
    private String isItemClick = "";
    private boolean order = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_addresslist);
        setNavBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputFromWindow();
                // RESULT_OK, the same result code onBackPressed returns. A caller can only tell a
                // real pick by the addressId extra.
                setResult(RESULT_OK);
                AddressListActivity.this.finish();
            }
        }, R.drawable.back_blak_p);
        setNavTitleText("收货地址");
        isItemClick = getIntent().getStringExtra("isItemClick");
        // Read before findViewById because the adapter is created there with this flag.
        order = getIntent().getBooleanExtra("order", false);

        findViewById();
        initView();
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdd();
            }
        });
    }

    @Override
    protected void findViewById() {
        recyclerView = findViewById(R.id.recycler_addresslist);
        imgEmpty = findViewById(R.id.img_emptyaddress);
        tvEmpty = findViewById(R.id.tv_empty);
        tv_add = findViewById(R.id.tv_add);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listdata = new ArrayList<>();
        listAdapter = new AddressShopListAdapter(this, listdata,order);
        recyclerView.setAdapter(listAdapter);
        listAdapter.onClickListener(this);

        DividerItemDecorationSelf decorationSelf = new DividerItemDecorationSelf(this, RecyclerView.HORIZONTAL,
                ToolDensity.dip2px(this, 0), 0);
        recyclerView.addItemDecoration(decorationSelf);
    }

    @Override
    protected void initView() {
        getData();
    }

    /**
     * On success the empty views are hidden first, but setListData shows them again when the
     * returned list is null or empty. On failure the empty state is shown and the old rows stay in
     * listdata.
     */
    public void getData() {
        RetrofitHelper.getInstance().getAllAddress(this, new NetCallback<AddressListData>() {
            @Override
            public void onSuccess(AddressListData result) {
                imgEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                setListData(result.getData().result);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                imgEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Refills listdata with clear and addAll so the adapter keeps the same list reference. Any
     * exception thrown inside falls back to the empty state.
     */
    public void setListData(List<AddressListData.result> list) {

        try {
            if (list != null && list.size() > 0) {
                imgEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                listdata.clear();
                listdata.addAll(list);
                listAdapter.notifyDataSetChanged();
            } else {
                listdata.clear();
                imgEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            imgEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemclick(View view, int position) {
        switch (view.getId()) {
            // Opens the editor with the row id; a RESULT_OK from it reloads the list through
            // onActivityResult.
            case R.id.itemtv_address_edit://编辑
                startActivityForResult(new Intent(this, EditAddressActivity.class)
                        .putExtra("id", listdata.get(position).getId()), 100);
                break;

            case R.id.itemtv_address_delete://删除
                // Skips opening a second confirmation while one is already showing.
                if (dialogDelete == null || !dialogDelete.isShowing()) {
                    showDelete(position);
                }
                break;
            case R.id.layout_address_setdefault://设为默认
                // A state of 1.0 marks the current default, so tapping set-default on that row
                // does nothing.
                if (listdata.get(position).getState() != 1.0d) {
                    listAdapter.setDefaultAddress(position, false, this);
                }
                break;

            case R.id.layout_address_list:
                if (TextUtils.isEmpty(isItemClick)) {
                    AddressListData.result result = listdata.get(position);
                    Intent intent = new Intent();
                    // The id is returned as a String, while the name and phone are passed as the
                    // adapter data holds them.
                    intent.putExtra("addressId", "" + result.getId());
                    intent.putExtra("name", result.getMemberName());
                    intent.putExtra("tel", result.getPhone());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (isItemClick.equals(MI_TAO_XUAN_ZE)) {
                        // In set-default mode, a row that is already the default just closes the
                        // screen; otherwise the adapter makes it the default.
                        if (listdata.get(position).getState() != 1.0d) {
                            listAdapter.setDefaultAddress(position, true, this);
                        } else {
                            finish();
                        }
                    }
                }
                break;
        }
    }

    private Dialog dialogDelete;

    /**
     * Builds a new dialog on every call and keeps it in dialogDelete, so itemclick can check
     * isShowing and onDelete can cancel it.
     */
    public void showDelete(final int position) {
        final JGDialogToast.Builder builder = new JGDialogToast.Builder(this);
        builder.setMessage("确认删除该地址吗?");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDelete(position);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogDelete = builder.create();
        dialogDelete.show();
    }

    /**
     * Sends only the row id. The local list changes only after the server call succeeds.
     */
    public void onDelete(final int position) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("id",listdata.get(position).getId());

        RetrofitHelper.getInstance().deleteAddress( params, this, new NetCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Deleting the default row reloads the whole list from the server, while any other
                // row is removed locally. For example, deleting position 2 of 3 leaves two rows,
                // and removing the last one shows the empty state.
                if (listdata.get(position).getState() == 1.0d) {
                    getData();
                } else {
                    listdata.remove(position);
                    listAdapter.notifyDataSetChanged();
                    if (listdata.size() == 0) {//删除之后列表为空
                        imgEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // The confirmation dialog is closed here, so it is only closed after a successful
                // delete.
                dialogDelete.cancel();
            }
        });

    }

    public void onAdd() {
        // The current number of addresses goes to the add screen as the size extra.
        startActivityForResult(new Intent(this, NewAddAddressActivity.class).
                putExtra("size", listdata.size()), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use request code 100, and the code is not checked, so any RESULT_OK
        // reloads the list.
        if (resultCode == RESULT_OK) {
            getData();
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as the toolbar back button, with no data attached.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
