/*
 * Shows a full-screen, bottom-anchored panel listing the foods or exercises picked so far, with a
 * header icon, an item-count badge and the summed energy. The host passes the list, a type
 * ("record_food" or "record_sport") and a title through setData. Every redraw goes through
 * setNewData, which reads those three fields. Tapping a row's edit control opens
 * UpdateFoodExerciseDialog, and its delete control removes the item; both report back to the
 * hosting RecordFoodExerciseActivity.
 */
package com.zallalin.slimming.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallalin.slimming.R;
import com.zallalin.slimming.bean.SelectBean;
import com.zallalin.slimming.record.RecordFoodExerciseActivity;
import com.zallalin.slimming.record.adapter.SelectDialogAdapter;
import com.zallalin.slimming.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectFoodExerciseDialog extends Dialog {
    Context context;
    View view;
    RecyclerView animView;
    View dismissView;
    private SelectDialogAdapter selectDialogAdapter;
    private ImageView iv_img;
    private TextView tv_type;
    private LinearLayout ll_open;
    private TextView tv_complete;
    private TextView tv_num;
    /**
     * Starts empty so setNewData can run before setData. After setData it is the caller's own list
     * object, so a delete here also shortens the caller's list.
     */
    private List<SelectBean> selectBeans = new ArrayList<>();
    private String type;
    private String typeName;
    /**
     * Callback for the complete button. It is fired only from there, not when the dialog is closed
     * through dismissView or ll_open.
     */
    public interface onComplete{
        void OnClickListSuccess();
    }

    public onComplete onComplete;

    public void setOnComplete(SelectFoodExerciseDialog.onComplete onComplete) {
        this.onComplete = onComplete;
    }

    public SelectFoodExerciseDialog(Context context) {
        super(context);
        this.context = context;
        // findView must run first, because it inflates the layout and sets every view field that
        // setRecycler and setonClickList use.
        findView();
        setRecycler();

        setonClickList();
        setConfig();
    }

    private void setRecycler() {
        animView.setLayoutManager(new LinearLayoutManager(context));
        selectDialogAdapter = new SelectDialogAdapter();
        animView.setAdapter(selectDialogAdapter);

        selectDialogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_compile:
                        UpdateFoodExerciseDialog updateFoodExerciseDialog = new UpdateFoodExerciseDialog(context);
                        updateFoodExerciseDialog.show();
                        // Food mode is passed as true only for the "record_food" type, so the edit
                        // dialog treats every other type as exercise.
                        updateFoodExerciseDialog.setItemData((SelectBean) adapter.getData().get(position),
                                "record_food".equals(type), false);
                        updateFoodExerciseDialog.setClickSure(new UpdateFoodExerciseDialog.IClickSure() {
                            @Override
                            public void onClickSureListener(SelectBean selectBean) {
                                // The dialog must be built with a RecordFoodExerciseActivity as
                                // its context, or this cast and the one in the delete case throw
                                // ClassCastException. A confirmed edit is handed to the activity's
                                // addItem.
                                RecordFoodExerciseActivity activity= (RecordFoodExerciseActivity) context;
                                activity.addItem(selectBean);
                            }
                        });
                        // Redraws the list, badge and total whenever the edit dialog closes,
                        // whether or not it was confirmed.
                        updateFoodExerciseDialog.setOnDismissListener(dialog -> {
                            setNewData();
                        });
                        break;
                    case R.id.tv_delete:
                        // Removes the item from the shared list, reports the shortened list to the
                        // activity, then redraws. For example, deleting row 1 of three leaves two
                        // rows and the badge shows 2.
                        selectBeans.remove(position);
                        RecordFoodExerciseActivity activity= (RecordFoodExerciseActivity) context;
                        activity.dialogReturnData(selectBeans);
                        setNewData();
                        break;
                }
            }
        });

    }

    /**
     * Nothing is drawn until this is called: while type is null, setNewData leaves the header
     * alone. typeName is used only as the food title.
     */
    public void setData(List<SelectBean> selectBeans, String type,String typeName) {
        this.selectBeans = selectBeans;
        this.type = type;
        this.typeName = typeName;
        setNewData();

    }

    /**
     * The adapter always gets the list, but the icon, badge and title change only for
     * "record_food" or "record_sport"; any other type leaves them as they were. An empty list
     * switches to the empty icon and hides the badge.
     */
    private void setNewData() {
        selectDialogAdapter.setNewData(selectBeans);
        selectDialogAdapter.setFood("record_food".equals(type));
        if ("record_food".equals(type)) {
            if (selectBeans.size() > 0) {
                iv_img.setImageResource(R.mipmap.draw_icon_food);
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(String.valueOf(selectBeans.size()));
            } else {
                iv_img.setImageResource(R.mipmap.draw_icon_empty_food);
                tv_num.setVisibility(View.GONE);
            }
            getEnergyCount(true);
        } else if ("record_sport".equals(type)) {
            if (selectBeans.size() > 0) {
                iv_img.setImageResource(R.mipmap.ic_record_sport_bottom);
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(String.valueOf(selectBeans.size()));
            } else {
                iv_img.setImageResource(R.mipmap.draw_icon_empty_exercise);
                tv_num.setVisibility(View.GONE);
            }
            getEnergyCount(false);
        }
    }

    /**
     * Sums getSelectHeatCount over the list and skips null entries, so an empty list gives 0. For
     * example, items of 120 and 80.5 give 200.5 before NumberUtils.getHandleNumber formats it.
     * Food titles use typeName and exercise titles the fixed 运动 label, each followed by the total
     * in 千卡.
     */
    private void getEnergyCount(boolean isFood) {
        float energyCount = 0f;
        for (int i = 0; i < selectBeans.size(); i++) {
            SelectBean selectBean = selectBeans.get(i);
            if (selectBean != null) {
                energyCount = energyCount + selectBean.getSelectHeatCount();
            }
        }
        String strEnergyCount = NumberUtils.getHandleNumber(energyCount);
        tv_type.setText(isFood ? typeName + "("+strEnergyCount+"千卡)": "运动("+strEnergyCount+"千卡)");
    }


    /**
     * The dismissView and the ll_open header only close the dialog. The complete button notifies
     * onComplete first and then closes it.
     */
    private void setonClickList() {
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onComplete!=null){
                    onComplete.OnClickListSuccess();
                }
                dismiss();
            }
        });
    }

    //在第一次加载的时候调用
    private void findView() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_select_food_exercise, null);
        animView = view.findViewById(R.id.v_anim);

        setContentView(view);
        dismissView = view.findViewById(R.id.v_dimiss);

        iv_img = view.findViewById(R.id.iv_img);
        tv_type = view.findViewById(R.id.tv_type);
        ll_open = view.findViewById(R.id.ll_open);
        tv_complete = view.findViewById(R.id.tv_complete);
        tv_num = view.findViewById(R.id.tv_num);

    }

    /**
     * Clears the decor padding and background and stretches the window over the whole screen,
     * pinned to the bottom. The inflated layout, including dismissView, therefore draws everything
     * the user sees.
     */
    private void setConfig() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }
}
