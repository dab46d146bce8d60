/*
 * Lets the user create or edit one scheduled therapy rule: a start time chosen on two wheels, plus
 * rows for repeat days, device, vibration mode, work duration and vibration grade. initView takes
 * the rule bean from the intent, or builds one with defaults, and then builds the wheels, top bar
 * and row list from it. Each row opens one of two shared dialogs, whose listeners write the choice
 * back into the same bean and refresh that row's text. Save copies the wheel time into the bean
 * and sends the bean through HttpUtil, closing the screen only when the reply code is "0".
 */
package com.quarotec.magnetictherapy.ui.massage.rule;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.widget.WheelView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.bean.BaseHttpBean;
import com.quarotec.magnetictherapy.bean.HealthyRuleBean;
import com.quarotec.magnetictherapy.customView.dialog.ChooseItemDialogFragment;
import com.quarotec.magnetictherapy.customView.dialog.ProgressDialogFragment;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.JKUtil;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PhysiologicalPeriodActivity extends BaseActivity {

    @BindView(R.id.QMUIAppBarLayout)
    QMUITopBar mQMUIAppBarLayout;
    @BindView(R.id.wheelHour)
    WheelView mWheelHour;
    @BindView(R.id.wheelMin)
    WheelView mWheelMin;
    @BindView(R.id.mQMUIGroupListView)
    QMUIGroupListView mGroupListView;

    /**
     * The rule being edited: every row, both dialog listeners and saveRule read or write this one
     * object, so whatever it holds when Save is tapped is what gets sent.
     */
    private HealthyRuleBean.DataBean.UserRuleListBean bean;
    /**
     * One dialog of each kind serves every row; setType must run before each show so the dialog
     * edits the right field. onCreate swaps in a dialog the system brought back.
     */
    private ChooseItemDialogFragment dialog = ChooseItemDialogFragment.getInstance();
    private ProgressDialogFragment progressDialog = ProgressDialogFragment.getInstance();
    /**
     * The device value the vibration-mode label was last drawn for; the device branch of the
     * chooser listener compares against it to decide whether that label must switch to the other
     * label array.
     */
    private int device = 1;

    //获取-小时
    public static final List<String> hours = new ArrayList<>();
    /**
     * Two-digit labels ("00" to "23" for hours, "00" to "59" for minutes); because they are
     * zero-padded they match the parts of an "HH:mm" time, so initWheel can select them and Save
     * can join them back into one.
     */
    public static final List<String> mins = new ArrayList<>();

    static {
        // Values below 10 get a leading zero, e.g. 7 becomes "07" while 15 stays "15"; the static
        // lists are filled once and shared by every instance.
        for (int i = 0; i < 24; i++)
            hours.add(i < 10 ? "0" + i : i + "");
        for (int i = 0; i < 60; i++)
            mins.add(i < 10 ? "0" + i : i + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog shown when the screen was recreated comes back by itself; the rows and the
        // listeners set below then use that one.
        ChooseItemDialogFragment restoredChoice = (ChooseItemDialogFragment) getSupportFragmentManager().findFragmentByTag("ChooseItemDialogFragment");
        if (restoredChoice != null) dialog = restoredChoice;
        ProgressDialogFragment restoredProgress = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment");
        if (restoredProgress != null) progressDialog = restoredProgress;
        setContentView(R.layout.activity_physiological_period);
        // Binding must follow setContentView, since views are looked up by id in the inflated
        // layout, and initView needs the bound wheels and list.
        ButterKnife.bind(this);

        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Fills bean before anything is drawn; initWheel, initTopBar and initGroupList all read it, so
     * they must run after this block.
     */
    private void initView() {
        bean = (HealthyRuleBean.DataBean.UserRuleListBean) getIntent().getSerializableExtra("HealthyRuleBean");
        if (bean == null) {       //新建规则,使用默认值
            bean = new HealthyRuleBean.DataBean.UserRuleListBean();
            // The current time in the same "HH:mm" shape the wheels use, e.g. "09:05".
            String mHHmm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Calendar.getInstance().getTime());
            bean.setCronTime(mHHmm);

            // Uses the stored "switch_type_choosed" preference, or 1 when nothing has been stored.
            bean.setDevice(PreferenceUtils.getInt(this, "switch_type_choosed", 1));      //默认

            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to 6; a
            // Wednesday gives 3, and the new rule repeats on that day only.
            int mTodayWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            List<Integer> list = Arrays.asList(mTodayWeek);
            bean.setRepeatTime(list);       //默认

            bean.setShakeGrade(1);      //默认
            bean.setShakeMode(1);       //默认
            bean.setSystemSet(0);       //默认
            // Stored in seconds: 900 / 60 shows as 15 minutes in the duration row.
            bean.setWorkDuration(900);       //默认  15分钟
            bean.setTemperature(35);        //默认  35℃
            bean.setVersion(1);
        }

        initWheel();

        initTopBar();

        initGroupList();


        // Taken after the rows exist; the listeners read this field when they run, so they see
        // this starting value.
        device = bean.getDevice();


    }

    /**
     * Builds the rows from bean's current values and wires the row clicks and both dialog
     * listeners, which keep bean and row text in step.
     */
    private void initGroupList() {
        String[] weeks = getResources().getStringArray(R.array.weeks);
        String[] shockModes = getResources().getStringArray(R.array.shockModes);
        String[] shockModes_man = getResources().getStringArray(R.array.shockModes_man);

        QMUICommonListItemView repeatItem = mGroupListView.createItemView("重复");
        QMUICommonListItemView deviceItem = mGroupListView.createItemView("设备");
        QMUICommonListItemView shakeModeItem = mGroupListView.createItemView("震动模式");
        QMUICommonListItemView temperatureItem = mGroupListView.createItemView("发热温度（高配版专享）");
        QMUICommonListItemView workDurationItem = mGroupListView.createItemView("工作时长");
        QMUICommonListItemView shakeGradeItem = mGroupListView.createItemView("震动档位");

        temperatureItem.setEnabled(false);
        temperatureItem.setAlpha(0.3f);
        //若点击查看为系统规则,则不可修改
        if (getIntent().getBooleanExtra("SYSTEM_ITEM", false)) {
            repeatItem.setEnabled(false);
            repeatItem.setAlpha(0.3f);
        }

        repeatItem.setDetailText(RuleActivity.week(weeks, bean.getRepeatTime()));
        deviceItem.setDetailText(getString(bean.getDevice() == 1 ? R.string.women_s_lingerie : R.string.Men_s_underpants));
        if (bean.getDevice() == 1) { //女性内衣
            // Modes are stored from 1, so mode 1 maps to index 0; the modulo wraps larger numbers,
            // e.g. mode 5 with four labels gives index 0, but a mode of 0 would give index -1.
            shakeModeItem.setDetailText(shockModes[(bean.getShakeMode() - 1) % shockModes.length]);
        } else {
            shakeModeItem.setDetailText(shockModes_man[(bean.getShakeMode() - 1) % shockModes_man.length]);
        }
        temperatureItem.setDetailText(bean.getTemperature() + "℃");
        // Integer division gives whole minutes, e.g. 900 seconds shows "15分钟" and 90 seconds shows
        // "1分钟".
        workDurationItem.setDetailText(bean.getWorkDuration() / 60 + "分钟");
        shakeGradeItem.setDetailText(bean.getShakeGrade() + "");

        // false keeps the detail text in the unedited colour; the listeners pass true once a value
        // changes.
        setItemView(repeatItem, false);
        setItemView(deviceItem, false);
        setItemView(shakeModeItem, false);
        setItemView(temperatureItem, false);
        setItemView(workDurationItem, false);
        setItemView(shakeGradeItem, false);

        QMUIGroupListView.Section section = QMUIGroupListView.newSection(mContext);
        section.addItemView(repeatItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is set before the fast-click check, so a click that
                // JKUtil.isFastClick(500) rejects still sets the type but opens nothing; the tag
                // matches the one onCreate looks up.
                dialog.setType(0, bean);
                if (!JKUtil.isFastClick(500))
                    dialog.show(getSupportFragmentManager(), "ChooseItemDialogFragment");
            }
        }).addItemView(deviceItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setType(1, bean);
                if (!JKUtil.isFastClick(500))
                    dialog.show(getSupportFragmentManager(), "ChooseItemDialogFragment");
            }
        }).addItemView(shakeModeItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {      //震动模式
                // Type 2 for device 1 and 3 otherwise; the listener reuses that type to pick which
                // label array names the chosen mode.
                dialog.setType(bean.getDevice() == 1 ? 2 : 3, bean);
                if (!JKUtil.isFastClick(500))
                    dialog.show(getSupportFragmentManager(), "ChooseItemDialogFragment");
            }
        }).addItemView(workDurationItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //工作时长
                // Type 1 here and type 2 for the grade row below match the cases in the progress
                // listener.
                progressDialog.setType(1, bean);
                if (!JKUtil.isFastClick(500))
                    progressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
            }
        }).addItemView(shakeGradeItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //震动档位
                progressDialog.setType(2, bean);
                if (!JKUtil.isFastClick(500))
                    progressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
            }
        }).setUseTitleViewForSectionSpace(false).addTo(mGroupListView);


        // The type passed back selects which field to update; the single-value cases read
        // list.get(0), so they need at least one entry.
        dialog.setDialogItemClickListener(new ChooseItemDialogFragment.DialogItemClickListener() {
            @Override
            public void itemClick(int type, List<Integer> list) {
                switch (type) {
                    case 0:  //重复
                        bean.setRepeatTime(list);
                        repeatItem.setDetailText(RuleActivity.week(weeks, bean.getRepeatTime()));
                        setItemView(repeatItem, true);
                        break;
                    case 1:   //设备

                        bean.setDevice(list.get(0));
                        deviceItem.setDetailText(bean.getDevice() == 1 ? "旋磁内衣" : "旋磁内裤");
                        setItemView(deviceItem, true);

                        // Only a change of device redraws the mode label, and it reuses the same
                        // stored mode number with the other array, e.g. mode 3 on device 1 becomes
                        // shockModes_man[2] after a switch; the mode value itself is left as it
                        // was.
                        if (device != bean.getDevice()) {
                            if (bean.getDevice() == 1) { //女性内衣
                                shakeModeItem.setDetailText(shockModes[(bean.getShakeMode() - 1) % shockModes.length]);
                            } else {
                                shakeModeItem.setDetailText(shockModes_man[(bean.getShakeMode() - 1) % shockModes_man.length]);
                            }
                            device = bean.getDevice();
                        }

                        break;
                    // Both mode types share one branch and differ only in which label array names
                    // the chosen mode.
                    case 3:   //男性
                    case 2:   //女性

                        bean.setShakeMode(list.get(0));
                        if (type == 2) {
                            shakeModeItem.setDetailText(shockModes[(bean.getShakeMode() - 1) % shockModes.length]);

                        } else {
                            shakeModeItem.setDetailText(shockModes_man[(bean.getShakeMode() - 1) % shockModes_man.length]);
                        }
                        setItemView(shakeModeItem, true);
                        break;
                }


            }
        });

        //进度改变监听
        progressDialog.setProgressChangedListener(new ProgressDialogFragment.ProgressChangedListener() {
            @Override
            public void progressChange(int type, int progress, String device_type) {
                switch (type) {
                    case 0:     //加热温度
                        bean.setTemperature(progress);
                        temperatureItem.setDetailText(progress + "℃");
                        setItemView(temperatureItem, true);
                        break;
                    case 1:     //工作时长
                        // The dialog reports minutes and bean stores seconds, e.g. 20 becomes
                        // 1200, which initGroupList divides back by 60.
                        bean.setWorkDuration(progress * 60);
                        workDurationItem.setDetailText(progress + "分钟");
                        setItemView(workDurationItem, true);
                        break;
                    case 2:     //震动档位
                        bean.setShakeGrade(progress);
                        shakeGradeItem.setDetailText(progress + "");
                        setItemView(shakeGradeItem, true);
                        break;
                }
            }
        });
    }

    /**
     * Restyles the title on every call; the detail colour flags a row as edited (colorFontNotice)
     * or still at its loaded value (bg).
     */
    private void setItemView(QMUICommonListItemView item, boolean edited) {
        item.getTextView().setTextColor(getResources().getColor(R.color.colorFontMain));
        item.getTextView().setTextSize(15);
        item.getTextView().getPaint().setFakeBoldText(true);
        item.getDetailTextView().setTextColor(getResources().getColor(!edited ? R.color.bg:R.color.colorFontNotice));
    }

    private void initTopBar() {
        mQMUIAppBarLayout.setTitle("生理期智能理疗");
        mQMUIAppBarLayout.addLeftTextButton("取消", R.id.left_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mQMUIAppBarLayout.addRightTextButton("保存", R.id.tv_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the two selected labels, e.g. "08" and "30" into "08:30", the same shape
                // initWheel splits; Cancel never writes the wheels back, so the edited bean is not
                // sent.
                bean.setCronTime(mWheelHour.getSelectedItem() + ":" + mWheelMin.getSelectedItem());
                saveRule();
            }
        });
    }


    private void initWheel() {
        mWheelHour.setTextSize(24);
        mWheelHour.setTextColor(getResources().getColor(R.color.colorFontNotice), getResources().getColor(R.color.colorMainRed));
        mWheelHour.setItems(hours);
        // The bean's cron time must contain ":" with hour before minute, otherwise index 1 below
        // is out of range.
        mWheelHour.setSelectedItem(bean.getCronTime().split(":")[0]);

        mWheelMin.setTextSize(24);
        mWheelMin.setTextColor(getResources().getColor(R.color.colorFontNotice), getResources().getColor(R.color.colorMainRed));
        mWheelMin.setItems(mins);
        mWheelMin.setSelectedItem(bean.getCronTime().split(":")[1]);

    }


    /**
     * Sends the whole bean; a reply code of "0" shows a toast and leaves the screen, while any
     * other code or a network error keeps the user here to retry.
     */
    private void saveRule() {
        HttpUtil.getInstance().setScheduleTask(mContext, lifecycleSubject, bean, new Observer<BaseHttpBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseHttpBean baseHttpBean) {
                if ("0".equals(baseHttpBean.getCode())) {
                    Toast.makeText(mContext.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    // Any message from the reply is replaced by this fixed text before it is
                    // shown.
                    baseHttpBean.setMessage("操作失败");
                    Toast.makeText(mContext.getApplicationContext(), baseHttpBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.toString());
                Toast.makeText(mContext.getApplicationContext(), "网络连接异常，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
