/*
 * Reuses the parent's form, validation and request map. initView is replaced so no existing
 * address is loaded, and save sends the map without an id to the add endpoint.
 */
package com.zallalin.slimming.fans.address;

import com.zallalin.slimming.bean.AddAddressData;
import com.zallalin.slimming.network.NetCallback;
import com.zallalin.slimming.network.RetrofitHelper;

import java.util.HashMap;

/**
 * 新增收货地址：extra "size" 为已有地址数，没有地址时默认勾选设为默认
 */
public class NewAddAddressActivity extends EditAddressActivity {

    @Override
    protected void initView() {
        setNavTitleText("新增收货地址");
        // For example, size 0 pre-checks the box, while size 3 leaves it unchecked.
        cbDefault.setChecked(getIntent().getIntExtra("size", 0) == 0);
    }

    @Override
    protected void save(HashMap<String, Object> params) {
        RetrofitHelper.getInstance().addUserAddress(params, this, new NetCallback<AddAddressData>() {
            @Override
            public void onSuccess(AddAddressData result) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
