/*
 * Screen with two rows, one per garment type, each with a check mark. It marks the type passed in.
 * A tap on either row marks that row, broadcasts the choice on RxBus, returns it to the caller as
 * the activity result, and closes. The top bar's back action closes without setting a result, so
 * the caller gets Android's default canceled result.
 */
package com.quarotec.magnetictherapy.ui.me.switchType;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.bus.SwitchTypeBus;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.utils.RxBus;

/**
 * Chooses the garment type: 1 bra, 2 underpants. Opens with the current type (extra
 * "switch_type_choosed"); a choice returns 222 with "switch_type_result_key" and posts SwitchTypeBus.
 */
public class SwitchTypeActivity extends BaseActivity {

    /**
     * A custom result code rather than RESULT_OK, so a caller must compare against this value
     * before reading the chosen type.
     */
    public static final int RESULT_SWITCH_TYPE = 222;

    private View mCheckBra;
    private View mCheckUnderpants;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_type);
        TopContainerLayout topLayout = findViewById(R.id.toplayout);
        topLayout.setOnTopBackCLickListen(new TopContainerLayout.OnTopBackClickListen() {
            @Override
            public void onTopBackClick() {
                finish();
            }
        });
        mCheckBra = findViewById(R.id.tv_switch_type_bra_check);
        mCheckUnderpants = findViewById(R.id.tv_switch_type_underpants_check);
        // With no extra, bra is marked; an unknown value marks neither row, because showChecked
        // shows a mark only on an exact match.
        showChecked(getIntent().getIntExtra("switch_type_choosed", Constants.SWITCH_TYPE_BRA));

        findViewById(R.id.rl_switch_type_bra).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(Constants.SWITCH_TYPE_BRA);
            }
        });
        findViewById(R.id.rl_switch_type_underpants).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(Constants.SWITCH_TYPE_UNDERPANTS);
            }
        });
    }

    private void showChecked(int type) {
        mCheckBra.setVisibility(type == Constants.SWITCH_TYPE_BRA ? View.VISIBLE : View.INVISIBLE);
        mCheckUnderpants.setVisibility(type == Constants.SWITCH_TYPE_UNDERPANTS ? View.VISIBLE : View.INVISIBLE);
    }

    private void choose(int type) {
        showChecked(type);
        // The bus post reaches every current subscriber to SwitchTypeBus, while the result below
        // reaches only the starting activity; both carry the same type.
        RxBus.getInstance().post(new SwitchTypeBus(type));
        setResult(RESULT_SWITCH_TYPE, new Intent().putExtra("switch_type_result_key", type));
        finish();
    }
}
