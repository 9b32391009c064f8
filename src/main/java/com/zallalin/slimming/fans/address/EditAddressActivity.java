/*
 * Edit form for a delivery address. onCreate binds the views, then initView loads the stored
 * address and fills the form. Tapping the region opens three chained list dialogs for province,
 * city and district, fed by one address-data request; the final pick writes the combined text
 * back. Saving checks the four required values, builds a request map and hands it to save(), which
 * NewAddAddressActivity overrides to add an address instead of updating one.
 */
package com.zallalin.slimming.fans.address;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brasanix.tools.other.ToolsToast;
import com.zallalin.slimming.R;
import com.zallalin.slimming.base.JGActivityBase;
import com.zallalin.slimming.bean.AddressData;
import com.zallalin.slimming.bean.AddressListData;
import com.zallalin.slimming.bean.JsonBean;
import com.zallalin.slimming.fans.address.intefaces.AddressPickerListener;
import com.zallalin.slimming.network.NetCallback;
import com.zallalin.slimming.network.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑收货地址：extra "id" 为地址 id，保存成功返回 RESULT_OK
 */
public class EditAddressActivity extends JGActivityBase implements AddressPickerListener {
    /**
     * Protected so NewAddAddressActivity reuses the same form fields.
     */
    protected EditText etName, etPhone, etDetails;
    protected TextView tvRegion;
    protected CheckBox cbDefault;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_edit_address);
        setNavBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputFromWindow();
                finish();
            }
        }, R.drawable.back_blak_p);
        setNavTitleText("编辑收货地址");
        // Fields must be bound before initView, which here and in NewAddAddressActivity writes to
        // them.
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        etName = findViewById(R.id.et_address_name);
        etPhone = findViewById(R.id.et_address_phone);
        tvRegion = findViewById(R.id.tv_address_region);
        etDetails = findViewById(R.id.et_address_details);
        cbDefault = findViewById(R.id.cb_address_default);
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
        findViewById(R.id.tv_address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    @Override
    protected void initView() {
        // The id extra defaults to 0 and is sent as text, so id 12 becomes "12"; the form fills
        // only when the request succeeds.
        RetrofitHelper.getInstance().getAddressDetails("" + getIntent().getIntExtra("id", 0), this, new NetCallback<AddressData>() {
            @Override
            public void onSuccess(AddressData result) {
                AddressListData.result address = result.getData();
                etName.setText(address.getMemberName());
                etPhone.setText(address.getMobile());
                tvRegion.setText(address.getAddAll());
                etDetails.setText(address.getAddressInfo());
                // State 1 marks the default address; onSave sends 1 or 2 back from the same
                // checkbox.
                cbDefault.setChecked(address.getState() == 1);
            }
        });
    }

    /**
     * 依次选省、市、区，选完回调 OptionsSelect
     */
    private void showPicker() {
        // Region data is fetched again each time the picker opens.
        RetrofitHelper.getInstance().getAddress(this, new NetCallback<JsonBean>() {
            @Override
            public void onSuccess(final JsonBean result) {
                final List<String> names = new ArrayList<>();
                // Names keep the server's order, so list index i maps back to getData().get(i).
                for (JsonBean.Province p : result.getData()) names.add(p.name);
                // For example, picking index 2, then 0, then 5 ends in OptionsSelect with province
                // 2's name, that province's city 0 name and that city's area 5; dismissing any
                // list ends the chain with no change.
                choose(names, new Chosen() {
                    @Override
                    public void on(int i) {
                        final JsonBean.Province p = result.getData().get(i);
                        final List<String> cities = new ArrayList<>();
                        for (JsonBean.City c : p.city) cities.add(c.name);
                        choose(cities, new Chosen() {
                            @Override
                            public void on(int j) {
                                final JsonBean.City c = p.city.get(j);
                                choose(c.area, new Chosen() {
                                    @Override
                                    public void on(int k) {
                                        OptionsSelect(p.name, c.name, c.area.get(k));
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * One-method callback that lets each list dialog pass the tapped index on to the next level.
     */
    private interface Chosen {
        void on(int which);
    }

    private void choose(List<String> items, final Chosen chosen) {
        new AlertDialog.Builder(this).setItems(items.toArray(new String[0]), (dialog, which) -> chosen.on(which)).show();
    }

    @Override
    public void OptionsSelect(String province, String city, String district) {
        // Parts are joined with no separator, so A, B and C give "ABC"; onSave sends this text as
        // addAll.
        tvRegion.setText(province + city + district);
    }

    /**
     * 收货人、手机号、地区、详细地址都必填，缺一项提示且不提交
     */
    protected void onSave() {
        // The region text is not trimmed, unlike the three typed fields.
        String[] values = {etName.getText().toString().trim(), etPhone.getText().toString().trim(),
                tvRegion.getText().toString(), etDetails.getText().toString().trim()};
        String[] hints = {"请填写收货人", "请填写手机号码", "请选择所在地区", "请填写详细地址"};
        // Values are checked in the order name, phone, region, details; only the first empty one
        // is shown before returning.
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                ToolsToast.mustToast(hints[i]);
                return;
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberName", values[0]);
        params.put("mobile", values[1]);
        params.put("addAll", values[2]);
        params.put("addressInfo", values[3]);
        params.put("state", cbDefault.isChecked() ? 1 : 2);
        save(params);
    }

    protected void save(HashMap<String, Object> params) {
        // Added only here, so the update request carries the address id while the add path's map
        // has none.
        params.put("id", getIntent().getIntExtra("id", 0));
        RetrofitHelper.getInstance().updateAddress(params, this, new NetCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // The caller receives RESULT_OK only after the update request succeeds.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
