/*
 * Shows the drawing surface for gesture control and throttles touch positions before they reach
 * the presenter. onCreateView builds the presenter and model, adds a DrawView to the frame and
 * starts a 200 ms repeating timer. Each tick sets isGetValue, and the DrawView listener forwards
 * at most one position per tick to onFingerMove, then clears the flag. onHiddenChanged restarts or
 * stops the timer and tells the presenter the page gained or lost focus. onDestroyView stops the
 * timer and onDestroy destroys the presenter.
 */
package com.quarotec.magnetictherapy.ui.interaction;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pacific.timer.Rx2Timer;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseFragment;
import com.quarotec.magnetictherapy.customView.widgets.DrawView;
import com.quarotec.magnetictherapy.databinding.FragmentInteractionBinding;
import com.quarotec.magnetictherapy.utils.Logger;

import java.util.concurrent.TimeUnit;

public class InteractionFragment extends BaseFragment implements InteractionContract.View {

    private FragmentInteractionBinding mBinding;
    private InteractionContract.Presenter mPresenter;
    private InteractionModel mModel;

    private DrawView mDrawView;


    private Rx2Timer mRx2Timer;
    /**
     * Set on each timer tick and cleared after one position is forwarded; with a 200 ms period, at
     * most about five positions per second reach the presenter.
     */
    private boolean isGetValue;

    DrawView.OnValueChangeListener onValueChangeListener = new DrawView.OnValueChangeListener() {

        @Override
        public void onValueChange(float indexX, float indexY) {

            Logger.d("onValueChange", "onValueChange  indexX = " + indexX + " ; indexY = " + indexY);

            // Positions arriving between ticks are only logged; for example, ten moves within one
            // 200 ms period give a single onFingerMove call.
            if (isGetValue) {
                mPresenter.onFingerMove(indexX, indexY);
                isGetValue = false;
            }
        }
    };


    @Override
    public void onFocusChange() {

    }

    @Override
    public void onFocused() {

    }

    int filterCount = 0;
    /**
     * Returns true on every fourth call: counts 4, 8 and 12 return true, and all others return
     * false. The count carries over for the fragment's whole life.
     */
    private boolean filterValue() {

        filterCount++;

        if (filterCount % 4 == 0) {
            return true;
        }

        return false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_interaction, container, false);
        mBinding = FragmentInteractionBinding.bind(view);
        initDataBinding();

        // The DrawView is created in code rather than inflated, and a fresh one is added to the
        // frame each time the view is built.
        mDrawView = new DrawView(getContext());
        //添加view
        mBinding.frameLayoutBrasInteractive.addView(mDrawView);

        mDrawView.setOnValueChangeListener(onValueChangeListener);

        initTimer();

        return view;
    }


    private void initTimer() {

        // Ticks every 200 ms with a count limit of Integer.MAX_VALUE, so in practice it runs until
        // stopTimer is called.
        mRx2Timer = Rx2Timer.builder()
                .period(200)
                .unit(TimeUnit.MILLISECONDS)
                .take(Integer.MAX_VALUE)
                .onCount(new Rx2Timer.OnCount() {
                    @Override
                    public void onCount(Long count) {
                        isGetValue = true;
                    }
                })
                .build();


        mRx2Timer.start();
    }

    private void stopTimer() {

        if (mRx2Timer == null) {
            return;
        }

        mRx2Timer.stop();
        // Clearing the field makes a second stopTimer call a no-op.
        mRx2Timer = null;
    }

    private void initDataBinding() {

        // The presenter's constructor calls setPresenter back on this fragment, so mPresenter ends
        // up holding the same object from both assignments.
        mPresenter = new InteractionPresenter(this, getActivity());
        mModel = new InteractionModel();
        this.mBinding.setPresenter(mPresenter);
        this.mBinding.setModel(mModel);
    }


    @Override
    public void onStart() {
        super.onStart();
        mPresenter.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the timer restarts and the canvas is cleared of old strokes. When
        // hidden, the timer stops so no more positions are forwarded, and the presenter ends the
        // interaction.
        if (!hidden) {

            initTimer();

            mPresenter.onFocused();

            //清空画布
            mDrawView.clear();
        }else {

            stopTimer();

            mPresenter.onFocusChange();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's timer ends with it; a new view starts its own in onCreateView.
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void setPresenter(InteractionContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Activity getTheActivity() {
        return getActivity();
    }

    @Override
    public void startHideTipAnimation() {

        mBinding.rlTipContainer.setVisibility(View.GONE);

        //加载动画
        Animation pop_exit_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_exit_anim);

        //给提示添加动画效果
        mBinding.rlTipContainer.setAnimation(pop_exit_anim);

        //播放动画
        pop_exit_anim.start();
    }


    @Override
    public float getDrawViewHeight() {
        // Height in pixels of the frame holding the DrawView; it reads 0 until the frame has been
        // laid out.
        return mBinding.frameLayoutBrasInteractive.getHeight();
    }

}
