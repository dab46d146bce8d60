/*
 * Presenter for the profile-edit screen that keeps a copy of each form value in its own fields and
 * sends that copy to the server. start() subscribes to avatar-change events and then fills the
 * fields and the view from the global App.sProfileBean. Each picker or dialog writes the chosen
 * value to both the view and the matching field. onCompleteClick validates the fields, sends the
 * update through HttpUtil and replaces the global profile. The avatar flow runs from permission
 * check to source dialog, then gallery (request 1) or camera (request 2), then crop (request 3),
 * then upload; each step shares one file in the static path. destroy() only sets a flag that later
 * bus events check.
 */
package com.quarotec.magnetictherapy.ui.me.editProfile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.michaelflisar.rxbus2.RxBusBuilder;
import com.michaelflisar.rxbus2.rx.RxBusMode;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.bus.UpdateAvatarBus;
import com.quarotec.magnetictherapy.customView.dialog.InputNameDialog;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.ui.me.editProfile.avatar.AvatarBody;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.utils.AssetsUtils;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.JKUtil;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.TimerUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The view and context given to the constructor are used for every dialog, picker, preference read
 * and activity launch, so they must stay valid while the screen is open.
 */
public class EditProfilePresenter implements EditProfileContract.Presenter {

    private EditProfileContract.View mView;

    private Context mContext;

    /**
     * Set only by getEditForm and passed unchanged to updateUserInfo, so it is null unless the
     * view supplies it before completion.
     */
    private String editForm;

    /**
     * These mirror the form; gender and sickness are written only by initProfile, since
     * onCompleteClick reads both straight from the view.
     */
    private boolean gender;
    private String nickname;
    private String height;
    private String weight;
    private String province;
    private String city;
    private String birthday;
    private boolean sickness;
    /**
     * Filled from the crop result's "data" extra and only tested for null before uploading.
     */
    private Bitmap head;// 头像Bitmap
    /**
     * Static, so every presenter instance shares it; showTypeDialog must assign it before results
     * 2 or 3 arrive, because cropPhoto and onActivityResult read it.
     */
    private static File path;
    /**
     * Registers itself with the view right away, so the view can forward clicks before start()
     * runs.
     */
    public EditProfilePresenter(EditProfileContract.View view, Context context) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
    }

    /***动态获取危险权限***/
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Rebuilt on each avatar click with only the permissions still missing; granted ones are
     * removed when the result comes back.
     */
    private List<String> permissionList = new ArrayList<>();
    /**
     * Set when a denied permission can no longer show a rationale; while set, the photo-source
     * dialog is not shown.
     */
    private boolean weatherBannedPermission = false;

    /**
     * Set by destroy(); the bus consumer checks it because the subscription may still deliver
     * events after the screen is torn down.
     */
    private boolean isDestory = false;
    @Override
    public void start() {
        // Bound to the activity and delivered on the main thread; each UpdateAvatarBus event
        // reloads the avatar from the "avatarUrl" preference rather than from the event itself.
        RxBusBuilder.create(UpdateAvatarBus.class)
                .withBound(mView.getActivity())
                .withMode(RxBusMode.Main)
                .subscribe(new Consumer<UpdateAvatarBus>() {
                    @Override
                    public void accept(@NonNull UpdateAvatarBus updateAvatarBus) throws Exception {
                        if (isDestory) {
                            return;
                        }
                        mView.setAvatar(PreferenceUtils.getString(mContext, "avatarUrl"));
                    }
                });
        // Runs after subscribing, so the view first shows the cached profile's avatar and any
        // later bus event overrides it.
        initProfile();
    }

    @Override
    public void destroy() {
        isDestory = true;
    }

    @Override
    public void onClickEditNickName() {
        // Only the success callback changes nickname; on error the old value stays and the message
        // is toasted.
        InputNameDialog inputNameDialog = new InputNameDialog(mContext);
        inputNameDialog.setOnInputListener(new InputNameDialog.OnInputListener() {
            @Override
            public void success(String name) {
                inputNameDialog.dismiss();
                mView.setEditNickname(name);
                nickname = name;
            }

            @Override
            public void error(String err) {
                inputNameDialog.dismiss();
                showToast(err);
            }
        });
        inputNameDialog.show();
    }

    @Override
    public void onClickEditAge() {
        // init
        DatePicker picker = new DatePicker(mView.getActivity());
        // Years run from 1940 to the current year, which TimerUtils returns as text and parseInt
        // converts.
        picker.setRange(1940, Integer.parseInt(TimerUtils.getCurrentYear()));
        String editBirthday = mView.getEditBirthday();
        if (editBirthday == null || editBirthday.isEmpty()) {
            picker.setSelectedItem(1992, 5, 20);
        } else {
            // Expects three dash-separated numbers, the same format onDatePicked writes, e.g.
            // "1992-05-20" gives 1992, 5 and 20; a value with fewer parts or non-digits throws
            // here.
            String[] date = editBirthday.split("-");
            picker.setSelectedItem(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])); //初始化时显示的数据
        }

        // listener
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stored in the same year-month-day form that birthday2TimeMillis converts at
                // submit time and that onClickEditAge parses back.
                birthday = year + "-" + month + "-" + day;
                mView.setEditBirthday(birthday);
            }
        });

        // action
        picker.show();
    }

    @Override
    public void onClickEditHeight() {
        NumberPicker picker = new NumberPicker(mView.getActivity());
        picker.setOffset(2);
        picker.setRange(145, 200);
        String data = mView.getEditHeight();
        // Strips the "CM" unit the view may show, e.g. "172 CM" becomes "172"; an empty result
        // selects the default of 172.
        data = data.replace("CM", "").trim();
        if (data == null || data.isEmpty()) {
            picker.setSelectedItem(172);
        } else {
            picker.setSelectedItem(Integer.parseInt(data));
        }
        picker.setLabel("厘米");
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                // The same option string goes to both the view and height, so the value submitted
                // matches what is displayed.
                mView.setEditHeight(option);
                height = option;
            }
        });
        if (!picker.isShowing()) {
            picker.show();
        }
    }

    @Override
    public void onClickEditWeight() {
        NumberPicker picker = new NumberPicker(mView.getActivity());
        picker.setOffset(2);
        picker.setRange(40, 100);
        String data = mView.getEditWeight();
        // Same pattern as height: "KG" is stripped, the range is 40 to 100, and an empty value
        // selects 65.
        data = data.replace("KG", "").trim();
        if (data == null || data.isEmpty()) {
            picker.setSelectedItem(65);
        } else {
            picker.setSelectedItem(Integer.parseInt(data));
        }
        picker.setLabel("Kg");
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                mView.setEditWeight(option);
                weight = option;
            }
        });
        if (!picker.isShowing()) {
            picker.show();
        }
    }

    @Override
    public void onClickEditAddress() {
        try {
            ArrayList<AddressPicker.Province> data = new ArrayList<>();
            // Province, city and county data come from the city.json asset through fastjson; any
            // failure here, including a bad split below, is caught and its text toasted.
            String json = AssetsUtils.readText(mContext, "city.json");
            data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
            AddressPicker picker = new AddressPicker(mView.getActivity(), data);
            picker.setHideProvince(false);
            picker.setOffset(2);
            // The view text is expected as "province city" with one space, the form
            // onAddressPicked writes; empty text selects the fixed default three-level choice.
            String editCity = mView.getEditCity().trim();
            if (editCity == null || editCity.isEmpty()) {
                picker.setSelectedItem("贵州", "贵阳", "花溪");
            } else {
                String[] city = mView.getEditCity().split(" ");
                // Only province and city are restored; the county is left blank because it is
                // never stored.
                picker.setSelectedItem(city[0], city[1], "");
            }
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String city, String county) {
                    // The county is dropped, and the joined text keeps the single-space form that
                    // the split above reads back.
                    mView.setEditAddress(province + " " + city);
                    EditProfilePresenter.this.province = province;
                    EditProfilePresenter.this.city = city;
                }
            });
            if (!picker.isShowing()) {
                picker.show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompleteClick() {
        // Stops at the first empty field after hasNullField has toasted which one is missing.
        if (hasNullField()) {
            return;
        }
        // Gender and sickness come from the view at submit time, not from the fields loaded by
        // initProfile.
        boolean sex = mView.getGender();
        boolean disease = mView.getSickness();
        EditProfileBody body = new EditProfileBody();
        body.setOverAllToken(PreferenceUtils.getString(mContext, "token"));
        body.setBirthday(TimerUtils.birthday2TimeMillis(birthday));
        body.setHeight(height);
        body.setWeight(weight);
        body.setCountry(JKUtil.getCountry(mContext));
        body.setProvince(province);
        body.setCity(city);
        // Sex is sent as the localized Male/Female resource text, which initProfile compares
        // against R.string.Male when it loads the profile.
        body.setSex(sex ? mContext.getString(R.string.Male) : mContext.getString(R.string.Female));
        // Disease travels as "Y" or "N"; initProfile treats only "Y" as true.
        body.setDisease(disease ? "Y" : "N");
        body.setUserCode(PreferenceUtils.getString(mContext, "userCode"));
        // 请求更新 用户信息 字段
        HttpUtil.getInstance().updateUserInfo(mView.getActivity(), body, nickname, editForm);
        // 更新全局变量
        ProfileBean bean = new ProfileBean();
        // The global profile is rebuilt from the submitted values as soon as updateUserInfo
        // returns; this method reads no result from that call.
        bean.setNickname(nickname);
        bean.setProvince(province);
        bean.setCity(city);
        // The avatar is not edited here, so the previous global profile's avatar is carried over
        // when one exists.
        if (App.sProfileBean != null) bean.setAvatar(App.sProfileBean.getAvatar());
        bean.setSex(body.getSex());
        bean.setBirthday(body.getBirthday());
        bean.setHeight(height);
        bean.setWeight(weight);
        bean.setDisease(body.getDisease());
        App.sProfileBean = bean;
    }

    @Override
    public void onAvatarClick() {
        requestCameraAndRun();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request codes match the launches: 1 for the gallery and 2 for the camera in
        // showTypeDialog, 3 for cropPhoto.
        switch (requestCode) {//判断从哪里返回
            case 1://相册返回
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery returns the chosen image's URI as the result data, which is
                    // cropped directly.
                    cropPhoto(intent.getData());
                }
                break;
            case 2://相机返回
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote its picture to path through EXTRA_OUTPUT, so the crop
                    // source is that file.
                    cropPhoto(Uri.fromFile(path));
                }
                break;
            case 3:
                // The crop result is accepted whenever an intent comes back; resultCode is not
                // checked here.
                if (intent != null) {
                    // cropPhoto sent the crop output to path, so a non-empty path is uploaded as
                    // the new avatar; the bundle branch runs only when path's text is empty.
                    if (!TextUtils.isEmpty(path.getPath())) {
                        AvatarBody body = new AvatarBody();
                        body.setUserCode(PreferenceUtils.getString(mContext, "userCode"));
                        body.setOverAllToken(PreferenceUtils.getString(mContext, "token"));
                        HttpUtil.getInstance().updateUserImgUrl(mView.getActivity(), body, path);
                    } else {
                        Logger.e("图片：" + intent);
                        Bundle bundle = intent.getExtras();
                        Logger.e("图片：" + bundle);
                        Logger.e("图片：" + path.getPath());
                        if (bundle == null) {
                            break;
                        }
                        // The bitmap requested by "return-data" true in cropPhoto.
                        head = bundle.getParcelable("data");
                        if (head != null && !TextUtils.isEmpty(path.getPath())) {
                            AvatarBody body = new AvatarBody();
                            body.setUserCode(PreferenceUtils.getString(mContext, "userCode"));
                            body.setOverAllToken(PreferenceUtils.getString(mContext, "token"));
                            HttpUtil.getInstance().updateUserImgUrl(mView.getActivity(), body, path);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        // Code 1 is the request code used by requestCameraAndRun.
        switch (requestCode) {
            case 1:
                // Reset on every result so an earlier permanent denial does not block a later
                // attempt.
                weatherBannedPermission = false;
                for (int x = 0; x < grantResults.length; x++) {
                    if (grantResults[x] != PackageManager.PERMISSION_GRANTED) {

                        // A refusal that can still show a rationale toasts a prompt and returns at
                        // once, so no dialog appears and later entries are not checked.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(mView.getActivity(), permissions[x])) {
                            showToast("请允许获取权限");
                            return;
                        } else {
                            //用户拒绝了并且不再提醒
                            weatherBannedPermission = true;
                        }
                    } else {
                        // Each granted entry is removed from the pending list.
                        permissionList.remove(permissions[x]);
                    }
                }
                // Example: if all three are granted the dialog opens; if any is permanently
                // refused it does not.
                if (!weatherBannedPermission) {
                    showTypeDialog();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void getEditForm(String form) {
        editForm = form;
    }

    /**
     * 裁剪图片方法实现
     */
    public void cropPhoto(Uri uri) {
        // The crop request asks for a 1:1 frame scaled to 200x200, writes JPEG output to path and
        // also asks for the bitmap back.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Below KitKat the source is always the file at path, whatever uri was passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(path), "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("output", Uri.fromFile(path));
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false); // no face detection
        // The cropped result returns through onActivityResult as request 3.
        mView.getActivity().startActivityForResult(intent, 3);
    }

    private void requestCameraAndRun() {
        // Cleared first so the request below covers only permissions missing right now.
        permissionList.clear();
        if (ContextCompat.checkSelfPermission(mContext, cameraPermissions[0]) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(cameraPermissions[0]);
        }
        if (ContextCompat.checkSelfPermission(mContext, cameraPermissions[1]) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(cameraPermissions[1]);
        }
        if (ContextCompat.checkSelfPermission(mContext, cameraPermissions[2]) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(cameraPermissions[2]);
        }

        // Any missing permission triggers request code 1, handled in onRequestPermissionsResult.
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(mView.getActivity(), permissions, 1);
        } else {
            //权限已全部获取，弹出选择对话框
            showTypeDialog();
        }
    }

    private void showTypeDialog() {
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        View dialog_view = View.inflate(mContext, R.layout.dialog_select_photo, null);
        TextView tv_select_gallery = dialog_view.findViewById(R.id.tv_select_gallery);
        TextView tv_select_camera = dialog_view.findViewById(R.id.tv_select_camera);

        // A new timestamped file is assigned each time the dialog opens, before either choice, so
        // both the camera output and the crop output target it.
        path = getFile();
        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on the external images collection lets the user choose an existing
                // picture.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                mView.getActivity().startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Read permission is granted on the output URI, which may be a FileProvider
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 指定拍照所存储的uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputPictureUri(mContext, path));
                // 启动相机
                mView.getActivity().startActivityForResult(intent, 2);
                dialog.dismiss();
            }
        });

        dialog.setView(dialog_view);
        dialog.show();
    }

    /**
     * From API 24 on, this uses a FileProvider whose authority is the package name, so a matching
     * provider must be declared for the content URI to be returned.
     */
    public static Uri getOutputPictureUri(Context context, File outputFile) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                fileUri = FileProvider.getUriForFile(context, context.getPackageName(), outputFile);
            } catch (Exception e) {
                // FP获取失败使用默认的Uri
                fileUri = Uri.fromFile(outputFile);
            }
        } else {
            // SDK_INT <= 23
            fileUri = Uri.fromFile(outputFile);
        }
        return fileUri;
    }

    /**
     * Builds camera/tmp.jpg inside the external cache directory and creates its parent folders
     * when they are missing.
     */
    public static File getTmpSaveFilePath(Context context) {
        File file = new File(context.getExternalCacheDir(), "/camera/tmp.jpg");
        // 文件路径的目录创建
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * The file goes under DCIM in a folder named after the app, named by the current time to the
     * second, so two calls within the same second return the same file.
     */
    private File getFile() {
        File fileDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                mContext.getString(R.string.app_name) + File.separator + "image"
        );
        //如果图片存放的目录不存在，则创建目录
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return new File(fileDir.getPath() + File.separator + filename + ".jpg");
    }

    /**
     * Checks nickname, birthday, height, weight and province in that order; city is never checked.
     */
    private boolean hasNullField() {
        if (TextUtils.isEmpty(nickname)) {
            showToast("请填写用户名");
            return true;
        }
        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择出生日期");
            return true;
        }
        if (TextUtils.isEmpty(height)) {
            showToast("请选择高度");
            return true;
        }
        if (TextUtils.isEmpty(weight)) {
            showToast("请选择体重");
            return true;
        }
        if (TextUtils.isEmpty(province)) {
            showToast("请选择城市");
            return true;
        }
        return false;
    }

    private void showToast(String msg) {
        CustomToast.INSTANCE.showToast(mContext, msg);
    }

    /**
     * With no global profile the fields stay null, so hasNullField blocks submit until every value
     * has been picked.
     */
    private void initProfile() {
        ProfileBean bean = App.sProfileBean;
        if (bean == null) return;
        nickname = bean.getNickname();
        birthday = TimerUtils.timeMillis2Birthday(bean.getBirthday());
        height = bean.getHeight();
        weight = bean.getWeight();
        province = bean.getProvince();
        city = bean.getCity();
        // Sex and disease are dereferenced directly, so a cached profile must carry both values.
        gender = bean.getSex().equals(mContext.getString(R.string.Male));
        sickness = bean.getDisease().equals("Y");
        mView.setAvatar(bean.getAvatar());
        mView.setEditNickname(nickname);
        mView.setEditBirthday(birthday);
        mView.setEditHeight(height);
        mView.setEditWeight(weight);
        // Joined with one space, the same form that onClickEditAddress splits.
        mView.setEditAddress(province + " " + city);
        mView.setGender(gender);
        mView.setSickness(sickness);
    }


}
