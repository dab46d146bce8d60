/*
 * Slider dialog that edits one setting of a schedule rule. setType picks the row of RANGES to use
 * and the rule to read from. onCreateView maps the rule's current value onto slider steps, and OK
 * passes the chosen value and the rule's device to the listener. setType must be called before the
 * dialog is shown. After recreation the type and rule come back from saved state, but the listener
 * does not.
 */
package com.quarotec.magnetictherapy.customView.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.bean.HealthyRuleBean;

/**
 * Bottom sheet with a slider for one number of a rule: type 0 temperature 30..45 ℃, type 1 work
 * duration 5..30 minutes in steps of 5, type 2 shake grade 1..7. OK reports the value.
 */
public class ProgressDialogFragment extends DialogFragment {

    public interface ProgressChangedListener {
        void progressChange(int type, int progress, String device_type);
    }

    /**
     * Each row is {minimum, maximum, step} and is indexed by type.
     */
    private static final int[][] RANGES = {{30, 45, 1}, {5, 30, 5}, {1, 7, 1}};
    private static final String[] TITLES = {"发热温度", "工作时长", "震动档位"};
    private static final String[] UNITS = {"℃", "分钟", ""};

    private int type;
    private HealthyRuleBean.DataBean.UserRuleListBean bean;
    private ProgressChangedListener mListener;
    private SeekBar mSeekBar;
    private TextView mTvValue;

    public static ProgressDialogFragment getInstance() {
        return new ProgressDialogFragment();
    }

    public void setType(int type, HealthyRuleBean.DataBean.UserRuleListBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public void setProgressChangedListener(ProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recreated by the system: no setType call, so type and bean come from the saved state
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            bean = (HealthyRuleBean.DataBean.UserRuleListBean) savedInstanceState.getSerializable("bean");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putSerializable("bean", bean);
    }

    /**
     * Converts a slider position to a value as min + progress × step; for example, type 1 at
     * progress 3 gives 5 + 3·5 = 20 minutes.
     */
    private int value() {
        return RANGES[type][0] + mSeekBar.getProgress() * RANGES[type][2];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress_choose, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(TITLES[type]);
        mTvValue = view.findViewById(R.id.tv_value);
        mSeekBar = view.findViewById(R.id.sb_progress);
        int[] r = RANGES[type];
        // workDuration is divided by 60, so it is stored in seconds and edited in minutes; for
        // example, 900 becomes 15.
        int current = type == 0 ? bean.getTemperature() : type == 1 ? bean.getWorkDuration() / 60 : bean.getShakeGrade();
        // The slider's maximum is the number of steps; for type 1 that is (30 − 5) / 5 = 5, so the
        // slider runs from 0 to 5.
        mSeekBar.setMax((r[1] - r[0]) / r[2]);
        // The current value is clamped into range before it becomes a step, so an out-of-range
        // rule still opens at one end; for example, a temperature of 50 clamps to 45, which is
        // step 15. A value between steps rounds down: 17 minutes gives (17 − 5) / 5 = 2, shown as
        // 15 minutes.
        mSeekBar.setProgress((Math.min(r[1], Math.max(r[0], current)) - r[0]) / r[2]);
        // Set by hand because setProgress ran before the listener was attached, so the listener
        // never saw that change.
        mTvValue.setText(value() + UNITS[type]);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvValue.setText(value() + UNITS[type]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device is sent as text through String.valueOf, whatever its type in the
                // bean.
                if (mListener != null) mListener.progressChange(type, value(), String.valueOf(bean.getDevice()));
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is sized here, in onStart, where the dialog already exists. It spans
        // the full width at the bottom of the screen with a transparent window background.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
