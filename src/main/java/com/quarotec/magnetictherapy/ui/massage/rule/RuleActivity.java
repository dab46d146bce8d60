/*
 * Shows the user's therapy rules in a list and lets them switch, delete or add rules. onStart
 * fetches the rules from the server, moves the system rule to the top, hands the list to the
 * adapter and resets the top bar to browse mode. Edit mode, entered from the top bar, marks every
 * row for deletion, keeps removed rows in mDeleteBeans and sends them to the server on save or
 * puts them back on cancel. A switch tap sends the toggled flag to the server, but switching off
 * an enabled system rule needs a confirmation dialog first.
 */
package com.quarotec.magnetictherapy.ui.massage.rule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.bean.BaseHttpBean;
import com.quarotec.magnetictherapy.bean.HealthyRuleBean;
import com.quarotec.magnetictherapy.bean.SwitchUserRuleBody;
import com.quarotec.magnetictherapy.customView.SwitchView;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 规则设置页面
 */
public class RuleActivity extends BaseActivity {

    public static final String IS_ADD_RULE = "IS_ADD_RULE";//是否添加规则
    /**
     * Intent extra names read by PhysiologicalPeriodActivity when a row is opened for editing.
     */
    public static final String SYSTEM_ITEM = "SYSTEM_ITEM";//是否系统规则
    public static final String HealthyRuleBeans = "HealthyRuleBean";//规则内容
    @BindView(R.id.QMUIAppBarLayout)
    QMUITopBar mQMUIAppBarLayout;
    @BindView(R.id.recycler_rule)
    RecyclerView mRecyclerRule;

    /**
     * Rows taken out of the list in edit mode and not yet sent to the server; cleared each time
     * edit mode starts.
     */
    private List<HealthyRuleBean.DataBean.UserRuleListBean> mDeleteBeans = new ArrayList<>();
    BaseQuickAdapter adapter;

    /**
     * Filled from resources in initRecycler and indexed by the row binder; shockModes is used for
     * device 1, shockModesMan for any other device.
     */
    private String[] shockModes;
    private String[] shockModesMan;
    private String[] weeks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTopBar();

        initRecycler();
    }

    /**
     * Runs on every return to the page, for example after PhysiologicalPeriodActivity closes, so
     * the list is fetched again and any unfinished edit mode is dropped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        userRuleList();

        // This is also the first call that attaches the footer, because the call from initTopBar
        // runs before initRecycler has created the adapter and footer.
        switchEditRule(false);
    }

    private void initRecycler() {
        shockModes = getResources().getStringArray(R.array.shockModes);
        shockModesMan = getResources().getStringArray(R.array.shockModes_man);
        weeks = getResources().getStringArray(R.array.weeks);

        mRecyclerRule.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<HealthyRuleBean.DataBean.UserRuleListBean, BaseViewHolder>(R.layout.item_rule) {
            @Override
            protected void convert(BaseViewHolder helper, HealthyRuleBean.DataBean.UserRuleListBean item) {
                // System rules (systemSet 1) show fixed text and hide temperature and duration.
                // Shake modes start at 1: mode 1 takes index 0, and with an n-entry array mode n+1
                // wraps back to index 0. Duration uses integer division, so 150 shows as 2分钟. The
                // delete icon appears only on non-system rows in delete mode, where the switch is
                // hidden; the last call leaves tv_deviceTemp visible.
                helper.setText(R.id.tv_time, item.getCronTime())
                        .setText(R.id.tv_deviceName, item.getDevice() == 1 ? R.string.women_s_lingerie : R.string.Men_s_underpants)
                        .setText(R.id.tv_week, item.getSystemSet() == 1 ? "生理期内" : week(weeks, item.getRepeatTime()))
                        .setText(R.id.tv_devicePower, item.getSystemSet() == 1 ? "智能理疗模式" :
                                (item.getDevice() == 1 ? shockModes[(item.getShakeMode() - 1) % shockModes.length] : shockModesMan[(item.getShakeMode() - 1) % shockModesMan.length]))
                        .setText(R.id.tv_deviceTemp, item.getSystemSet() == 1 ? "" : item.getTemperature() + "℃")
                        .setText(R.id.tv_deviceDuration, item.getSystemSet() == 1 ? "" : item.getWorkDuration() / 60 + "分钟")
                        .setVisible(R.id.tv_mark, item.getSystemSet() == 1)

                        .setVisible(R.id.iv_delete, item.getSystemSet() == 0 && item.isDelete())
                        .addOnClickListener(R.id.iv_delete)

                        .addOnClickListener(R.id.switchView)
                        .setVisible(R.id.switchView, !item.isDelete())

                        .setGone(R.id.tv_deviceTemp, false);

                // The switch is set from the bean on every bind, so redrawing a row always brings
                // it back to the stored flag.
                SwitchView view = helper.getView(R.id.switchView);
                view.setOpened(item.getEnableFlag() == 1);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows open the editor only while the title is the edit-mode title, passing the
                // bean and whether it is the system rule.
                if ("删除规则".equals(mQMUIAppBarLayout.getTitle().toString())) {
                    HealthyRuleBean.DataBean.UserRuleListBean bean = (HealthyRuleBean.DataBean.UserRuleListBean) adapter.getItem(position);
                    Intent intent = new Intent(RuleActivity.this, PhysiologicalPeriodActivity.class);
                    intent.putExtra(SYSTEM_ITEM, bean.getSystemSet() == 1);
                    intent.putExtra(HealthyRuleBeans, bean);
                    RuleActivity.this.startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HealthyRuleBean.DataBean.UserRuleListBean bean = (HealthyRuleBean.DataBean.UserRuleListBean) adapter.getItem(position);
                // Removal is only local until save; system rules can't be removed.
                if (view.getId() == R.id.iv_delete) {
                    if (bean.getSystemSet() != 1) {
                        adapter.remove(position);
                        mDeleteBeans.add(bean);
                    }
                } else if (view.getId() == R.id.switchView) {
                    // Only switching off an enabled system rule asks first; every other tap sends
                    // the toggle at once.
                    if (bean.getEnableFlag() == 1 && bean.getSystemSet() == 1) {
                        showSwitchDialog(position);
                    } else {
                        enableOrDisable(position);
                    }
                }
            }
        });

        // The footer row opens PhysiologicalPeriodActivity with no extras, so it creates a new
        // rule.
        footer = View.inflate(this, R.layout.item_rule_footer, null);
        footer.findViewById(R.id.layout_addRule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RuleActivity.this, PhysiologicalPeriodActivity.class);
                RuleActivity.this.startActivity(intent);
            }
        });
        mRecyclerRule.setAdapter(adapter);
    }

    private void initTopBar() {
        switchEditRule(false);
    }

    private View footer;

    /**
     * Rebuilds the top bar for the chosen mode and sets every row's delete flag to match, then
     * redraws the list. The adapter and footer checks allow this to run before initRecycler.
     */
    private void switchEditRule(boolean isEdit) {
        mQMUIAppBarLayout.removeAllLeftViews();
        mQMUIAppBarLayout.removeAllRightViews();
        if (isEdit) {
            // Starting an edit session forgets rows left over from an earlier one.
            mDeleteBeans.clear();
            mQMUIAppBarLayout.setTitle("删除规则");
            if (adapter != null) {
                List<HealthyRuleBean.DataBean.UserRuleListBean> data = adapter.getData();
                for (HealthyRuleBean.DataBean.UserRuleListBean bean : data) {
                    bean.setDelete(true);
                }
                adapter.setNewData(data);
            }

            mQMUIAppBarLayout.addLeftTextButton("取消", R.id.left_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchEditRule(false);
                    // Cancel resets the flags of the removed rows and appends them to the end of
                    // the list, so their earlier positions are not kept.
                    for (HealthyRuleBean.DataBean.UserRuleListBean bean : mDeleteBeans) {
                        bean.setDelete(false);
                    }
                    adapter.addData(mDeleteBeans);
                }
            });
            mQMUIAppBarLayout.addRightTextButton("保存", R.id.qmui_dialog_edit_input).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeUserRuleList();
                }
            });
            // The add-rule footer is hidden while deleting.
            if (adapter != null && footer != null) {
                adapter.removeAllFooterView();
            }
        } else {
            mQMUIAppBarLayout.setTitle("规则列表");
            if (adapter != null) {
                List<HealthyRuleBean.DataBean.UserRuleListBean> data = adapter.getData();
                for (HealthyRuleBean.DataBean.UserRuleListBean bean : data) {
                    bean.setDelete(false);
                }
                adapter.setNewData(data);
            }
            mQMUIAppBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RuleActivity.this.finish();
                }
            });
            mQMUIAppBarLayout.addRightTextButton("编辑", R.id.qmui_dialog_edit_input).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchEditRule(true);
                }
            });
            if (adapter != null && footer != null) {
                // Removing first keeps the footer from being added twice when browse mode is set
                // again.
                adapter.removeAllFooterView();
                adapter.addFooterView(footer);
            }
        }
    }

    /**
     * 获取规则列表
     */
    private void userRuleList() {
        HttpUtil.getInstance().userRuleList(this, lifecycleSubject, new Observer<HealthyRuleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HealthyRuleBean healthyRuleBean) {
                Log.e("onNext", healthyRuleBean.getMessage());
                // A code of "0" means success. If the server reports no cycle set and the profile
                // sex is female, the user is first asked to set it.
                if ("0".equals(healthyRuleBean.getCode())) {
                    if (!healthyRuleBean.getData().isHasSet() && App.sProfileBean != null && "女".equals(App.sProfileBean.getSex())) {
                        showCheck();
                    }
                    // Finds the last system rule; the swap moves it to position 0. With no system
                    // rule the index stays 0 and the swap does nothing. Example: system rule at 3
                    // in a list of 5 swaps items 0 and 3.
                    int index = 0;
                    List<HealthyRuleBean.DataBean.UserRuleListBean> data = healthyRuleBean.getData().getUserRuleList();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getSystemSet() == 1) {
                            index = i;
                        }
                    }
                    // 系统规则置顶
                    if (!data.isEmpty()) {
                        Collections.swap(data, 0, index);
                    }
                    adapter.setNewData(healthyRuleBean.getData().getUserRuleList());
                } else {
                    CustomToast.INSTANCE.showToast(mContext, healthyRuleBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.toString());
                CustomToast.INSTANCE.showToast(mContext, "连接网络失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 删除规则列表
     */
    private void removeUserRuleList() {
        // With nothing removed, save just leaves edit mode and sends no request.
        if (mDeleteBeans.size() == 0) {
            switchEditRule(false);
            return;
        }
        HttpUtil.getInstance().removeUserRule(mDeleteBeans, lifecycleSubject, new Observer<BaseHttpBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseHttpBean baseHttpBean) {
                Log.e("onNext", baseHttpBean.getMessage());
                // On success edit mode ends; on failure the page stays in edit mode with the rows
                // still removed, so save can be pressed again.
                if ("0".equals(baseHttpBean.getCode())) {
                    switchEditRule(false);
                    baseHttpBean.setMessage("操作成功");
                } else {
                    baseHttpBean.setMessage("操作失败");
                }
                CustomToast.INSTANCE.showToast(mContext, baseHttpBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                CustomToast.INSTANCE.showToast(mContext, "操作失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 启用、停用规则
     */
    private void enableOrDisable(int position) {
        HealthyRuleBean.DataBean.UserRuleListBean item = (HealthyRuleBean.DataBean.UserRuleListBean) adapter.getItem(position);
        final SwitchUserRuleBody body = new SwitchUserRuleBody();
        body.setGid(item.getGid());
        // Flips between 0 and 1: 1 gives 0 and 0 gives 1. The bean is changed only on success; the
        // row is redrawn either way, so the switch shows the server's value.
        body.setEnableFlag((item.getEnableFlag() + 1) % 2);

        HttpUtil.getInstance().enableOrDisable(body, lifecycleSubject, new Observer<BaseHttpBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseHttpBean baseHttpBean) {
                Log.e("onNext", baseHttpBean.getMessage());
                if ("0".equals(baseHttpBean.getCode())) {
                    item.setEnableFlag(body.getEnableFlag());
                    adapter.setData(position, item);
                    baseHttpBean.setMessage("操作成功");
                } else {
                    adapter.setData(position, item);
                    baseHttpBean.setMessage("操作失败");
                }
                Toast.makeText(mContext.getApplicationContext(), baseHttpBean.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                adapter.setData(position, item);
                Toast.makeText(mContext.getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Builds the repeat-days label from day values, each taken modulo the array length as an
     * index. Null or empty gives "周一", exactly 7 entries give "每天", and otherwise the names are
     * joined with "、", e.g. [1, 3] gives weeks[1] + "、" + weeks[3].
     */
    public static String week(String[] weeks, List<Integer> repeatTime) {
        if (repeatTime == null || repeatTime.size() == 0) {
            return "周一";
        }
        if (repeatTime.size() == 7) {
            return "每天";
        }

        String name = "";
        for (int i = 0; i < repeatTime.size(); i++) {
            if ("".equals(name)) {
                name = weeks[repeatTime.get(i) % weeks.length];
            } else {
                name = name + "、" + weeks[repeatTime.get(i) % weeks.length];
            }
        }
        return name;
    }

    /**
     * Asks before switching off the system rule; the dialog can't be closed without picking a
     * button.
     */
    private void showSwitchDialog(final int position) {
        View contentView = View.inflate(mContext, R.layout.dialog_layout_choose, null);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(contentView).setCancelable(false).show();
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel redraws the row so the switch goes back to the bean's unchanged flag.
                adapter.notifyItemChanged(position);
                return;
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("关闭后您的生理期内将不会自动进行理疗\n确定要关闭吗？");
        TextView ok = contentView.findViewById(R.id.tv_ok);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                enableOrDisable(position);
                return;
            }
        });


    }


    /**
     * Shown when no cycle is set. Both buttons leave the page; "去设置" first posts the
     * "settingPhysiologicalPeriod" event on RxBus.
     */
    private void showCheck() {
        View contentView = View.inflate(mContext, R.layout.dialog_layout_choose, null);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(contentView).setCancelable(false).show();
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RuleActivity.this.onBackPressed();
                return;
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("请先去设置您的生理周期^_^");
        TextView ok = contentView.findViewById(R.id.tv_ok);
        ok.setText("去设置");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RxBus.getInstance().post("settingPhysiologicalPeriod");
                RuleActivity.this.onBackPressed();
                return;
            }
        });


    }
}
