package com.quarotec.magnetictherapy.serviceAPI;

import com.quarotec.magnetictherapy.bean.BaseHttpBean;
import com.quarotec.magnetictherapy.bean.FetchUserRule;
import com.quarotec.magnetictherapy.bean.HealthyRuleBean;
import com.quarotec.magnetictherapy.bean.SwitchUserRuleBody;
import com.quarotec.magnetictherapy.bean.UserRuleBean;
import com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileBean;
import com.quarotec.magnetictherapy.ui.me.editProfile.EditProfileBody;
import com.quarotec.magnetictherapy.ui.me.editProfile.UpdateNicknameBean;
import com.quarotec.magnetictherapy.ui.me.editProfile.UpdateNicknameBody;
import com.quarotec.magnetictherapy.ui.me.editProfile.avatar.AvatarBean;
import com.quarotec.magnetictherapy.ui.me.editProfile.avatar.AvatarBody;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBean;
import com.quarotec.magnetictherapy.ui.me.queryProfile.ProfileBody;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @describe the service api for user profile related
 */
public interface ProfileApiService {
    //获取个人信息
    @POST("user/getUserInfo")
    Observable<ProfileBean> getUserInfo(@Body ProfileBody requestBody);

    /**
     * 更新个人信息
     * @param requestBody body
     * @return bean
     */
    @POST("user/updateUserInfo")
    Observable<EditProfileBean> updateUserInfo(@Body EditProfileBody requestBody);

    /**
     * 修改昵称
     * @param requestBody body
     * @return bean
     */
    @POST("user/updateNickname")
    Observable<UpdateNicknameBean> updateNickname(@Body UpdateNicknameBody requestBody);

    /**
     * 查询用户头像
     * @param requestBody body
     * @return bean
     */
    @POST("fileTransmit/getUserImgUrl")
    Observable<AvatarBean> getUserImgUrl(@Body AvatarBody requestBody);

    /**
     * 修改用户头像
     *
     * @param avatarFile   avatar file part
     * @param userCode     user code
     * @param overAllToken token
     * @return bean
     */
    @Multipart
    @POST("fileTransmit/updateUserImgUrl")
    Observable<AvatarBean> updateUserImgUrl(@Part MultipartBody.Part avatarFile, @Part("userCode") RequestBody userCode, @Part("overAllToken") RequestBody overAllToken);

    /**
     * 设置生理周期
     *
     * @param requestBody body
     * @return bean
     */
    @POST("schedule/setScheduleTask")
    Observable<BaseHttpBean> setScheduleTask(@Body HealthyRuleBean.DataBean.UserRuleListBean requestBody);

    /**
     * 取消生理周期
     *
     * @param requestBody body
     * @return bean
     */
    @POST("schedule/removeUserRule")
    Observable<BaseHttpBean> removeUserRule(@Body List<HealthyRuleBean.DataBean.UserRuleListBean> requestBody);

    /**
     * 是否设置过某种类型的生理周期
     *
     * @param requestBody body
     * @return bean
     */
    @POST("schedule/hasSetPhysiCycle")
    Observable<BaseHttpBean> hasSetPhysiCycle(@Body AvatarBody requestBody);

    /**
     * 生理周期列表
     *
     * @param requestBody body
     * @return bean
     */
    @POST("schedule/userRuleList")
    Observable<HealthyRuleBean> userRuleList(@Body AvatarBody requestBody);

    /**
     * 生理周期开关
     *
     * @param requestBody body
     * @return bean
     */
    @POST("schedule/enableOrDisable")
    Observable<BaseHttpBean> enableOrDisable(@Body SwitchUserRuleBody requestBody);

    /**
     * 查询指定的生理周期
     *
     * @param requestBody body
     * @return bean
     */
    @POST("schedule/fetchUserScheduleRule")
    Observable<UserRuleBean> fetchUserScheduleRule(@Body FetchUserRule requestBody);

}
