/*
 * Shows the user's profile page and wires it to MePresenter. The presenter fills height, weight,
 * age, nickname and avatar through the show and set methods here, and each method writes into the
 * data-bound MeModel or the avatar image. The fragment creates the binding, model and presenter in
 * onCreateView. It then asks the presenter to load data in onStart, and again when the fragment
 * becomes visible while placeholders remain. A switch stores whether the currently connected
 * Bluetooth device is bound, using preference keys that logout also clears.
 */
package com.quarotec.magnetictherapy.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.qindachang.bluetoothle.BluetoothLe;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseFragment;
import com.quarotec.magnetictherapy.constant.Constants;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.databinding.FragmentMeBinding;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

public class MeFragment extends BaseFragment implements MeContract.View {
    private FragmentMeBinding mBinding;
    private MeContract.Presenter mPresenter;
    private MeModel mModel;
    private BluetoothLe mBluetoothLe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        mBinding = FragmentMeBinding.bind(view);
        mModel = new MeModel();
        // The presenter's constructor calls setPresenter on this fragment, so mPresenter ends up
        // holding the same instance. getTheActivity must already return the host activity here,
        // because the presenter binds its event subscription to it.
        mPresenter = new MePresenter(getTheActivity(), this, lifecycleSubject);
        mBinding.setPresenter(mPresenter);
        mBinding.setModel(mModel);

        mBluetoothLe = BluetoothLe.getDefault();
        // Runs after mBinding and mBluetoothLe are assigned, since the switch setup and its click
        // listener use both.
        initSwitchBondDevice();
        PreferenceUtils.getString(getContext(), "login_type");
        mBinding.rlUpdatePswContainer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFlavor(view);
    }

    private void initFlavor(View view) {
        int flavorIndex;
        switch ("ZSKJ") {
            case "ZSKJ":
                flavorIndex = 2;
                break;
            default:
                flavorIndex = -1;
                break;
        }
        // Only the flavor at index 4 hides the account sections
        if (flavorIndex == 4) {
            view.findViewById(R.id.rl_userInfo).setVisibility(View.GONE);
            view.findViewById(R.id.rl_userData).setVisibility(View.GONE);
            view.findViewById(R.id.rl_logout).setVisibility(View.GONE);
        }
    }

    private void initSwitchBondDevice() {
        // The initial checked state mirrors the stored flag. The listener re-reads the flag on
        // each click instead of using this captured value, so it reflects changes made elsewhere,
        // such as by logout.
        final boolean isBinded = PreferenceUtils.getBoolean(getActivity(), "IS_BINDED_DEVICE");
        mBinding.switchBondDevice.setChecked(isBinded);
        mBinding.switchBondDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isBinded = PreferenceUtils.getBoolean(getActivity(), "IS_BINDED_DEVICE");
                if (isBinded) {
                    mBinding.switchBondDevice.setChecked(false);
                    PreferenceUtils.putString(getActivity(), "bond_device_address", "");
                    PreferenceUtils.putBoolean(getActivity(), "IS_BINDED_DEVICE", false);
                } else {
                    // Binding needs discovered services on the current connection; otherwise a
                    // toast asks the user to connect and nothing is stored.
                    if (!mBluetoothLe.getServicesDiscovered()) {
                        CustomToast.INSTANCE.showToast(getActivity(), getString(R.string.Please_connect_the_Bluetooth_f));
                        return;
                    }
                    // The bound address is taken from the connected device and stored together
                    // with the flag set to true.
                    String address = mBluetoothLe.getConnectedBluetoothDevice().getAddress();
                    mBinding.switchBondDevice.setChecked(true);
                    PreferenceUtils.putString(getActivity(), "bond_device_address", address);
                    PreferenceUtils.putBoolean(getActivity(), "IS_BINDED_DEVICE", true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing choice falls back to SWITCH_TYPE_BRA; any value other than the two handled
        // types leaves the label text as it was.
        int switchTypeChoosed = PreferenceUtils.getInt(getContext(), "switch_type_choosed", Constants.SWITCH_TYPE_BRA);
        switch (switchTypeChoosed) {
            case Constants.SWITCH_TYPE_BRA:
                mBinding.tvSwitchedType.setText(getString(R.string.Underwear));
                break;
            case Constants.SWITCH_TYPE_UNDERPANTS:
                mBinding.tvSwitchedType.setText(getString(R.string.Underpants));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only while a placeholder is still showing, for example the default nickname, or
        // an age of "--" plus the age suffix, which showAge sets when the computed age is empty.
        if (!hidden &&
                (getString(R.string.MouMou).equals(mModel.getNickname())
                        || (("--" + getString(R.string.age)).equals(mModel.getAge())))) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Activity getTheActivity() {
        return getActivity();
    }

    @Override
    public void showHeight(String height) {
        // Example: "170" becomes "170CM", while null or empty becomes "--CM".
        if (TextUtils.isEmpty(height)){
            mModel.setHeight("--" + "CM");
        }else {
            mModel.setHeight(height + "CM");
        }

    }

    @Override
    public void showWeight(String weight) {
        if (TextUtils.isEmpty(weight)){
            mModel.setWeight("--" + "KG");
        }else {
            mModel.setWeight(weight + "KG");
        }
    }

    @Override
    public void showAge(String age) {
        // getString needs the fragment attached to its activity, so a response arriving after
        // detachment is dropped here and in showNickname.
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(age)) {
            mModel.setAge("--" + getString(R.string.age));
        } else {
            mModel.setAge(age + getString(R.string.age));
        }
    }


    @Override
    public void showNickname(String nickname) {
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            mModel.setNickname(getString(R.string.MouMou));
        } else {
            mModel.setNickname(nickname);
        }
    }

    @Override
    public void setAvatar(String avatarPath) {
        if (TextUtils.isEmpty(avatarPath)) {
            Glide.with(this)
                    .load(R.drawable.btn_camera)
                    .thumbnail(1.0f)
                    .into(mBinding.ivAvatar);
        } else {
            // Backslashes in the returned path are turned into forward slashes before loading, so
            // img\avatar.png becomes img/avatar.png; if loading fails, Glide shows the camera
            // drawable instead.
            avatarPath = avatarPath.replace("\\", "/");
            Glide.with(this)
                    .load(avatarPath)
                    .thumbnail(1.0f)
                    .error(R.drawable.btn_camera)
                    .into(mBinding.ivAvatar);

        }
    }
}
